/*
 * Native module that tracks GPS signal strength. getGpsInfo installs one process-wide GpsStatus
 * listener. On each status event that listener stores the signal-to-noise ratio of the first
 * reported satellite in gpsStrength, and getGpsStrength hands that value to JavaScript.
 */
package com.torderex.szdz.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Iterator;

public class MGpsStatus extends ReactContextBaseJavaModule {
    /**
     * A value of -1 means no reading has arrived yet.
     */
    public static float gpsStrength = -1;
    /**
     * Kept static so the listener is installed at most once per process, whichever of MainActivity
     * or registerListener calls first.
     */
    private static GpsStatus.Listener listener;

    public ReactApplicationContext context;
    public MGpsStatus(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @ReactMethod
    public void getGpsStrength(Callback callback){
        if (callback != null) {
            callback.invoke(gpsStrength);
        }
    }

    @ReactMethod
    public void registerListener() {
        getGpsInfo(context);
    }

    public static void getGpsInfo(Context ctx) {
        LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

        // Without fine location permission it returns before registering. listener stays null, so
        // a later call can try again.
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (listener != null) {
            return;
        }

        listener = new GpsStatus.Listener() {
            @Override
            public void onGpsStatusChanged(int event) {

                GpsStatus gpsstatus = locationManager.getGpsStatus(null);

                Iterator<GpsSatellite> iterator = gpsstatus.getSatellites().iterator();
                // Only the first satellite in the list is read. With no satellites, gpsStrength
                // keeps its previous value.
                if (iterator.hasNext()) {
                    GpsSatellite gpsSatellite = iterator.next();
                    // 获取卫星强度
                    gpsStrength = gpsSatellite.getSnr();
                    Log.d("----gps-strenth----",gpsStrength + "");
                }
            }
        };
        locationManager.addGpsStatusListener(listener);

    }

    @Override
    public String getName() {
        return "MGpsStatus";
    }
}
