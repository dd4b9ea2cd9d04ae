/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses,
 * and an engine that is not initialised answers every other call with that error and finds nothing. */
package com.arcsoft.facerecognition;

import android.graphics.Rect;

public class AFR_FSDKEngine {
    public static final int CP_PAF_NV21 = 0x802;
    /** The Initial* call's answer, kept by every later call: the engine is not initialised. */
    private static final int NOT_INITIALISED = 0x7001;

    public AFR_FSDKError AFR_FSDK_InitialEngine(String appid, String key) {
        return new AFR_FSDKError(NOT_INITIALISED);
    }

    public AFR_FSDKError AFR_FSDK_ExtractFRFeature(byte[] data, int width, int height, int format, Rect face, int degree, AFR_FSDKFace feature) {
        return new AFR_FSDKError(NOT_INITIALISED);
    }

    public AFR_FSDKError AFR_FSDK_FacePairMatching(AFR_FSDKFace a, AFR_FSDKFace b, AFR_FSDKMatching score) {
        return new AFR_FSDKError(NOT_INITIALISED);
    }

    public AFR_FSDKError AFR_FSDK_UninitialEngine() {
        return new AFR_FSDKError(AFR_FSDKError.MOK);
    }
}
