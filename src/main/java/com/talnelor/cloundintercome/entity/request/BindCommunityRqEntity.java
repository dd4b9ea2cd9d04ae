/*
 * Request body holding only appuserid, which can be set but not read back.
 */
package com.talnelor.cloundintercome.entity.request;

public class BindCommunityRqEntity {
    private String appuserid;

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }
}
