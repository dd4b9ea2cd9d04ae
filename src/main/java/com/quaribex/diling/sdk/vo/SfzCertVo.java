/*
 * Carries the front and back ID card photos as base64 strings, and moves them between components
 * as a Parcelable by writing and reading the two strings in the same order.
 */
package com.quaribex.diling.sdk.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SfzCertVo implements Parcelable {

    // 身份证正面照的base64码串
    public String frontPhoto = "";

    // 身份证反面照的base64码串
    public String backPhoto = "";

    public SfzCertVo() {
    }

    protected SfzCertVo(Parcel in) {
        frontPhoto = in.readString();
        backPhoto = in.readString();
    }

    public static final Creator<SfzCertVo> CREATOR = new Creator<SfzCertVo>() {
        @Override
        public SfzCertVo createFromParcel(Parcel in) {
            return new SfzCertVo(in);
        }

        @Override
        public SfzCertVo[] newArray(int size) {
            return new SfzCertVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields start as empty strings but are public and can be set to null; writeString
        // accepts null, and readString restores it as null.
        dest.writeString(frontPhoto);
        dest.writeString(backPhoto);
    }
}
