/*
 * Write-only request for a validation code: a mobile number and an int type, which is 0 unless
 * set.
 */
package com.talnelor.cloundintercome.entity.request;

public class VaildCodeEntity {
    private String mobile;
    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }
}
