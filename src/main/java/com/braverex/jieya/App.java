/*
 * Application singleton that loads the ad settings from assets and passes orders that vivo's union
 * SDK reports as missed to the game activity. It also counts started activities to notice a return
 * from the background. On that return it sets the game's resume-ad flag, unless the player left by
 * clicking an ad.
 */
package com.braverex.jieya;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    private static App instance;

    private ServerCfg serverCfg;
    private boolean adClicked;      // 玩家点了广告离开游戏
    private int startedActivities;
    private boolean inBackground;

    public static App instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The \A delimiter makes the Scanner read the whole file as one token; a missing or empty
        // file, or bad JSON, stops the app at start.
        try (InputStream in = getAssets().open("server_cfg.json")) {
            serverCfg = new ServerCfg(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            throw new IllegalStateException("server_cfg.json", e);
        }
        registerActivityLifecycleCallbacks(this);
        // 补单: vivo 查到的漏单交给游戏
        VivoUnionSDK.registerMissOrderEventHandler(this, orders -> {
            for (OrderResultInfo order : orders) {
                CusActivity.Companion.instance().budan(order);
            }
        });
    }

    public ServerCfg getServerCfg() {
        return serverCfg;
    }

    public boolean getBInExam() {
        return serverCfg.inExam;
    }

    public void setAdClicked(boolean clicked) {
        adClicked = clicked;
    }

    // 从后台回到游戏: 不是点广告离开的,就播放回到游戏的插屏
    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old count, so this fires when an activity starts at 0 after a
        // background spell. An ad activity starts before the old one stops, so the count goes 1,
        // 2, 1 and this stays off.
        if (startedActivities++ == 0 && inBackground) {
            inBackground = false;
            if (!adClicked) {
                CusActivity.Companion.instance().setHasResumeAd(true);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            inBackground = true;
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
