/*
 * Reads and writes string values in a private SharedPreferences file named config; put is only
 * another name for putString.
 */
package com.example.mylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class SpUtil {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but the same process can read the new value at
        // once.
        sp(context).edit().putString(key, value).apply();
    }
}
