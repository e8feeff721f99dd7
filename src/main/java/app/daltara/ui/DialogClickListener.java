package app.daltara.ui;

import android.content.DialogInterface;

// waits for issue 10: import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;
// waits for issue 8: import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;
// waits for issue 8: import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel;
import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

// waits for issue 8: import app.location.DeletePlaceCoroutineKt;
// waits for issue 8: import app.location.MapPickerDialogFragment;
import androidx.core.app.ActivityCompat;

import app.settings.ClearPlacesAction;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import prayer2.PrayerSettings;
import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves four dialogs. kind picks the branch and fixes the runtime type of target;
 * only the matching constructor sets each pair.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    // waits for issue 10: public DialogClickListener(DaltaraFragment daltaraFragment) {
        // waits for issue 10: this.kind = 0;
        // waits for issue 10: this.target = daltaraFragment;
    // waits for issue 10: }

    // waits for issue 8: public DialogClickListener(LocationFragment locationFragment) {
        // waits for issue 8: this.kind = 1;
        // waits for issue 8: this.target = locationFragment;
    // waits for issue 8: }

    public DialogClickListener(SettingsFragment settingsFragment) {
        this.kind = 3;
        this.target = settingsFragment;
    }

    // waits for issue 8: public DialogClickListener(MapPickerDialogFragment mapPickerDialogFragment) {
        // waits for issue 8: this.kind = 2;
        // waits for issue 8: this.target = mapPickerDialogFragment;
    // waits for issue 8: }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // waits for issue 10: case 0:
                // waits for issue 10: DaltaraFragment daltaraFragment = (DaltaraFragment) this.target;
                // waits for issue 10: int daltaraDefault = DaltaraFragment.DEFAULT_INDEX;
                // waits for issue 10: q7.i_2.e(daltaraFragment, "this$0");
                // waits for issue 10: daltaraFragment.applySelectedDaltara();
                // waits for issue 10: // The dialog is cancelled only after the selection has been applied.
                // waits for issue 10: dialogInterface.cancel();
                // waits for issue 10: return;
            // waits for issue 8: case 1:
                // waits for issue 8: LocationFragment locationFragment = (LocationFragment) this.target;
                // waits for issue 8: int locationDefault = LocationFragment.DEFAULT_FLAG;
                // waits for issue 8: Intrinsics.checkNotNullParameter(locationFragment, "this$0");
                // waits for issue 8: LocationViewModel viewModel = locationFragment.getViewModel();
                // waits for issue 8: long idPlace = locationFragment.idPlace;
                // waits for issue 8: Objects.requireNonNull(viewModel);
                // waits for issue 8: // A negative idPlace skips the delete entirely.
                // waits for issue 8: if (idPlace >= 0L) {
                    // waits for issue 8: DeletePlaceCoroutineKt.launchDeletePlace(viewModel, idPlace);
                // waits for issue 8: }
                // waits for issue 8: return;
            // waits for issue 8: case 2:
                // waits for issue 8: MapPickerDialogFragment mapPickerDialogFragment = (MapPickerDialogFragment) this.target;
                // waits for issue 8: int pickerDefault = MapPickerDialogFragment.DEFAULT_VALUE;
                // waits for issue 8: Intrinsics.checkNotNullParameter(mapPickerDialogFragment, "this$0");
                // waits for issue 8: Function2 onLocationSelected = mapPickerDialogFragment.onLocationSelected;
                // waits for issue 8: // With no callback registered, the picked latitude and longitude are dropped.
                // waits for issue 8: if (onLocationSelected != null) {
                    // waits for issue 8: onLocationSelected.invoke(mapPickerDialogFragment.selectedLatitude, mapPickerDialogFragment.selectedLongitude);
                // waits for issue 8: }
                // waits for issue 8: return;
            default:
                // Handles kind 3. Any other kind would also land here and fail the cast, but only
                // the constructors set kind.
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                int settingsDefault = SettingsFragment.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // The place is reloaded after preferences are cleared and settings reloaded, so it
                // is read from the reset state. Leaving the screen comes last.
                ActivityCompat.recreate(settingsFragment.requireActivity());
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearPlacesAction(settingsFragment, null));
                settingsFragment.getDependence().getPreferences().edit().clear().apply();
                settingsFragment.getDependence().reloadSettings(true);
                PrayerSettings dependence = settingsFragment.getDependence();
                dependence.assignPlace(dependence.loadPlace());
                settingsFragment.requireActivity().onBackPressed();
                return;
        }
    }
}
