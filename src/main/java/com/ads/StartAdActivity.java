/*
 * Shows a full-screen splash ad as this activity's only content and finishes when the ad's time is
 * over or loading fails. The ad object is not kept; only its listener acts on the activity.
 */
package com.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.braverex.jieya.MyLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

// 全屏开屏广告,结束或失败就关闭
public class StartAdActivity extends Activity {
    private static final String SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UnifiedVivoSplashAd(this, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                // The ad view replaces the whole content, so no other layout is needed.
                setContentView(view);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Logged in debug builds only; finishing returns to the activity below.
                MyLog.info("StartAdActivity onAdFailed:" + vivoAdError.getMsg());
                finish();
            }

            @Override
            public void onAdTimeOver() {
                finish();
            }
        }, new AdParams.Builder(SPLASH_AD_ID).build()).loadAd();
    }
}
