// Stand-in for vivo's ad SDK (an ad service, not rebuilt).
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd extends PlaceholderAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, params, 0xFF6A1B9A);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        later(0, () -> {
            loaded = true;
            log("ready");
            listener.onAdReady();
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            log("not loaded");
            return;
        }
        later(0, () -> {
            log("playing");
            listener.onAdShow();
            mediaListener.onVideoStart();
        });
        // Grants the reward after a fixed 3 seconds with no video played, unlike the real SDK,
        // which plays an actual video.
        later(3000, () -> {
            log("played, reward earned");
            listener.onRewardVerify();
            mediaListener.onVideoCompletion();
            listener.onAdClose();
        });
    }
}
