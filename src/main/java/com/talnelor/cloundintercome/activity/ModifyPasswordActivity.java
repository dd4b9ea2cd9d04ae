/*
 * Lets a signed-in user change their password. On submit, the three password fields are checked
 * for emptiness and then sent as a JSON body in a POST to the modify-password endpoint, together
 * with the current user id. On success a toast is shown and a GET to the logout endpoint follows;
 * only when that also succeeds does the activity open the login screen and finish. Three check
 * boxes each toggle whether one field shows its text, through a single checked-change handler that
 * the view binding calls. A progress dialog covers the first request and is hidden on either
 * outcome.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.example.mylibrary.net.HttpCallback;
import com.example.mylibrary.net.HttpHelper;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpErrorUtil;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.view.TitleBar;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;

public class ModifyPasswordActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_again_new_password)
    EditText et_again_new_password;
    @BindView(R.id.submit_button)
    Button submit_button;
    @BindView(R.id.cb_show_hide_1)
    CheckBox cb_show_hide_1;
    @BindView(R.id.cb_show_hide_2)
    CheckBox cb_show_hide_2;
    @BindView(R.id.cb_show_hide_3)
    CheckBox cb_show_hide_3;


    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("修改密码");
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in field order and stop at the first empty field, so one tap shows at
                // most one toast. The two new passwords are not compared here; all three values
                // are sent as typed.
                if (TextUtils.isEmpty(et_old_password.getText())) {
                    Toast.makeText(ModifyPasswordActivity.this, "请输入原密码", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(et_new_password.getText())) {
                    Toast.makeText(ModifyPasswordActivity.this, "请输入新密码", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(et_again_new_password.getText())) {
                    Toast.makeText(ModifyPasswordActivity.this, "请再次输入新密码", Toast.LENGTH_LONG).show();
                } else {
                    submitModify(et_old_password.getText().toString(), et_new_password.getText().toString(), et_again_new_password.getText().toString());
                }
            }
        });
    }

    /**
     * One handler serves all three boxes, and the id of the box that changed picks the field it
     * controls. For example, cb_show_hide_2 toggles et_new_password.
     */
    @OnCheckedChanged({R.id.cb_show_hide_1, R.id.cb_show_hide_2, R.id.cb_show_hide_3})
    protected void OnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_show_hide_1:
                showOrHide(isChecked, et_old_password);
                break;
            case R.id.cb_show_hide_2:
                showOrHide(isChecked, et_new_password);
                break;
            case R.id.cb_show_hide_3:
                showOrHide(isChecked, et_again_new_password);
                break;
            default:
                break;

        }

    }


    /**
     * 修改
     */
    private void submitModify(String oldPassword, String newPassword, String againNewPassword) {
        // The dialog opened here is closed in both callbacks below.
        showPd();
        // JSONObject.quote adds the surrounding quotes and escapes characters such as quotes and
        // backslashes in each password, so each stays a valid JSON string. The user id is wrapped
        // in literal quotes and sent as a string.
        Map<String, String> body = HttpBody.getBody("{\"old_u_pwd\":" + JSONObject.quote(oldPassword) + ",\"new_u_pwd_first\":"
                + JSONObject.quote(newPassword) + ",\"new_u_pwd_second\":" + JSONObject.quote(againNewPassword) + ",\"appuserid\":\""+ LoginUserManager.getInstance().getUserId()+"\"}");

        HttpHelperCustom.getInstance(this).query_Map(true,
                HttpMethod.POST,
                ServerConstants.getInstance().getModifyPwd(),
                HttpHead.getHead(),
                body,
                new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        hidePd();
                        Toast.makeText(ModifyPasswordActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        // A successful change is followed by a logout request, and this screen
                        // stays open until that request returns.
                        loginOut();
                    }

                    @Override
                    public void onFailed(String ex) {
                        // Only the dialog is closed on failure; this callback shows no message.
                        hidePd();
                    }
                });
    }

    //退出登录
    private void loginOut() {
        HttpHelper.getInstance(this).query_json(HttpMethod.GET,
                ServerConstants.getInstance().getLogout(),
                HttpHead.getHead(),
                null,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The login screen opens only after the logout request succeeds; finish
                        // then removes this screen.
                        IntentActivityUtil.startLoginActivity(ModifyPasswordActivity.this);
                        finish();
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        // If logout fails the activity stays open, and HttpErrorUtil handles
                        // reporting the error.
                        HttpErrorUtil.parseError(ex, ModifyPasswordActivity.this);
                    }
                });
    }
    /**
     *  密码显示或者隐藏
     */
    private void showOrHide(boolean isCheck, EditText editText) {
        // Both branches keep TYPE_CLASS_TEXT and only swap the variation between visible and
        // hidden password.
        if (isCheck) {
            // 如果选中，显示密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // 否则隐藏密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back after the last character.
        editText.setSelection(editText.length());
    }
}
