package com.quaribex.diling.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaribex.diling.sdk.utils.OkHttpUtils;
import com.quaribex.diling.sdk.vo.AcctStatusVo;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

import java.io.IOException;

/**
 * The signed-in SDK: it holds the register object with its token and opens the SDK's screens
 * with it as the "registerVo" extra.
 */
public class DiLingApi {
    private static DiLingRegisterVo diLingRegisterVo;
    private Context context;
    private Handler handler;

    public DiLingApi(Context context, DiLingRegisterVo registerVo, Handler handler) {
        this.context = context;
        this.handler = handler;
        diLingRegisterVo = registerVo;
    }

    public static DiLingRegisterVo getDiLingRegisterVo() {
        return diLingRegisterVo;
    }

    public void openOrderActiviy() {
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
        Intent intent = new Intent(context, CMBCertActivity.class);
        intent.putExtra("registerVo", diLingRegisterVo);
        context.startActivity(intent);
    }

    /**
     * Whether the user's wallet account is open ("1") or not ("0"); "" when the service cannot
     * tell. It waits for the answer, so it is called off the main thread.
     */
    public String getCmbStatus() {
        try {
            JSONObject reply = JSON.parseObject(OkHttpUtils.postBodySync(DlContrast.api_acct_status + "?accessToken="
                    + diLingRegisterVo.getAccessToken(), "{}"));
            if (200 == reply.getInteger("status")) {
                return JSON.parseObject(reply.getString("data"), AcctStatusVo.class).getIsAcctOpen();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
