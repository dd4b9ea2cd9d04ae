/*
 * Generic callback that reports either a result or a failure code with its description.
 */
package com.talnelor.cloundintercome.avchatlib;

public interface AVChatControllerCallback<T> {
    /**
     * 成功回调
     */
    void onSuccess(T result);

    /**
     * 失败回调
     */
    void onFailed(int code, String description);
}
