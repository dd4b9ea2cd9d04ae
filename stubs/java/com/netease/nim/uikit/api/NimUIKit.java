/* Stand-in for the NetEase NIM UIKit (not served by a registry). */
package com.netease.nim.uikit.api;

import android.content.Context;

/** The UI kit's screens are not used by the app, so it keeps nothing. */
public class NimUIKit {

    public static void init(Context appContext) {
    }
}
