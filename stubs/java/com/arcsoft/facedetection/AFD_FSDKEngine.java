/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses;
 * detection, features and matching are computed from the frames themselves. */
package com.arcsoft.facedetection;

import android.graphics.Rect;

import java.util.List;

public class AFD_FSDKEngine {
    public static final int AFD_OPF_0_HIGHER_EXT = 5;
    public static final int CP_PAF_NV21 = 0x802;

    public AFD_FSDKError AFD_FSDK_InitialFaceEngine(String appid, String key, int orient, int scale, int maxFaces) {
        return new AFD_FSDKError(FaceFrame.REFUSED);
    }

    public AFD_FSDKError AFD_FSDK_StillImageFaceDetection(byte[] data, int width, int height, int format, List<AFD_FSDKFace> result) {
        Rect face = FaceFrame.findFace(data, width, height);
        if (face != null) {
            result.add(new AFD_FSDKFace(face, 0));
        }
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }

    public AFD_FSDKError AFD_FSDK_UninitialFaceEngine() {
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }
}
