package com.example.mylibrary.net;

/**
 * Gets the raw reply of a request, or the error of a failed one. Both run on the main thread.
 */
public interface HttpCallback {
    void onSuccess(String result);

    void onFailed(Throwable ex);
}
