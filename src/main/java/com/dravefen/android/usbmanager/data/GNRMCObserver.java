package com.dravefen.android.usbmanager.data;

/**
 * <pre>
 *     desc  : Observer
 * </pre>
 */
public interface GNRMCObserver {

    /**
     * GNRMC发生变化时通知此方法
     * @param gnrmc GNRMC
     */
    void onGNRMCChanged(GNRMC gnrmc);
}
