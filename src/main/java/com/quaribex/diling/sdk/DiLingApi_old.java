/*
 * Logs a user in by posting the registration object as JSON to the login endpoint, then keeps that
 * object together with the returned access token. It later launches the order-list or recharge
 * screens with that object as an intent extra. The open methods pass whatever register has stored,
 * so they carry null until a login succeeds.
 */
package com.quaribex.diling.sdk;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaribex.diling.sdk.utils.BaseCallback;
import com.quaribex.diling.sdk.utils.OkHttpUtils;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

import java.io.IOException;

import okhttp3.Call;

public class DiLingApi_old {
    private Context context;
    private String accessToken = "";
    private DiLingRegisterVo diLingRegisterVo;


    public DiLingApi_old(Context context) {
        this.context = context;
    }

    public static DiLingApi_old init(Context context) {
        return new DiLingApi_old(context);
    }

    /*-登录*/
    public void register(final DiLingRegisterVo diLingRegisterVo, final RegisterBack registerBack) {
        // The whole DiLingRegisterVo is serialized with fastjson as the request body.
        OkHttpUtils.postBody("https://api.service.example/user/v1/login", JSON.toJSONString(diLingRegisterVo), new BaseCallback() {
            @Override
            public void onResponse(Call call, JSONObject response) throws IOException {
                // The status comes from the JSON body, not the HTTP code, and only 200 counts as
                // success.
                if (200 == response.getInteger("status")) {
                    JSONObject data = response.getJSONObject("data");
                    // The token key is read exactly as the response spells it.
                    accessToken = data.getString("acceessToken");
                    DiLingApi_old.this.diLingRegisterVo = diLingRegisterVo;
                    // The caller's own object is kept and receives the token, so the caller sees
                    // the token as well.
                    DiLingApi_old.this.diLingRegisterVo.setAccessToken(accessToken);
                    registerBack.callBack(200, "");
                } else {
                    registerBack.callBack(response.getInteger("status"), response.getString("message"));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report status 500 with a fixed message.
                registerBack.callBack(500, "登录失败");
            }
        });
    }

    public String getCmbStatus() {
        return "";
    }

    public String getBannerImg() {
        return "";
    }

    public interface RegisterBack {
        void callBack(Integer status, String msg);
    }

    public void openOrderActiviy() {
        // The stored object goes under the "registerVo" key, which DingLingOrderListActivity reads
        // in onCreate.
        Intent intent = new Intent(context, DingLingOrderListActivity.class);
        intent.putExtra("registerVo", diLingRegisterVo);
        context.startActivity(intent);
    }

    public void openRechargeActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("INDEX_TYPE", "INDEX_RECHARGE");
        intent.putExtra("registerVo", diLingRegisterVo);
        context.startActivity(intent);

    }

    public void openCmbWalletActivity() {

    }

    public DiLingRegisterVo getDiLingRegisterVo() {
        return diLingRegisterVo;
    }
}
