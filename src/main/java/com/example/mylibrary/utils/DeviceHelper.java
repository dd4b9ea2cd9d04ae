/*
 * Reports whether the device has a connected active network, using the context kept by
 * ApplicationHelper, so that helper must have been initialised first.
 */
package com.example.mylibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.mylibrary.application.ApplicationHelper;

public class DeviceHelper {

    /**
     * Whether an active network is connected.
     */
    public static boolean isOpenNetwork() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationHelper.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
