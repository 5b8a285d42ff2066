package com.dravefen.android.usbmanager.log;

/**
 * <pre>
 *     desc  : 日志回调
 * </pre>
 */
public interface LogCallback {

    void onLog(String content);
}
