/*
 * Splash screen that waits LUNCH_TIME on a background thread, then on the main thread starts
 * NetworkService and picks a route. Without a network it goes straight to LoginActivity. Otherwise
 * it requests version info and, whatever the answer, tries auto-login with the stored username and
 * password. Auto-login is a chain: a password-grant token request, then a session request with
 * that token, then LoginUserManager is filled and MainActivity opens. A missing credential, failed
 * request or unusable response ends at LoginActivity, and both routes finish the splash.
 */
package com.talnelor.cloundintercome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.mylibrary.net.HttpCallback;
import com.example.mylibrary.net.HttpHelper;
import com.example.mylibrary.utils.DeviceHelper;
import com.example.mylibrary.utils.SpUtil;
import com.example.mylibrary.utils.StringUtil;
import com.example.mylibrary.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.LocalConstants;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.SessionEntity;
import com.talnelor.cloundintercome.entity.response.TokenEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.service.NetworkService;
import com.talnelor.cloundintercome.util.HttpHead;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpMethod;

public class LanchActivity extends MyBaseActivity {


    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lanch;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The splash shows for three seconds; the wait runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeping here keeps the main thread free; an interrupt only cuts the wait
                    // short, and navigation still follows.
                    Thread.sleep(LocalConstants.LUNCH_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the user left during the wait, no service is started and no screen is
                        // opened.
                        if (isFinishing()) {
                            return;
                        }
                        Intent intent = new Intent(LanchActivity.this, NetworkService.class);
                        startService(intent);
                        if (!DeviceHelper.isOpenNetwork()) {
                            ToastUtil.show(LanchActivity.this, getString(R.string.network_noConnected));
                            toLoginAvtivity();
                        } else {
                            checkVersionUpdata();
                        }
                    }
                });
            }
        }).start();
    }

    //自动登录
    private void autoLogin() {
        String username = SpUtil.getString(this, "username", null);
        String password = SpUtil.getString(this, "password", null);
        // Both stored values must be non-empty, or the login screen opens without any request. The
        // username is also written by ForgetPWOrRegisterActivity after a successful submit.
        if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {
            toLoginAvtivity();
        } else {
            Map<String, String> map = new HashMap<>();
            // Form fields of an OAuth 2 password grant: client credentials, grant type and scope,
            // then the user's own credentials.
            map.put("client_id", "YOUR_CLIENT_ID");
            map.put("client_secret", "YOUR_CLIENT_SECRET");
            map.put("grant_type", "password");
            map.put("scope", "read,write");
            map.put("username", username);
            map.put("password", password);
            HttpHelper.getInstance(this).query_Map(HttpMethod.POST, ServerConstants.getInstance().getToken(), HttpHead.getHead(), map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    TokenEntity tokenEntity = gson.fromJson(result, TokenEntity.class);
                    if (tokenEntity != null) {
                        // The access token is stored before the session call, so it is already set
                        // by the time the user counts as logged in.
                        LoginUserManager.getInstance().setToken(tokenEntity.getAccess_token());
                        getSid(tokenEntity.getAccess_token());
                    } else {
                        toLoginAvtivity();
                    }
                }

                @Override
                public void onFailed(Throwable ex) {
                    toLoginAvtivity();
                }
            });


        }
    }

    //获取session信息
    private void getSid(String token) {
        // The stored username is read again to become the user id after a successful session.
        final String username = SpUtil.getString(this, "username", null);

        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        HttpHelper.getInstance(this).query_Map(HttpMethod.POST, ServerConstants.getInstance().getSession(), HttpHead.getHead(), map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                try {
                    SessionEntity sessionEntity = gson.fromJson(result, SessionEntity.class);
                    if (sessionEntity != null && sessionEntity.isSuccess()) {
                        // The object field holds nested JSON, parsed separately. A syntax error in
                        // either parse lands in the catch below and falls back to login.
                        SessionEntity.ObjectData objectData = gson.fromJson(sessionEntity.getObject(), SessionEntity.ObjectData.class);
                        if (objectData != null) {
                            // Session id, login flag and user id are all set before MainActivity
                            // starts.
                            LoginUserManager.getInstance().setSid(objectData.getCURRENT_JSESSIONID_());
                            LoginUserManager.getInstance().setLogin(true);
                            LoginUserManager.getInstance().setUserId(username);
                            Intent intent = new Intent(LanchActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            toLoginAvtivity();
                        }
                    } else {
                        toLoginAvtivity();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    toLoginAvtivity();
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                hidePd();
                toLoginAvtivity();
            }
        });
    }

    /**
     * Finishing here keeps the splash out of the back stack, so back from the login screen does
     * not return to it.
     */
    private void toLoginAvtivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    //检测更新
    private void checkVersionUpdata() {
        // The version response is not examined: success and failure both continue to auto-login,
        // so this request only delays it. Null is passed as the form map for this GET.
        HttpHelperCustom.getInstance(this).query_Map(HttpMethod.GET, ServerConstants.getInstance().getVersionInfo(), HttpHead.getHead(), null, new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {
                autoLogin();
            }

            @Override
            public void onFailed(String ex) {
                autoLogin();
            }
        });

    }



    /**
     * Nothing is cancelled here. The sleeping thread keeps running and relies on the isFinishing
     * check after it wakes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
