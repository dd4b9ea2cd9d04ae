/* Stand-in for lib_zxing (not served by a registry); decoding itself is the served com.google.zxing:core. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/** The scanner screen measures its own view, so nothing is kept here. */
public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
