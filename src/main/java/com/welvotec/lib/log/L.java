/*
 * Writes debug and error lines to Logcat, under the fixed tag "shop" or under a tag the caller
 * gives.
 */
package com.welvotec.lib.log;

import android.util.Log;

public class L {
    private static final String TAG = "shop";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null", because Log throws on null text.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
