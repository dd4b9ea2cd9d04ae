/*
 * Response status codes; none are final, so any code can reassign them.
 */
package com.talnelor.cloundintercome.config;

/**
 * 响应状态码
 */

public class ResponseCode {
    //值为1,则状态是成功
    public static int NETWORKSUCCESS = 1;

    public static int SUCCESS = 200;

    public static int Failed = 401;


}
