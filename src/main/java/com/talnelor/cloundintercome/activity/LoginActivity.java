/*
 * Validates a phone number and password, then logs in with two chained POST requests. The first
 * trades the credentials for an access token through a password grant, and the second trades that
 * token for a session id. Only when both succeed are the token, session id, login flag and user id
 * stored in LoginUserManager, the credentials saved with SpUtil, and MainActivity opened while
 * this screen finishes. The username and password fields carry the trimmed input from login into
 * the second request's callback. The other two buttons open ForgetPWOrRegisterActivity, told apart
 * by an intent extra.
 */
package com.talnelor.cloundintercome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mylibrary.net.HttpCallback;
import com.example.mylibrary.net.HttpHelper;
import com.example.mylibrary.utils.DeviceHelper;
import com.example.mylibrary.utils.SpUtil;
import com.example.mylibrary.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.SessionEntity;
import com.talnelor.cloundintercome.entity.response.TokenEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpMethod;

/**
 * @describe：登录
 * @fileName:LoginActivity
 */

public class LoginActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.password_ET)
    EditText password_ET;
    @BindView(R.id.userName_ET)
    EditText userName_ET;
    @BindView(R.id.show_CB)
    CheckBox show_CB;
    /**
     * Written by login and read again in getSid's success callback, so they hold the input of the
     * attempt in flight.
     */
    private String username;
    private String password;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    /**
     * Wires the show-password checkbox and pre-fills the user name saved by the last successful
     * login; on first use the stored value is null and the field stays empty.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("登录")
                .setBackgroundColors(R.color.white_f7f8f7)
                .hideTitleLeftImage(true);
        show_CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //光标始终在最后
                if (b){
                    //  显示密码
                    password_ET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    // 隐藏密码
                    password_ET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character; for "abc123" the selection becomes 6.
                password_ET.setSelection(password_ET.length());
            }
        });

        // This local shadows the field; the key matches the one written in getSid.
        String username = SpUtil.getString(this, "username", null);
        if (username != null)
            userName_ET.setText(username);
    }

    /**
     * 登录
     */
    @OnClick(R.id.login_TV)
    void login(View v) {

        username = userName_ET.getText().toString().trim();
        password = password_ET.getText().toString().trim();

        // Checks run in order and only the first failure is shown; a valid number with password
        // "12345" (length 5) gets the length message. Only the lower bound of 6 is checked here.
        if (!StringUtil.isMobileNO(username)) {
            showToast("手机号不合法");
        } else if (password.length() < 6) {
            showToast("密码应为6到20位字符");
        } else if (!DeviceHelper.isOpenNetwork()) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            // Every failure path in both requests calls hidePd; on token success the dialog stays
            // up and getSid's callbacks close it.
            showPd();
            // 获取token
            Map<String, String> map = new HashMap<>();
            map.put("client_id", "YOUR_CLIENT_ID");
            map.put("client_secret", "YOUR_CLIENT_SECRET");
            map.put("grant_type", "password");
            map.put("scope", "read,write");
            map.put("username", username);
            map.put("password", password);
            // Posts the grant fields with the shared headers to the token URL; the callback below
            // either fails or chains into getSid.
            HttpHelper.getInstance(this).query_Map(HttpMethod.POST, ServerConstants.getInstance().getToken(), HttpHead.getHead(),map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {


                    Gson gson = new Gson();
                    TokenEntity tokenEntity = gson.fromJson(result, TokenEntity.class);
                    // Only a null parse result counts as failure here; the token is stored in
                    // LoginUserManager before the session request is sent.
                    if (tokenEntity != null) {
                        LoginUserManager.getInstance().setToken(tokenEntity.getAccess_token());
                        //获取token后，获取sid
                        getSid(tokenEntity.getAccess_token());

                    } else {
                        hidePd();
                        showToast("登录失败");
                    }
                }

                @Override
                public void onFailed(Throwable ex) {
                    hidePd();
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 登录
     */
    private void getSid(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        // Posts the access token to the session URL. The reply is two-level JSON: a SessionEntity
        // with a success flag, whose object is JSON text parsed a second time into ObjectData.
        HttpHelper.getInstance(this).query_Map(HttpMethod.POST, ServerConstants.getInstance().getSession(), HttpHead.getHead(), map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Hiding the dialog first closes it whatever the outcome below.
                hidePd();
                Gson gson = new Gson();
                try {
                    SessionEntity sessionEntity = gson.fromJson(result, SessionEntity.class);
                    if (sessionEntity != null && sessionEntity.isSuccess()) {
                        SessionEntity.ObjectData objectData = gson.fromJson(sessionEntity.getObject(), SessionEntity.ObjectData.class);
                        if (objectData != null) {
                            // Login state is fully stored before MainActivity starts.
                            LoginUserManager.getInstance().setSid(objectData.getCURRENT_JSESSIONID_());
                            LoginUserManager.getInstance().setLogin(true);
                            LoginUserManager.getInstance().setUserId(username);

                            // Saved only after a complete login, so init pre-fills only a user
                            // name that worked.
                            SpUtil.put(LoginActivity.this, "username", username);
                            SpUtil.put(LoginActivity.this, "password", password);

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so Back from
                            // MainActivity does not return to login.
                            finish();
                        } else {
                            showToast("登录失败");
                        }
                    } else
                        showToast("登录失败");
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showToast("登录失败");
                }

            }

            @Override
            public void onFailed(Throwable ex) {
                hidePd();
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.forgetPW_TV)
    void forgetPW(View v) {
        Intent intent = new Intent(LoginActivity.this, ForgetPWOrRegisterActivity.class);
        // Same target as register; only this extra, false here, tells the two apart.
        intent.putExtra("isRegister", false);
        startActivity(intent);
    }

    /**
     * 注册
     */
    @OnClick(R.id.register_TV)
    void register(View v) {
        Intent intent = new Intent(LoginActivity.this, ForgetPWOrRegisterActivity.class);
        intent.putExtra("isRegister", true);
        startActivity(intent);
    }
}
