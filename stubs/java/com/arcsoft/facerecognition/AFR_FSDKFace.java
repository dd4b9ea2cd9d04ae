/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses,
 * and an engine that is not initialised answers every other call with that error and finds nothing. */
package com.arcsoft.facerecognition;

/** A face feature; an engine that is not initialised fills none. */
public class AFR_FSDKFace {
    private byte[] featureData;

    public byte[] getFeatureData() {
        return featureData;
    }

    @Override
    public AFR_FSDKFace clone() {
        AFR_FSDKFace face = new AFR_FSDKFace();
        face.featureData = featureData == null ? null : featureData.clone();
        return face;
    }
}
