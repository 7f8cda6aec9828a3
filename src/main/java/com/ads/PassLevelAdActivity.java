/*
 * Plays an interstitial video ad in an activity of its own and closes that activity when the ad
 * ends or fails. Loading starts in onCreate. The ready callback shows the video over this
 * activity, the failure callback logs the message in debug builds only and then finishes, and the
 * close callback finishes.
 */
package com.ads;

import android.app.Activity;
import android.os.Bundle;

import com.braverex.jieya.MyLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

// 过关后播放插屏视频,播完或失败就关闭
public class PassLevelAdActivity extends Activity {
    private static final String INTER_VIDEO_AD_ID = "YOUR_INTER_VIDEO_AD_ID";
    private UnifiedVivoInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is assigned before loadVideoAd runs, so the ready callback can use it.
        interstitialAd = new UnifiedVivoInterstitialAd(this, new AdParams.Builder(INTER_VIDEO_AD_ID).build(),
                new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        interstitialAd.showVideoAd(PassLevelAdActivity.this);
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        MyLog.info("PassLevelAdActivity onAdFailed:" + vivoAdError.getMsg());
                        finish();
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        finish();
                    }
                });
        interstitialAd.loadVideoAd();
    }
}
