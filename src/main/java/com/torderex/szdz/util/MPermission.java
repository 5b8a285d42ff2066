/*
 * Native module that requests storage access in the way each Android version needs. On Android 11
 * and later it opens the system all-files-access settings screen for this package. On Android 6 to
 * 10 it asks at runtime for read and write external storage through the current MainActivity.
 */
package com.torderex.szdz.util;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.torderex.szdz.MainActivity;

public class MPermission extends ReactContextBaseJavaModule {
    public static final int REQUEST_CODE = 99;
    private ReactApplicationContext context;
    public MPermission(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @ReactMethod
    public void getStoragePermissions() {

        // Nothing happens if all-files access is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // android 11+
            if (!Environment.isExternalStorageManager()) {
                Intent manager = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                manager.setData(Uri.parse("package:" + context.getPackageName()));
                // Started through the React context with request code 99, the same value as
                // MainActivity.REQUEST_CODE.
                context.startActivityForResult(manager, REQUEST_CODE,null);
            }
        } else {
            // Below Android 6 storage permissions are granted at install time, so neither branch
            // runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // android 11 以下
                if (ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                        WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // If no MainActivity instance is alive, the request is skipped without notice.
                    if( MainActivity.mActivity != null){
                        ActivityCompat.requestPermissions( MainActivity.mActivity , new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                    }
                }
            }
        }

    }

    @Override
    public String getName() {
        return "MPermission";
    }

}
