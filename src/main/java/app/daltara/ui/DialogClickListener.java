/*
 * Sends a dialog's button click to one of four fragments: each constructor stores its fragment in
 * target and fixes kind, and onClick casts target back according to kind. The button index is
 * never read. Depending on kind, it applies the selected daltara, deletes the current place,
 * passes a picked map location on, or resets all settings.
 */
package app.daltara.ui;

import android.content.DialogInterface;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel;
import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

import app.location.DeletePlaceCoroutineKt;
import app.location.MapPickerDialogFragment;
import androidx.core.app.ActivityCompat;

import app.settings.ClearPlacesAction;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import prayer2.PrayerSettings;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The constructors set 0 for daltara, 1 for location, 2 for the map picker and 3 for settings;
     * 3 reaches onClick through the default branch.
     */
    public final int kind;
    public final Object target;

    public DialogClickListener(DaltaraFragment daltaraFragment) {
        this.kind = 0;
        this.target = daltaraFragment;
    }

    public DialogClickListener(LocationFragment locationFragment) {
        this.kind = 1;
        this.target = locationFragment;
    }

    public DialogClickListener(SettingsFragment settingsFragment) {
        this.kind = 3;
        this.target = settingsFragment;
    }

    public DialogClickListener(MapPickerDialogFragment mapPickerDialogFragment) {
        this.kind = 2;
        this.target = mapPickerDialogFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                DaltaraFragment daltaraFragment = (DaltaraFragment) this.target;
                daltaraFragment.applySelectedDaltara();
                // The dialog is cancelled only after the daltara has been applied.
                dialogInterface.cancel();
                return;
            case 1:
                LocationFragment locationFragment = (LocationFragment) this.target;
                LocationViewModel viewModel = locationFragment.getViewModel();
                long idPlace = locationFragment.idPlace;
                // Throws NullPointerException if the fragment has no view model, before any delete
                // starts.
                Objects.requireNonNull(viewModel);
                // Only ids of 0 or more launch the delete; for a negative id the click does
                // nothing.
                if (idPlace >= 0L) {
                    DeletePlaceCoroutineKt.launchDeletePlace(viewModel, idPlace);
                }
                return;
            case 2:
                MapPickerDialogFragment mapPickerDialogFragment = (MapPickerDialogFragment) this.target;
                Function2 onLocationSelected = mapPickerDialogFragment.onLocationSelected;
                if (onLocationSelected != null) {
                    // Passes the latitude and longitude the picker holds at the moment of the
                    // click; with no callback set, the click does nothing.
                    onLocationSelected.invoke(mapPickerDialogFragment.selectedLatitude, mapPickerDialogFragment.selectedLongitude);
                }
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                // The settings reset runs in this order: recreate the activity, start clearing
                // places, wipe the preferences, reload the settings, store the freshly loaded
                // place, then go back. launch returns at once, so clearing places may finish after
                // the later steps.
                ActivityCompat.recreate(settingsFragment.requireActivity());
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearPlacesAction(settingsFragment, null));
                settingsFragment.getPrayerSettings().getPreferences().edit().clear().apply();
                settingsFragment.getPrayerSettings().reloadSettings(true);
                PrayerSettings prayerSettings = settingsFragment.getPrayerSettings();
                prayerSettings.assignPlace(prayerSettings.loadPlace());
                settingsFragment.requireActivity().onBackPressed();
                return;
        }
    }
}
