/*
 * Sends error-level messages to Android's log under one fixed tag.
 */
package com.serenegiant.apply;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "XthermPower";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
