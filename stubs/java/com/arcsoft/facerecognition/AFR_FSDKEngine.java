/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses;
 * detection, features and matching are computed from the frames themselves. */
package com.arcsoft.facerecognition;

import android.graphics.Rect;

import com.arcsoft.facedetection.FaceFrame;

public class AFR_FSDKEngine {
    public static final int CP_PAF_NV21 = 0x802;

    public AFR_FSDKError AFR_FSDK_InitialEngine(String appid, String key) {
        return new AFR_FSDKError(FaceFrame.REFUSED);
    }

    public AFR_FSDKError AFR_FSDK_ExtractFRFeature(byte[] data, int width, int height, int format, Rect face, int degree, AFR_FSDKFace feature) {
        if (FaceFrame.findFace(data, width, height) == null) {
            return new AFR_FSDKError(0x7002);
        }
        feature.setFeatureData(FaceFrame.feature(data, width, height, face));
        return new AFR_FSDKError(AFR_FSDKError.MOK);
    }

    public AFR_FSDKError AFR_FSDK_FacePairMatching(AFR_FSDKFace a, AFR_FSDKFace b, AFR_FSDKMatching score) {
        score.setScore(FaceFrame.similarity(a.getFeatureData(), b.getFeatureData()));
        return new AFR_FSDKError(AFR_FSDKError.MOK);
    }

    public AFR_FSDKError AFR_FSDK_UninitialEngine() {
        return new AFR_FSDKError(AFR_FSDKError.MOK);
    }
}
