/*
 * Static pass-throughs that write the SDK's messages to Android's log at info and warning level.
 */
package com.norletia.cloud.asr;

import android.util.Log;

/**
 * The SDK's log.
 */
public class NorleTiaLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
