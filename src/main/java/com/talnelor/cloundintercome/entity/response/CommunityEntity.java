/*
 * Describes one user's binding to a community. It holds personal and certificate data, a Base64
 * face image, ids for company, community, area and binding, and messaging account credentials. It
 * also holds UI-only state such as two selection flags, face paths and a per-community photo
 * counter. Every accessor returns its field unchanged except getUseFace, which maps 0 to 2. Gson
 * can fill the object from JSON, and the address field accepts two key names.
 */
package com.talnelor.cloundintercome.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * 实体类：小区信息
 */
public class CommunityEntity {

    private String name ;           //用户姓名
    private String mobile ;         //用户手机号
    /**
     * peopleType and certificatesType are int, so a value missing from the input reads as 0. For
     * certificatesType, 0 is also the code listed for the first certificate type.
     */
    private int peopleType ;        //业主类型:userType:1 业主 2 租户 3 家属
    private int certificatesType ;  //证件类型 : idtype :0：身份证 1：护照 2：军官证
    private String certificatesNo ; //证件号码:idNumber
    private String img ;            //人脸信息:RC—IMG的Base64编码
    private String companyCode ;    //物业公司的代码
    private int communityId ;       //社区ID(obj中的communityId)
    private int areaId ;            //社区的areaID
    /**
     * Gson writes this field under "addr" and, when reading, accepts either "addr" or "address" as
     * the key.
     */
    @SerializedName(value = "addr" , alternate = "address")
    private String address ;        //门牌号: addr 地址
    private int appBindId;          //绑定关系ID:appBindId
    private String communityName ;  //社区名称
    /**
     * selected and checkBoxSelected are two independent flags, both false by default; setting one
     * never changes the other.
     */
    private boolean selected;       //是否是选中
    private String neteaseAccount;  //该用户网易云信账号：云信创建的用户名
    private String neteasePwd;      //该用户网易云信密码：云信创建的密码
    /**
     * status is a String, so the listed codes must be compared as text, e.g. "1".equals(status),
     * not as numbers.
     */
    private String status;          //用户状态：1正常用户；2过期用户；3内部员工用户
    private String appuserid;       //用户名

    private int useFace;            //获取是否使用人脸 ：useFace
    private String photoStatus;     //人员状态
    private boolean checkBoxSelected;  //checkBox选项状态
    private String faceFonform;     //Base64 格式
    private String facePath;       //小区列表里面的图片路径
    private String imgUrl;
    private int faceWaitTime;    //人脸获取结果时长

    private String localPath;            //图片保存本地路径
    /**
     * The counter starts at 0 for each new instance. Only setPhotoNum changes it; nothing in this
     * class increments it.
     */
    private int photoNum = 0;            //每个小区获取到的图片照片数量

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public int getFaceWaitTime() {
        return faceWaitTime;
    }

    public void setFaceWaitTime(int faceWaitTime) {
        this.faceWaitTime = faceWaitTime;
    }

    public String getFaceFonform() {
        return faceFonform;
    }

    public void setFaceFonform(String faceFonform) {
        this.faceFonform = faceFonform;
    }

    public boolean isCheckBoxSelected() {
        return checkBoxSelected;
    }

    public void setCheckBoxSelected(boolean checkBoxSelected) {
        this.checkBoxSelected = checkBoxSelected;
    }

    public String getPhotoStatus() {
        return photoStatus;
    }

    public void setPhotoStatus(String photoStatus) {
        this.photoStatus = photoStatus;
    }

    /**
     * An unset or zero value is reported as 2, and any other value passes through unchanged:
     * stored 0 gives 2, stored 1 gives 1. The field itself still holds 0, so setUseFace(0)
     * followed by getUseFace() returns 2. Gson, which reads fields directly, would still serialize
     * 0.
     */
    public int getUseFace() {
        return useFace == 0 ? 2 : useFace;
    }

    public void setUseFace(int useFace) {
        this.useFace = useFace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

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

    public int getAppBindId() {
        return appBindId;
    }

    public void setAppBindId(int appBindId) {
        this.appBindId = appBindId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNeteaseAccount() {
        return neteaseAccount;
    }

    public void setNeteaseAccount(String neteaseAccount) {
        this.neteaseAccount = neteaseAccount;
    }

    public String getNeteasePwd() {
        return neteasePwd;
    }

    public void setNeteasePwd(String neteasePwd) {
        this.neteasePwd = neteasePwd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }
}
