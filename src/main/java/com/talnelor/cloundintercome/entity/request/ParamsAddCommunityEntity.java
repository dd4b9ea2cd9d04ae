/*
 * Parameter holding just a community id, readable and writable, and 0 until set.
 */
package com.talnelor.cloundintercome.entity.request;

public class ParamsAddCommunityEntity {
    private int communityId;

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
