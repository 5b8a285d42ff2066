/*
 * Host activity for the React Native component "app". On create it stores itself in a static
 * field, starts GPS status tracking, and subscribes to log updates, GNRMC updates and two
 * broadcast actions. These update static fields in MGnrmc, which JavaScript reads through that
 * module. onDestroy undoes each subscription.
 */
package com.torderex.szdz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dravefen.android.usbmanager.data.GNRMC;
import com.dravefen.android.usbmanager.data.GNRMCObservable;
import com.dravefen.android.usbmanager.data.GNRMCObserver;
import com.dravefen.android.usbmanager.log.LogCall;
import com.dravefen.android.usbmanager.log.LogCallback;
import com.facebook.react.ReactActivity;
import com.torderex.szdz.util.MGnrmc;
import com.torderex.szdz.util.MGpsStatus;

public class MainActivity extends ReactActivity implements LogCallback, GNRMCObserver {

//  保存实例对象，其他地方通过这个变量获取到当前activity
  public static MainActivity mActivity; 
  public BroadcastReceiver deviceReceiver;
//  区分申请存储权限的请求码 
  public static final int REQUEST_CODE = 99;


  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  
  @Override
  protected String getMainComponentName() {
    return "app";
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Published so that modules such as MPermission can reach the live activity through mActivity.
    mActivity = this;
    // Returns without listening while fine location permission is missing; JavaScript can retry
    // later through MGpsStatus.registerListener.
    MGpsStatus.getGpsInfo(this);

    LogCall.registerCallback(this);
    GNRMCObservable.INSTANCE.register(this);
    

    deviceReceiver = new BroadcastReceiver() {
      public void onReceive(Context context, Intent intent) {
        String action = intent.getAction(); 
        if (action.equals("device_online")) {
          MGnrmc.deviceOnline = true;
        } 
        if (action.equals("device_offline")) {
           MGnrmc.deviceOnline = false;
        }
      }
    };
    IntentFilter iFilter = new IntentFilter();
    iFilter.addAction("device_online");
    iFilter.addAction("device_offline");
    this.registerReceiver(deviceReceiver, iFilter);


  }

  @Override
  public void onLog(String content) {
  }

  @Override
  public void onGNRMCChanged(GNRMC gnrmc) {
    if (gnrmc != null) {
      // A null update keeps the last stored text instead of clearing it.
      MGnrmc.gnrmc = gnrmc.toString();
    }
  }
  
  @Override public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Sends the change on as a broadcast with action onConfigurationChanged, carrying the new
      // Configuration in the extra newConfig.
      Intent intent = new Intent("onConfigurationChanged");
      intent.putExtra("newConfig", newConfig);
      sendBroadcast(intent);
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      LogCall.unregisterCallback(this);
      GNRMCObservable.INSTANCE.unregister(this);
      unregisterReceiver(deviceReceiver);
      // Clears the static reference only if it still points at this instance, so a newer activity
      // keeps its entry.
      if (mActivity == this) {
        mActivity = null;
      }
  }
}
