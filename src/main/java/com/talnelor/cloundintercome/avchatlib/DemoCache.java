package com.talnelor.cloundintercome.avchatlib;

import android.content.Context;

import com.talnelor.cloundintercome.entity.response.CallEntity;

/**
 * What the call screens share: the app context, the signed-in NIM account and whom is called.
 */
public class DemoCache {
    private static Context context;
    private static String account;
    private static CallEntity callEntity;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static CallEntity getCallEntity() {
        return callEntity;
    }

    public static void setCallEntity(CallEntity callEntity) {
        DemoCache.callEntity = callEntity;
    }
}
