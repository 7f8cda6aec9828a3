/*
 * Puts a banner ad along the bottom of the game activity and takes it down again. show first
 * destroys any banner it holds, so only one instance is kept at a time.
 */
package com.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braverex.jieya.CusActivity;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;

// 游戏底部的横幅广告
public class MyRefreshBannerAd {
    private static final String BANNER_AD_ID = "YOUR_BANNER_AD_ID";
    private UnifiedVivoBannerAd bannerAd;

    public void show() {
        hide();
        CusActivity activity = CusActivity.getGActivity();
        // The view arrives in the ready callback and is added over the activity's content: full
        // width, as tall as it needs, pinned to the bottom.
        bannerAd = new UnifiedVivoBannerAd(activity, new AdParams.Builder(BANNER_AD_ID).build(), (View view) ->
                activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)));
        bannerAd.loadAd();
    }

    public void hide() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
