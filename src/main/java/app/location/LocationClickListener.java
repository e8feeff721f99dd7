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
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Asks for confirmation first. OK goes to DialogClickListener; Cancel only closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle(fragment.getString(R.string.clear_history_title))
                        .setMessage(fragment.getString(R.string.clear_history_message)).setIcon(R.drawable.ic_warning)
                        .setNegativeButton(android.R.string.cancel, DismissDialogListener.INSTANCE)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(fragment));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentHelper.initializeMaps(fragment.requireActivity());
                // The picker opens on the current place's coordinates, and the chosen point goes
                // to LocationUpdateFunction.
                MapPickerDialogFragment picker = new MapPickerDialogFragment();
                picker.startLatitude = fragment.getPrayerSettings().getPlace().location.latitude;
                picker.startLongitude = fragment.getPrayerSettings().getPlace().location.longitude;
                picker.onLocationSelected = new LocationUpdateFunction(fragment);
                picker.show(fragment.getChildFragmentManager(), null);
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requestLocation();
                break;
            }
            // Actions 3 and 4 both save and leave.
            case 3: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.saveAndExit();
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.saveAndExit();
                break;
            }
            // Any other action value lands here. binding must be non-null, so this works only
            // while the view exists.
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentLocationBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // While the coordinates are hidden, a press reveals the results, hides the spinners
                // and enables both buttons instead of leaving.
                if (binding.tvLatLon.getVisibility() == View.GONE) {
                    FragmentLocationBinding binding2 = fragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    binding2.tvLatLon.setVisibility(View.VISIBLE);
                    FragmentLocationBinding binding3 = fragment.binding;
                    Intrinsics.checkNotNull(binding3);
                    binding3.tvAutomatic.setVisibility(View.VISIBLE);
                    FragmentLocationBinding binding4 = fragment.binding;
                    Intrinsics.checkNotNull(binding4);
                    binding4.progressBar2.setVisibility(View.GONE);
                    FragmentLocationBinding binding5 = fragment.binding;
                    Intrinsics.checkNotNull(binding5);
                    binding5.tvLocality.setVisibility(View.VISIBLE);
                    FragmentLocationBinding binding6 = fragment.binding;
                    Intrinsics.checkNotNull(binding6);
                    binding6.tvCountry.setVisibility(View.VISIBLE);
                    FragmentLocationBinding binding7 = fragment.binding;
                    Intrinsics.checkNotNull(binding7);
                    binding7.progressBar1.setVisibility(View.GONE);
                    FragmentLocationBinding binding8 = fragment.binding;
                    Intrinsics.checkNotNull(binding8);
                    binding8.btValidate.setEnabled(true);
                    FragmentLocationBinding binding9 = fragment.binding;
                    Intrinsics.checkNotNull(binding9);
                    binding9.cvLocation.setEnabled(true);
                } else {
                    // idPlace -1 means no stored place was opened. The activity is finished, and
                    // onBackPressed still runs afterwards.
                    if (fragment.idPlace == -1) {
                        fragment.requireActivity().finish();
                    }
                    fragment.requireActivity().onBackPressed();
                }
                break;
        }
    }

    public LocationClickListener(LocationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
