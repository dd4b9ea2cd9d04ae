/*
 * Starts the app's libraries at process start and, only in the main process, sets up the chat UI
 * kit, a permission-guarded broadcast receiver and an incoming audio/video call observer. An
 * incoming call is rejected when the phone is not idle, an AV chat is already running, or a
 * current chat id is non-zero; otherwise the profile is marked as chatting and the call screen is
 * launched. The last incoming call is kept in the data field, so the receiver can later launch the
 * call screen again for that same call when the CALL_IN_NOTIFICATION broadcast arrives.
 */
package com.talnelor.cloundintercome.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.example.mylibrary.application.ApplicationHelper;
import com.example.mylibrary.utils.L;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.tencent.bugly.Bugly;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.activity.LanchActivity;
import com.talnelor.cloundintercome.avchatlib.AVChatProfile;
import com.talnelor.cloundintercome.avchatlib.DemoCache;
import com.talnelor.cloundintercome.avchatlib.receiver.PhoneCallStateObserver;
import com.talnelor.cloundintercome.util.SystemUtil;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class MyApplication extends MultiDexApplication {
    private String TAG = "xiaomi_push_log";
    private AVChatBroadcastReceiver receiver;
    /**
     * Last call delivered to the observer, shared with AVChatBroadcastReceiver; null until a call
     * has arrived.
     */
    private AVChatData data;

    public static final int NOTIFICATION_ID = 101;
    public static final String ACTION = "CALL_IN_NOTIFICATION";
    /**
     * Launch source passed by the receiver; nothing in this class changes it from 0.
     */
    private int source = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // All setup shares one try, so an exception in any step skips every later step, e.g. the
        // chat client init, and is only logged.
        try {
            ApplicationHelper.getInstance().init(this);
            DemoCache.setContext(this);
            NIMPushClient.registerMiPush(this, "INTERCOMEPUSHXIAOMI", "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            NIMPushClient.registerHWPush(this, "INTERCOMEPUSHHUAWEI");
            ZXingLibrary.initDisplayOpinion(this);//初始化二维码
            L.isDebug = true;
            Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
            // loginInfo() returns null, so no account is supplied at init and login has to happen
            // later.
            NIMClient.init(this, loginInfo(), options());
            // Application.onCreate runs in every process of the app; UI kit, receiver and call
            // observer are set up only in the main one.
            if (inMainProcess()) {
                initUIKit();
                receiver = new AVChatBroadcastReceiver();
                // Only senders that hold this app's signature permission reach the receiver.
                registerReceiver(receiver, new IntentFilter(MyApplication.ACTION), com.talnelor.cloundintercome.Manifest.permission.CALL_IN, null);
                registerAVChatIncomingCallObserver(true);
            }
        } catch (Exception e) {
            Log.e("云对讲", e.getMessage());
        }
    }

    /**
     * Builds the chat SDK options: notification taps open LanchActivity, the LED blinks green 1000
     * ms on and 1500 ms off, and the sound comes from the raw resource msg.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = LanchActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_launcher1;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
        options.statusBarNotificationConfig = config;
        // SDK files live under external storage in a folder named after the package, with an nim
        // subfolder.
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // This provider answers every user info, display name and avatar query with null.
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String s, String s1, SessionTypeEnum sessionTypeEnum) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String s) {
                return null;
            }
        };
        return options;
    }

    private LoginInfo loginInfo() {
        return null;
    }

    /**
     * The main process is named after the package by default, so any other process of the app
     * yields false.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }

    private void initUIKit() {
        NimUIKit.init(this);
    }

    private void registerAVChatIncomingCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                MyApplication.this.data = data;
                // Any one of these three busy conditions is enough to reject the call.
                if (PhoneCallStateObserver.getInstance().getPhoneCallState() != PhoneCallStateObserver.PhoneCallStateEnum.IDLE || AVChatProfile.getInstance().isAVChatting() || AVChatManager.getInstance().getCurrentChatId() != 0) {
                    // 正忙，拒绝来电
                    AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
                    return;
                }
                // Marking the profile as chatting before launch makes a second call arriving
                // meanwhile fail the busy check.
                AVChatProfile.getInstance().setAVChatting(true);
                AVChatProfile.getInstance().launchActivity(data, 0,
                        MyApplication.this.getApplicationContext());
            }
        }, register);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(receiver);
    }

    /**
     * Handles the ACTION broadcast by launching the call screen for the stored call without
     * repeating the busy check.
     */
    class AVChatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AVChatProfile.getInstance().setAVChatting(true);
            AVChatProfile.getInstance().launchActivity(data, source,
                    MyApplication.this.getApplicationContext());
        }
    }
}
