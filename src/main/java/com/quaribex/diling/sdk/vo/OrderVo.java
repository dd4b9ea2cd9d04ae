/*
 * OrderVo is a mutable holder of eight string fields with matching getters and setters, and has no
 * behaviour of its own.
 */
package com.quaribex.diling.sdk.vo;

/**
 * An order as the order query lists it.
 */
public class OrderVo {
    /**
     * Unlike PayInfoVo, it is not Parcelable, so it can't be put in an Intent as a Parcelable
     * extra.
     */
    private String orderId;
    private String orderCode;
    private String bizCatg;
    /**
     * orderStatus is a string, so any check against a status code is a string comparison.
     */
    private String orderStatus;
    /**
     * amount and createDate stay as text; nothing here parses or formats them, so callers must do
     * that.
     */
    private String amount;
    private String remark;
    private String goodsName;
    private String createDate;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getBizCatg() {
        return bizCatg;
    }

    public void setBizCatg(String bizCatg) {
        this.bizCatg = bizCatg;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
