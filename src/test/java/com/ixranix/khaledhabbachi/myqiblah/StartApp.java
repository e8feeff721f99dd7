package com.ixranix.khaledhabbachi.myqiblah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import org.robolectric.RuntimeEnvironment;

import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;

import app.di.AppComponentImpl;
import app.model.Address;
import app.model.Altitude;
import app.model.Location;
import app.model.Place;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import prayer2.ElevationServiceInitializer;
import prayer2.RetrofitInitializer;

import stub.elevation.ElevationServer;
import stub.geocoding.ReverseGeocodingServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app in Robolectric as the launcher does (MyApplication, then the
 * activity of the launcher intent), opens the screen named by -Dscreen (default home) the way a
 * user would, and saves a picture of it to target/screens/SCREEN.png (the texts shown are printed
 * too). The stand-in web services (elevation, reverse geocoding) run on this machine for the
 * run and the app's settings point at them. A place is stored first (Mecca), as after a user
 * chose it; -Dplace=none starts with none (Home then sends the user to the Location screen).
 *   mvn -B -ntp test -Dtest=StartApp -Dscreen=home
 * Screen owners add their screen to open().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "home");
        Context context = RuntimeEnvironment.getApplication();
        ElevationServer elevation = ElevationServer.start(0);
        ReverseGeocodingServer geocoding = ReverseGeocodingServer.start(0);
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putString(ElevationServiceInitializer.KEY_BASE_URL, elevation.baseUrl())
                    .putString(RetrofitInitializer.KEY_BASE_URL, geocoding.baseUrl()).commit();
            if (!"none".equals(System.getProperty("place"))) storeMecca(context);
            run(context, screen);
        } finally {
            elevation.stop();
            geocoding.stop();
        }
    }

    /** Mecca chosen, as the Location screen's Validate stores it: the saved place, then PrayerSettings.setPlace. */
    public static void storeMecca(Context context) throws InterruptedException {
        AppComponentImpl graph = (AppComponentImpl) ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
        Place mecca = new Place(1001L, 21.4224779, 39.8251832, "Mecca, Makkah Region, Saudi Arabia", new Address("Saudi Arabia", "sa"),
                null, 0L, new Location(21.4224779, 39.8251832), null, new Altitude(null, 0, 0));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> graph.getPlaceDao().upsert(mecca, cont));
        graph.getPrayerSettings().setPlace(mecca);
    }

    static void run(Context context, String screen) throws Exception {
        assertEquals(MyApplication.class, context.getClass());
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        int destination = open(activity, screen);
        idle();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(screen, destination, nav.getCurrentDestination().getId());
        save(activity, screen);
    }

    /** Opens the screen as a user would; returns the nav destination id it shows. */
    static int open(MainActivity activity, String screen) {
        switch (screen) {
            case "home":
                return R.id.homeFragment;
            case "quran":
                tap(activity.findViewById(android.R.id.content), R.id.ivQuranPrayer);
                return R.id.quranFragment;
            case "settings":
                tap(activity.findViewById(android.R.id.content), R.id.fabSettings);
                return R.id.settingsFragment;
            case "watch":
                tap(activity.findViewById(android.R.id.content), R.id.analogClock);
                return R.id.watchFragment;
            case "location":
                tap(activity.findViewById(android.R.id.content), R.id.cvLocation);
                return R.id.locationFragment;
            case "qibla":
                tapTab(activity, R.id.qiblaFragment);
                return R.id.qiblaFragment;
            case "qiblamap":
                tapTab(activity, R.id.qiblaMapsFragment);
                return R.id.qiblaMapsFragment;
            case "calendar":
                tap(activity.findViewById(android.R.id.content), R.id.ivCalendar);
                return R.id.calendarFragment;
            case "sunmoon":
                tap(activity.findViewById(android.R.id.content), R.id.ivSunMoon);
                return R.id.sunMoonFragment;
            case "alarms":
                tapTab(activity, R.id.daltaraFragment);
                return R.id.daltaraFragment;
            default:
                throw new IllegalArgumentException("unknown screen " + screen + " (StartApp.open knows: home, quran, settings, watch, calendar, location, qibla, qiblamap, alarms, sunmoon)");
        }
    }

    /** Taps a tab of the navigation bar (its chip) by destination id. */
    static void tapTab(MainActivity activity, int destinationId) {
        tap(activity.binding.chipNavigationBar, destinationId);
    }

    /** Taps a view (a button) by id, inside the given view (e.g. the activity's content). */
    static void tap(View parent, int id) {
        View view = parent.findViewById(id);
        assertNotNull("no view " + parent.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void save(MainActivity activity, String screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        File file = new File("target/screens/" + screen + ".png");
        file.getParentFile().mkdirs();
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + screen + " saved to " + file.getAbsolutePath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("no picture (" + e + ")");
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("texts shown on " + screen + ":" + texts);
    }

    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
