/*
 * Logs a user in by posting the registration object to the login endpoint. On success the caller
 * gets a DiLingApi built from that object, its new access token and a Handler; on failure the
 * caller gets the status and message with null.
 */
package com.quaribex.diling.sdk;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaribex.diling.sdk.utils.BaseCallback;
import com.quaribex.diling.sdk.utils.OkHttpUtils;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

import java.io.IOException;

import okhttp3.Call;

public class DiLingInit {


    /*-登录*/
    public static void init(final Context context, final DiLingRegisterVo diLingRegisterVo, final RegisterBack registerBack) {
        // A no-argument Handler binds to the calling thread's Looper, so init must be called from
        // a thread that has one, such as the main thread. The Handler is then passed into
        // DiLingApi.
        final Handler handler  = new Handler();
        OkHttpUtils.postBody("https://api.service.example/user/v1/login", JSON.toJSONString(diLingRegisterVo), new BaseCallback() {
            @Override
            public void onResponse(Call call, JSONObject response) throws IOException {
                // Only a body status of 200 creates a DiLingApi; every other outcome passes null.
                if (200 == response.getInteger("status")) {
                    JSONObject data = response.getJSONObject("data");
                    String accessToken = data.getString("acceessToken");
                    diLingRegisterVo.setAccessToken(accessToken);
                    DiLingApi di = new DiLingApi(context,diLingRegisterVo,handler);
                    registerBack.callBack(200, "",di);
                } else {
                    registerBack.callBack(response.getInteger("status"), response.getString("message"), null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report status 500 with a fixed message.
                registerBack.callBack(500, "用户登录失败", null);
            }
        });
    }

    public interface RegisterBack {
        void callBack(Integer status, String msg,DiLingApi diLingApi);
    }


}
