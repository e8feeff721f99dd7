/*
 * Click handler shared by the location screen's views, with the behaviour picked by an action code
 * fixed at construction. Codes 0 to 4 open the clear-history confirmation, open the map picker,
 * request a device location, or save and exit. Any other code acts as back, unless the results are
 * still hidden.
 */
package app.location;

import android.app.AlertDialog;
import android.view.View;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;
import com.ixranix.khaledhabbachi.myqiblah.R;

import app.daltara.ui.DialogClickListener;
import databinding.FragmentLocationBinding;
import app.helpers.FragmentHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LocationClickListener implements View.OnClickListener {
    /**
     * Codes 3 and 4 behave the same. Values outside 0 to 4 fall to the default branch.
     */
    public final int action;

    public final LocationFragment fragment;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                // Cancel only dismisses the dialog. OK hands the fragment to DialogClickListener.
                builder.setTitle(fragment.getString(R.string.clear_history_title))
                        .setMessage(fragment.getString(R.string.clear_history_message)).setIcon(R.drawable.ic_warning)
                        .setNegativeButton(android.R.string.cancel, DismissDialogListener.INSTANCE)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(fragment));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
            case 1: {
                // Maps are initialised before the picker fragment that shows a map is created.
                FragmentHelper.initializeMaps(fragment.requireActivity());
                MapPickerDialogFragment picker = new MapPickerDialogFragment();
                // The picker opens on the stored place's coordinates. A chosen point comes back
                // through LocationUpdateFunction, which looks up the place for it.
                picker.startLatitude = fragment.getPrayerSettings().getPlace().location.latitude;
                picker.startLongitude = fragment.getPrayerSettings().getPlace().location.longitude;
                picker.onLocationSelected = new LocationUpdateFunction(fragment);
                // Shown through the child fragment manager with no tag, so it belongs to this
                // fragment.
                picker.show(fragment.getChildFragmentManager(), null);
                break;
            }
            case 2: {
                fragment.requestLocation();
                break;
            }
            case 3: {
                fragment.saveAndExit();
                break;
            }
            case 4: {
                fragment.saveAndExit();
                break;
            }
            default:
                FragmentLocationBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // While the coordinates are hidden, a press reveals the results, hides the spinners
                // and enables both buttons instead of leaving.
                if (binding.tvLatLon.getVisibility() == View.GONE) {
                    binding.tvLatLon.setVisibility(View.VISIBLE);
                    binding.tvAutomatic.setVisibility(View.VISIBLE);
                    binding.progressBar2.setVisibility(View.GONE);
                    binding.tvLocality.setVisibility(View.VISIBLE);
                    binding.tvCountry.setVisibility(View.VISIBLE);
                    binding.progressBar1.setVisibility(View.GONE);
                    binding.btValidate.setEnabled(true);
                    binding.cvLocation.setEnabled(true);
                } else {
                    // In automatic mode (idPlace -1) the activity is finished first. onBackPressed
                    // is then called in either mode.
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
