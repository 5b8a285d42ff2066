/*
 * Robolectric tests that reach each native module the way JavaScript would, by name through the
 * React host, and check what it does through Android shadows: toasts, started activities,
 * broadcasts, logs and files. Every test first builds and sets up MainActivity, so the React
 * context has a resumed activity before any module runs. Callback-style module methods are turned
 * into plain values by answer, and the main looper is idled wherever a module's effect arrives
 * through it.
 */
package com.torderex.szdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import com.dravefen.android.usbmanager.data.GNRMC;
import com.dravefen.android.usbmanager.data.GNRMCObservable;
import com.dravefen.android.usbmanager.log.LogCall;
import com.dravefen.android.usbmanager.log.LogCallback;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.torderex.szdz.util.MCommon;
import com.torderex.szdz.util.MGnrmc;
import com.torderex.szdz.util.MGpsStatus;
import com.torderex.szdz.util.MInstallApk;
import com.torderex.szdz.util.MPermission;
import com.torderex.szdz.util.MToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private Application app;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // setup() drives create, start and resume, so the activity is resumed before any module is
        // called; the permission test expects settings to be opened on this activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    // a module as the JavaScript caller reaches it: by its name, from the React host
    private <T> T module(String name) {
        // The cast to T is unchecked: a wrong type argument for a name fails only where the result
        // is used, with ClassCastException.
        return (T) ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(name);
    }

    /**
     * Turns a callback-style method into a return value: the lambda keeps the first argument
     * passed to invoke, so this works only when the module calls back before accept returns;
     * otherwise null comes back.
     */
    private static Object answer(Consumer<Callback> call) {
        Object[] got = new Object[1];
        call.accept(args -> got[0] = args[0]);
        return got[0];
    }

    private void broadcast(String action) {
        // Idling the main looper delivers the broadcast to registered receivers before the test
        // goes on; without it the assertions would still see the old state.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsUnderTheReactHostAndLetsGoOnDestroy() {
        // MainActivity keeps a static reference to itself, which must be the live instance.
        assertSame(controller.get(), MainActivity.mActivity);
        for (String name : new String[] {"MGpsStatus", "MToast", "MGnrmc", "MCommon", "MPermission", "MInstallApk"}) {
            assertNotNull(module(name));
        }
        // After destroy no receiver may react to device_online, so the flag cleared here must stay
        // false.
        controller.pause().stop().destroy();
        MGnrmc.deviceOnline = false;
        broadcast("device_online");
        assertEquals(false, MGnrmc.deviceOnline);
    }

    @Test
    public void toastShowsTextWithItsLength() {
        // The explicit type argument is needed because a generic result used directly as a call
        // target is inferred as Object.
        this.<MToast>module("MToast").toast("hello", Toast.LENGTH_LONG);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    // plays a device, which lets an app that targets Android 11 use the GpsStatus API
    @Implements(LocationManager.class)
    public static class GpsDevice extends ShadowLocationManager {
        /**
         * Collects every listener the module registers so the test can fire status events by hand;
         * static because Robolectric creates the shadow instance and the test holds no reference
         * to it.
         */
        static final List<GpsStatus.Listener> listeners = new ArrayList<>();
        /**
         * Satellite data the next getGpsStatus call reports; the test sets it before firing the
         * event.
         */
        static GnssStatus status;

        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            return listeners.add(listener);
        }

        @Implementation
        protected GpsStatus getGpsStatus(GpsStatus gpsStatus) {
            // Ignores the GpsStatus passed in and builds a fresh one from the current status, with
            // 0 as the time to first fix.
            return GpsStatus.create(status, 0);
        }
    }

    @Test
    @Config(shadows = GpsDevice.class)
    public void gpsStrengthIsTheFirstSatellitesSnrOnceListening() {
        MGpsStatus gps = module("MGpsStatus");
        // Without location permission registerListener adds no listener and the strength stays at
        // -1.
        gps.registerListener();
        assertTrue(GpsDevice.listeners.isEmpty());
        assertEquals(-1f, answer(gps::getGpsStrength));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps.registerListener();
        // Satellites are added as PRN 9 with SNR 25, then PRN 4 with SNR 41; GpsStatus keeps them
        // keyed by PRN in ascending order, so PRN 4 comes first and the expected strength is 41,
        // not 25.
        GpsDevice.status = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 9, 25f, 10f, 20f, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 4, 41f, 30f, 40f, true, true, true, false, 0, false, 0)
                .build();
        // get(0) is the listener from the second registerListener, since the first call added
        // none.
        GpsDevice.listeners.get(0).onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        assertEquals(41f, answer(gps::getGpsStrength));
    }

    @Test
    public void deviceOnlineFollowsTheBroadcasts() {
        MGnrmc gnrmc = module("MGnrmc");
        broadcast("device_online");
        assertEquals(true, answer(gnrmc::getDeviceOnline));
        broadcast("device_offline");
        assertEquals(false, answer(gnrmc::getDeviceOnline));
    }

    @Test
    public void gnrmcKeepsTheLatestSentence() {
        GNRMCObservable.INSTANCE.onGNRMCChange(new GNRMC("$GNRMC,083558.00,V"));
        GNRMCObservable.INSTANCE.onGNRMCChange(new GNRMC("$GNRMC,083559.00,A"));
        // A null update must not clear the stored sentence, so the expected value is the last
        // non-null one.
        GNRMCObservable.INSTANCE.onGNRMCChange(null);
        // Runs any observer work posted to the main looper before the module is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$GNRMC,083559.00,A", answer(this.<MGnrmc>module("MGnrmc")::getGnrmc));
    }

    @Test
    public void logReachesRegisteredCallbacksOnTheMainThread() {
        List<String> got = new ArrayList<>();
        LogCallback callback = got::add;
        LogCall.registerCallback(callback);
        LogCall.d("first");
        // Callbacks are reached through the main looper, so nothing arrives until it is idled.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering before the second message is posted means it never reaches the list.
        LogCall.unregisterCallback(callback);
        LogCall.d("second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first"), got);
    }

    @Test
    public void exeCommandRunsTheCommandAndLogsOneThatCannotStart() throws Exception {
        MCommon common = module("MCommon");
        File ran = new File(app.getCacheDir(), "ran");
        common.exeCommand("touch " + ran);
        // The command runs asynchronously, so the loop polls up to 100 times at 50 ms, about 5
        // seconds, for the file to appear.
        for (int i = 0; i < 100 && !ran.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(ran.exists());
        // Null and empty commands must be skipped without writing anything under the fail tag.
        common.exeCommand(null);
        common.exeCommand("");
        assertTrue(ShadowLog.getLogsForTag("----common----fail").isEmpty());
        common.exeCommand("/no/such/command");
        // A command that cannot start is logged with its own text as the message.
        assertEquals("/no/such/command", ShadowLog.getLogsForTag("----common----fail").get(0).msg);
    }

    @Test
    public void storagePermissionOpensAllFilesAccessUnlessGranted() {
        // Sets up an external storage directory in the shadow Environment for the module's storage
        // calls.
        ShadowEnvironment.addExternalDir("external");
        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE));
        // MODE_ERRORED counts as not granted, so the module must open the all-files access screen
        // for this package with request code 99.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), "com.torderex.szdz", AppOpsManager.MODE_ERRORED);
        MPermission permission = module("MPermission");
        permission.getStoragePermissions();
        IntentForResult opened = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, opened.intent.getAction());
        assertEquals("package:com.torderex.szdz", opened.intent.getDataString());
        assertEquals(99, opened.requestCode);

        // MODE_ALLOWED counts as granted: no activity may be started this time.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), "com.torderex.szdz", AppOpsManager.MODE_ALLOWED);
        permission.getStoragePermissions();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void installApkOpensTheInstallerOnAnExistingFile() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "update.apk");
        // createNewFile returns false if the file already exists, so a file left behind fails the
        // test here.
        assertTrue(apk.createNewFile());
        MInstallApk installer = module("MInstallApk");
        // A path with no file behind it must start nothing.
        installer.installApk(apk.getPath() + ".missing");
        assertNull(shadowOf(app).getNextStartedActivity());
        installer.installApk(apk.getPath());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/vnd.android.package-archive", opened.getType());
        // The authority shows the FileProvider branch was taken, which needs an emulated SDK of 24
        // or higher.
        assertEquals("com.torderex.szdz.fileprovider", opened.getData().getAuthority());
    }

    @Test
    public void configurationChangeIsBroadcastWithoutRecreating() {
        MainActivity activity = controller.get();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity unless the manifest declares it handles the change;
        // assertSame proves it was kept, and onConfigurationChanged then broadcasts the new
        // configuration.
        controller.configurationChange(config);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, controller.get());
        // get(0) relies on this being the first broadcast the app sent in this test.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("onConfigurationChanged", sent.getAction());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE,
                ((Configuration) sent.getParcelableExtra("newConfig")).orientation);
    }
}
