/*
 * Logs under one tag, either in debug builds only or in every build.
 */
package com.braverex.jieya;

import android.util.Log;

public class MyLog {
    private static final String TAG = "jieya";

    // 调试日志,只在 debug 包输出
    public static void info(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    // release 包也输出
    public static void rInfo(String msg) {
        Log.i(TAG, msg);
    }
}
