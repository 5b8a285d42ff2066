/*
 * Single shared hub that passes each GNRMC value to the registered observers. Every delivery is
 * posted to the main thread, so observers run there whatever thread calls onGNRMCChange. Observers
 * are kept in registration order with no duplicates.
 */
package com.dravefen.android.usbmanager.data;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *     desc  : Observable
 * </pre>
 */
public enum GNRMCObservable {

    INSTANCE;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final List<GNRMCObserver> observers = new ArrayList<>();

    public void register(GNRMCObserver observer){
        if (!observers.contains(observer))
            observers.add(observer);
    }

    public void unregister(GNRMCObserver observer){
        observers.remove(observer);
    }

    public void onGNRMCChange(GNRMC gnrmc){
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // The list is read when the posted task runs, not when onGNRMCChange was called,
                // so a change in between decides who is notified.
                for (Iterator<GNRMCObserver> iterator = observers.iterator(); iterator.hasNext();){
                    GNRMCObserver observer = iterator.next();
                    observer.onGNRMCChanged(gnrmc);
                }
            }
        });
    }
}
