/* Stand-in for lib_zxing (not served by a registry); decoding itself is the served com.google.zxing:core. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/** The scanner screen decodes at the camera's preview size, so no display size is kept here. */
public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
