// Stand-in for vivo's ad SDK (an ad service, not rebuilt).
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;

public class UnifiedVivoBannerAd extends PlaceholderAd {
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(activity, params, 0xFF1565C0);
        this.listener = listener;
    }

    public void loadAd() {
        // Always ready here, unlike vivo's SDK, whose loads can fail.
        later(0, () -> {
            log("ready");
            listener.onAdReady(newView());
        });
    }
}
