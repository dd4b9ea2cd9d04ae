package com.talnelor.cloundintercome.entity.request;

/**
 * One member's key entry, as the key order and key holder requests send it.
 */
public class KeyManagerReqEntity {
    private int communityId;
    private String companyCode;
    private int areaId;
    private String appuserid;
    private int appBindId;

    public KeyManagerReqEntity(int communityId, String companyCode, int areaId, String appuserid, int appBindId) {
        this.communityId = communityId;
        this.companyCode = companyCode;
        this.areaId = areaId;
        this.appuserid = appuserid;
        this.appBindId = appBindId;
    }
}
