/*
 * Builds xUtils requests from a URL, an optional header map and either form fields or a JSON
 * string, then sends them asynchronously. Both public query methods add headers through params and
 * dispatch through request. Only the reply string or the error reaches the HttpCallback;
 * cancellation and completion events are dropped, so the callback hears nothing on cancel.
 */
package com.example.mylibrary.net;

import android.content.Context;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Plain xUtils requests: the raw reply goes to onSuccess, HTTP and network errors to onFailed.
 */
public class HttpHelper {
    private static HttpHelper helper;
    private Context mContext;

    private HttpHelper(Context context) {
        mContext = context;
    }

    /**
     * One instance serves the whole process, and each call replaces its stored context with the
     * one passed.
     */
    public static HttpHelper getInstance(Context context) {
        if (helper == null) {
            helper = new HttpHelper(context);
        }
        helper.mContext = context;
        return helper;
    }

    /**
     * Entries in head become HTTP headers and entries in body become form parameters.
     */
    public void query_Map(HttpMethod method, String url, Map<String, String> head, Map<String, String> body, HttpCallback callback) {
        RequestParams params = params(url, head);
        // A null body sends headers only, with no form parameters.
        if (body != null) {
            for (Map.Entry<String, String> entry : body.entrySet()) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        request(method, params, callback);
    }

    /**
     * A body that is not empty is sent as JSON content.
     */
    public void query_json(HttpMethod method, String url, Map<String, String> head, String body, HttpCallback callback) {
        RequestParams params = params(url, head);
        // A null or empty body leaves the request without content, so a GET, for example, carries
        // only the URL and headers.
        if (body != null && body.length() > 0) {
            params.setAsJsonContent(true);
            params.setBodyContent(body);
        }
        request(method, params, callback);
    }

    private RequestParams params(String url, Map<String, String> head) {
        RequestParams params = new RequestParams(url);
        // A null map adds no headers.
        if (head != null) {
            for (Map.Entry<String, String> entry : head.entrySet()) {
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    private void request(HttpMethod method, RequestParams params, final HttpCallback callback) {
        x.http().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onFailed(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
