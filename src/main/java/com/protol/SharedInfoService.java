/*
 * Writes the ad-removed flag to a private preferences file. getInstance builds a new wrapper on
 * each call, all over the same file.
 */
package com.protol;

import android.content.Context;
import android.content.SharedPreferences;

// 本地保存的设置
public class SharedInfoService {
    private static final String PREFS = "shared_info";
    private static final String KEY_AD_REMOVED = "adRemoved";

    private final SharedPreferences prefs;

    private SharedInfoService(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // SharedPreferences 由系统缓存,这里不必再缓存
    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public void SetAdRemoved(boolean flag) {
        // apply writes to disk in the background, but reads see the new value at once.
        prefs.edit().putBoolean(KEY_AD_REMOVED, flag).apply();
    }
}
