package app.location;

import android.app.AlertDialog;
import android.view.View;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;
import com.ixranix.khaledhabbachi.myqiblah.R;

import app.daltara.ui.DialogClickListener;
import databinding.FragmentLocationBinding;
import app.helpers.FragmentHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class for several buttons. action picks the behaviour and is fixed at construction.
 */
public final class LocationClickListener implements View.OnClickListener {
    public final int action;

    public final LocationFragment fragment;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                LocationFragment this$0 = fragment;
                int i = LocationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Asks for confirmation first. OK goes to DialogClickListener; Cancel only closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this$0.requireContext());
                builder.setTitle(this$0.getString(R.string.clear_history_title))
                        .setMessage(this$0.getString(R.string.clear_history_message)).setIcon(R.drawable.ic_warning)
                        .setNegativeButton(android.R.string.cancel, DismissDialogListener.instance)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(this$0));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
            case 1: {
                LocationFragment this$02 = fragment;
                int i2 = LocationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                FragmentHelper.prepareActivity(this$02.requireActivity());
                // The picker opens on the current place's coordinates, and the chosen point goes
                // to LocationUpdateFunction.
                MapPickerDialogFragment instance = new MapPickerDialogFragment();
                instance.kaabaLatitude = this$02.getDependence().getPlace().location.latitude;
                instance.kaabaLongitude = this$02.getDependence().getPlace().location.longitude;
                instance.onLocationSelected = new LocationUpdateFunction(this$02);
                instance.show(this$02.getChildFragmentManager(), (String) null);
                break;
            }
            case 2: {
                LocationFragment this$03 = fragment;
                int i3 = LocationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.requestLocation();
                break;
            }
            // Actions 3 and 4 both save and leave.
            case 3: {
                LocationFragment this$05 = fragment;
                int i4 = LocationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                this$05.saveAndExit();
                break;
            }
            case 4: {
                LocationFragment this$06 = fragment;
                int i6 = LocationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                this$06.saveAndExit();
                break;
            }
            // Any other action value lands here. binding must be non-null, so this works only
            // while the view exists.
            default:
                LocationFragment this$04 = fragment;
                int i5 = LocationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                FragmentLocationBinding binding = this$04.binding;
                Intrinsics.checkNotNull(binding);
                // 8 is View.GONE and 0 is View.VISIBLE. While the coordinates are hidden, a press
                // reveals the results, hides the spinners and enables both buttons instead of
                // leaving.
                if (binding.tvLatLon.getVisibility() == 8) {
                    FragmentLocationBinding binding2 = this$04.binding;
                    Intrinsics.checkNotNull(binding2);
                    binding2.tvLatLon.setVisibility(0);
                    FragmentLocationBinding binding3 = this$04.binding;
                    Intrinsics.checkNotNull(binding3);
                    binding3.tvAutomatic.setVisibility(0);
                    FragmentLocationBinding binding4 = this$04.binding;
                    Intrinsics.checkNotNull(binding4);
                    binding4.progressBar2.setVisibility(8);
                    FragmentLocationBinding binding5 = this$04.binding;
                    Intrinsics.checkNotNull(binding5);
                    binding5.tvLocality.setVisibility(0);
                    FragmentLocationBinding binding6 = this$04.binding;
                    Intrinsics.checkNotNull(binding6);
                    binding6.tvCountry.setVisibility(0);
                    FragmentLocationBinding binding7 = this$04.binding;
                    Intrinsics.checkNotNull(binding7);
                    binding7.progressBar1.setVisibility(8);
                    FragmentLocationBinding binding8 = this$04.binding;
                    Intrinsics.checkNotNull(binding8);
                    binding8.btValidate.setEnabled(true);
                    FragmentLocationBinding binding9 = this$04.binding;
                    Intrinsics.checkNotNull(binding9);
                    binding9.cvLocation.setEnabled(true);
                } else {
                    // idPlace -1 means no stored place was opened. The activity is finished, and
                    // onBackPressed still runs afterwards.
                    if (this$04.idPlace == -1) {
                        this$04.requireActivity().finish();
                    }
                    this$04.requireActivity().onBackPressed();
                }
                break;
        }
    }

    public LocationClickListener(LocationFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }
}
