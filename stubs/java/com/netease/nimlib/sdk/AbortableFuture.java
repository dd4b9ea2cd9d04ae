/* Stand-in for the NetEase NIM SDK (not served by a registry): connects to nothing, lets the app run. */
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {
    public AbortableFuture(T result, int code) {
        super(result, code);
    }
}
