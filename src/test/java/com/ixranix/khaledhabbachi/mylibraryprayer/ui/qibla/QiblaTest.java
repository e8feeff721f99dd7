/*
 * Runs the Qibla compass and Qibla map screens in MainActivity under Robolectric, with shadow
 * magnetic and accelerometer sensors and London set as the current place. It checks the bearing
 * and distance to the Kaaba against known values. A heading pushed into the sensor service must
 * turn the compass and the map camera by the heading plus magnetic declination. The first map
 * button must frame both London and the Kaaba, and a strong magnetic reading must show a warning
 * with its dialog. Navigation and map callbacks complete only once the main looper is idled.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import app.di.AppComponentImpl;
import app.model.Address;
import app.model.Altitude;
import app.model.Location;
import app.model.Place;
import app.model.TimeZoneInfo;
import dagger.hilt.internal.GeneratedComponentManager;
import prayer.QiblaCalculator;

/** Qibla compass and Qibla map, opened in the app with London as the current place. */
@RunWith(RobolectricTestRunner.class)
public class QiblaTest {
    static final double LAT = 51.5073, LON = -0.1276;
    private MainActivity activity;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are registered before the activity is built, so the screens find them.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AppComponentImpl graph = (AppComponentImpl) ((GeneratedComponentManager<?>) app).generatedComponent();
        // Set before the activity is built, so the screens open with London already current.
        graph.getPrayerSettings().setPlace(new Place(1010L, LAT, LON, "London, Greater London, England, United Kingdom",
                new Address("United Kingdom", "gb"), null, 0L, new Location(LAT, LON),
                new TimeZoneInfo("Europe/London", 0f, false), new Altitude(null, 0, 0)));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends Fragment> T open(int destination) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        host.getNavController().navigate(destination);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked; a caller expecting the wrong fragment type fails with
        // ClassCastException where the result is assigned.
        @SuppressWarnings("unchecked") T shown = (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown;
    }

    private GoogleMap mapOf(QiblaMapsFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static float declination() {
        // Declination at London, 25 m up, for the current time. The expected azimuth adds it to
        // the heading, turning a magnetic heading into a true one.
        return new GeomagneticField((float) LAT, (float) LON, 25f, System.currentTimeMillis()).getDeclination();
    }

    @Test
    public void bearingAndDistanceToTheKaaba() {
        QiblaFragment qibla = open(R.id.qiblaFragment);
        // London: 119.0 degrees from true north, 4794 km
        assertEquals("(119.0°)", qibla.binding.tvQiblaDirection.getText().toString());
        String distance = qibla.binding.tvQiblaDistance.getText().toString();
        // The distance text starts with the number, followed by a space; the tolerance is 1 km.
        assertEquals(4794, Double.parseDouble(distance.substring(0, distance.indexOf(' '))), 1);
        // New York: 58.5 degrees, 10306 km
        QiblaCalculator.Direction newYork = new QiblaCalculator(40.7128, -74.0060).directionToKaaba();
        assertEquals(58.48, newYork.getAngle(), 0.05);
        // getDistance is in metres, so it is divided by 1000 and checked within 2 km.
        assertEquals(10306, newYork.getDistance() / 1000, 2);
    }

    @Test
    public void headingTurnsCompassAndMapCamera() {
        QiblaFragment qibla = open(R.id.qiblaFragment);
        // updateHeading takes radians, so 30 degrees goes in as toRadians(30).
        qibla.sensorService.updateHeading(Math.toRadians(30), 0, 0);
        assertEquals(30 + declination(), qibla.binding.compass.getAzimuth(), 0.01);

        QiblaMapsFragment maps = open(R.id.qiblaMapsFragment);
        GoogleMap map = mapOf(maps);
        // With the toggle on, the camera is expected to follow the heading.
        maps.binding.compassToggle.performClick();
        maps.sensorService.updateHeading(Math.toRadians(60), 0, 0);
        // Adding 360 and taking % 360 keeps the bearing within 0 to 360. For example, a 60-degree
        // heading with a declination of -1 gives 59, while a 0-degree heading would give 359.
        assertEquals((60 + declination() + 360) % 360, map.getCameraPosition().bearing, 0.01);
        // The camera stays centred on London while it turns.
        assertEquals(new LatLng(LAT, LON), map.getCameraPosition().target);
    }

    @Test
    public void firstMapButtonShowsPlaceAndKaaba() {
        QiblaMapsFragment maps = open(R.id.qiblaMapsFragment);
        GoogleMap map = mapOf(maps);
        LatLngBounds before = map.getProjection().getVisibleRegion().latLngBounds;
        LatLng kaaba = new LatLng(QiblaCalculator.KAABA_LATITUDE, QiblaCalculator.KAABA_LONGITUDE);
        // The first view shows London without the Kaaba, although marker 0 already sits on the
        // Kaaba.
        assertTrue(!before.contains(kaaba));
        assertEquals(kaaba, map.getMarkers().get(0).getPosition());
        maps.binding.firstMapButton.performClick();
        LatLngBounds after = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(after.contains(new LatLng(LAT, LON)) && after.contains(kaaba));
    }

    @Test
    public void abnormalFieldShowsWarning() {
        QiblaFragment qibla = open(R.id.qiblaFragment);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Field strength sqrt(30² + 10² + 40²) = sqrt(2600) ≈ 51, and no warning is shown.
        qibla.sensorService.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[]{30f, 10f, -40f}).build());
        assertEquals(View.GONE, qibla.binding.ivMagneticField.getVisibility());
        // Field strength sqrt(90² + 40² + 60²) = sqrt(13300) ≈ 115, which shows the warning icon
        // and sets the compass's error flag.
        qibla.sensorService.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[]{90f, 40f, -60f}).build());
        assertEquals(View.VISIBLE, qibla.binding.ivMagneticField.getVisibility());
        assertTrue(qibla.binding.compass.getMagneticFieldError());
        // Tapping the warning opens a dialog titled with abnormal_magnetic_field.
        qibla.binding.ivMagneticField.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.abnormal_magnetic_field), shadowOf(dialog).getTitle().toString());
    }
}
