/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses,
 * and an engine that is not initialised answers every other call with that error and finds nothing. */
package com.arcsoft.facerecognition;

/** A matching score; an engine that is not initialised gives none. */
public class AFR_FSDKMatching {
    private float score;

    public float getScore() {
        return score;
    }
}
