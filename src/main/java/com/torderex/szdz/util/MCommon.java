/*
 * Native module MCommon that lets JavaScript start a process from a command string through
 * Runtime.exec.
 */
package com.torderex.szdz.util;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.IOException;

public class MCommon extends ReactContextBaseJavaModule {
    private ReactApplicationContext context;
    public MCommon(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @ReactMethod
    public void exeCommand(String command){
        // Null or empty commands are ignored. The process is started without waiting, and its
        // output and exit code are not read. An IOException is only logged.
        if (command != null && !command.equals("")) {
            try {
                Runtime.getRuntime().exec(command);
            } catch (IOException e) {
                Log.d("----common----fail",command);
            }
        }
     }


    @Override
    public String getName() {
        return "MCommon";
    }
}
