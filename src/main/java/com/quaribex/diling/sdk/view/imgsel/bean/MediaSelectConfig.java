/*
 * Carries the settings for ImageSelector, and being Serializable lets the whole object travel in
 * an Intent extra to CameraActivity. Each setter stores one value and returns this, so a config is
 * built in one chained expression.
 */
package com.quaribex.diling.sdk.view.imgsel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How ImageSelector takes or picks pictures.
 */
public class MediaSelectConfig implements Serializable {
    /**
     * Unset fields keep Java defaults: 0 for ints, false for booleans and null for originData.
     */
    private int selectMode;
    private ArrayList<String> originData;
    private boolean showCamera;
    private boolean openCameraOnly;
    private int maxCount;
    private int imageSpanCount;
    private boolean sfzFlag;
    private int sfzMianType;

    public MediaSelectConfig setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public MediaSelectConfig setOriginData(ArrayList<String> originData) {
        this.originData = originData;
        return this;
    }

    public MediaSelectConfig setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MediaSelectConfig setOpenCameraOnly(boolean openCameraOnly) {
        this.openCameraOnly = openCameraOnly;
        return this;
    }

    public MediaSelectConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MediaSelectConfig setImageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public MediaSelectConfig setSfzFlag(boolean sfzFlag) {
        this.sfzFlag = sfzFlag;
        return this;
    }

    public MediaSelectConfig setSfzMianType(int sfzMianType) {
        this.sfzMianType = sfzMianType;
        return this;
    }

    /**
     * This is the only getter; ImageSelector puts this value into the saved photo's file name.
     */
    public int getSfzMianType() {
        return sfzMianType;
    }
}
