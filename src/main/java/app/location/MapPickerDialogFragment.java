package app.location;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertController;

import app.daltara.ui.DialogClickListener;

import com.google.android.gms.maps.SupportMapFragment;
import com.ixranix.khaledhabbachi.myqiblah.R;

public final class MapPickerDialogFragment extends androidx.fragment.app.l_2 {
    public static final int DEFAULT_VALUE = 0;
    public double kaabaLatitude = 21.4179695, kaabaLongitude = 39.83632;
    public LinearLayout centerLayout;
    /**
     * Selection starts at the Kaaba coordinates; the Kaaba fields are declared above so they are
     * already set when these initialisers run.
     */
    public double selectedLatitude = kaabaLatitude, selectedLongitude = kaabaLongitude;
    public p7.p_2<? super Double, ? super Double, f7.k_2> onLocationSelected;

    @SuppressLint("MissingPermission")
    public final x3.c_2 mapReadyCallback = new MapReadyCallback(this);

    public MapPickerDialogFragment() {
    }

    @Override
    public Dialog H0(Bundle savedInstanceState) {
        // Inflated without a parent because the dialog hosts the view as its content.
        View view = y().inflate(R.layout.fragment_maps, null);
        this.centerLayout = (LinearLayout) view.findViewById(R.id.layoutCenter);
        t4.b_2 builder = new t4.b_2(s0(), R.style.ThemeOverlay_MaterialComponents_Dialog);
        // Title, icon and content view of the dialog
        AlertController.b_2 params = builder.a;
        params.e = "Select your location";
        params.c = R.drawable.ic_location;
        params.p = view;
        DialogClickListener positiveListener = new DialogClickListener(this);
        // Positive and negative buttons
        params.h = params.a.getText(android.R.string.ok);
        AlertController.b_2 buttonParams = builder.a;
        buttonParams.i = positiveListener;
        CancelDialogListener cancelListener = CancelDialogListener.INSTANCE;
        buttonParams.j = buttonParams.a.getText(android.R.string.cancel);
        builder.a.k = cancelListener;
        androidx.appcompat.app.d_2 dialog = builder.a();
        // The map callback is registered only if the child map fragment is found in this layout.
        SupportMapFragment mapView = (SupportMapFragment) o().H(R.id.mapView);
        if (mapView != null) {
            mapView.G0(this.mapReadyCallback);
        }
        return dialog;
    }

    @Override
    public void U(Bundle savedInstanceState) {
        super.U(savedInstanceState);
        super.j0 = false;
        Dialog dialog = this.o0;
        if (dialog != null) {
            // Not cancelable, so the dialog closes only through its OK or Cancel button.
            dialog.setCancelable(false);
        }
    }
}
