/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses,
 * and an engine that is not initialised answers every other call with that error and finds nothing. */
package com.arcsoft.facetracking;

import java.util.List;

public class AFT_FSDKEngine {
    public static final int AFT_OPF_0_HIGHER_EXT = 5;
    public static final int CP_PAF_NV21 = 0x802;
    /** The Initial* call's answer, kept by every later call: the engine is not initialised. */
    private static final int NOT_INITIALISED = 0x7001;

    public int AFT_FSDK_InitialFaceEngine(String appid, String key, int orient, int scale, int maxFaces) {
        return NOT_INITIALISED;
    }

    public int AFT_FSDK_FaceFeatureDetect(byte[] data, int width, int height, int format, List<AFT_FSDKFace> result) {
        return NOT_INITIALISED;
    }

    public int AFT_FSDK_UninitialFaceEngine() {
        return 0;
    }
}
