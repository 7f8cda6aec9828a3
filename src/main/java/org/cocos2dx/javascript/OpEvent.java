/*
 * Lazily created single instance that keeps the context given at init and logs conversion events
 * in every build; appEve only logs the code.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.braverex.jieya.MyLog;

// OCPX 转化事件: 21000 打开视频, 22000 点击视频, 51000 通关
public class OpEvent {
    private static OpEvent instance;
    private Context context;

    public static OpEvent getInstance() {
        if (instance == null) {
            instance = new OpEvent();
        }
        return instance;
    }

    public void initOCPX(Context context) {
        this.context = context;
        MyLog.rInfo("OCPX init " + context.getPackageName());
    }

    public void appEve(int code) {
        MyLog.rInfo("OCPX event " + code);
    }
}
