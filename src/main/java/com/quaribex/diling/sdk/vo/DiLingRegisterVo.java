/*
 * DiLingRegisterVo holds nine string fields with plain getters and setters. It implements
 * Parcelable so it can pass through Intents and Bundles. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order. CREATOR is how Android rebuilds the object on
 * the receiving side.
 */
package com.quaribex.diling.sdk.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user the app signs into the SDK with; sent as the sign-in body and handed between screens.
 */
public class DiLingRegisterVo implements Parcelable {
    private String accessToken;
    private String mobileNumber;
    private String coopUserKey;
    private String backPhoto;
    private String ctlAddress;
    private String frontPhoto;
    private String idCardNo;
    private String name;
    private String validDate;

    /**
     * Used when an instance is built through setters; the Parcel constructor is only for
     * unparcelling.
     */
    public DiLingRegisterVo() {
    }

    /**
     * Reads in the same order that writeToParcel writes: token, mobile, key, back photo, address,
     * front photo, ID number, name, valid date. A new field must go at the same position in both
     * places, or every later field shifts into the wrong slot.
     */
    protected DiLingRegisterVo(Parcel in) {
        accessToken = in.readString();
        mobileNumber = in.readString();
        coopUserKey = in.readString();
        backPhoto = in.readString();
        ctlAddress = in.readString();
        frontPhoto = in.readString();
        idCardNo = in.readString();
        name = in.readString();
        validDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null rather than as empty
        // strings.
        dest.writeString(accessToken);
        dest.writeString(mobileNumber);
        dest.writeString(coopUserKey);
        dest.writeString(backPhoto);
        dest.writeString(ctlAddress);
        dest.writeString(frontPhoto);
        dest.writeString(idCardNo);
        dest.writeString(name);
        dest.writeString(validDate);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild instances from a Parcel; newArray supplies
     * typed arrays for parcelled lists.
     */
    public static final Creator<DiLingRegisterVo> CREATOR = new Creator<DiLingRegisterVo>() {
        @Override
        public DiLingRegisterVo createFromParcel(Parcel in) {
            return new DiLingRegisterVo(in);
        }

        @Override
        public DiLingRegisterVo[] newArray(int size) {
            return new DiLingRegisterVo[size];
        }
    };

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCoopUserKey() {
        return coopUserKey;
    }

    public void setCoopUserKey(String coopUserKey) {
        this.coopUserKey = coopUserKey;
    }

    public String getBackPhoto() {
        return backPhoto;
    }

    public void setBackPhoto(String backPhoto) {
        this.backPhoto = backPhoto;
    }

    public String getCtlAddress() {
        return ctlAddress;
    }

    public void setCtlAddress(String ctlAddress) {
        this.ctlAddress = ctlAddress;
    }

    public String getFrontPhoto() {
        return frontPhoto;
    }

    public void setFrontPhoto(String frontPhoto) {
        this.frontPhoto = frontPhoto;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
