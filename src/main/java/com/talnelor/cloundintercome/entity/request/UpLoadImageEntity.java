/*
 * A plain mutable bean for a face-image upload request. It holds identifiers for the community,
 * area, binding relation and user, plus the Base64 face image, its image type and an operation
 * code. It has one getter and one setter per field and does no checking or conversion.
 */
package com.talnelor.cloundintercome.entity.request;

/**
 * 实体类:上传人脸图像
 */
public class UpLoadImageEntity {

    /**
     * communityId, areaId, appBindId and optType are primitive int, so an unset value reads as 0
     * and cannot be told apart from a real 0, while the String fields stay null until they are
     * set.
     */
    private int communityId;        //非必填
    private String companyCode;     //非必填
    private int areaId;             //社区的areaID、用户表中获取
    private int appBindId;   //绑定关系ID，用户表中获取、字段为：appBindId
    private String appuserid;       //用户名
    private String img;                 //人脸Base64
    private String imgType;             //图片类型可不传
    /**
     * The value is stored exactly as given; this class attaches no meaning or range to the
     * operation code.
     */
    private int optType;                //操作类型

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

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getAppBindId() {
        return appBindId;
    }

    public void setAppBindId(int appBindId) {
        this.appBindId = appBindId;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }
}
