// Stand-in for vivo's union SDK (sign-in and billing services, not rebuilt). It answers on the main
// thread: a new local guest login, an exit that confirms, payments never paid (-1).
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    // paid orders not yet reported complete; this stand-in takes no payment, only tests add any
    public static final List<OrderResultInfo> missOrders = new ArrayList<>();

    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        String uid = UUID.randomUUID().toString();
        Log.i(TAG, "guest login " + uid);
        answer(() -> accountCallback.onVivoAccountLogin(null, uid, UUID.randomUUID().toString()));
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        Log.i(TAG, "exit confirmed");
        answer(callback::onExitConfirm);
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        Log.i(TAG, "pay request: " + info + "; not paid");
        answer(() -> callback.onVivoPayResult(-1, null));
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void queryMissOrderResult(String openId) {
        List<OrderResultInfo> orders = new ArrayList<>(missOrders);
        Log.i(TAG, "missed orders of " + openId + ": " + orders.size());
        answer(() -> missOrderHandler.process(orders));
    }

    public static void reportOrderComplete(List<String> transNos, boolean autoComplete) {
        missOrders.removeIf(order -> transNos.contains(order.getTransNo()));
        Log.i(TAG, "orders complete: " + transNos);
    }
}
