/*
 * Write-only registration body holding a password, a mobile number and a validation code.
 */
package com.talnelor.cloundintercome.entity.request;

public class RegisterEntity {
    private String pwd;
    private String mobile;
    private String validCode;

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
