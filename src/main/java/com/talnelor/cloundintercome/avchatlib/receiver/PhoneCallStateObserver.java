/*
 * Turns the phone's TelephonyManager call state into one of three values. The state is read fresh
 * on every call, through the context held in DemoCache, so DemoCache.setContext must have run
 * first.
 */
package com.talnelor.cloundintercome.avchatlib.receiver;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.talnelor.cloundintercome.avchatlib.DemoCache;

/**
 * The state of the phone's own calls, so that a network call does not ring over one.
 */
public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();

    public enum PhoneCallStateEnum {
        IDLE, INCOMING_CALL, DIALING_OUT
    }

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public PhoneCallStateEnum getPhoneCallState() {
        TelephonyManager manager = (TelephonyManager) DemoCache.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // If the telephony service is missing, the state is read as idle.
        int state = manager == null ? TelephonyManager.CALL_STATE_IDLE : manager.getCallState();
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            return PhoneCallStateEnum.INCOMING_CALL;
        }
        // OFFHOOK means some call is dialing, active or on hold, so an answered incoming call is
        // also reported as DIALING_OUT.
        return state == TelephonyManager.CALL_STATE_OFFHOOK ? PhoneCallStateEnum.DIALING_OUT : PhoneCallStateEnum.IDLE;
    }
}
