// Stand-in for vivo's ad SDK (an ad service, not rebuilt).
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;

public class UnifiedVivoSplashAd extends PlaceholderAd {
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params, 0xFFC62828);
        this.listener = listener;
    }

    public void loadAd() {
        later(0, () -> {
            log("ready");
            listener.onAdReady(newView());
        });
        // Time over fires after a fixed 3 seconds; no real ad loads.
        later(3000, () -> {
            log("time over");
            listener.onAdTimeOver();
        });
    }
}
