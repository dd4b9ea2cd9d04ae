/*
 * Runs the "my" tab: navigation entries, logout confirmation and two wallet-style flows. For the
 * wallet and order entries, a tap passes a 3-second debounce and then POSTs for user info. The
 * busObject payload is parsed a second time to fill the shared diLingRegisterVo, which is passed
 * to DiLingInit.init. The SDK callback then opens either the wallet or the order screen. The
 * wallet flow also sends a message to handler, which shows or hides the two hint views.
 */
package com.talnelor.cloundintercome.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mylibrary.net.HttpCallback;
import com.example.mylibrary.net.HttpHelper;
import com.example.mylibrary.utils.AlertDialogFactory;
import com.example.mylibrary.utils.DialogChoiceCallback;
import com.google.gson.Gson;
import com.quaribex.diling.sdk.DiLingApi;
import com.quaribex.diling.sdk.DiLingInit;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseFragment;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.UserInfo;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.view.TitleBar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpMethod;

/**
 * 功能描述：我的界面
 */
public class MyFragment extends MyBaseFragment {
    /**
     * One instance is reused by both flows and across every tap. The setters in the null-checked
     * block are skipped when any identity field is missing, so in that case the object keeps
     * whatever identity values an earlier response stored.
     */
    private DiLingRegisterVo diLingRegisterVo = new DiLingRegisterVo();
    /**
     * Holds the status string from the last successful wallet callback; "0" selects the show-hint
     * message.
     */
    private String type = "";

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.tv_my_tishi)
    TextView tv_my_tishi;//提示

    @BindView(R.id.tv_my_open)
    TextView tv_my_open;//开通

    @OnClick({R.id.rl_my_wallet,
            R.id.rl_my_community,
            R.id.rl_my_order,
            R.id.rl_change_password,
            R.id.rl_about_us,
            R.id.rl_feed_back,
            R.id.rl_user_manual,
            R.id.bt_logout})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.rl_my_wallet:

                // Debounce example: lastTime1 = 0 and a tap at 10000 ms gives 10000 > 3000, so the
                // request runs and lastTime1 becomes 10000. A tap at 12000 gives 2000 and is
                // ignored. A tap at exactly 13000 gives 3000, which is not greater than 3000, so
                // it is ignored too.
                long cTime = Calendar.getInstance().getTimeInMillis();

                if ((cTime - lastTime1) > MIN_TIME_CLOCK) {
                    lastTime1 = cTime;
                    getUserInfo();
                }
                break;
            case R.id.rl_my_community:
                IntentActivityUtil.startMyCommunityActivity(getActivity());
                break;
            case R.id.rl_my_order:

                long cTime2 = Calendar.getInstance().getTimeInMillis();

                // The order entry has its own timestamp, lastTime2, so a recent wallet tap never
                // blocks an order tap, and the reverse also holds.
                if ((cTime2 - lastTime2) > MIN_TIME_CLOCK) {
                    lastTime2 = cTime2;

                    openMyOrder();
                }
                break;
            case R.id.rl_change_password:
                IntentActivityUtil.startModifyPasswordActivity(getContext());
                break;
            case R.id.rl_about_us:
                IntentActivityUtil.startAboutUsActivity(getContext());
                break;
            case R.id.rl_feed_back:
                IntentActivityUtil.startFeedBackActivity(getContext());
                break;
            case R.id.rl_user_manual:
                IntentActivityUtil.startUserManualActivity(getContext());
                break;
            case R.id.bt_logout:
                // Cancel does nothing; only confirming navigates to the login screen.
                DialogChoiceCallback dialogChoiceCallback = new DialogChoiceCallback() {
                    @Override
                    public void onCancelBtn() {

                    }

                    @Override
                    public void onSureBtn() {
                        IntentActivityUtil.startLoginActivity(getActivity());
                    }
                };
                // The dialog is shown with an empty title and only the question as its message.
                AlertDialogFactory.creatAlertDialog(getActivity(), "", "你确定要退出登录吗？", dialogChoiceCallback);
                break;
        }
    }

    /**
     * Returns a new fragment on every call, with no arguments bundle.
     */
    public static MyFragment getInstance(){
        return new MyFragment();
    }

    /**
     * Fetches the user's profile and then starts the wallet through the SDK. The result arrives
     * asynchronously in onSuccess or onFailed.
     */
    private void getUserInfo() {
        // The map is empty, so the request sends no parameters; only the headers from
        // HttpHead.getHead() go with it.
        Map<String, String> map = new HashMap<>();
        HttpHelper.getInstance(getContext())
                .query_Map(HttpMethod.POST, ServerConstants.getInstance().getGetUserInfo(), HttpHead.getHead(), map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The progress indicator is hidden first, so it goes away whether parsing
                        // later succeeds or throws.
                        hidePd();
                        Gson gson = new Gson();
                        try {
                            UserInfo userInfo = gson.fromJson(result, UserInfo.class);
                            if (userInfo != null) {
                                if (userInfo.isSuccess() == true) {
                                    // busObject comes inside the outer response and is parsed
                                    // again here as its own type.
                                    UserInfo.busObject busObject = gson.fromJson(userInfo.getBusObject(), UserInfo.busObject.class);//busObject
                                    diLingRegisterVo.setCoopUserKey(busObject.getCoopUserKey());
                                    diLingRegisterVo.setMobileNumber(busObject.getMobile());
                                    // All six identity values must be non-null before any of them
                                    // is copied. If even one is null, none of the six setters run
                                    // for this response.
                                    if (busObject.getBackPhoto() != null && busObject.getAddress() != null && busObject.getFrontPhoto() != null && busObject.getIdCardNo() != null && busObject.getName() != null && busObject.getValidDate() != null) {
                                        diLingRegisterVo.setBackPhoto(busObject.getBackPhoto());
                                        diLingRegisterVo.setCtlAddress(busObject.getAddress());
                                        diLingRegisterVo.setFrontPhoto(busObject.getFrontPhoto());
                                        diLingRegisterVo.setIdCardNo(busObject.getIdCardNo());
                                        diLingRegisterVo.setName(busObject.getName());
                                        diLingRegisterVo.setValidDate(busObject.getValidDate());
                                    }
                                    DiLingInit.RegisterBack registerBack = new DiLingInit.RegisterBack() {
                                        @Override
                                        public void callBack(Integer integer, String s, DiLingApi diLingApi) {
                                            // Only result code 200 proceeds. Any other code is
                                            // only logged, so the user sees no screen and no
                                            // toast.
                                            if (integer == 200) {
                                                type = diLingApi.getCmbStatus();
                                                // The view change is posted to handler instead of
                                                // being made here, so the hint views are updated in
                                                // handleMessage on the looper of the thread that
                                                // created the fragment.
                                                Message message = handler.obtainMessage();
                                                // Status "0" sends message 1 (show hints) and any
                                                // other status sends message 2 (hide hints). The
                                                // wallet screen opens in both cases.
                                                if ("0".equals(type)) {
                                                    message.what = 1;
                                                    handler.sendMessage(message);
                                                    diLingApi.openCmbWalletActivity();

                                                } else {
                                                    message.what = 2;
                                                    handler.sendMessage(message);
                                                    diLingApi.openCmbWalletActivity();
                                                }

                                            } else {
                                                Log.e("callBack", "integer = " + integer + " s =" + s);
                                            }
                                        }
                                    };
                                    // Registration happens on every request that passes the
                                    // debounce, each time using the shared diLingRegisterVo with
                                    // the values just copied in.
                                    DiLingInit.init(getContext(), diLingRegisterVo, registerBack);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        // A network failure hides the progress indicator and shows the failure
                        // toast; no SDK call is made.
                        hidePd();
                        Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Message 1 shows both hint views and message 2 hides them; any other code is ignored. Only
     * the wallet callback sends these messages.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_my_tishi.setVisibility(View.VISIBLE);
                    tv_my_open.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_my_tishi.setVisibility(View.GONE);
                    tv_my_open.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Mirrors getUserInfo: same POST, same empty parameters, same parsing and the same copy into
     * diLingRegisterVo. It differs only in the SDK callback, which opens the order screen and
     * sends no handler message.
     */
    private void openMyOrder() {
        Map<String, String> map = new HashMap<>();
        HttpHelper.getInstance(getContext())
                .query_Map(HttpMethod.POST, ServerConstants.getInstance().getGetUserInfo(), HttpHead.getHead(), map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        hidePd();
                        Gson gson = new Gson();
                        try {
                            UserInfo userInfo = gson.fromJson(result, UserInfo.class);
                            if (userInfo != null) {
                                if (userInfo.isSuccess() == true) {
                                    UserInfo.busObject busObject = gson.fromJson(userInfo.getBusObject(), UserInfo.busObject.class);//busObject
                                    diLingRegisterVo.setCoopUserKey(busObject.getCoopUserKey());
                                    diLingRegisterVo.setMobileNumber(busObject.getMobile());//手机号
                                    if (busObject.getBackPhoto() != null && busObject.getAddress() != null && busObject.getFrontPhoto() != null && busObject.getIdCardNo() != null && busObject.getName() != null && busObject.getValidDate() != null) {
                                        diLingRegisterVo.setBackPhoto(busObject.getBackPhoto());//身份证反面照片URL
                                        diLingRegisterVo.setCtlAddress(busObject.getAddress());//身份证上的地址
                                        diLingRegisterVo.setFrontPhoto(busObject.getFrontPhoto());//身份证正面照片URL
                                        diLingRegisterVo.setIdCardNo(busObject.getIdCardNo());//身份证号
                                        diLingRegisterVo.setName(busObject.getName());//实名
                                        diLingRegisterVo.setValidDate(busObject.getValidDate());//身份证有效期
                                    }
                                    DiLingInit.RegisterBack registerBack = new DiLingInit.RegisterBack() {
                                        @Override
                                        public void callBack(Integer integer, String s, DiLingApi diLingApi) {
                                            // As in the wallet flow, only code 200 opens a screen;
                                            // other codes are just logged.
                                            if (integer == 200) {
                                                diLingApi.openOrderActiviy();
                                            } else {
                                                Log.e("callBack", "integer = " + integer + " s =" + s);
                                            }
                                        }
                                    };
                                    DiLingInit.init(getContext(), diLingRegisterVo, registerBack);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        hidePd();
                        Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 两次点击之间的最小间隔(毫秒)
     */
    private static final long MIN_TIME_CLOCK = 3000;

    //上次点击时间
    long lastTime1 = 0;
    /**
     * Both timestamps start at 0, so the first tap on either entry always passes once the device
     * clock is past 3000 ms.
     */
    long lastTime2 = 0;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main_my;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title_bar.setTitleCenterText("我的").
                hideTitleLeftImage(true);
        // The hint views start hidden and only change when a wallet callback posts message 1 or 2
        // to handler.
        tv_my_tishi.setVisibility(View.GONE);
        tv_my_open.setVisibility(View.GONE);
    }
}
