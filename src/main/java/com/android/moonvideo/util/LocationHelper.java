/*
 * Wraps LocationManager. startLocation picks the best enabled provider and registers this object
 * for updates on the main looper, and each fix goes to the app's listener as latitude and
 * longitude strings. destroy unregisters and reports STOP. A listener must be set before
 * startLocation, or its failure and START reports are lost. After destroy the listener is cleared,
 * so a later start needs setListener again.
 */
package com.android.moonvideo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

/** Follows the device's location through the best enabled provider. */
public class LocationHelper implements android.location.LocationListener {

    /**
     * Fixes arrive on the main thread, while START, STOP and failure are reported on the thread
     * that called startLocation or destroy.
     */
    public interface LocationListener {
        /** success false: no provider could be used (type 0). */
        void onLocationResult(boolean success, int type, String address);

        void onLocationAction(LocationRbiAction result);

        void onLocationChanged(String latitude, String longitude);
    }

    /** What the helper did, for behaviour reports. */
    public enum LocationRbiAction {
        START, STOP
    }

    /**
     * May be null if the system service is missing, so every use checks it first.
     */
    private final LocationManager manager;
    private LocationListener listener;

    public LocationHelper(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        // With enabledOnly true and an empty Criteria, only an enabled provider is returned, or
        // null, for example when every location provider is switched off.
        String provider = manager == null ? null : manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            if (listener != null) {
                listener.onLocationResult(false, 0, null);
            }
            return;
        }
        // Updates come at most once per 60 s and only after a move of 100 m. Calling again with
        // this same listener replaces the earlier request instead of adding one.
        manager.requestLocationUpdates(provider, 60_000L, 100f, this, Looper.getMainLooper());
        if (listener != null) {
            listener.onLocationAction(LocationRbiAction.START);
        }
    }

    public void destroy() {
        if (manager != null) {
            // Removes every request made with this object, whatever provider it used.
            manager.removeUpdates(this);
        }
        if (listener != null) {
            listener.onLocationAction(LocationRbiAction.STOP);
        }
        // Cleared after STOP is sent, so a fix already queued on the main looper is dropped
        // instead of delivered.
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onLocationChanged(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
    }
}
