/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses;
 * detection, features and matching are computed from the frames themselves. */
package com.arcsoft.facedetection;

public class AFD_FSDKError {
    public static final int MOK = 0;
    private final int code;

    public AFD_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
