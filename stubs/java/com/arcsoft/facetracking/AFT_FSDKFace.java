/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses,
 * and an engine that is not initialised answers every other call with that error and finds nothing. */
package com.arcsoft.facetracking;

import android.graphics.Rect;

/** A face that tracking found; an engine that is not initialised finds none. */
public class AFT_FSDKFace {
    private Rect rect;
    private int degree;

    public Rect getRect() {
        return rect;
    }

    public int getDegree() {
        return degree;
    }

    @Override
    public AFT_FSDKFace clone() {
        AFT_FSDKFace face = new AFT_FSDKFace();
        face.rect = rect == null ? null : new Rect(rect);
        face.degree = degree;
        return face;
    }
}
