/*
 * Turns OkHttp's raw Response callback into a parsed one: reads the body as a string once, logs
 * it, parses it with fastjson and hands the JSONObject to the subclass.
 */
package com.quaribex.diling.sdk.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallback implements Callback {
    public abstract void onResponse(Call call, JSONObject jsonObject) throws IOException;

    public void onResponse(Call call, Response response) throws IOException {
        String returnBody = response.body().string();
        Log.e("===return===", returnBody);
        onResponse(call, JSONObject.parseObject(returnBody));
    }
}
