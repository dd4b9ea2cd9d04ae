/*
 * Takes feedback text, a phone field and an email field, and posts them with the current community
 * and user fields. The submit click checks only that the text is not empty. It then Base64-encodes
 * the text and calls submitFeedBack, which shows a progress dialog, sends the request and clears
 * all three inputs once it succeeds.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.view.TitleBar;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;

public class FeedBackActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.et_content_feedback)
    EditText et_content_feedback;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_email)
    EditText et_email;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("意见反馈");
        // The phone field starts with the user ID. The user can edit it, and whatever is in the
        // field at submit time is sent.
        et_phone.setText(LoginUserManager.getInstance().getUserId());
    }

    @OnClick(R.id.bt_submit)
    protected void onClick(View view) {
        // Only the content is checked; an empty phone or email is sent as an empty JSON string.
        if (TextUtils.isEmpty(et_content_feedback.getText())) {
            Toast.makeText(FeedBackActivity.this, "意见内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            // Base64 with NO_WRAP gives only letters, digits, '+', '/' and '=' with no line
            // breaks, so the text can sit inside JSON quotes without escaping. getBytes uses the
            // platform default charset.
            submitFeedBack(new String(Base64.encode(et_content_feedback.getText().toString().getBytes(), Base64.NO_WRAP)),
                    et_phone.getText().toString(), et_email.getText().toString());
        }
    }

    /**
     * 提交反馈
     * @param content
     * @param phone
     * @param email
     */
    private void submitFeedBack(String content, final String phone, String email) {
        // Both callbacks close this dialog with hidePd.
        showPd();
        // 手机号和邮箱是用户输入，需转义后再拼入JSON
        Map<String, String> body = HttpBody.getBody("{\"communityId\":" + LoginUserManager.getInstance().getCurrentCommunity().getCommunityId() +
                ",\"companyCode\":\"" + LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode() +
                "\",\"areaId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAreaId() + ",\"appBindId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAppBindId() +
                ",\"appuserid\":\"" + LoginUserManager.getInstance().getUserId() + "\"" +
                ",\"content\":\"" + content + "\",\"mobile\":" + JSONObject.quote(phone) + ",\"email\":" + JSONObject.quote(email) + "}");
        // POSTs to the feedback endpoint; the body has the community and user fields, the encoded
        // content, and the quoted mobile and email.
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getFeedBack(), HttpHead.getHead(), body, new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {
                hidePd();
                Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                // On success all three fields are cleared, including the phone field that init
                // filled in.
                et_content_feedback.setText("");
                et_phone.setText("");
                et_email.setText("");
            }

            @Override
            public void onFailed(String ex) {
                // On failure only the dialog is closed, and the typed values stay so the user can
                // submit again.
                hidePd();
           }
        });
    }
}
