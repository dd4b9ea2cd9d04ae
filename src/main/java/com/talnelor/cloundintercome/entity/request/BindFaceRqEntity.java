/*
 * Write-only request body with a bind id, an image string and a face threshold string; it has
 * setters but no getters.
 */
package com.talnelor.cloundintercome.entity.request;

public class BindFaceRqEntity {
    private int appBindId;
    private String img;
    private String faceFonform;

    public void setAppBindId(int appBindId) {
        this.appBindId = appBindId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setFaceFonform(String faceFonform) {
        this.faceFonform = faceFonform;
    }
}
