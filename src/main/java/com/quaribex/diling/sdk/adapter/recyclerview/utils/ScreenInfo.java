package com.quaribex.diling.sdk.adapter.recyclerview.utils;

import android.app.Activity;

/**
 * The activity's display, which BaseActivity keeps; nothing reads its size.
 */
public class ScreenInfo {

    public ScreenInfo(Activity activity) {
    }
}
