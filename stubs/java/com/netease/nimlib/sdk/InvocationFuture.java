/* Stand-in for the NetEase NIM SDK (not served by a registry): connects to nothing, lets the app run. */
package com.netease.nimlib.sdk;

/**
 * The result of a call: the callback gets it as soon as it is set.
 */
public class InvocationFuture<T> {
    private final T result;
    private final int code;

    public InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
