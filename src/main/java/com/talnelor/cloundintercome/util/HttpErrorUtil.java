/*
 * Turns a request failure into a short toast, choosing the text from the exception's type.
 */
package com.talnelor.cloundintercome.util;

import android.content.Context;

import com.example.mylibrary.utils.SToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.xutils.ex.HttpException;

/**
 * Tells the user why a request failed.
 */
public class HttpErrorUtil {

    public static void parseError(Throwable ex, Context context) {
        String msg;
        // The checks run in this order and the first match wins; a server status of 500, for
        // example, shows "服务器错误：500". Any other Throwable gets the generic text.
        if (ex instanceof HttpException) {
            msg = "服务器错误：" + ((HttpException) ex).getCode();
        } else if (ex instanceof SocketTimeoutException) {
            msg = "连接超时";
        } else if (ex instanceof ConnectException) {
            msg = "无法连接服务器";
        } else {
            msg = "加载失败";
        }
        SToastUtil.toast(context, msg);
    }
}
