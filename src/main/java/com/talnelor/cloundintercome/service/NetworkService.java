/*
 * Service that listens for connectivity-change broadcasts for as long as it exists. On each one it
 * asks DeviceHelper whether a network is open and shows a toast only when none is. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
 * service.
 */
package com.talnelor.cloundintercome.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.example.mylibrary.utils.DeviceHelper;
import com.example.mylibrary.utils.SToastUtil;
import com.talnelor.cloundintercome.R;

/**
 * Watches the connection while the app runs and tells the user when it is lost.
 */
public class NetworkService extends Service {
    /**
     * Runs on every connectivity change, reconnects included; the DeviceHelper check keeps the
     * toast to the cases with no network.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!DeviceHelper.isOpenNetwork()) {
                SToastUtil.toast(context, getString(R.string.network_noConnected));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance, not once per start call, so repeated starts add no
        // duplicate receivers.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; dropping this would leak the receiver after the
        // service ends.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
