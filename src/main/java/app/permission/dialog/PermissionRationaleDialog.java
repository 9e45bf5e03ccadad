/*
 * A dialog that can't be cancelled shows a permission rationale text, and its one button opens
 * this app's system details screen. newInstance stores the text in the fragment arguments under
 * "permissionDescription", onCreate reads it back, and onCreateDialog builds the alert from it.
 * The fragment must therefore be created through newInstance, or getArguments has nothing to read.
 */
package app.permission.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.res.ResourceIds;

public class PermissionRationaleDialog  extends DialogFragment {
    public String description;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        description = getArguments().getString("permissionDescription");
        // Back presses and outside taps don't close the dialog, so the user leaves only through
        // its button.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(ResourceIds.permission_required_title));
        builder.setMessage(description).setNeutralButton(getString(ResourceIds.permission_required_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                openAppDetails();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }


    /**
     * The text goes into the argument Bundle because fragment arguments survive re-creation of the
     * fragment, and a constructor parameter would not.
     */
    public static PermissionRationaleDialog newInstance(String permissionDescription) {
        PermissionRationaleDialog dialog = new PermissionRationaleDialog();
        Bundle args = new Bundle();
        args.putString("permissionDescription", permissionDescription);
        dialog.setArguments(args);
        return dialog;
    }


    public final void openAppDetails(){
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI with this app's package name selects the app's own page in system
        // settings.
        i.setData(Uri.parse("package:" + getActivity().getPackageName()));
        // Together these flags open the settings screen in its own task, which is not kept in
        // history or in the recents list once left.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(i);
    }
}
