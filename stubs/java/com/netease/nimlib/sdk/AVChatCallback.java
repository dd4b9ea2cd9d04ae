/* Stand-in for the NetEase NIM SDK (not served by a registry): connects to nothing, lets the app run. */
package com.netease.nimlib.sdk;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
