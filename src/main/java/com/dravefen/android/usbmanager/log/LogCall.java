/*
 * Static log relay: d posts the text to the main thread, where each registered LogCallback
 * receives it in registration order. Registering the same callback twice keeps one entry.
 */
package com.dravefen.android.usbmanager.log;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 日志相关
 * </pre>
 */
public class LogCall {

    private static final List<LogCallback> callbacks = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void registerCallback(LogCallback callback){
        if (!callbacks.contains(callback)){
            callbacks.add(callback);
        }
    }

    public static void unregisterCallback(LogCallback callback){
        callbacks.remove(callback);
    }

    public static void d(String content){
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // The list is read when the task runs, so callbacks registered after d was called
                // still see that message.
                for (LogCallback callback : callbacks){
                    callback.onLog(content);
                }
            }
        });
    }

}
