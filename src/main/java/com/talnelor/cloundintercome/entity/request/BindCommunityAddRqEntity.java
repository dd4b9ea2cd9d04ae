/*
 * Serializable request body for adding a community binding. It carries the chosen area and
 * community, the person's mobile, name, type and certificate, and face settings with an image
 * string. Being Serializable, it can travel in an Intent or Bundle between screens while it is
 * filled in. appuserid, appBindId and isCopyFace have setters only, so nothing can read them back
 * from this object.
 */
package com.talnelor.cloundintercome.entity.request;

import java.io.Serializable;

public class BindCommunityAddRqEntity implements Serializable {
    /**
     * areaId, communityId and companyCode are the same trio carried by CheckCommunityRqEntity,
     * ParamsCallListEntity and KeyManagerReqEntity.
     */
    private int areaId;
    private String address;
    private int communityId;
    private String companyCode;
    private String mobile;
    private String appuserid;
    /**
     * faceFonform is a String, like ServerConstants.faceFonform.
     */
    private String faceFonform;
    private String name;
    /**
     * The int fields stay 0 when their setter is never called, so an unset peopleType,
     * certificatesType, useFace or isCopyFace looks the same as an explicit 0.
     */
    private int peopleType;
    private int certificatesType;
    private String certificatesNo;
    private int appBindId;
    private int useFace;
    private String img;
    private int isCopyFace;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getFaceFonform() {
        return faceFonform;
    }

    public void setFaceFonform(String faceFonform) {
        this.faceFonform = faceFonform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPeopleType() {
        return peopleType;
    }

    public void setPeopleType(int peopleType) {
        this.peopleType = peopleType;
    }

    public int getCertificatesType() {
        return certificatesType;
    }

    public void setCertificatesType(int certificatesType) {
        this.certificatesType = certificatesType;
    }

    public String getCertificatesNo() {
        return certificatesNo;
    }

    public void setCertificatesNo(String certificatesNo) {
        this.certificatesNo = certificatesNo;
    }

    public void setAppBindId(int appBindId) {
        this.appBindId = appBindId;
    }

    public int getUseFace() {
        return useFace;
    }

    public void setUseFace(int useFace) {
        this.useFace = useFace;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsCopyFace(int isCopyFace) {
        this.isCopyFace = isCopyFace;
    }
}
