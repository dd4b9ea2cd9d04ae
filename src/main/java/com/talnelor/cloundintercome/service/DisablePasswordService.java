package com.talnelor.cloundintercome.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.talnelor.cloundintercome.config.LocalConstants;

import java.util.Date;

/**
 * Keeps a one-time password's 5 minutes: the "startDate" extra is the server's start time, the
 * "currentDate" extra the local time the password arrived. When the 5 minutes are over it
 * broadcasts "DisableBroadcast" with LocalConstants.changePassword set.
 */
public class DisablePasswordService extends Service {
    private static final long VALID_TIME = 5 * 60 * 1000;
    private final Handler handler = new Handler();
    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent("DisableBroadcast").setPackage(getPackageName())
                    .putExtra(LocalConstants.changePassword, true));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(expire);
        if (intent != null) {
            Date startDate = (Date) intent.getSerializableExtra("startDate");
            Date currentDate = (Date) intent.getSerializableExtra("currentDate");
            long left = startDate.getTime() + VALID_TIME - currentDate.getTime();
            handler.postDelayed(expire, Math.max(0, left));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(expire);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
