/*
 * Opens the location screen in MainActivity under Robolectric with location permissions granted. A
 * reverse geocoding server is started and its base URL stored where the Retrofit client reads it,
 * and Mecca is set as the current place through the Hilt component. Each test feeds a GPS fix or
 * saved places, then polls the view model's place and savedPlaces LiveData until they settle. The
 * cases are a fresh lookup stored and validated as Home's place, reuse of a nearby saved place
 * without a request, a coordinate-named fallback when the server is down, and clearing the
 * history.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.di.AppComponentImpl;
import app.model.Address;
import app.model.Altitude;
import app.model.Place;
import app.model.TimeZoneInfo;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import prayer2.RetrofitInitializer;
import stub.geocoding.ReverseGeocodingServer;

/** Location screen: a fix from the host's location service, the stand-in geocoding server, the history. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    static final double LAT = 36.7538, LON = 3.0588; // in Algiers, 2.5 km from the server's Algiers
    private ReverseGeocodingServer server;
    private AppComponentImpl graph;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server = ReverseGeocodingServer.start(0);
        // commit writes synchronously, so the base URL is stored before any screen builds its
        // client.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(RetrofitInitializer.KEY_BASE_URL, server.baseUrl()).commit();
        // The application is the Hilt component manager; its component gives the PrayerSettings
        // and PlaceDao the tests read and write.
        graph = (AppComponentImpl) ((GeneratedComponentManager<?>) app).generatedComponent();
        // the current place before (Home opens the screen by itself while there is none)
        Place mecca = place(1001L, 21.4224779, 39.8251832, "Mecca, Makkah Region, Saudi Arabia");
        // The time zone is set before setPlace, so Mecca is stored with it.
        mecca.timeZone = new TimeZoneInfo("Asia/Riyadh", 3f, false);
        graph.getPrayerSettings().setPlace(mecca);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * idPlace picks the place the screen starts from: -2 for the fix tests, a saved osmId in the
     * history test.
     */
    private LocationFragment open(long idPlace) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Bundle args = new Bundle();
        args.putLong("idPlace", idPlace);
        host.getNavController().navigate(R.id.locationFragment, args);
        idle();
        // Read after the looper has run the navigation, as the nav host's primary fragment.
        return (LocationFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Room and the HTTP call answer from other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit. Each round sleeps 20 ms of real time for the other threads, then
        // advances the main looper's clock by 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Refresh pressed, then a fix fed to the host's location service. */
    private void fix(LocationFragment screen) {
        // Refresh is pressed before the fix is simulated, so the fix is delivered after the
        // request refresh starts.
        screen.binding.btRefresh.performClick();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LON);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private static Place place(long id, double lat, double lon, String name) {
        return new Place(id, lat, lon, name, new Address("Algeria", "dz"), null, 0L, new app.model.Location(lat, lon), null, new Altitude(null, 0, 0));
    }

    private void save(Place... places) throws InterruptedException {
        for (Place p : places) {
            // upsert is a suspend function, so from Java it runs through runBlocking with the
            // continuation passed by hand.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> graph.getPlaceDao().upsert(p, cont));
        }
    }

    private static long placeId(LocationFragment screen) {
        Place place = screen.getViewModel().getPlace().getValue();
        // -1 while the view model has no place yet, so polling can begin before the lookup ends.
        return place == null ? -1L : place.osmId;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void fixGivesServerPlaceSavedShownAndValidatedForHome() throws InterruptedException {
        LocationFragment screen = open(-2L);
        fix(screen);
        waitFor(() -> placeId(screen) == 1004L);
        assertEquals("Algiers", text(screen.binding.tvLocality));
        assertEquals("Algeria", text(screen.binding.tvCountry));
        // Exactly one reverse geocoding request reached the server.
        assertEquals(1, server.requests.get());
        waitFor(() -> screen.getViewModel().getSavedPlaces().getValue().size() == 2);
        // Two saved places, with the looked-up one at the front of the history.
        assertEquals(1004L, screen.getViewModel().getSavedPlaces().getValue().get(0).osmId);
        screen.binding.btValidate.performClick();
        idle();
        assertEquals(1004L, graph.getPrayerSettings().getPlace().osmId);
        // The validated place keeps the fix's own latitude, 36.7538, not the latitude the server
        // gave for Algiers.
        assertEquals(LAT, graph.getPrayerSettings().getPlace().location.latitude, 1e-9);
        assertEquals("Algiers, Sidi M'Hamed, Algiers, Algeria", text(activity.findViewById(R.id.tvLocality)));
    }

    @Test
    public void sameFixAgainReusesSavedPlaceWithoutServer() throws InterruptedException {
        // A saved Algiers near the fix: the lookup should pick it from history, so the server
        // counter stays at 0.
        save(place(1004L, 36.7753606, 3.0601882, "Algiers, Sidi M'Hamed, Algiers, Algeria"));
        LocationFragment screen = open(-2L);
        // The history is loaded before the fix arrives, so the lookup can see the saved place.
        waitFor(() -> screen.getViewModel().getSavedPlaces().getValue() != null && !screen.getViewModel().getSavedPlaces().getValue().isEmpty());
        fix(screen);
        assertEquals(1004L, screen.getViewModel().getPlace().getValue().osmId);
        assertEquals("Algiers", text(screen.binding.tvLocality));
        assertEquals(0, server.requests.get());
    }

    @Test
    public void serverDownFallsBackToCoordinatePlace() throws InterruptedException {
        // Stopped before the screen opens, so the reverse lookup fails.
        server.stop();
        LocationFragment screen = open(-2L);
        fix(screen);
        // osmId 0 marks a place built from coordinates only.
        waitFor(() -> placeId(screen) == 0L);
        Place place = screen.getViewModel().getPlace().getValue();
        assertEquals(0L, place.osmId);
        // Seconds are truncated. 36.7538 gives 0.7538 × 60 = 45.228', and 0.228 × 60 = 13.68" is
        // shown as 13. 3.0588 gives 3.528', and 0.528 × 60 = 31.68" is shown as 31.
        assertEquals("36°45'13\" N 3°3'31\" E", place.displayName);
        assertEquals(place.displayName, text(screen.binding.tvLatLon));
        idle();
        // After idling, the history holds a single entry.
        assertEquals(1, screen.getViewModel().getSavedPlaces().getValue().size());
    }

    @Test
    public void clearHistoryKeepsOnlyTheCurrentPlace() throws InterruptedException {
        // Three saved places plus Mecca from setUp make the four entries awaited below.
        save(place(1004L, 36.7753606, 3.0601882, "Algiers, Algeria"), place(1005L, 35.697, -0.633, "Oran, Algeria"),
                place(1006L, 36.365, 6.6147, "Constantine, Algeria"));
        // Opening on 1005 makes Oran the screen's place.
        LocationFragment screen = open(1005L);
        waitFor(() -> screen.getViewModel().getSavedPlaces().getValue() != null && screen.getViewModel().getSavedPlaces().getValue().size() == 4);
        screen.binding.btRemoveHistory.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.getViewModel().getSavedPlaces().getValue().size() == 1);
        List<Place> left = screen.getViewModel().getSavedPlaces().getValue();
        // Only the screen's current place survives the clear, and it stays selected.
        assertEquals(1005L, left.get(0).osmId);
        assertEquals(1005L, screen.getViewModel().getPlace().getValue().osmId);
    }
}
