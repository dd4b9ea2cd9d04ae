/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses,
 * and an engine that is not initialised answers every other call with that error and finds nothing. */
package com.arcsoft.facerecognition;

public class AFR_FSDKError {
    public static final int MOK = 0;
    private final int code;

    public AFR_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
