// Stand-in for vivo's ad SDK (an ad service, not rebuilt).
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;

public class UnifiedVivoInterstitialAd extends PlaceholderAd {
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params, 0xFFEF6C00);
        this.listener = listener;
    }

    public void loadAd() {
        // Always reports ready on the next main-loop turn and never calls onAdFailed, unlike the
        // real SDK, which loads over the network.
        later(0, () -> {
            log("ready");
            listener.onAdReady();
        });
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        show(new FrameLayout.LayoutParams(600, 400, Gravity.CENTER));
        view.setOnClickListener(tapped -> close());
    }

    public void showVideoAd(Activity activity) {
        show(new FrameLayout.LayoutParams(-1, -1));
        later(3000, this::close);
    }

    private void show(FrameLayout.LayoutParams position) {
        activity.addContentView(newView(), position);
        log("shown");
        listener.onAdShow();
    }

    private void close() {
        removeView();
        log("closed");
        listener.onAdClose();
    }
}
