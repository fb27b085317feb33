/*
 * Logs info, debug and error messages under one fixed tag, so the app's lines can be filtered
 * together.
 */
package com.belvelor.xingkong.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "xingkong";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
