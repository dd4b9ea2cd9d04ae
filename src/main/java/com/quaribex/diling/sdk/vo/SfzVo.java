package com.quaribex.diling.sdk.vo;

/**
 * 身份证 bean
 */

public class SfzVo {

    // 身份证号码
    public String idCardNo = "";
    // 姓名
    public String name = "";
    // 归属地
    public String ctlAddress = "";
    // 失效时间
    public String validDate = "";
    // 身份证正面照url
    public String frontPhotoUrl = "";
    // 身份证反面照url
    public String backPhotoUrl = "";

    /**
     * A plain int, so when unset it is 0. SfzStatusVo uses 0 to mean not verified.
     */
    public int isVerified; //是否已实名
}
