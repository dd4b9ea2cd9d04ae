/*
 * SharedPreferences key names; store and read with the same constant, since a missing key returns
 * the default value.
 */
package com.talnelor.cloundintercome.config;

/**
 * SharedPreferences key
 */

public class SPKey {
    /** 当前社区**/
    public static final String currentCommunity = "currentCommunity";
    /** 用户类型**/
    public static final String type = "type";


    public static final String password = "password";

    public static final String username="username";
}
