/*
 * Groups four face-related strings (an image path, face data, a face path and an image URL) with
 * getters and setters. The fields have package-private access, so classes in the same package can
 * also read and write them without the accessors.
 */
package com.talnelor.cloundintercome.entity.response;

/**
 * 实体类：资源文件增加Img路径 facePath
 */
public class ResourceEntity {

    String imgPath; //人脸路径
    String faceFonform; //人脸参数
    String facePath; //人脸路径
    String imgUrl;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFaceFonform() {
        return faceFonform;
    }

    public void setFaceFonform(String faceFonform) {
        this.faceFonform = faceFonform;
    }
}
