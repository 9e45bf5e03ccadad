/*
 * A dialog that can't be cancelled sends the user to the system setting that blocks location use.
 * onCreateDialog checks location permission first: without it, the dialog offers the app details
 * screen. With permission held, it checks the GPS provider and, if that is disabled, offers the
 * location source settings. Both buttons go through startSettingsActivity, which falls back to the
 * general settings screen when no activity handles the intent.
 */
package app.permission.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import a.a.a.a.LocationChecks;

import app.res.ResourceIds;

public class SettingsRedirectDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //check for the required permission
        if(!LocationChecks.hasLocationPermission(getActivity())) {
            builder.setTitle(getString(ResourceIds.permission_required_title))
                    .setMessage(getString(ResourceIds.permission_required_message))
                    .setNeutralButton(getString(ResourceIds.permission_required_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            openAppDetails();
                        }
                    });
        }else {
            // Reached only when the permission is held. Here only the GPS provider is checked.
            LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // When the permission is held and GPS is on, no title, message or button is set, so
            // the dialog is built with no content.
            if(!enabled) {
                builder.setTitle(getString(ResourceIds.gps_required_title))
                        .setMessage(getString(ResourceIds.gps_required_message))
                        .setNeutralButton(getString(ResourceIds.gps_required_button), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openLocationSettings();
                            }
                        });
            }
        }
        return builder.create();
    }

    public final void openAppDetails() {
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        // Unlike the rationale dialog's intent, this one adds no activity flags, so the settings
        // screen opens as an ordinary activity start.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        startSettingsActivity(intent);
    }

    public final void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startSettingsActivity(intent);
    }

    public final void startSettingsActivity(Intent intent) {
        // resolveActivity returns null when no installed activity matches the intent. Starting
        // such an intent would throw ActivityNotFoundException, so the general settings action is
        // used instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Intent catchIntent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(catchIntent);
        }
    }
}
