package com.quaribex.diling.sdk.vo;

/**
 * 身份证认证信息 Api bean
 */
public class SfzStatusVo {
    /**
     * isAcctOpen	integer	是否开户，0-未开户 1-已开户
     * isVerified	integer	是否实名，0-未实名 1-已实名
     */

    // 身份证号码
    public String idCardNo = "";
    // 姓名
    public String name = "";
    /**
     * A plain int, so when unset it is 0, the same as not opened.
     */
    public int isAcctOpen;
    public int isVerified;

}
