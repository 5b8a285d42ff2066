/*
 * Native module that hands JavaScript the latest GNRMC text and the device-online flag. Both are
 * static fields that MainActivity writes from its observer and broadcast callbacks.
 */
package com.torderex.szdz.util;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class MGnrmc extends ReactContextBaseJavaModule {
    /**
     * Stays empty until the first non-null GNRMC arrives, then holds its toString text.
     */
    public static  String gnrmc = "";
    /**
     * Starts false and follows the latest device_online or device_offline broadcast.
     */
    public static Boolean deviceOnline  = false;
    private ReactApplicationContext context;
    public MGnrmc(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @ReactMethod
    public void getDeviceOnline(Callback callback){
        // With a null callback nothing is returned.
        if (callback != null) {
            Log.d("----deviceOnline----","" + deviceOnline);
            callback.invoke(deviceOnline);
        }
    }

    @ReactMethod
    public void getGnrmc(Callback callback) {
        if (callback != null) {
            Log.d("----gnrmc----",gnrmc);
            callback.invoke(gnrmc);
        }
    }

    @Override
    public String getName() {
        return "MGnrmc";
    }
}
