/* Stand-in for the NetEase NIM UIKit (not served by a registry). */
package com.netease.nim.uikit.api;

import android.content.Context;

public class NimUIKit {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
