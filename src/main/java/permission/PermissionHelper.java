package permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permissions and location settings for the Location screen.
 */
public final class PermissionHelper {
    public static final int REQUEST_CODE = 1001;

    private PermissionHelper() {
    }

    /** Asks for the permissions still missing; the answer goes to the fragment's onRequestPermissionsResult. */
    @SuppressWarnings("deprecation")
    public static void requestPermissions(Fragment fragment, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
    }

    /** With location turned off on the device, opens its location settings so that a fix can come. */
    public static void prepareLocation(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        if (locationManager != null && !LocationManagerCompat.isLocationEnabled(locationManager)) {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
