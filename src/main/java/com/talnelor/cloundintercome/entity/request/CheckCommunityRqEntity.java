/*
 * Write-only request body naming a user, a binding, and the area, community and company code to
 * check. Int fields left unset stay 0, as in the other request entities.
 */
package com.talnelor.cloundintercome.entity.request;

public class CheckCommunityRqEntity {
    private String appuserid;
    private int areaId;
    private int communityId;
    private String companyCode;
    private int appBindId;

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setAppBindId(int appBindId) {
        this.appBindId = appBindId;
    }
}
