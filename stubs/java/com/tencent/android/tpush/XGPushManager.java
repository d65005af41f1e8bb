/*
 * Stands in for TPNS push's XGPushManager (com.tencent.android.tpush, not served by the Maven
 * registry): the app's registration with the push service. No push server runs here, so the device's
 * token is made on the device (and kept, so it stays the same) and handed to the app's push receivers
 * the way the service hands them results: a FEEDBACK broadcast that XGPushBaseReceiver reads.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
        }
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
    }
}
