/*
 * Runs one screen in two modes chosen by an intent extra: new-account registration or password
 * reset by SMS code. In both modes the user enters a phone number, asks the server to send a code,
 * then submits phone, code and new password as JSON to the register or reset endpoint. The
 * getCode_TV button is enabled only for an 11-character number while no code is outstanding. A
 * successful send starts a countdown on that button and sets a flag that a delayed task clears.
 * After a successful submit the phone number is saved as the stored username and the login screen
 * opens.
 */
package com.talnelor.cloundintercome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mylibrary.utils.SpUtil;
import com.example.mylibrary.utils.StringUtil;
import com.google.gson.Gson;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.LocalConstants;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.UserEntity;
import com.talnelor.cloundintercome.entity.request.RegisterEntity;
import com.talnelor.cloundintercome.entity.request.VaildCodeEntity;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.util.TimeCount;
import com.talnelor.cloundintercome.view.TitleBar;

import org.xutils.http.HttpMethod;

public class ForgetPWOrRegisterActivity extends MyBaseActivity {


    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.phone_ET)
    EditText phone_ET;
    @BindView(R.id.code_ET)
    EditText code_ET;
    @BindView(R.id.password_ET)
    EditText password_ET;
    @BindView(R.id.getCode_TV)
    TextView getCode_TV;
    @BindView(R.id.show_CB)
    CheckBox show_CB;
    @BindView(R.id.again_CB)
    CheckBox again_CB;
    @BindView(R.id.statement_LL)
    LinearLayout statement_LL;
    @BindView(R.id.statement_TV)
    TextView statement_TV;
    @BindView(R.id.remind_TV)
    TextView remind_TV;
    @BindView(R.id.submit_button)
    Button submit_button;
    private boolean isRegister;//是否为新用户注册
    /**
     * True from a successful code request until CODE_TIME has passed; while it is set, edits to
     * the phone number keep getCode_TV disabled.
     */
    private boolean successVerificationCode;
    /**
     * Countdown bound to getCode_TV; it is created anew on each successful code request and
     * cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * Built while the activity is constructed on the main thread, so its delayed runnables also
     * run on the main thread and can touch fields without locking.
     */
    private final Handler handler = new Handler();
    private UserEntity userEntity1;


    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        // A missing extra reads as false, so the screen then opens in password-reset mode.
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        if (isRegister) {
            title_bar.setTitleCenterText("注册").setBackgroundColors(R.color.white_f7f8f7);
            password_ET.setHint("请设置登录密码");

            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentActivityUtil.startWebViewActivity(ForgetPWOrRegisterActivity.this, "《嘀邻软件许可及服务协议》", ServerConstants.getInstance().getStatement1());

                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentActivityUtil.startWebViewActivity(ForgetPWOrRegisterActivity.this, "《嘀邻隐私政策》", ServerConstants.getInstance().getStatement2());
                }
            };
            BackgroundColorSpan backgroundColorSpan1 = new BackgroundColorSpan(Color.parseColor("#4794d1"));
            BackgroundColorSpan backgroundColorSpan2 = new BackgroundColorSpan(Color.parseColor("#4794d1"));

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("同意《嘀邻软件许可及服务协议》和《嘀邻隐私政策》");
            // Span ends are exclusive. In "同意《嘀邻软件许可及服务协议》和《嘀邻隐私政策》", range 2–15 covers indices 2
            // to 14, the first bracketed title. Range 16–24 covers 16 to 23, the second title
            // through its closing bracket. "和" at index 15 stays plain.
            spannableStringBuilder.setSpan(clickableSpan1, 2, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(clickableSpan2, 16, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            statement_TV.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans, and
            // neither agreement page opens.
            statement_TV.setMovementMethod(LinkMovementMethod.getInstance());
            submit_button.setText("注册");
            // In registration mode submitting waits for the agreement box. The listener below ties
            // the button's enabled state to that box, so unticking it disables the button again.
            // Reset mode never disables the button here.
            submit_button.setEnabled(false);
            statement_LL.setVisibility(View.VISIBLE);
            remind_TV.setVisibility(View.VISIBLE);
            again_CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    submit_button.setEnabled(isChecked);
                }
            });
        } else {
            title_bar.setTitleCenterText("找回密码").setBackgroundColors(R.color.white_f7f8f7);
            password_ET.setHint("请设置新的登录密码");
        }

        //显示密码
        show_CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    password_ET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    password_ET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                password_ET.setSelection(password_ET.length());
            }

        });

        //手机号变化
        phone_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit, so a number typed while a code is outstanding cannot start a
                // second request. Once the flag clears, this watcher looks at the button again
                // only on the next edit.
                if (successVerificationCode) {//已经成功获取验证码
                    getCode_TV.setEnabled(false);
                } else {
                    // Only the length is checked here: ten digits leave the button disabled and an
                    // eleventh enables it. The full mobile-number check comes later in submit.
                    if (phone_ET.getText().length() == 11) {
                        getCode_TV.setEnabled(true);
                    } else {
                        getCode_TV.setEnabled(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @OnClick({R.id.title_left_image})
    void callBack(View v) {
        finish();
    }


    //获取验证码
    @OnClick({R.id.getCode_TV})
    void getCode(View v) {
        final String phone = phone_ET.getText().toString().trim();
        VaildCodeEntity validCodeEntity = new VaildCodeEntity();
        validCodeEntity.setMobile(phone);
        // Type 1 asks for a registration code and type 2 for a password-reset code, following
        // isRegister.
        if (isRegister) {
            validCodeEntity.setType(1);
        } else {
            validCodeEntity.setType(2);
        }
        Gson gson = new Gson();
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getSmsCode(), HttpHead.getHead(), HttpBody.getBody(gson.toJson(validCodeEntity)), new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {

                // Counts down CODE_TIME in 1000 ms ticks on getCode_TV. The same CODE_TIME delays
                // the flag reset below, so both end together.
                timeCount = new TimeCount(ForgetPWOrRegisterActivity.this, LocalConstants.CODE_TIME, 1000, getCode_TV);
                timeCount.setClick(true);
                timeCount.start();

                successVerificationCode = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        successVerificationCode = false;
                    }
                }, LocalConstants.CODE_TIME);

            }

            // A failed send changes nothing, so the button and flag stay as they were and the user
            // can retry.
            @Override
            public void onFailed(String ex) {


            }
        });

    }

    //提交
    @OnClick(R.id.submit_button)
    void submit(View v) {
        final String phone = phone_ET.getText().toString().trim();
        String code = code_ET.getText().toString().trim();
        String password = password_ET.getText().toString().trim();
        // Checks run in order and only the first failure is shown: phone format, then exactly six
        // code characters, then a trimmed password of 6 to 20 characters. For example, "abc12" (5)
        // is rejected while "abc123" passes.
        if (!StringUtil.isMobileNO(phone)) {
            showToast("手机号不合法");
        } else if (code.length() != 6) {
            showToast("请输入6位验证码");
        } else if (password.length() < 6 || password.length() > 20) {
            showToast("密码应为6到20位字符");
        } else {
            // The progress dialog opened here is closed in both callbacks.
            showPd();
            RegisterEntity registerEntity = new RegisterEntity();
            registerEntity.setPwd(password);
            registerEntity.setMobile(phone);
            registerEntity.setValidCode(code);
            Gson gson = new Gson();
            String url;
            if (isRegister) {
                url = ServerConstants.getInstance().getRegister();
            } else {
                url = ServerConstants.getInstance().getForgetPassword();
            }
            HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, url, HttpHead.getHead(), HttpBody.getBody(gson.toJson(registerEntity)), new HttpCallbackCustom() {
                @Override
                public void onSuccess(String result) {
                    hidePd();
                    // Stored under "username", the key LanchActivity reads for auto-login; no
                    // password is stored here.
                    SpUtil.put(ForgetPWOrRegisterActivity.this, "username", phone);
                    // This activity is not finished, so pressing back on the login screen returns
                    // here.
                    startActivity(new Intent(ForgetPWOrRegisterActivity.this, LoginActivity.class));
                }

                @Override
                public void onFailed(String ex) {
                    hidePd();

                }
            });
        }


    }

    /** The countdown and the code's expiry end with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Passing null removes every pending callback and message on this handler, including the
        // delayed flag reset.
        handler.removeCallbacksAndMessages(null);
    }

}
