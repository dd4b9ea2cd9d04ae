/*
 * Holds an account's open and discount status as strings, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the three fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.quaribex.diling.sdk.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class AcctStatusVo implements Parcelable {

    /**
     * isAcctOpen : 0
     * hasDiscount : 1
     * discountDesc : 办理套餐即送30元
     */

    /**
     * 是否开户，0-未开户 1-已开户
     */
    private String isAcctOpen;
    /**
     * 是否有优惠，0-无折扣 1-有折扣
     */
    private String hasDiscount;
    /**
     * hasDiscount为1时此字段为当前折扣信息
     */
    private String discountDesc;

    public String getIsAcctOpen() {
        return isAcctOpen;
    }

    public void setIsAcctOpen(String isAcctOpen) {
        this.isAcctOpen = isAcctOpen;
    }

    public String getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(String hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor. All three fields are
        // Strings, so swapping two lines would not fail; each value would just land in the wrong
        // field.
        dest.writeString(this.isAcctOpen);
        dest.writeString(this.hasDiscount);
        dest.writeString(this.discountDesc);
    }

    public AcctStatusVo() {
    }

    protected AcctStatusVo(Parcel in) {
        this.isAcctOpen = in.readString();
        this.hasDiscount = in.readString();
        this.discountDesc = in.readString();
    }

    public static final Creator<AcctStatusVo> CREATOR = new Creator<AcctStatusVo>() {
        @Override
        public AcctStatusVo createFromParcel(Parcel source) {
            return new AcctStatusVo(source);
        }

        @Override
        public AcctStatusVo[] newArray(int size) {
            return new AcctStatusVo[size];
        }
    };
}
