package com.quaribex.diling.sdk.utils;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs JSON to the recharge service. The system property "diling.server" (e.g.
 * http://127.0.0.1:8080) sends every request to that server instead, with its path and query kept.
 */
public class OkHttpUtils {
    public static final String SERVER_PROPERTY = "diling.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    public static void postBody(String url, String json, Callback callback) {
        Request request = new Request.Builder().url(route(url)).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(callback);
    }

    /** The same POST, answered on the calling thread; for callers already off the main thread. */
    public static String postBodySync(String url, String json) throws IOException {
        Request request = new Request.Builder().url(route(url)).post(RequestBody.create(JSON, json)).build();
        Response response = client.newCall(request).execute();
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }

    static String route(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) {
            return url;
        }
        return HttpUrl.parse(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
