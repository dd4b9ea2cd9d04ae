package com.quaribex.diling.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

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

    public String getCmbStatus() {
        return "";
    }
}
