/*
 * PayInfoVo holds an order id, an amount and a remark as strings. It is Parcelable, so it can be
 * handed to another screen in an Intent.
 */
package com.quaribex.diling.sdk.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order waiting to be paid.
 */
public class PayInfoVo implements Parcelable {
    private String orderId;
    private String amount;
    private String remark;

    public PayInfoVo() {
    }

    /**
     * Reads orderId, amount and remark in the order writeToParcel writes them; changing one side
     * without the other scrambles the fields.
     */
    protected PayInfoVo(Parcel in) {
        orderId = in.readString();
        amount = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(amount);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        // Zero since no file descriptors are stored.
        return 0;
    }

    /**
     * Required by Parcelable; Android finds it by name to rebuild the object.
     */
    public static final Creator<PayInfoVo> CREATOR = new Creator<PayInfoVo>() {
        @Override
        public PayInfoVo createFromParcel(Parcel in) {
            return new PayInfoVo(in);
        }

        @Override
        public PayInfoVo[] newArray(int size) {
            return new PayInfoVo[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
