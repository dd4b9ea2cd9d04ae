/*
 * Write-only parameters for the call list: the user and bind ids plus the community, company code
 * and area. This is the same set CheckCommunityRqEntity carries, and there are no getters.
 */
package com.talnelor.cloundintercome.entity.request;

public class ParamsCallListEntity {
    private String appuserid;
    private int appBindId;
    private int communityId;
    private String companyCode;
    private int areaId;

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public void setAppBindId(int appBindId) {
        this.appBindId = appBindId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
