/*
 * Native module that shows an Android toast from JavaScript with the given text and duration.
 */
package com.torderex.szdz.util;

import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class MToast extends ReactContextBaseJavaModule {

    ReactApplicationContext context;

    public MToast(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @ReactMethod
    public void toast(String msg, int duration){
        // duration is passed as it is, so the caller must send Toast.LENGTH_SHORT (0) or
        // Toast.LENGTH_LONG (1).
        Toast.makeText(this.context, msg, duration).show();
    }

    @Override
    public String getName() {
        return "MToast";
    }
}
