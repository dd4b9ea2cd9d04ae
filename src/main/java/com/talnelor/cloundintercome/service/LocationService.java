/*
 * Started service that asks the location manager for each enabled provider's last known fix and
 * logs the first one that is not null, then stops itself at once. It requests no new updates, so
 * it may find nothing. Missing permission is caught and logged.
 */
package com.talnelor.cloundintercome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.example.mylibrary.utils.L;

/**
 * Reads the device's last known location once the user has allowed it, then stops.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) returns only enabled providers; the first non-null location in
            // that order wins and ends the loop.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    L.e("LocationService", provider + ": " + location.getLatitude() + "," + location.getLongitude());
                    break;
                }
            }
        } catch (SecurityException e) {
            L.e("LocationService", e.getMessage());
        }
        // Stops on every path, and START_NOT_STICKY keeps the system from restarting it after it
        // is killed.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
