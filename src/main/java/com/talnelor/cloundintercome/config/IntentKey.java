/*
 * Key strings for data passed through intents; each constant's value is spelled exactly as its
 * field name, including areid.
 */
package com.talnelor.cloundintercome.config;

/**
 * 传递数据的key
 */

public class IntentKey {
    public static final String communityJson = "communityJson";
    public static final String address = "address";
    public static final String isRegister = "isRegister";
    public static final String bindCommunityAddRqEntity = "bindCommunityAddRqEntity";
    public static final String areid = "areid";
}
