/*
 * Shows a map inside a Material alert dialog with OK and Cancel buttons so the user can pick a
 * location. The coordinate fields start at the Kaaba. The selection fields, centerLayout and
 * onLocationSelected are public, so the MapReadyCallback and the OK button's DialogClickListener,
 * both given this fragment, can reach them. The map is requested asynchronously once the dialog
 * has been built.
 */
package app.location;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.daltara.ui.DialogClickListener;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixranix.khaledhabbachi.myqiblah.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import prayer.QiblaCalculator;

public final class MapPickerDialogFragment extends DialogFragment {
    /**
     * Callers can replace these before the dialog opens; they default to the Kaaba's coordinates
     * from QiblaCalculator.
     */
    public double startLatitude = QiblaCalculator.KAABA_LATITUDE, startLongitude = QiblaCalculator.KAABA_LONGITUDE;
    public LinearLayout centerLayout;
    /**
     * Selection starts at the start coordinates (the Kaaba unless the caller sets others); the
     * start fields are declared above so they are already set when these initialisers run.
     */
    public double selectedLatitude = startLatitude, selectedLongitude = startLongitude;
    public Function2<? super Double, ? super Double, Unit> onLocationSelected;

    /**
     * Built once per fragment instance; getMapAsync hands it the map once the map is ready.
     */
    @SuppressLint("MissingPermission")
    public final OnMapReadyCallback mapReadyCallback = new MapReadyCallback(this);

    public MapPickerDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the alert dialog supplies the container through
        // setView.
        View view = getLayoutInflater().inflate(R.layout.fragment_maps, null);
        this.centerLayout = (LinearLayout) view.findViewById(R.id.layoutCenter);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_MaterialComponents_Dialog);
        // Title, icon and content view of the dialog
        builder.setTitle(R.string.select_location);
        builder.setIcon(R.drawable.ic_location);
        builder.setView(view);
        DialogClickListener positiveListener = new DialogClickListener(this);
        // Positive and negative buttons
        builder.setPositiveButton(android.R.string.ok, positiveListener);
        CancelDialogListener cancelListener = CancelDialogListener.INSTANCE;
        builder.setNegativeButton(android.R.string.cancel, cancelListener);
        AlertDialog dialog = builder.create();
        // Looked up in the child fragment manager; if no map fragment is found, the map is never
        // requested and the dialog still opens.
        SupportMapFragment mapView = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapView);
        if (mapView != null) {
            mapView.getMapAsync(this.mapReadyCallback);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so the user leaves through the buttons; the
        // flag on the fragment also covers the dialog created later in onCreateDialog.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }
}
