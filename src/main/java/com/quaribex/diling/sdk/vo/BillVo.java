/*
 * Carries one phone bill package option as a Parcelable: a SKU id, a face value, an original price
 * and a discount flag. Strings go through writeString, and the nullable boxed Float and Integer go
 * through writeValue, which records a type tag so that null survives the round trip. The Parcel
 * constructor reads the values back in the same order.
 */
package com.quaribex.diling.sdk.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 话费套餐 Api bean
 */
public class BillVo implements Parcelable {

    private String skuId;
    private String parValue;
    private Float price; //原价
    private Integer hasDiscount; //是否有折扣，0-无折扣 1-有折扣

    public BillVo() {
    }

    public BillVo(String skuId, String parValue, Float price, Integer hasDiscount) {
        this.skuId = skuId;
        this.parValue = parValue;
        this.price = price;
        this.hasDiscount = hasDiscount;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getParValue() {
        return parValue;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }

    /**
     * 原价
     */
    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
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
        dest.writeString(this.skuId);
        dest.writeString(this.parValue);
        // writeValue is used rather than writeFloat because price may be null, and unboxing a null
        // Float for writeFloat would throw.
        dest.writeValue(this.price);
        dest.writeValue(this.hasDiscount);
    }

    protected BillVo(Parcel in) {
        this.skuId = in.readString();
        this.parValue = in.readString();
        // readValue returns Object, so each cast must match the type written at that slot; reading
        // the Float slot as Integer would throw ClassCastException.
        this.price = (Float) in.readValue(Float.class.getClassLoader());
        this.hasDiscount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<BillVo> CREATOR = new Creator<BillVo>() {
        @Override
        public BillVo createFromParcel(Parcel source) {
            return new BillVo(source);
        }

        @Override
        public BillVo[] newArray(int size) {
            return new BillVo[size];
        }
    };
}
