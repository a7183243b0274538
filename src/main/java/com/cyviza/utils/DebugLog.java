/*
 * Sends messages to Logcat at error level under one fixed tag.
 */
package com.cyviza.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {

    private static final String TAG = "mszj";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
