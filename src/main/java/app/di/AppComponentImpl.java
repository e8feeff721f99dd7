/*
 * Builds and wires the app's object graph in the shape Hilt expects: an application component that
 * creates shared services on first use and caches them, and nested retained, activity, view-model
 * and fragment components that reach back to it to fill injected fields. HiltBaseApplication's
 * component manager builds it from an ApplicationContextModule, and the builder entry points then
 * create each nested level. Every cached value uses double-checked locking over a volatile field
 * that starts as a MemoizedSentinel, which also serves as that field's lock. Adapters, AdhanClient
 * objects and view models are made anew per injection, over the shared services.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.adhan.AdhanClient;
import app.daltara.ui.AlarmAdapter;
import app.calendar.CalendarAdapter;
import app.calendar.CalendarPrayerAdapter;
import app.calendar2.PrayerAdapter;
import app.data.PlaceDao;
import app.data.PlaceRepository;
import app.elevation.ElevationApi;
import app.location.CityAdapter;
import app.places.PlacesApi;
import app.sunmoon.SunMoonAdapter;
import app.util2.PlaceDaoWrapper;
import convert.DateConverter;

import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.MyAlarm;
import com.ixranix.khaledhabbachi.mylibraryprayer.db.PlaceDatabase;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraViewModel;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.widget.NewAppWidget;
import com.ixranix.khaledhabbachi.myqiblah.MyApplication;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;
import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarViewModel;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeViewModel;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.WatchFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.quran.QuranFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonViewModel;

import prayer2.ElevationApiInitializer;
import prayer2.ElevationServiceInitializer;
import prayer2.LanguageModule;
import prayer2.PlacesApiInitializer;
import prayer2.PrayerSettings;
import prayer2.RetrofitInitializer;
import prayer2.Today;

import prayer.PrayerTimes;

import retrofit2.Retrofit;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import javax.inject.Provider;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The caches are per instance, so services are shared only among components built from the same
 * AppComponentImpl.
 */
public final class AppComponentImpl extends AppComponentBase {
    /** The "not created yet" marker of the caches (dagger's MemoizedSentinel, gone from the dagger runtime). */
    public static final class MemoizedSentinel {
    }

    /** dagger's DoubleCheck.reentrantCheck (private in the dagger runtime): a value made twice is a cycle. */
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        // Passes when the field still held the sentinel or already holds this very object. Callers
        // reread the field under the lock just before creating a value. A mismatch can therefore
        // arise only when creating the value re-entered the same getter on the same thread, which
        // Java's reentrant locks allow, stored an inner instance, and the outer call then returned
        // with a second one.
        if (!(currentInstance instanceof MemoizedSentinel) && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    /**
     * Source of the application Context and Application for every provider here; it is set once
     * and is non-null when the component is made through AppComponentBuilder.
     */
    public final ApplicationContextModule appModule;
    public final AppComponentImpl self = this;
    // Each cache holds a sentinel until its value is created once under lock.
    public volatile Object placeDatabaseCache = new MemoizedSentinel();
    public volatile Object placeDaoCache = new MemoizedSentinel();
    public volatile Object prayerTimesCache = new MemoizedSentinel();
    public volatile Object sharedPreferencesCache = new MemoizedSentinel();
    public volatile Object elevationApiCache = new MemoizedSentinel();
    public volatile Object prayerSettingsCache = new MemoizedSentinel();
    public volatile Object locationHelperCache = new MemoizedSentinel();
    public volatile Object arabicTypefaceCache = new MemoizedSentinel();
    public volatile Object retrofitCache = new MemoizedSentinel();
    /**
     * Written only from the location view-model provider, which has no getter of its own for this
     * value.
     */
    public volatile Object placesApiCache = new MemoizedSentinel();

    /**
     * Creates nothing; each service is built on the first call of its getter.
     */
    public AppComponentImpl(ApplicationContextModule appModule) {
        this.appModule = appModule;
    }

    /**
     * Only the PrayerTimes calculator is cached. Every call returns a new AdhanClient built around it, the
     * shared location helper and the shared prayer settings.
     */
    public final AdhanClient getAdhanClient() {
        Object cached = this.prayerTimesCache;
        Object current;
        if (cached instanceof MemoizedSentinel) {
            // Locks on this field's own sentinel, so different caches never contend. Example: two
            // threads both read sentinel S and lock it. The first creates P and stores it. The
            // second then rereads P on the next line and skips creation. Every later call sees P
            // and never enters the lock.
            synchronized (cached) {
                // Reread under the lock, because another thread may have stored the value while
                // this one waited.
                current = this.prayerTimesCache;
                if (current instanceof MemoizedSentinel) {
                    current = new PrayerTimes();
                    reentrantCheck(this.prayerTimesCache, current);
                    this.prayerTimesCache = current;
                }
            }
            // On the slow path the local holds the created or reread value; on the fast path the
            // non-sentinel value read before the lock is used.
            cached = current;
        }
        // The location helper and settings getters take their own locks only after the
        // prayer-times lock has been released.
        return new AdhanClient((PrayerTimes) cached, getLocationHelper(), getPrayerSettings());
    }

    /**
     * Static accessor that takes the component. The font is loaded from R.font.arab on first use,
     * and the same Typeface is then shared by every adapter that receives it.
     */
    public static Typeface getArabicTypeface(AppComponentImpl appComponentImpl) {
        Object current;
        Object cached = appComponentImpl.arabicTypefaceCache;
        if (cached instanceof MemoizedSentinel) {
            synchronized (cached) {
                current = appComponentImpl.arabicTypefaceCache;
                if (current instanceof MemoizedSentinel) {
                    // The context comes from the module, which wraps the application, so the
                    // loaded font is not bound to any activity.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule);
                    // A null result would be stored and returned from then on. Null is not a
                    // MemoizedSentinel, so it is never rebuilt.
                    current = ResourcesCompat.getFont(context, R.font.arab);
                    reentrantCheck(appComponentImpl.arabicTypefaceCache, current);
                    appComponentImpl.arabicTypefaceCache = current;
                }
            }
            cached = current;
        }
        return (Typeface) cached;
    }

    /**
     * Holds the settings lock while building its four inputs, so the preferences, DAO (and through
     * it the database) and elevation API locks are taken inside it. The location helper getter
     * takes this lock inside its own. The order of taking locks is therefore location helper, then
     * settings, then the rest.
     */
    public final PrayerSettings getPrayerSettings() {
        Object cached = this.prayerSettingsCache;
        Object current;
        if (cached instanceof MemoizedSentinel) {
            synchronized (cached) {
                current = this.prayerSettingsCache;
                if (current instanceof MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
                    // Each input is itself cached, so the settings object shares the same
                    // preferences, DAO and elevation API as every other consumer.
                    SharedPreferences sharedPreferences = getSharedPreferences();
                    PlaceDao placeDao = getPlaceDao();
                    ElevationApi elevationAPI = getElevationApi();
                    current = new PrayerSettings(context, sharedPreferences, placeDao, elevationAPI);
                    reentrantCheck(this.prayerSettingsCache, current);
                    this.prayerSettingsCache = current;
                }
            }
            cached = current;
        }
        return (PrayerSettings) cached;
    }

    public final ElevationApi getElevationApi() {
        Object cached = this.elevationApiCache;
        Object current;
        if (cached instanceof MemoizedSentinel) {
            synchronized (cached) {
                current = this.elevationApiCache;
                if (current instanceof MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
                    Lazy lazyService = LazyKt.lazy(new ElevationServiceInitializer(context));
                    // getValue forces the initializer at once, under this lock; only the resulting
                    // API object is stored, and the outer Lazy wrapper is not kept.
                    current = LazyKt.lazy(new ElevationApiInitializer(lazyService)).getValue();
                    reentrantCheck(this.elevationApiCache, current);
                    this.elevationApiCache = current;
                }
            }
            cached = current;
        }
        return (ElevationApi) cached;
    }

    public final Retrofit getRetrofit() {
        Object cached = this.retrofitCache;
        Object current;
        if (cached instanceof MemoizedSentinel) {
            synchronized (cached) {
                current = this.retrofitCache;
                if (current instanceof MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
                    // The Lazy wrapper is forced immediately, so the initializer runs under this
                    // lock and only the Retrofit result is stored for the places API to use.
                    current = LazyKt.lazy(new RetrofitInitializer(context)).getValue();
                    reentrantCheck(this.retrofitCache, current);
                    this.retrofitCache = current;
                }
            }
            cached = current;
        }
        return (Retrofit) cached;
    }

    /**
     * Holds this lock while taking the prayer settings lock. The helper wraps the same
     * PrayerSettings that every other caller receives.
     */
    public final Today getLocationHelper() {
        Object cached = this.locationHelperCache;
        Object current;
        if (cached instanceof MemoizedSentinel) {
            synchronized (cached) {
                current = this.locationHelperCache;
                if (current instanceof MemoizedSentinel) {
                    current = new Today(getPrayerSettings());
                    reentrantCheck(this.locationHelperCache, current);
                    this.locationHelperCache = current;
                }
            }
            cached = current;
        }
        return (Today) cached;
    }

    public final PlaceDao getPlaceDao() {
        Object cached = this.placeDaoCache;
        Object current;
        if (cached instanceof MemoizedSentinel) {
            synchronized (cached) {
                current = this.placeDaoCache;
                if (current instanceof MemoizedSentinel) {
                    // The DAO comes from the cached database, so this getter takes the database
                    // lock inside its own.
                    current = getPlaceDatabase().getPlaceDao();
                    // A null DAO throws NullPointerException before anything is stored, so the
                    // field stays a sentinel and the next call tries again; the same holds for any
                    // exception thrown while a value is created in these getters.
                    Objects.requireNonNull(current, "Cannot return null from a non-@Nullable @Provides method");
                    reentrantCheck(this.placeDaoCache, current);
                    this.placeDaoCache = current;
                }
            }
            cached = current;
        }
        return (PlaceDao) cached;
    }

    /**
     * Same double-checked creation as the other getters, written with a separate result variable;
     * all three branches end with the single stored instance.
     */
    public final PlaceDatabase getPlaceDatabase() {
        PlaceDatabase placeDatabase;
        Object cached = placeDatabaseCache;
        if (cached instanceof MemoizedSentinel) {
            synchronized (cached) {
                cached = placeDatabaseCache;
                if (cached instanceof MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
                    // Opens the Room database named place_db through the application context.
                    RoomDatabase.Builder<PlaceDatabase> databaseBuilder = Room.databaseBuilder(context, PlaceDatabase.class, "place_db");
                    // When the schema version changes without a matching migration, Room drops and
                    // recreates the tables instead of failing, so stored places are lost on such
                    // an upgrade.
                    databaseBuilder.fallbackToDestructiveMigration();
                    PlaceDatabase placeDatabase2 = databaseBuilder.build();
                    reentrantCheck(placeDatabaseCache, placeDatabase2);
                    placeDatabaseCache = placeDatabase2;
                    placeDatabase = placeDatabase2;
                } else {
                    placeDatabase = (PlaceDatabase) cached;
                }
            }
        } else {
            placeDatabase = (PlaceDatabase) cached;
        }
        return placeDatabase;
    }

    public final SharedPreferences getSharedPreferences() {
        Object cached = this.sharedPreferencesCache;
        Object current;
        if (cached instanceof MemoizedSentinel) {
            synchronized (cached) {
                current = this.sharedPreferencesCache;
                if (current instanceof MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
                    // These are the app's default preferences. The same object goes to the
                    // application, activity, alarm, widget and several fragments, so a change
                    // written through one of them is visible to all of them.
                    current = PreferenceManager.getDefaultSharedPreferences(context);
                    reentrantCheck(this.sharedPreferencesCache, current);
                    this.sharedPreferencesCache = current;
                }
            }
            cached = current;
        }
        return (SharedPreferences) cached;
    }

    /**
     * Returns a fresh builder; appModule must be set on it before build().
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * The alarm gets the shared DAO inside a fresh PlaceDaoWrapper, plus its own new AdhanClient.
     */
    @Override
    public void injectAlarm(MyAlarm myAlarm) {
        // Each injection creates a new wrapper, but every wrapper wraps the same cached DAO.
        myAlarm.alarmRepository = new PlaceDaoWrapper(getPlaceDao());
        // The alarm gets its own AdhanClient, which still shares the PrayerTimes, location helper
        // and settings with every other client.
        myAlarm.adhanClient = getAdhanClient();
        myAlarm.sharedPreferences = getSharedPreferences();
    }

    @Override
    public void injectApplication(MyApplication myApplication) {
        // The application receives only the shared preferences.
        myApplication.sharedPreferences = getSharedPreferences();
    }

    @Override
    public void injectWidget(NewAppWidget newAppWidget) {
        // Like the alarm, the widget receives a fresh AdhanClient over the shared calculator and
        // settings.
        newAppWidget.adhanClient = getAdhanClient();
        newAppWidget.sharedPreferences = getSharedPreferences();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new builder on each call; every retained component it builds refers back to
        // this same application component.
        return new ActivityRetainedCBuilder(this.self);
    }

    /**
     * Retained component. getActivityRetainedLifecycle() hands out one cached lifecycle;
     * activityComponentBuilder() returns a new ActivityCBuilder on every call.
     */
    public static final class ActivityRetainedCImpl extends ActivityRetainedComponentBase {
        public final AppComponentImpl appComponentImpl;
        public final ActivityRetainedCImpl self = this;
        /**
         * This cache belongs to the retained component, so each retained component gets its own
         * lifecycle object.
         */
        public volatile Object retainedLifecycleCache = new MemoizedSentinel();

        public ActivityRetainedCImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            Object cached = this.retainedLifecycleCache;
            Object current;
            if (cached instanceof MemoizedSentinel) {
                synchronized (cached) {
                    current = this.retainedLifecycleCache;
                    if (current instanceof MemoizedSentinel) {
                        // The lifecycle comes from Hilt's module factory and is made once per
                        // retained component.
                        current = ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                        reentrantCheck(this.retainedLifecycleCache, current);
                        this.retainedLifecycleCache = current;
                    }
                }
                cached = current;
            }
            return (ActivityRetainedLifecycle) cached;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(this.appComponentImpl, this.self);
        }

        /**
         * View-model component. Its providers are built on first use and reused on later calls to
         * getHiltViewModelMap().
         */
        public static final class ViewModelCImpl extends ViewModelFactoryBase {
            /**
             * Each provider field stays null until the first getHiltViewModelMap call and is
             * reused on later calls.
             */
            public volatile Provider<DaltaraViewModel> daltaraViewModelProvider;
            public volatile Provider<CalendarViewModel> calendarViewModelProvider;
            public volatile Provider<HomeViewModel> homeViewModelProvider;
            public volatile Provider<LocationViewModel> locationViewModelProvider;
            public volatile Provider<SunMoonViewModel> sunMoonViewModelProvider;
            public final ViewModelCImpl self = this;
            public final AppComponentImpl appComponentImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;

            public ViewModelCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandle) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
            }

            /**
             * Keys are fully qualified class names. They must stay in step with the set returned
             * by ActivityCImpl.getHiltInternalFactoryFactory().
             */
            @Override // HiltViewModelFactory.ViewModelFactoriesEntryPoint
            public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
                // Sized for the five view models registered below.
                MapBuilder<String, Provider> mapBuilder = MapBuilder.newMapBuilder(5);
                Provider<DaltaraViewModel> daltaraProvider = this.daltaraViewModelProvider;
                if (daltaraProvider == null) {
                    // The id chooses the view model in SwitchingViewModelFactory.get() and must
                    // match the class name used as this provider's key.
                    daltaraProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 0);
                    this.daltaraViewModelProvider = daltaraProvider;
                }
                mapBuilder.put("com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraViewModel", daltaraProvider);
                Provider<CalendarViewModel> calendarProvider = this.calendarViewModelProvider;
                if (calendarProvider == null) {
                    calendarProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 1);
                    this.calendarViewModelProvider = calendarProvider;
                }
                mapBuilder.put("com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarViewModel", calendarProvider);
                Provider<HomeViewModel> homeProvider = this.homeViewModelProvider;
                if (homeProvider == null) {
                    homeProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 2);
                    this.homeViewModelProvider = homeProvider;
                }
                mapBuilder.put("com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeViewModel", homeProvider);
                Provider<LocationViewModel> locationProvider = this.locationViewModelProvider;
                if (locationProvider == null) {
                    locationProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 3);
                    this.locationViewModelProvider = locationProvider;
                }
                mapBuilder.put("com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel", locationProvider);
                Provider<SunMoonViewModel> sunMoonProvider = this.sunMoonViewModelProvider;
                if (sunMoonProvider == null) {
                    sunMoonProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 4);
                    this.sunMoonViewModelProvider = sunMoonProvider;
                }
                mapBuilder.put("com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonViewModel", sunMoonProvider);
                // Keyed by class name, looked up by class (as Hilt's generated code does).
                return (Map) LazyClassKeyMap.of(mapBuilder.build());
            }

            @Override // HiltViewModelFactory.ViewModelFactoriesEntryPoint
            public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
                // No assisted-inject view models are registered, so this map is always empty.
                return Collections.emptyMap();
            }

            // Creates the view model selected by id.
            public static final class SwitchingViewModelFactory<T> implements Provider<T> {
                /**
                 * Every service is reached through this view-model component's reference to the
                 * application component.
                 */
                public final ViewModelCImpl viewModelCImpl;
                /**
                 * The ids are 0 Daltara, 1 Calendar, 2 Home, 3 Location and 4 SunMoon view model;
                 * any other value makes get() throw AssertionError.
                 */
                public final int id;

                public SwitchingViewModelFactory(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
                    this.viewModelCImpl = viewModelCImpl;
                    this.id = id;
                }

                @Override // Provider
                public T get() {
                    // Each get() builds a new view model, and only the services it receives are
                    // cached. Example: id 2 yields a new HomeViewModel with a new AdhanClient,
                    // while its preferences, settings and location helper are the cached
                    // instances.
                    int i = this.id;
                    if (i == 0) {
                        // Creates a fresh DAO wrapper around the shared DAO and passes the shared
                        // settings.
                        return (T) new DaltaraViewModel(new PlaceDaoWrapper(this.viewModelCImpl.appComponentImpl.getPlaceDao()), this.viewModelCImpl.appComponentImpl.getPrayerSettings());
                    } else if (i == 1) {
                        // getLocationHelper is called twice but returns the same cached Today both
                        // times, so the date converter and the view model share it.
                        return (T) new CalendarViewModel(new DateConverter(this.viewModelCImpl.appComponentImpl.getLocationHelper()), this.viewModelCImpl.appComponentImpl.getAdhanClient(), this.viewModelCImpl.appComponentImpl.getLocationHelper());
                    } else if (i == 2) {
                        return (T) new HomeViewModel(this.viewModelCImpl.appComponentImpl.getAdhanClient(), this.viewModelCImpl.appComponentImpl.getSharedPreferences(), this.viewModelCImpl.appComponentImpl.getPrayerSettings(), this.viewModelCImpl.appComponentImpl.getLocationHelper());
                    } else if (i == 3) {
                        AppComponentImpl component = this.viewModelCImpl.appComponentImpl;
                        // The DAO is fetched before the places API lock is taken, so no DAO or
                        // database lock is held inside that lock.
                        PlaceDao placeDao = component.getPlaceDao();
                        // The places API is cached on the application component like the other
                        // services, with its sentinel as the lock.
                        Object cached = component.placesApiCache;
                        if (cached instanceof MemoizedSentinel) {
                            synchronized (cached) {
                                Object current = component.placesApiCache;
                                if (current instanceof MemoizedSentinel) {
                                    // The Retrofit lock is taken inside the places API lock.
                                    Retrofit retrofit = component.getRetrofit();
                                    current = LazyKt.lazy(new PlacesApiInitializer(retrofit)).getValue();
                                    reentrantCheck(component.placesApiCache, current);
                                    component.placesApiCache = current;
                                }
                                // Assigned inside the lock; when the field already held a value,
                                // cached keeps the value read before the check.
                                cached = current;
                            }
                        }
                        // Combines the local DAO with the remote places API.
                        PlaceRepository placeSource = new PlaceRepository(placeDao, (PlacesApi) cached);
                        // Casts the application context to Application; a context whose
                        // getApplicationContext() is not an Application would throw
                        // ClassCastException here.
                        Application application = (Application) ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule).getApplicationContext();
                        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) new LocationViewModel(placeSource, application);
                    } else if (i == 4) {
                        return (T) new SunMoonViewModel(this.viewModelCImpl.appComponentImpl.getPrayerSettings());
                    } else {
                        throw new AssertionError(this.id);
                    }
                }
            }
        }

        /**
         * Collects the handle and lifecycle that Hilt supplies for each new view model. Both
         * setters reject null with NullPointerException, and build() throws IllegalStateException
         * if either value was never set.
         */
        public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
            public SavedStateHandle owner;
            public ViewModelLifecycle viewModelLifecycle;
            public final AppComponentImpl appComponentImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;

            public ViewModelCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
            }

            @Override
            public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
                this.owner = Preconditions.checkNotNull(handle);
                return this;
            }

            @Override
            public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
                return this;
            }

            @Override
            public ViewModelComponent build() {
                Preconditions.checkBuilderRequirement(this.owner, SavedStateHandle.class);
                Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
                return new ViewModelCImpl(this.appComponentImpl, this.activityRetainedCImpl, this.owner);
            }
        }

        /**
         * Activity-level component; it reaches every service through the application component and
         * builds view-model factories and fragment components on demand.
         */
        public static final class ActivityCImpl extends ActivityComponentBase {
            public final ActivityCImpl self = this;
            public final AppComponentImpl appComponentImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;

            public ActivityCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
            }

            @Override // DefaultViewModelFactories.ActivityEntryPoint
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // The Application comes from the module; a null would throw NullPointerException
                // with the provider message.
                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponentImpl.appModule);
                Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                // Sized for five keys, one per view model in the provider map.
                SetBuilder<String> keysBuilder = SetBuilder.newSetBuilder(5);
                keysBuilder.add("com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraViewModel");
                keysBuilder.add("com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarViewModel");
                keysBuilder.add("com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeViewModel");
                keysBuilder.add("com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel");
                keysBuilder.add("com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonViewModel");
                Set<String> viewModelKeys = keysBuilder.build();
                // Hilt's factory takes the keys as a class-keyed map (true: a @HiltViewModel).
                Map<String, Boolean> keyMap = new HashMap<>();
                for (String key : viewModelKeys) keyMap.put(key, Boolean.TRUE);
                // Each call returns a new factory with a new view-model builder; neither the key
                // map nor the builder is cached.
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keyMap), new ViewModelCBuilder(this.appComponentImpl, this.activityRetainedCImpl));
            }

            @Override // app.settings.MainActivityInjector
            public void injectActivity(MainActivity mainActivity) {
                mainActivity.sharedPreferences = this.appComponentImpl.getSharedPreferences();
                // Created eagerly; the result is not kept here.
                this.appComponentImpl.getPrayerSettings();
            }

            @Override // FragmentComponentManager.FragmentComponentBuilderEntryPoint
            public FragmentComponentBuilder fragmentComponentBuilder() {
                // Returns a new builder on each call, tied to this activity component.
                return new FragmentCBuilder(this.appComponentImpl, this.activityRetainedCImpl, this.self);
            }

            public static final class FragmentCImpl extends FragmentComponentBase {
                /**
                 * These two caches belong to the fragment component, not the application. Each
                 * fragment component creates its own location client and language value on its
                 * first attach and keeps them for its lifetime.
                 */
                public volatile Object fusedLocationClientCache = new MemoizedSentinel();
                public volatile Object acceptLanguageCache = new MemoizedSentinel();
                public final AppComponentImpl appComponentImpl;
                public final ActivityCImpl activityCImpl;

                public FragmentCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Fragment fragment) {
                    this.appComponentImpl = appComponentImpl;
                    this.activityCImpl = activityCImpl;
                }

                @Override // app.daltara.ui.DaltaraFragmentInjector
                public void injectFragment(DaltaraFragment daltaraFragment) {
                    // Each injection gets a new adapter, so no adapter is shared between
                    // fragments.
                    daltaraFragment.alarmAdapter = new AlarmAdapter();
                }

                @Override // app.calendar.CalendarFragmentInjector
                public void inject(CalendarFragment calendarFragment) {
                    // Two distinct CalendarAdapter instances, so the two fields never share state.
                    calendarFragment.calendarAdapter = new CalendarAdapter();
                    calendarFragment.calendarAdapterHijri = new CalendarAdapter();
                    // The adapter receives the application-wide cached typeface.
                    calendarFragment.calendarPrayerAdapter = new CalendarPrayerAdapter(AppComponentImpl.getArabicTypeface(this.appComponentImpl));
                }

                @Override // app.compass.QiblaFragmentInjector
                public void inject(QiblaFragment qiblaFragment) {
                    // These are the same settings and preferences objects that every other
                    // consumer gets.
                    qiblaFragment.prayerSettings = this.appComponentImpl.getPrayerSettings();
                    qiblaFragment.sharedPreferences = this.appComponentImpl.getSharedPreferences();
                }

                @Override // app.compass.QiblaMapsFragmentInjector
                public void inject(QiblaMapsFragment qiblaMapsFragment) {
                    qiblaMapsFragment.prayerSettings = this.appComponentImpl.getPrayerSettings();
                }

                @Override // app.location.LocationFragmentInjector
                public void attach(LocationFragment locationFragment) {
                    // Creates a new adapter on each attach.
                    locationFragment.cityAdapter = new CityAdapter();
                    Object cached = this.fusedLocationClientCache;
                    Object current;
                    if (cached instanceof MemoizedSentinel) {
                        synchronized (cached) {
                            current = this.fusedLocationClientCache;
                            if (current instanceof MemoizedSentinel) {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponentImpl.appModule);
                                // Built from the application context and cached only within this
                                // fragment component.
                                current = LocationServices.getFusedLocationProviderClient(context);
                                reentrantCheck(this.fusedLocationClientCache, current);
                                this.fusedLocationClientCache = current;
                            }
                        }
                        cached = current;
                    }
                    locationFragment.fusedLocationClient = (FusedLocationProviderClient) cached;
                    locationFragment.prayerSettings = this.appComponentImpl.getPrayerSettings();
                    // The language value is computed from preferences once per fragment component,
                    // so later attaches on this component reuse it even if the preference has
                    // changed.
                    Object cachedLanguage = this.acceptLanguageCache;
                    Object currentLanguage;
                    if (cachedLanguage instanceof MemoizedSentinel) {
                        synchronized (cachedLanguage) {
                            currentLanguage = this.acceptLanguageCache;
                            if (currentLanguage instanceof MemoizedSentinel) {
                                currentLanguage = LanguageModule.provideLanguage(this.appComponentImpl.getSharedPreferences());
                                reentrantCheck(this.acceptLanguageCache, currentLanguage);
                                this.acceptLanguageCache = currentLanguage;
                            }
                        }
                        cachedLanguage = currentLanguage;
                    }
                    // Cast to String; a non-String result would throw ClassCastException here.
                    locationFragment.acceptLanguage = (String) cachedLanguage;
                }

                @Override // ui.home.support.HomeFragmentInjector
                public void inject(HomeFragment homeFragment) {
                    // Both pager adapters share one typeface; the second lookup hits the cache.
                    homeFragment.pagerAdapter = new PrayerAdapter(AppComponentImpl.getArabicTypeface(this.appComponentImpl));
                    // This CalendarAdapter is the app.calendar2 class, not the app.calendar one
                    // used for CalendarFragment.
                    homeFragment.datePagerAdapter = new app.calendar2.CalendarAdapter(AppComponentImpl.getArabicTypeface(this.appComponentImpl));
                }

                /**
                 * Nothing is injected into WatchFragment.
                 */
                @Override // ui.home.support.WatchFragmentInjector
                public void inject(WatchFragment watchFragment) {
                }

                @Override // app.quran.QuranFragmentInjector
                public void injectFragment(QuranFragment quranFragment) {
                    quranFragment.sharedPreferences = this.appComponentImpl.getSharedPreferences();
                }

                @Override // app.settings.SettingsFragmentInjector
                public void injectSettingsFragment(SettingsFragment settingsFragment) {
                    // The settings screen gets the DAO directly, without the PlaceDaoWrapper used
                    // by the alarm and the Daltara view model.
                    settingsFragment.placeDao = this.appComponentImpl.getPlaceDao();
                    settingsFragment.prayerSettings = this.appComponentImpl.getPrayerSettings();
                }

                @Override // app.sunmoon.SunMoonFragmentInjector
                public void inject(SunMoonFragment sunMoonFragment) {
                    Typeface arabicTypeface = AppComponentImpl.getArabicTypeface(this.appComponentImpl);
                    // Shares the cached typeface and location helper.
                    sunMoonFragment.sunMoonAdapter = new SunMoonAdapter(arabicTypeface, this.appComponentImpl.getLocationHelper());
                }

                @Override // DefaultViewModelFactories.FragmentEntryPoint
                public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    // Delegates to the activity, so fragments build view models with the same keys
                    // and services as their activity, through a new factory on each call.
                    return this.activityCImpl.getHiltInternalFactoryFactory();
                }
            }

            /**
             * fragment() rejects null, and build() throws IllegalStateException if no fragment was
             * set.
             */
            public static final class FragmentCBuilder implements FragmentComponentBuilder {
                public Fragment fragment;
                public final AppComponentImpl appComponentImpl;
                public final ActivityRetainedCImpl activityRetainedCImpl;
                public final ActivityCImpl activityCImpl;

                public FragmentCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
                    this.appComponentImpl = appComponentImpl;
                    this.activityRetainedCImpl = activityRetainedCImpl;
                    this.activityCImpl = activityCImpl;
                }

                @Override
                public FragmentCBuilder fragment(Fragment fragment) {
                    this.fragment = Preconditions.checkNotNull(fragment);
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
                    return new FragmentCImpl(this.appComponentImpl, this.activityRetainedCImpl, this.activityCImpl, this.fragment);
                }
            }
        }

        /**
         * activity() rejects null, and build() throws IllegalStateException if no activity was
         * set.
         */
        public static final class ActivityCBuilder implements ActivityComponentBuilder {
            public Activity activity;
            public final AppComponentImpl appComponentImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;

            public ActivityCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
            }

            @Override
            public ActivityCBuilder activity(Activity activity) {
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public ActivityComponent build() {
                Preconditions.checkBuilderRequirement(this.activity, Activity.class);
                return new ActivityCImpl(this.appComponentImpl, this.activityRetainedCImpl, this.activity);
            }
        }
    }

    /**
     * build() requires the saved-state holder to have been set and creates a new retained
     * component over the same application component.
     */
    public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        public final AppComponentImpl appComponentImpl;
        public SavedStateHandleHolder savedStateHandleHolder;

        public ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(this.appComponentImpl);
        }
    }

    /**
     * The appModule setter accepts null, but build() then throws IllegalStateException; each
     * build() returns a new AppComponentImpl with empty caches.
     */
    public static final class AppComponentBuilder {
        public ApplicationContextModule appModule;

        public AppComponentBuilder() {
        }

        public AppComponentBuilder appModule(ApplicationContextModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public AppComponentBase build() {
            Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);
            return new AppComponentImpl(this.appModule);
        }
    }
}
