/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses,
 * and an engine that is not initialised answers every other call with that error and finds nothing. */
package com.arcsoft.facedetection;

import java.util.List;

public class AFD_FSDKEngine {
    public static final int AFD_OPF_0_HIGHER_EXT = 5;
    public static final int CP_PAF_NV21 = 0x802;
    /** The Initial* call's answer, kept by every later call: the engine is not initialised. */
    private static final int NOT_INITIALISED = 0x7001;

    public AFD_FSDKError AFD_FSDK_InitialFaceEngine(String appid, String key, int orient, int scale, int maxFaces) {
        return new AFD_FSDKError(NOT_INITIALISED);
    }

    public AFD_FSDKError AFD_FSDK_StillImageFaceDetection(byte[] data, int width, int height, int format, List<AFD_FSDKFace> result) {
        return new AFD_FSDKError(NOT_INITIALISED);
    }

    public AFD_FSDKError AFD_FSDK_UninitialFaceEngine() {
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }
}
