package app.permission.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import a.a.a.a.LocationChecks;

import app.location.events.ListenerRegistry;
import app.location.prefs.InstallPrefs;
import app.location.service.LocationServiceConnector;
import app.permission.dialog.PermissionRationaleDialog;
import app.permission.dialog.SettingsRedirectDialog;
import app.permission.request.PermissionRequest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base activity which provides components for validating that permissions and location are valid.  It can/should be extended for new views.
 */
public class PermissionActivity extends AppCompatActivity {
    /**
     * At most one of each dialog is open at a time. Every show path dismisses and clears the old
     * one first, and onPause clears both so none outlives the visible activity.
     */
    public PermissionRationaleDialog rationaleDialog;
    public SettingsRedirectDialog settingsDialog;
    public LocationServiceConnector connector;
    /**
     * Permissions whose request has been answered while this activity lives. They are not asked
     * again, since a request that the system denies at once resumes the activity, which would ask
     * again without end.
     */
    public final Set<String> answeredPermissions = new HashSet<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any early return, because onResume and onPause use it whenever
        // requiresLocation is true.
        connector = new LocationServiceConnector(this);

        //on a fresh install without the permission, clear the flag and skip the prompt
        if(requiresLocation() && !LocationChecks.hasLocationPermission(this)) {
            // The flag reads true until it is first written, so the first launch clears it and
            // returns here before any settings dialog is shown. onResume still runs its checks.
            if(InstallPrefs.get(this).context.getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE).getBoolean("isFirstInstall", true)) {
                InstallPrefs.get(this).context.getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE).edit().putBoolean("isFirstInstall", false).apply();
                return;
            }
        }

        // Reached on every other create, so the flag turns false once and stays false. apply
        // writes in the background.
        SharedPreferences.Editor editor = InstallPrefs.get(this).context.getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFirstInstall", false);
        editor.apply();
        if(requiresLocation() && !LocationChecks.canUseLocation(this)) {
            showSettingsDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(requiresLocation()) {
            // The callback is cleared before unregistering, so an event delivered during teardown
            // cannot open a dialog on a paused activity.
            connector.setCallback(null);
            ListenerRegistry.getInstance().unregister(connector.getEventListener(), connector.getListenerIds());
            connector.onPause();
        }
        if(rationaleDialog != null) {
            rationaleDialog.dismiss();
            rationaleDialog = null;
        }
        if(settingsDialog != null) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(requiresLocation()) {
            // The callback is set before registering, so the first event after registration
            // already reaches this activity.
            connector.setCallback(callback);
            connector.onResume();
            ListenerRegistry.getInstance().register(connector.getEventListener(), connector.getListenerIds());
        }
        // Checked again on every resume, so a change made while paused is picked up here.
        if(requiresLocation()) {
            if(LocationChecks.canUseLocation(this)) {
                dismissSettingsDialog();
            }else{
                showSettingsDialog();
            }
        }
        // Required requests go first, then optional ones, and both run again on every resume. A
        // null list is skipped.
        List<PermissionRequest> requiredPermissions = getRequiredPermissions();
        if(requiredPermissions != null) {
            for (int i = 0; i < requiredPermissions.size(); i++) {
                handlePermissionRequest(this, requiredPermissions.get(i));
            }
        }
        List<PermissionRequest> optionalPermissions = getOptionalPermissions();
        if(optionalPermissions != null) {
            for (int i = 0; i < optionalPermissions.size(); i++) {
                handlePermissionRequest(this, optionalPermissions.get(i));
            }
        }
    }


    /**
     * Does nothing once the permission is granted. Otherwise one branch replaces any open
     * rationale dialog, showing a new one only if a rationale text exists. The other branch issues
     * the request with its request code, unless it has been answered already.
     */
    public final void handlePermissionRequest(Activity activity, PermissionRequest permissionRequest) {
        if (ContextCompat.checkSelfPermission(activity, permissionRequest.getPermission()) !=
                PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionRequest.getPermission())) {
                if(rationaleDialog != null) {
                    rationaleDialog.dismiss();
                    rationaleDialog = null;
                }
                if(permissionRequest.getRationale() != null) {
                    rationaleDialog = PermissionRationaleDialog.newInstance(permissionRequest.getRationale());
                    rationaleDialog.show(activity.getFragmentManager(), PermissionRationaleDialog.class.getCanonicalName());
                }
            } else if (!answeredPermissions.contains(permissionRequest.getPermission())) {
                ActivityCompat.requestPermissions(activity, new String[]{permissionRequest.getPermission()}, permissionRequest.getRequestCode());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        answeredPermissions.addAll(Arrays.asList(permissions));
    }

    /**
     * Always replaces any open settings dialog with a new one, so repeated calls never stack
     * dialogs.
     */
    public void showSettingsDialog() {
        if(settingsDialog != null) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        settingsDialog = new SettingsRedirectDialog();
        settingsDialog.show(getFragmentManager(), PermissionRationaleDialog.class.getCanonicalName());
    }

    public void dismissSettingsDialog() {
        if (settingsDialog != null) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
    }

    //Further permissions requested after the required ones.
    public List<PermissionRequest> getOptionalPermissions() {
        return null;
    }

    /**
     * Null means nothing to request. Subclasses return their own lists.
     */
    public List<PermissionRequest> getRequiredPermissions() {
        return null;
    }

    /**
     * The default of false skips the connector, event registration and settings dialog checks
     * entirely.
     */
    public boolean requiresLocation() {
        return false;
    }



    /**
     * Forwards connector events to this activity's dialog methods. It is attached only between
     * onResume and onPause.
     */
    public LocationServiceConnector.Callback callback = new LocationServiceConnector.Callback() {
        @Override
        public void showSettingsDialog() {
            PermissionActivity.this.showSettingsDialog();
        }

        @Override
        public void dismissSettingsDialog() {
            PermissionActivity.this.dismissSettingsDialog();
        }
    };

}
