/*
 * Holds the QQ top-up terms shown in the list as a Parcelable: the allowed quantity range, the
 * unit price and the discount flag. All four fields are nullable boxed numbers, so each one is
 * written with writeValue and read back with readValue in the same order.
 */
package com.quaribex.diling.sdk.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 百宝箱下 qq 充值列表 bean
 */

public class QqVo implements Parcelable {

    /**
     * minNum : 31
     * maxNum : 6000
     * perPrice : 0.97
     * hasDiscount : 1
     */

    private Integer minNum;
    private Integer maxNum;
    private Double perPrice;
    private Integer hasDiscount;

    public Integer getMinNum() {
        return minNum;
    }

    public void setMinNum(Integer minNum) {
        this.minNum = minNum;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public Double getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(Double perPrice) {
        this.perPrice = perPrice;
    }

    public Integer getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(Integer hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null count is written as a null tag and read back as null rather than 0, because
        // readValue restores the boxed object.
        dest.writeValue(this.minNum);
        dest.writeValue(this.maxNum);
        dest.writeValue(this.perPrice);
        dest.writeValue(this.hasDiscount);
    }

    public QqVo() {
    }

    protected QqVo(Parcel in) {
        // The Integer cast matches the Integer written at this slot. Casting to another type would
        // throw ClassCastException.
        this.minNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.perPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.hasDiscount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<QqVo> CREATOR = new Parcelable.Creator<QqVo>() {
        @Override
        public QqVo createFromParcel(Parcel source) {
            return new QqVo(source);
        }

        @Override
        public QqVo[] newArray(int size) {
            return new QqVo[size];
        }
    };
}
