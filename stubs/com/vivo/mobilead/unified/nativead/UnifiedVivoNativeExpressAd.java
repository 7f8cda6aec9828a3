// Stand-in for vivo's ad SDK (an ad service, not rebuilt).
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;

public class UnifiedVivoNativeExpressAd extends PlaceholderAd {
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, params, 0xFF2E7D32);
        this.listener = listener;
    }

    public void loadAd() {
        // Always succeeds here, unlike the real SDK, which can fail.
        later(0, () -> {
            log("ready");
            listener.onAdReady(newView());
        });
    }
}
