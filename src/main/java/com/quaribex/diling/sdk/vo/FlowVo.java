/*
 * Describes one mobile data package as a Parcelable: its SKU, its data amount as text, price,
 * remark, discount flag, usage range, and the amount converted to megabytes. writeToParcel writes
 * the seven fields in a fixed order, strings with writeString and nullable boxed numbers with
 * writeValue. The Parcel constructor reads them back in the same sequence.
 */
package com.quaribex.diling.sdk.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowVo implements Parcelable {

    /**
     * skuId : 867
     * dataValue : 2
     * price : 10.0
     * remark : 智联包-2G流量仅限云南地区使用
     * hasDiscount : 1
     * useRange : 2
     * dataValueToMByte : 2048
     */

    private String skuId;
    /**
     * With the sample values, the text "2" here pairs with 2048 in dataValueToMByte (2 × 1024),
     * and that integer field is the one to use for comparing sizes.
     */
    private String dataValue;
    /**
     * This is a boxed Double, unlike BillVo's Float price, so the Parcel constructor must cast to
     * Double at this slot.
     */
    private Double price;
    private String remark;
    /**
     * 是否有折扣，0-无折扣 1-有折扣
     */
    private Integer hasDiscount;
    /**
     * 使用范围，0-全国，1-省内，2-区内，3-市内
     */
    private Integer useRange;
    /**
     * 流量数转MB,便于比较大小
     */
    private Integer dataValueToMByte;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(Integer hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public Integer getUseRange() {
        return useRange;
    }

    public void setUseRange(Integer useRange) {
        this.useRange = useRange;
    }

    public Integer getDataValueToMByte() {
        return dataValueToMByte;
    }

    public void setDataValueToMByte(Integer dataValueToMByte) {
        this.dataValueToMByte = dataValueToMByte;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skuId);
        dest.writeString(this.dataValue);
        dest.writeValue(this.price);
        // remark sits between two writeValue calls, and the constructor reads it with readString
        // at the same position. Keeping both sides in step keeps every later field aligned.
        dest.writeString(this.remark);
        dest.writeValue(this.hasDiscount);
        dest.writeValue(this.useRange);
        dest.writeValue(this.dataValueToMByte);
    }

    public FlowVo() {
    }

    protected FlowVo(Parcel in) {
        this.skuId = in.readString();
        this.dataValue = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.remark = in.readString();
        this.hasDiscount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.useRange = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dataValueToMByte = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlowVo> CREATOR = new Parcelable.Creator<FlowVo>() {
        @Override
        public FlowVo createFromParcel(Parcel source) {
            return new FlowVo(source);
        }

        @Override
        public FlowVo[] newArray(int size) {
            return new FlowVo[size];
        }
    };
}
