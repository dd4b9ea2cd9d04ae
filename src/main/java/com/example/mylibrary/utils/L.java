/*
 * Error logging for debug builds only; while isDebug is false, its default, every call does
 * nothing.
 */
package com.example.mylibrary.utils;

import android.util.Log;

/**
 * Logs only while isDebug is set.
 */
public class L {
    public static boolean isDebug = false;
    private static final String TAG = "L";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            // String.valueOf logs a null msg as "null".
            Log.e(tag, String.valueOf(msg));
        }
    }
}
