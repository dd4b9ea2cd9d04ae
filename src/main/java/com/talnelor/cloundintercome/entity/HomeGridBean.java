/*
 * Holds one home-grid cell's int image id and name; the constructor fixes both, and there are no
 * setters.
 */
package com.talnelor.cloundintercome.entity;

public class HomeGridBean {
    private int imageId;
    private String name;

    public HomeGridBean(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }
}
