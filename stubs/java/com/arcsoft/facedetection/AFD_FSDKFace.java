/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses,
 * and an engine that is not initialised answers every other call with that error and finds nothing. */
package com.arcsoft.facedetection;

import android.graphics.Rect;

/** A face that detection found; an engine that is not initialised finds none. */
public class AFD_FSDKFace {
    private Rect rect;
    private int degree;

    public Rect getRect() {
        return rect;
    }

    public int getDegree() {
        return degree;
    }
}
