// Stand-in for vivo's ad SDK (an ad service, not rebuilt): what its ads share here. An ad's
// view is a solid placeholder with 广告; callbacks go to the main thread, none once destroyed.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class PlaceholderAd {
    protected final Activity activity;
    private final AdParams params;
    private final int color;
    protected View view;
    private boolean destroyed;

    protected PlaceholderAd(Activity activity, AdParams params, int color) {
        this.activity = activity;
        this.params = params;
        this.color = color;
    }

    protected void log(String event) {
        Log.i("VivoAd", getClass().getSimpleName() + " " + params.positionId + ": " + event);
    }

    protected void later(long delayMillis, Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!destroyed) {
                callback.run();
            }
        }, delayMillis);
    }

    protected View newView() {
        TextView text = new TextView(activity);
        text.setText("广告");
        text.setTextSize(24);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(color);
        text.setGravity(Gravity.CENTER);
        view = text;
        return text;
    }

    protected void removeView() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void destroy() {
        destroyed = true;
        removeView();
        log("destroyed");
    }
}
