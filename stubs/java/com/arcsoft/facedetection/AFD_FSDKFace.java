/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses;
 * detection, features and matching are computed from the frames themselves. */
package com.arcsoft.facedetection;

import android.graphics.Rect;

public class AFD_FSDKFace {
    private final Rect rect;
    private final int degree;

    public AFD_FSDKFace(Rect rect, int degree) {
        this.rect = rect;
        this.degree = degree;
    }

    public Rect getRect() {
        return rect;
    }

    public int getDegree() {
        return degree;
    }
}
