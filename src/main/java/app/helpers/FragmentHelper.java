package app.helpers;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.MapsInitializer;

/**
 * Helpers of the map screens.
 */
public final class FragmentHelper {
    private FragmentHelper() {
    }

    /** Readies the maps library (its camera updates and marker icons) before a map is shown. */
    public static void initializeMaps(Activity activity) {
        MapsInitializer.initialize(activity);
    }

    /** True while one of the permissions is not granted. */
    public static boolean lacksPermission(Fragment fragment, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
