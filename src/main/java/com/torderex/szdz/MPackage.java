/*
 * React Native package that gives the bridge this app's native modules. Each module is built with
 * the same ReactApplicationContext and is exposed to JavaScript under the name its getName
 * returns.
 */
package com.torderex.szdz;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.torderex.szdz.util.MCommon;
import com.torderex.szdz.util.MGnrmc;
import com.torderex.szdz.util.MGpsStatus;
import com.torderex.szdz.util.MInstallApk;
import com.torderex.szdz.util.MPermission;
import com.torderex.szdz.util.MToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
      // Each call makes a new list and new module instances, so instance fields are not shared
      // between calls. Static fields, such as those in MGnrmc and MGpsStatus, are shared.
      List<NativeModule> modules = new ArrayList<>();
      modules.add(new MGpsStatus(reactApplicationContext));
      modules.add(new MToast(reactApplicationContext));
      modules.add(new MGnrmc(reactApplicationContext));
      modules.add(new MCommon(reactApplicationContext));
      modules.add(new MPermission(reactApplicationContext));
      modules.add(new MInstallApk(reactApplicationContext));

      return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
    return Collections.emptyList();
  }
}
