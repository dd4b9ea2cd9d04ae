/*
 * Runs one audio or video call through the NIM AVChatManager and shows the other party and the
 * call state. An Intent carrying an AVChatData means an incoming call: the accept button appears,
 * and accepting answers the call by its chat id. An Intent without it means an outgoing call,
 * placed at once to the account extra with the requested type. Both paths keep the chat id in
 * chatId, which the hang-up button uses before closing the screen. Only the outgoing path marks
 * AVChatProfile busy, and onDestroy marks it idle again on both paths.
 */
package com.talnelor.cloundintercome.avchatlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nimlib.sdk.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.avchatlib.AVChatProfile;
import com.talnelor.cloundintercome.avchatlib.DemoCache;
import com.talnelor.cloundintercome.config.CallTypeEnum;

/**
 * The call screen: places an outgoing call, or rings for an incoming one; hangs up either.
 */
public class AVChatActivity extends Activity {
    /**
     * These are the Intent extra keys. launch fills the account and type keys, incomingCall fills
     * the data key, and onCreate picks its path by which ones are present.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    private TextView tv_account;
    private TextView tv_state;
    private Button bt_accept;
    /**
     * Id of the current chat. On an outgoing call it stays 0 until the call's onSuccess arrives.
     */
    private long chatId;

    public static void launch(Context context, String account, int avChatType, int source, CallTypeEnum callType) {
        launchWithExtendMessage(context, account, avChatType, source, callType, null);
    }

    public static void launchWithExtendMessage(Context context, String account, int avChatType, int source, CallTypeEnum callType, String extendMessage) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account).putExtra(KEY_TYPE, avChatType);
        context.startActivity(intent);
    }

    public static void incomingCall(Context context, AVChatData data, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an Activity, as
        // Android requires.
        intent.putExtra(KEY_DATA, data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_state = (TextView) findViewById(R.id.tv_state);
        bt_accept = (Button) findViewById(R.id.bt_accept);
        findViewById(R.id.bt_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        // The serialized AVChatData decides between incoming and outgoing, since only incomingCall
        // puts it into the Intent.
        final AVChatData data = (AVChatData) getIntent().getSerializableExtra(KEY_DATA);
        if (data != null) {
            chatId = data.getChatId();
            tv_account.setText(data.getAccount());
            tv_state.setText(data.getChatType() == AVChatType.VIDEO ? "视频来电" : "语音来电");
            bt_accept.setVisibility(View.VISIBLE);
            bt_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accept uses the chatId copied from the incoming data. Only on success is the
                    // button hidden and the state set to in call, so after a failure the button
                    // stays and can be pressed again.
                    AVChatManager.getInstance().accept(chatId, new Callback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            bt_accept.setVisibility(View.GONE);
                            tv_state.setText("通话中");
                        }
                    });
                }
            });
        } else {
            // The profile is marked busy before the call is placed, and onDestroy clears it
            // whatever the outcome.
            AVChatProfile.getInstance().setAVChatting(true);
            String account = getIntent().getStringExtra(KEY_ACCOUNT);
            // The CallEntity's name from DemoCache is shown when one is set and has a name;
            // otherwise the raw account is shown.
            String name = DemoCache.getCallEntity() == null ? null : DemoCache.getCallEntity().getName();
            tv_account.setText(name == null ? account : name);
            tv_state.setText("正在呼叫...");
            bt_accept.setVisibility(View.GONE);
            // If the type extra is missing, the audio value is used, so such an Intent places a
            // voice call.
            AVChatType type = AVChatType.typeOfValue(getIntent().getIntExtra(KEY_TYPE, AVChatType.AUDIO.getValue()));
            AVChatManager.getInstance().call(account, type, new Callback<AVChatData>() {
                @Override
                public void onSuccess(AVChatData avChatData) {
                    // chatId is known only once the call succeeds; hanging up before this sends
                    // the default 0.
                    chatId = avChatData.getChatId();
                    tv_state.setText("通话中");
                }
            });
        }
    }

    private void hangUp() {
        // Hangs up by chatId, then finish closes the screen, which leads to onDestroy clearing the
        // busy flag.
        AVChatManager.getInstance().hangUp(chatId);
        finish();
    }

    @Override
    protected void onDestroy() {
        AVChatProfile.getInstance().setAVChatting(false);
        super.onDestroy();
    }

    /**
     * Shared failure handling: subclasses write only onSuccess, while a failure code or an
     * exception's message goes into the state text. A failure never closes the screen.
     */
    private abstract class Callback<T> implements AVChatCallback<T> {
        @Override
        public void onFailed(int code) {
            tv_state.setText("呼叫失败: " + code);
        }

        @Override
        public void onException(Throwable exception) {
            tv_state.setText(exception.getMessage());
        }
    }
}
