package a.a.a.a;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The location checks that PermissionActivity and SettingsRedirectDialog rest on.
 */
public class LocationChecks {

    /**
     * Whether the fine location permission is granted.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether location can be used: the permission is granted and the GPS provider is on.
     */
    public static boolean canUseLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return hasLocationPermission(context) && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
