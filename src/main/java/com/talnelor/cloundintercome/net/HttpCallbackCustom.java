package com.talnelor.cloundintercome.net;

/**
 * 网络请求回调接口
 */
public interface HttpCallbackCustom {
    /**
     * @param result 响应成功，返回的数据
     */
    void onSuccess(String result);

    /**
     * 响应失败error
     * <p>
     * message 网络请求状态码 或者请求失败的msg信息
     */
    void onFailed(String Message);
}
