/*
 * Lets the user set the place used by the prayer settings. On view creation it asks for location
 * permissions and, unless an idPlace argument is given, calls requestLocation; fused fixes reach
 * the view model's lookUpPlace through onLocationUpdate. A refused permission instead opens a map
 * picker that feeds the same lookup. Observers tied to the view lifecycle follow the view model's
 * location, saved-places and place data, and saveAndExit writes the current place back.
 * requestLocation needs the binding that onCreateView sets, and the shared locationCallback is
 * removed on the first non-null fix or in onDestroy.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.location.CityAdapter;
import app.location.HiltFragment;
import app.location.LocationClickListener;
import app.location.LocationFragmentArgs;
import app.location.LocationListObserver;
import app.location.LocationObserver;
import app.location.LocationResultFunction;
import app.location.MapPickerDialogFragment;
import app.location.SingleLocationListener;

import app.model.Place;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.Priority;

import com.ixranix.khaledhabbachi.myqiblah.R;

import databinding.FragmentLocationBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import permission.PermissionHelper;

import prayer2.PrayerSettings;

import java.util.List;

/**
 * Screen for choosing the prayer location, either from the device position, a map pick or the
 * saved-place history. The view binding exists only between onCreateView and onDestroyView; outside that
 * window every binding access fails its null check.
 */
public final class LocationFragment extends HiltFragment {


    /**
     * Read only through getCityAdapter, which throws while it is null, so it must be assigned
     * before onViewCreated hands it to the list.
     */
    public CityAdapter cityAdapter;
    /**
     * Supplies the start coordinates of the map picker and receives the chosen place in
     * saveAndExit.
     */
    public PrayerSettings prayerSettings;
    /**
     * Used both to register and to remove locationCallback; onDestroy reads it through the getter,
     * so it must be set before the fragment is destroyed.
     */
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Passed unchanged to every lookUpPlace call, from device fixes and from map picks alike.
     */
    public String acceptLanguage;
    /**
     * Resolves LocationViewModel from this fragment's own ViewModelStore; the instance is created
     * on the first getValue and then reused.
     */
    public final Lazy viewModelLazy;
    /**
     * Non-null only from the end of onCreateView until onDestroyView.
     */
    public FragmentLocationBinding binding;
    /**
     * -1 means no place id was passed; only that value makes onViewCreated start a location
     * request.
     */
    public long idPlace;
    /**
     * Built once, so the instance registered in requestLocation is the same one later passed to
     * the client's removeLocationUpdates in onDestroy and onLocationUpdate.
     */
    public final LocationCallback locationCallback;

    public LocationFragment() {
        super(R.layout.fragment_location);
        OwnerSupplier ownerProducer = new OwnerSupplier(this);
        // The owner supplier yields this fragment, the store supplier turns it into its
        // ViewModelStore, and the null factory producer leaves the fragment's default factory in
        // use.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LocationViewModel.class), new ViewModelStoreSupplier(ownerProducer), this::getDefaultViewModelCreationExtras, null);
        this.idPlace = -1L;
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Intrinsics.checkNotNullParameter(locationResult, "result");
                List<Location> locations = locationResult.getLocations();
                LocationFragment fragment = LocationFragment.this;
                // A result can hold several locations. The first one removes the callback, but the
                // rest of the same batch are still passed on, so one batch can cause several
                // lookups.
                for (Location location : locations) {
                    onLocationUpdate(fragment, location);
                }
            }

        };
    }

    /**
     * Static access for the inner lambda classes, which reach the view model through this.
     */
    public static final LocationViewModel viewModelOf(LocationFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * The first call on any path creates the view model, so this must not run before the fragment
     * can provide its ViewModelStore.
     */
    public final LocationViewModel getViewModel() {
        return (LocationViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Like the three getters below, it returns the field or throws
     * UninitializedPropertyAccessException naming it; the trailing throw null is never reached.
     */
    public final PrayerSettings getPrayerSettings() {
        PrayerSettings prayerSettings = this.prayerSettings;
        if (prayerSettings != null) {
            return prayerSettings;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("prayerSettings");

            throw null;
        }
    }

    /**
     * Throws when the client was never assigned, including the call in onDestroy.
     */
    public final FusedLocationProviderClient getFusedLocationClient() {
        FusedLocationProviderClient fusedLocationClient = this.fusedLocationClient;
        if (fusedLocationClient != null) {
            return fusedLocationClient;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");

            throw null;
        }
    }

    public final String getAcceptLanguage() {
        String acceptLanguage = this.acceptLanguage;
        if (acceptLanguage != null) {
            return acceptLanguage;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("acceptLanguage");

            throw null;
        }
    }

    public final CityAdapter getCityAdapter() {
        CityAdapter cityAdapter = this.cityAdapter;
        if (cityAdapter != null) {
            return cityAdapter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cityAdapter");

            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same move transition is used for entering and leaving, and only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            TransitionInflater inflater = TransitionInflater.from(this.requireContext());
            Transition transition = inflater.inflateTransition(android.R.transition.move);
            this.setEnterTransition(transition);
            this.setExitTransition(transition);
        }
    }

    /**
     * Inflates without attaching to the container, then finds each required child in a fixed
     * order. Every child must exist, or no binding is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        // Holds the id of the view being looked up, so the error below names the first missing
        // one; for example, a missing btRefresh leaves id at R.id.btRefresh.
        int id = R.id.btManual;
        Button btManual = ViewBindings.findChildViewById(view, R.id.btManual);
        if (btManual != null) {
            id = R.id.btRefresh;
            Button btRefresh = ViewBindings.findChildViewById(view, R.id.btRefresh);
            if (btRefresh != null) {
                id = R.id.btRemoveHistory;
                ImageView btRemoveHistory = ViewBindings.findChildViewById(view, R.id.btRemoveHistory);
                if (btRemoveHistory != null) {
                    id = R.id.btValidate;
                    Button btValidate = ViewBindings.findChildViewById(view, R.id.btValidate);
                    if (btValidate != null) {
                        id = R.id.btnCancel;
                        Button btnCancel = ViewBindings.findChildViewById(view, R.id.btnCancel);
                        if (btnCancel != null) {
                            id = R.id.cvLocation;
                            CardView cvLocation = ViewBindings.findChildViewById(view, R.id.cvLocation);
                            if (cvLocation != null) {
                                id = R.id.guideline1;
                                Guideline guideline1 = ViewBindings.findChildViewById(view, R.id.guideline1);
                                if (guideline1 != null) {
                                    id = R.id.guideline2;
                                    Guideline guideline2 = ViewBindings.findChildViewById(view, R.id.guideline2);
                                    if (guideline2 != null) {
                                        id = R.id.guideline3;
                                        Guideline guideline3 = ViewBindings.findChildViewById(view, R.id.guideline3);
                                        if (guideline3 != null) {
                                            id = R.id.guideline4;
                                            Guideline guideline4 = ViewBindings.findChildViewById(view, R.id.guideline4);
                                            if (guideline4 != null) {
                                                id = R.id.ivLocation;
                                                ImageView ivLocation = ViewBindings.findChildViewById(view, R.id.ivLocation);
                                                if (ivLocation != null) {
                                                    id = R.id.progressBar1;
                                                    ProgressBar progressBar1 = ViewBindings.findChildViewById(view, R.id.progressBar1);
                                                    if (progressBar1 != null) {
                                                        id = R.id.progressBar2;
                                                        ProgressBar progressBar2 = ViewBindings.findChildViewById(view, R.id.progressBar2);
                                                        if (progressBar2 != null) {
                                                            id = R.id.rvPlace;
                                                            RecyclerView rvPlace = ViewBindings.findChildViewById(view, R.id.rvPlace);
                                                            if (rvPlace != null) {
                                                                id = R.id.tvAutomatic;
                                                                TextView tvAutomatic = ViewBindings.findChildViewById(view, R.id.tvAutomatic);
                                                                if (tvAutomatic != null) {
                                                                    id = R.id.tvCountry;
                                                                    TextView tvCountry = ViewBindings.findChildViewById(view, R.id.tvCountry);
                                                                    if (tvCountry != null) {
                                                                        id = R.id.tvLatLon;
                                                                        TextView tvLatLon = ViewBindings.findChildViewById(view, R.id.tvLatLon);
                                                                        if (tvLatLon != null) {
                                                                            id = R.id.tvLocality;
                                                                            TextView tvLocality = ViewBindings.findChildViewById(view, R.id.tvLocality);
                                                                            if (tvLocality != null) {
                                                                                // The binding is stored before root is returned, so
                                                                                // onViewCreated, which runs next, can use it.
                                                                                this.binding = new FragmentLocationBinding((ConstraintLayout) view, btManual, btRefresh, btRemoveHistory, btValidate, btnCancel, cvLocation, guideline1, guideline2, guideline3, guideline4, ivLocation, progressBar1, progressBar2, rvPlace, tvAutomatic, tvCountry, tvLatLon, tvLocality);
                                                                                Intrinsics.checkNotNull(binding);
                                                                                ConstraintLayout root = binding.root;
                                                                                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                                return root;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops fused updates still pending when the fragment is destroyed, for example when no
        // fix ever arrived.
        this.getFusedLocationClient().removeLocationUpdates(this.locationCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here requestLocation and any other binding access fail the not-null check until a
        // new view is created.
        binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // An empty result array does nothing. The request code is not checked, and only the first
        // grant result decides.
        if (!(grantResults.length == 0)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The request is made again now that permission is granted.
                requestLocation();
            } else {
                MapPickerDialogFragment mapPickerDialog = new MapPickerDialogFragment();
                // The picker opens at the place currently stored in the settings.
                mapPickerDialog.startLatitude = getPrayerSettings().getPlace().location.latitude;
                mapPickerDialog.startLongitude = getPrayerSettings().getPlace().location.longitude;
                final class OnLocationPicked extends Lambda implements Function2 {
                    OnLocationPicked() {
                        super(2);
                    }

                    @Override
                    public Object invoke(Object latitude, Object longitude) {
                        // The picker delivers boxed numbers, which are unwrapped before the
                        // lookup.
                        double lat = ((Number) latitude).doubleValue();
                        double lon = ((Number) longitude).doubleValue();
                        // Altitude and its flag are left to their defaults
                        LocationFragment.viewModelOf(LocationFragment.this).lookUpPlace(lat, lon,
                                LocationFragment.this.getAcceptLanguage());
                        return Unit.INSTANCE;
                    }
                }
                mapPickerDialog.onLocationSelected = new OnLocationPicked();
                // Shown with the parent fragment manager and no tag.
                mapPickerDialog.show(getParentFragmentManager(), null);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Asked on every view creation, before the arguments are read.
        PermissionHelper.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
        // Without any arguments idPlace keeps its value and no location request starts here.
        if (getArguments() != null) {
            long placeId;
            Bundle arguments = this.requireArguments();
            // Lets the bundle unparcel with the same class loader as the argument class.
            arguments.setClassLoader(LocationFragmentArgs.class.getClassLoader());
            if (arguments.containsKey("idPlace")) {
                placeId = arguments.getLong("idPlace");
            } else {
                // An argument bundle without the key is treated like a missing id, which starts a
                // location request.
                placeId = -1L;
            }

            this.idPlace = placeId;
            if (this.idPlace == -1L) {
                this.requestLocation();
            }
        }

        // A mutable flag starting at true, handed by reference to the saved-places observer so its
        // value persists across emissions.
        Ref.BooleanRef loadFirst = new Ref.BooleanRef();
        loadFirst.element = true;
        // Observers use the view lifecycle, so they detach in onDestroyView and attach again with
        // a new view. The location and place streams share LocationObserver and differ only by the
        // mode index, 0 or 1.
        this.getViewModel().getLocation().observe(this.getViewLifecycleOwner(), new LocationObserver(this, 0));
        this.getViewModel().getSavedPlaces().observe(this.getViewLifecycleOwner(), new LocationListObserver(this, loadFirst));
        this.getViewModel().getPlace().observe(this.getViewLifecycleOwner(), new LocationObserver(this, 1));
        Typeface arabTypeface = ResourcesCompat.getFont(this.requireContext(), R.font.arab);
        // This method runs while the view exists, so the null check passes here.
        FragmentLocationBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.tvLatLon.setTypeface(arabTypeface);
        binding.tvAutomatic.setTypeface(arabTypeface);
        // Each button gets a LocationClickListener, and the index picks which action runs, from 0
        // here to 5 for cancel.
        binding.btRemoveHistory.setOnClickListener((new LocationClickListener(this, 0)));
        RecyclerView rvPlace = binding.rvPlace;
        rvPlace.setAdapter(this.getCityAdapter());
        // Vertical list, not reversed.
        rvPlace.setLayoutManager(new LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false));
        Context context = rvPlace.getContext();
        // A divider between list rows.
        rvPlace.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        final class OnCitySelected extends Lambda implements Function1 {
            OnCitySelected() {
                super(1);
            }

            @Override
            public Object invoke(Object item) {
                // A tapped list row becomes the view model's selected place.
                Place place = (Place) item;
                Intrinsics.checkNotNullParameter(place, "it");
                LocationFragment fragment = LocationFragment.this;
                fragment.getViewModel().selectPlace(place);
                return Unit.INSTANCE;
            }
        }
        this.getCityAdapter().onCityClick = new OnCitySelected();
        binding.btManual.setOnClickListener((new LocationClickListener(this, 1)));
        binding.btRefresh.setOnClickListener((new LocationClickListener(this, 2)));
        binding.btValidate.setOnClickListener((new LocationClickListener(this, 3)));
        binding.cvLocation.setOnClickListener((new LocationClickListener(this, 4)));
        binding.btnCancel.setOnClickListener((new LocationClickListener(this, 5)));
    }

    /**
     * Null locations are ignored. Otherwise the callback goes back to the client before the
     * lookup, and each non-null location triggers its own lookUpPlace call.
     */
    public static final void onLocationUpdate(LocationFragment fragment, Location location) {
        if (location != null) {
            // Updates are removed before the lookup, so later fused fixes don't start more
            // lookups.
            fragment.getFusedLocationClient().removeLocationUpdates(fragment.locationCallback);
            // The 1 or 0 flag goes with the altitude, which is cut to whole metres; for example,
            // 123.9 m becomes 123.
            int hasAltitude = location.hasAltitude() ? 1 : 0;
            fragment.getViewModel().lookUpPlace(location.getLatitude(), location.getLongitude(), fragment.getAcceptLanguage(), (int)location.getAltitude(), hasAltitude);
        }

    }

    /**
     * Must run while the view exists, since it touches the binding first; calling it after
     * onDestroyView fails the not-null check.
     */
    public final void requestLocation() {
        // Switches to the loading state. Details and the automatic label hide while both progress
        // bars show.
        FragmentLocationBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.tvCountry.setVisibility(View.GONE);
        binding.ivLocation.setVisibility(View.GONE);
        binding.progressBar1.setVisibility(View.VISIBLE);
        binding.tvLatLon.setVisibility(View.GONE);
        binding.tvAutomatic.setVisibility(View.GONE);
        binding.progressBar2.setVisibility(View.VISIBLE);
        // Validate and the location card are disabled while no fix has arrived; this method
        // doesn't enable them again.
        binding.btValidate.setEnabled(false);
        binding.cvLocation.setEnabled(false);
        LocationCallback locationCallback = this.locationCallback;
        PermissionHelper.prepareLocation(this.requireActivity());
        FusedLocationProviderClient fusedLocationClient = this.getFusedLocationClient();
        // Asks for high accuracy about every 3000 ms, never faster than every 2000 ms, and waits
        // for an accurate first fix.
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 3000L)
                .setMinUpdateIntervalMillis(2000L)
                .setWaitForAccurateLocation(true)
                .build();

        // Callbacks run on the main thread, where the view model calls and view updates are made.
        Looper looper = Looper.getMainLooper();
        fusedLocationClient.requestLocationUpdates(request, locationCallback, looper);
        // Without Google Play services the LocationManager path is taken as well.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.requireContext(), GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != ConnectionResult.SUCCESS) {
            SingleLocationListener singleLocationListener = new SingleLocationListener(this.requireContext());

            // The result callback is attached to the listener before the provider calls, so the
            // first fix is delivered.
            LocationResultFunction callback = new LocationResultFunction(this);
            singleLocationListener.setLocationCallback(callback);
            try {
                // GPS is requested every 1000 ms or 10 m without checking whether it is enabled,
                // while the network provider is added only when enabled.
                singleLocationListener.getLocationManager().requestLocationUpdates("gps", 1000L, 10.0F, singleLocationListener);
                if (singleLocationListener.getLocationManager().isProviderEnabled("network")) {
                    singleLocationListener.getLocationManager().requestLocationUpdates("network", 1000L, 10.0F, singleLocationListener);
                }
                // The listener removes its updates itself once the first fix is delivered.
            } catch (Exception ignored) {
                // a missing provider or permission is ignored here
            }
        }

    }

    /**
     * Reads the current place from the view model. Only a place with a positive osmId is upserted
     * into the saved history, but any non-null place, osmId 0 included, becomes the settings
     * place.
     */
    public final void saveAndExit() {
        Place place = getViewModel().getPlace().getValue();
        if (place != null) {
            if (place.osmId > 0L) {
                getViewModel().upsert(place);
            }

            getPrayerSettings().setPlace(place);
        }

        // Leaves the screen even when there was no place to save.
        this.requireActivity().onBackPressed();
    }
}
