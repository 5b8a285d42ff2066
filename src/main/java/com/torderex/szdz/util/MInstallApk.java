/*
 * Native module named MInstallApk that JavaScript calls with a file path to open the system
 * package installer on that APK; a path with no file behind it is ignored without any report.
 */
package com.torderex.szdz.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class MInstallApk extends ReactContextBaseJavaModule {
    private ReactApplicationContext context;
    public MInstallApk(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @ReactMethod
    public void installApk(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // android 7+
            uri = FileProvider.getUriForFile(context, "com.torderex.szdz.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public String getName() {
        return "MInstallApk";
    }
}
