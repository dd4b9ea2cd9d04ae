package com.talnelor.cloundintercome.avchatlib;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.talnelor.cloundintercome.avchatlib.activity.AVChatActivity;

/**
 * Whether a call is on, and the way into the call screen for an incoming call.
 */
public class AVChatProfile {
    private static final AVChatProfile instance = new AVChatProfile();
    private boolean isAVChatting = false;

    public static AVChatProfile getInstance() {
        return instance;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }

    public void launchActivity(AVChatData data, int source, Context context) {
        AVChatActivity.incomingCall(context, data, source);
    }
}
