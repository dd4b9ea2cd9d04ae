/*
 * Carries two display strings for the incoming-call screen, the community name and the door
 * station name, through plain getters and setters; both stay null until they are set.
 */
package com.talnelor.cloundintercome.entity.response;

/**
 * 实体类：用于呼入界面
 */
public class CallInInfoEntity {

    private String communityName;           //社区名称
    private String gatewayName;             //哪个门口机名称

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }
}
