/*
 * Robolectric tests of how AppActivity asks for storage and location access, and how it reacts to
 * GPS being off. The activity requests each permission with its own code (1110 for storage, 1111
 * for location) and starts BackgroundAppService once location is granted. A settings dialog sends
 * the user first to the app's details and then to the location settings. The helpers read the
 * latest dialog's title, switch GPS the way the system does, detect the reporting service and
 * register a settings activity that can resolve an intent.
 */
package com.wellatec.aglogictender;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import app.location.prefs.InstallPrefs;

import com.wellatec.aglogictender.locationreporter.BackgroundAppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class PermissionTest extends AppTest {

    public String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /** GPS switched in the system's settings, which broadcast the change as the system does. */
    public void setGps(boolean enabled) {
        // The provider state alone is not enough: the broadcast tells listeners, and idling the
        // looper delivers it before the caller asserts.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
    }

    public boolean reporting() {
        // True when any service started so far targets BackgroundAppService by class name.
        return shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> BackgroundAppService.class.getName().equals(i.getComponent().getClassName()));
    }

    /** The system's settings app, which Robolectric doesn't have, handles the intent. */
    public void settingsAppHandles(String action, String data) {
        // Registers an activity of the settings package for exactly this action and data, so the
        // intent resolves to an activity; until then it resolves to none.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.name = "Settings";
        settings.activityInfo.applicationInfo = new ApplicationInfo();
        settings.activityInfo.packageName = settings.activityInfo.applicationInfo.packageName = "com.android.settings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(action, data == null ? null : Uri.parse(data)), settings);
    }

    @Test
    public void resumeAsksForMissingPermissionsAndStartsReportingOnceLocationIsGranted() {
        ActivityController<AppActivity> controller = launchApp();
        AppActivity activity = controller.get();
        // The first request on launch is for storage, under code 1110.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1110, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(reporting());
        // denied for good: the system answers at once and the activity resumes without a new request
        activity.onRequestPermissionsResult(1111, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(1110, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The answered request object is kept, so the check after pause and resume can show that
        // no new request was made.
        Object answered = shadowOf(activity).getLastRequestedPermission();
        controller.pause().resume();
        assertSame(answered, shadowOf(activity).getLastRequestedPermission());
        grant(ACCESS_FINE_LOCATION);
        // Reporting starts only once a granted location result arrives under code 1111.
        activity.onRequestPermissionsResult(1111, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(reporting());
        // Cleared so that the next check sees only the services started by the new launch.
        shadowOf(app).clearStartedServices();

        grant(WRITE_EXTERNAL_STORAGE);
        // With both permissions already granted, a plain start begins reporting without any
        // request round trip.
        startApp();
        assertTrue(reporting());
    }

    @Test
    public void rationaleDialogExplainsAndOpensTheAppSettings() {
        // When the rationale flag is set, the dialog shows the location explanation and its
        // neutral button opens this package's app details.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        AppActivity activity = startApp();
        assertEquals(app.getString(R.string.permission_desc_location_q),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.wellatec.aglogictender", nextStarted(activity));
    }

    @Test
    public void settingsDialogAsksForPermissionThenGpsAndGoesOnceResolved() {
        // The app-details intent is made resolvable here; the dialog first asks for the
        // permission.
        settingsAppHandles(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:com.wellatec.aglogictender");
        ActivityController<AppActivity> controller = launchApp();
        assertEquals("Permission required", dialogTitle());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.wellatec.aglogictender", nextStarted(controller.get()));

        grant(ACCESS_FINE_LOCATION);
        setGps(false);
        controller.pause().resume();
        assertEquals("GPS required", dialogTitle());
        // Until a handler for LOCATION_SOURCE_SETTINGS exists, the button falls back to the
        // general SETTINGS action; after one is registered, the next resume's dialog opens
        // location settings directly.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("android.settings.SETTINGS null", nextStarted(controller.get()));
        settingsAppHandles(Settings.ACTION_LOCATION_SOURCE_SETTINGS, null);
        controller.pause().resume();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS null", nextStarted(controller.get()));

        setGps(true);
        controller.pause().resume();
        // Permission granted and GPS on: the resume clears the dialog.
        assertNull(controller.get().settingsDialog);
    }

    @Test
    public void firstInstallSkipsTheDialogOnTheVeryFirstCreateOnly() {
        // The very first create after install shows no dialog and sets InstallPrefs up with the
        // application context; any later create does show it.
        assertNull(Robolectric.buildActivity(AppActivity.class).create().get().settingsDialog);
        assertSame(app, InstallPrefs.instance.context);
        assertNotNull(Robolectric.buildActivity(AppActivity.class).create().get().settingsDialog);
    }

    @Test
    public void boundServiceTellsTheResumedActivityOfProviderChanges() {
        grant(ACCESS_FINE_LOCATION);
        ActivityController<AppActivity> controller = launchApp();
        AppActivity activity = controller.get();
        // While resumed, the service is bound and each provider change opens or clears the dialog
        // at once. After pause the binding is gone and changes are ignored.
        assertTrue(activity.connector.bound);
        assertNull(activity.settingsDialog);
        setGps(false);
        assertNotNull(activity.settingsDialog);
        setGps(true);
        assertNull(activity.settingsDialog);

        controller.pause();
        assertFalse(activity.connector.bound);
        setGps(false);
        assertNull(activity.settingsDialog);
        // paused before the connection arrives: the binding is released all the same
        controller.resume().pause();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
