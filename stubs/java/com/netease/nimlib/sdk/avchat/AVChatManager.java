/* Stand-in for the NetEase NIM SDK (not served by a registry): connects to nothing, lets the app run. */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.AVChatCallback;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls are kept here only: call and accept make the chat current, hangUp ends it. A test can
 * deliver an incoming call with incomingCall.
 */
public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private final List<Observer<AVChatData>> incomingObservers = new ArrayList<>();
    private final List<Long> sentCommands = new ArrayList<>();
    private long currentChatId;
    private long nextChatId = 1;

    public static AVChatManager getInstance() {
        return instance;
    }

    /** A new start of the SDK: no observer and no call. */
    public void reset() {
        incomingObservers.clear();
        sentCommands.clear();
        currentChatId = 0;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        if (register) {
            if (!incomingObservers.contains(observer)) {
                incomingObservers.add(observer);
            }
        } else {
            incomingObservers.remove(observer);
        }
    }

    public AVChatData incomingCall(String account, AVChatType type) {
        AVChatData data = new AVChatData(nextChatId++, account, type);
        for (Observer<AVChatData> observer : new ArrayList<>(incomingObservers)) {
            observer.onEvent(data);
        }
        return data;
    }

    public void call(String account, AVChatType type, AVChatCallback<AVChatData> callback) {
        AVChatData data = new AVChatData(nextChatId++, account, type);
        currentChatId = data.getChatId();
        callback.onSuccess(data);
    }

    public void accept(long chatId, AVChatCallback<Void> callback) {
        currentChatId = chatId;
        callback.onSuccess(null);
    }

    public void hangUp(long chatId) {
        if (currentChatId == chatId) {
            currentChatId = 0;
        }
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        sentCommands.add(chatId * 256 + command);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** chatId * 256 + command of each control command sent. */
    public List<Long> getSentCommands() {
        return sentCommands;
    }
}
