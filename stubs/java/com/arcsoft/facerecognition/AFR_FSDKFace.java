/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses;
 * detection, features and matching are computed from the frames themselves. */
package com.arcsoft.facerecognition;

public class AFR_FSDKFace {
    private byte[] featureData;

    public byte[] getFeatureData() {
        return featureData;
    }

    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }

    @Override
    public AFR_FSDKFace clone() {
        AFR_FSDKFace face = new AFR_FSDKFace();
        face.featureData = featureData == null ? null : featureData.clone();
        return face;
    }
}
