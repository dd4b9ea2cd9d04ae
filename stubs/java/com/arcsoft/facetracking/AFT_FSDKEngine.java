/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses;
 * detection, features and matching are computed from the frames themselves. */
package com.arcsoft.facetracking;

import android.graphics.Rect;

import com.arcsoft.facedetection.FaceFrame;

import java.util.List;

public class AFT_FSDKEngine {
    public static final int AFT_OPF_0_HIGHER_EXT = 5;
    public static final int CP_PAF_NV21 = 0x802;

    public int AFT_FSDK_InitialFaceEngine(String appid, String key, int orient, int scale, int maxFaces) {
        return FaceFrame.REFUSED;
    }

    public int AFT_FSDK_FaceFeatureDetect(byte[] data, int width, int height, int format, List<AFT_FSDKFace> result) {
        Rect face = FaceFrame.findFace(data, width, height);
        if (face != null) {
            result.add(new AFT_FSDKFace(face, 0));
        }
        return 0;
    }

    public int AFT_FSDK_UninitialFaceEngine() {
        return 0;
    }
}
