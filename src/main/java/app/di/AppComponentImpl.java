package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.n_2;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.v_2;

import app.adhan.DaltaraCalculator;
import app.daltara.ui.AlarmAdapter;
import app.calendar.CalendarAdapter;
import app.calendar.CalendarPrayerAdapter;
import app.calendar2.DateAdapter;
import app.calendar2.PrayerAdapter;
import app.data.PlaceDao;
import app.elevation.ElevationApi;
import app.location.CityAdapter;
import app.places.PlacesApi;
import app.sunmoon.SunMoonAdapter;
import app.util2.ObjectWrapper;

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

import f1.t_2;
import f1.u_2;

import prayer2.ElevationApiInitializer;
import prayer2.ElevationServiceInitializer;
import prayer2.LanguageModule;
import prayer2.PlacesApiInitializer;
import prayer2.PrayerSettings;
import prayer2.RetrofitInitializer;
import prayer2.Today;

import u8.d0_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Root component. It owns every app-wide cached dependency and builds the retained, activity,
 * view-model and fragment components below it. Each cached getter locks only its own placeholder,
 * so unrelated caches never contend.
 */
public final class AppComponentImpl extends ActivityRetainedBase {
    public final b7.a_2 appModule;
    public final AppComponentImpl self = this;
    // Each cache holds a sentinel until its value is created once under lock.
    public volatile Object placeDatabaseCache = new d7.b_2();
    public volatile Object placeDaoCache = new d7.b_2();
    public volatile Object daltaraCalculatorCache = new d7.b_2();
    public volatile Object sharedPreferencesCache = new d7.b_2();
    public volatile Object elevationApiCache = new d7.b_2();
    public volatile Object placeRepositoryCache = new d7.b_2();
    public volatile Object locationHelperCache = new d7.b_2();
    public volatile Object arabicTypefaceCache = new d7.b_2();
    public volatile Object retrofitCache = new d7.b_2();
    public volatile Object placesApiCache = new d7.b_2();

    public AppComponentImpl(b7.a_2 appModule) {
        this.appModule = appModule;
    }

    /**
     * Only the DaltaraCalculator is cached. Every call returns a new j0_2 built around it, the
     * shared location helper and the shared place repository.
     */
    public final j0_2 getAdhanClient() {
        Object obj = this.daltaraCalculatorCache;
        Object obj2;
        // Once the field holds the real value, no lock is taken. The lock is the placeholder
        // object itself. The field is read again inside so that only the first thread to enter
        // builds the value; later threads return what it stored.
        if (obj instanceof d7.b_2) {
            synchronized (obj) {
                obj2 = this.daltaraCalculatorCache;
                if (obj2 instanceof d7.b_2) {
                    obj2 = new DaltaraCalculator();
                    d7.a_2.a(this.daltaraCalculatorCache, obj2);
                    this.daltaraCalculatorCache = obj2;
                }
            }
            obj = obj2;
        }
        return new j0_2((DaltaraCalculator) obj, getLocationHelper(), getPlaceRepository());
    }

    /**
     * Static and takes the component explicitly. Every adapter that asks for the typeface gets the
     * one loaded instance.
     */
    public static Typeface getArabicTypeface(AppComponentImpl appComponentImpl) {
        Object obj;
        Object obj2 = appComponentImpl.arabicTypefaceCache;
        if (obj2 instanceof d7.b_2) {
            synchronized (obj2) {
                obj = appComponentImpl.arabicTypefaceCache;
                if (obj instanceof d7.b_2) {
                    Context context = g6.e_2.a(appComponentImpl.appModule);
                    // A null result would be stored and returned from then on. Null is not a
                    // d7.b_2, so it is never rebuilt.
                    obj = e0.h_2.b(context, R.font.arab);
                    d7.a_2.a(appComponentImpl.arabicTypefaceCache, obj);
                    appComponentImpl.arabicTypefaceCache = obj;
                }
            }
            obj2 = obj;
        }
        return (Typeface) obj2;
    }

    /**
     * Lock order: this lock is held while the preferences, DAO (and through it the database) and
     * elevation locks are taken. A getter that takes these in the reverse order could deadlock.
     */
    public final PrayerSettings getPlaceRepository() {
        Object obj = this.placeRepositoryCache;
        Object obj2;
        if (obj instanceof d7.b_2) {
            synchronized (obj) {
                obj2 = this.placeRepositoryCache;
                if (obj2 instanceof d7.b_2) {
                    // obj2 briefly holds the Context before it is replaced by the repository.
                    obj2 = g6.e_2.a(this.appModule);
                    SharedPreferences sharedPreferences = getSharedPreferences();
                    PlaceDao placeDao = getPlaceDao();
                    ElevationApi elevationAPI = getElevationApi();
                    obj2 = new PrayerSettings((Context) obj2, sharedPreferences, placeDao, elevationAPI);
                    d7.a_2.a(this.placeRepositoryCache, obj2);
                    this.placeRepositoryCache = obj2;
                }
            }
            obj = obj2;
        }
        return (PrayerSettings) obj;
    }

    /**
     * Only the resulting ElevationApi is stored. The initializer holders built here are dropped
     * after getValue.
     */
    public final ElevationApi getElevationApi() {
        Object obj = this.elevationApiCache;
        Object obj2;
        if (obj instanceof d7.b_2) {
            synchronized (obj) {
                obj2 = this.elevationApiCache;
                if (obj2 instanceof d7.b_2) {
                    obj2 = g6.e_2.a(this.appModule);
                    f7.c_2 lazyService = d.d_2.d(new ElevationServiceInitializer((Context) obj2));
                    obj2 = (ElevationApi) ((f7.g_2) d.d_2.d(new ElevationApiInitializer(lazyService))).getValue();
                    d7.a_2.a(this.elevationApiCache, obj2);
                    this.elevationApiCache = obj2;
                }
            }
            obj = obj2;
        }
        return (ElevationApi) obj;
    }

    /**
     * The places API is built from this same instance on first use.
     */
    public final d0_2 getRetrofit() {
        Object obj = this.retrofitCache;
        Object obj2;
        if (obj instanceof d7.b_2) {
            synchronized (obj) {
                obj2 = this.retrofitCache;
                if (obj2 instanceof d7.b_2) {
                    obj2 = g6.e_2.a(this.appModule);
                    // Only the Retrofit value from getValue is kept.
                    obj2 = (d0_2) ((f7.g_2) d.d_2.d(new RetrofitInitializer((Context) obj2))).getValue();
                    d7.a_2.a(this.retrofitCache, obj2);
                    this.retrofitCache = obj2;
                }
            }
            obj = obj2;
        }
        return (d0_2) obj;
    }

    /**
     * Holds this lock while taking the place repository lock. The helper wraps the same
     * PrayerSettings that every other caller receives.
     */
    public final Today getLocationHelper() {
        Object obj = this.locationHelperCache;
        Object obj2;
        if (obj instanceof d7.b_2) {
            synchronized (obj) {
                obj2 = this.locationHelperCache;
                if (obj2 instanceof d7.b_2) {
                    obj2 = getPlaceRepository();
                    obj2 = new Today((PrayerSettings) obj2);
                    d7.a_2.a(this.locationHelperCache, obj2);
                    this.locationHelperCache = obj2;
                }
            }
            obj = obj2;
        }
        return (Today) obj;
    }

    /**
     * On first use this also opens the database, under this lock.
     */
    public final PlaceDao getPlaceDao() {
        Object obj = this.placeDaoCache;
        Object obj2;
        if (obj instanceof d7.b_2) {
            synchronized (obj) {
                obj2 = this.placeDaoCache;
                if (obj2 instanceof d7.b_2) {
                    obj2 = getPlaceDatabase();
                    obj2 = ((PlaceDatabase) obj2).getPrayerDao();
                    // A null DAO throws NullPointerException before the field is written. The
                    // placeholder stays, so the next call tries again.
                    Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                    d7.a_2.a(this.placeDaoCache, obj2);
                    this.placeDaoCache = obj2;
                }
            }
            obj = obj2;
        }
        return (PlaceDao) obj;
    }

    public final PlaceDatabase getPlaceDatabase() {
        PlaceDatabase placeDatabase;
        Object obj = placeDatabaseCache;
        if (obj instanceof d7.b_2) {
            synchronized (obj) {
                obj = placeDatabaseCache;
                if (obj instanceof d7.b_2) {
                    Context context = g6.e_2.a(this.appModule);
                    // Opened once per component. Every DAO in this graph comes from this one
                    // "place_db" instance.
                    u_2.a_2 databaseBuilder = t_2.a(context, PlaceDatabase.class, "place_db");
                    databaseBuilder.i = false;
                    databaseBuilder.j = true;
                    PlaceDatabase placeDatabase2 = (PlaceDatabase) databaseBuilder.b();
                    d7.a_2.a(placeDatabaseCache, placeDatabase2);
                    placeDatabaseCache = placeDatabase2;
                    placeDatabase = placeDatabase2;
                } else {
                    placeDatabase = (PlaceDatabase) obj;
                }
            }
        } else {
            placeDatabase = (PlaceDatabase) obj;
        }
        return placeDatabase;
    }

    /**
     * Every injected SharedPreferences field receives this same default-preferences instance.
     */
    public final SharedPreferences getSharedPreferences() {
        Object obj = this.sharedPreferencesCache;
        Object obj2;
        if (obj instanceof d7.b_2) {
            synchronized (obj) {
                obj2 = this.sharedPreferencesCache;
                if (obj2 instanceof d7.b_2) {
                    obj2 = g6.e_2.a(this.appModule);
                    obj2 = PreferenceManager.getDefaultSharedPreferences((Context) obj2);
                    d7.a_2.a(this.sharedPreferencesCache, obj2);
                    this.sharedPreferencesCache = obj2;
                }
            }
            obj = obj2;
        }
        return (SharedPreferences) obj;
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * The alarm gets the shared DAO inside a fresh ObjectWrapper, plus its own new j0_2.
     */
    @Override
    public void injectAlarm(MyAlarm myAlarm) {
        myAlarm.placeDaoWrapper = new ObjectWrapper(getPlaceDao());
        myAlarm.adhanClient = getAdhanClient();
        myAlarm.sharedPreferences = getSharedPreferences();
    }

    @Override
    public void injectApplication(MyApplication myApplication) {
        myApplication.sharedPreferences = getSharedPreferences();
    }

    @Override
    public void injectWidget(NewAppWidget newAppWidget) {
        newAppWidget.adhanClient = getAdhanClient();
        newAppWidget.sharedPreferences = getSharedPreferences();
    }

    /**
     * Every call returns a new builder tied to this component.
     */
    @Override
    public z6.b_2 d() {
        return new ActivityRetainedCBuilder(this.self);
    }

    /**
     * Retained component. b() hands out one cached activity-level object; a() returns a new
     * ActivityCBuilder on every call.
     */
    public static final class ActivityRetainedCImpl extends ViewModelBase {
        public final AppComponentImpl appComponentImpl;
        public final ActivityRetainedCImpl self = this;
        public volatile Object activityComponentCache = new d7.b_2();

        public ActivityRetainedCImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public x6.a_2 b() {
            Object obj = this.activityComponentCache;
            Object obj2;
            if (obj instanceof d7.b_2) {
                synchronized (obj) {
                    obj2 = this.activityComponentCache;
                    if (obj2 instanceof d7.b_2) {
                        obj2 = new dagger.hilt.android.internal.managers.c_2.d_2();
                        d7.a_2.a(this.activityComponentCache, obj2);
                        this.activityComponentCache = obj2;
                    }
                }
                obj = obj2;
            }
            return (x6.a_2) obj;
        }

        @Override
        public z6.a_2 a() {
            return new ActivityCBuilder(this.appComponentImpl, this.self);
        }

        /**
         * View-model component. Its providers are built on first use and reused on later calls to
         * a().
         */
        public static final class ViewModelCImpl extends ViewModelFactoryBase {
            public volatile e7.a_2<DaltaraViewModel> daltaraViewModelProvider;
            public volatile e7.a_2<CalendarViewModel> calendarViewModelProvider;
            public volatile e7.a_2<HomeViewModel> homeViewModelProvider;
            public volatile e7.a_2<LocationViewModel> locationViewModelProvider;
            public volatile e7.a_2<SunMoonViewModel> sunMoonViewModelProvider;
            public final ViewModelCImpl self = this;
            public final AppComponentImpl appComponentImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;

            public ViewModelCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, c0_2 savedStateHandle) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
            }

            /**
             * Keys are fully qualified class names. They must stay in step with the set returned
             * by ActivityCImpl.a().
             */
            @Override // a7.b_2.b_3
            public Map<String, e7.a_2<f0_2>> a() {
                v_2 mapBuilder = new v_2(5);
                e7.a_2<DaltaraViewModel> daltaraProvider = this.daltaraViewModelProvider;
                if (daltaraProvider == null) {
                    // The ids 0 to 4 passed here select the branches in
                    // SwitchingViewModelFactory.get(). Changing one side means changing the other.
                    daltaraProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 0);
                    this.daltaraViewModelProvider = daltaraProvider;
                }
                ((Map) mapBuilder.a).put("com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraViewModel", daltaraProvider);
                e7.a_2<CalendarViewModel> calendarProvider = this.calendarViewModelProvider;
                if (calendarProvider == null) {
                    calendarProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 1);
                    this.calendarViewModelProvider = calendarProvider;
                }
                ((Map) mapBuilder.a).put("com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarViewModel", calendarProvider);
                e7.a_2<HomeViewModel> homeProvider = this.homeViewModelProvider;
                if (homeProvider == null) {
                    homeProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 2);
                    this.homeViewModelProvider = homeProvider;
                }
                ((Map) mapBuilder.a).put("com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeViewModel", homeProvider);
                e7.a_2<LocationViewModel> locationProvider = this.locationViewModelProvider;
                if (locationProvider == null) {
                    locationProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 3);
                    this.locationViewModelProvider = locationProvider;
                }
                ((Map) mapBuilder.a).put("com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel", locationProvider);
                e7.a_2<SunMoonViewModel> sunMoonProvider = this.sunMoonViewModelProvider;
                if (sunMoonProvider == null) {
                    sunMoonProvider = new SwitchingViewModelFactory<>(this.appComponentImpl, this.activityRetainedCImpl, this.self, 4);
                    this.sunMoonViewModelProvider = sunMoonProvider;
                }
                ((Map) mapBuilder.a).put("com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonViewModel", sunMoonProvider);
                // With five entries the map is never empty here, so the result is always the
                // unmodifiable map.
                return ((Map) mapBuilder.a).isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(((Map) mapBuilder.a));
            }

            // Creates the view model selected by id.
            public static final class SwitchingViewModelFactory<T> implements e7.a_2<T> {
                public final ViewModelCImpl viewModelCImpl;
                public final int id;

                public SwitchingViewModelFactory(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
                    this.viewModelCImpl = viewModelCImpl;
                    this.id = id;
                }

                /**
                 * Every call builds a new view model; only its dependencies come from the shared
                 * caches. An unknown id throws AssertionError carrying that id.
                 */
                @Override // e7.a_2
                public T get() {
                    int i = this.id;
                    if (i == 0) {
                        return (T) new DaltaraViewModel(new ObjectWrapper(this.viewModelCImpl.appComponentImpl.getPlaceDao()), this.viewModelCImpl.appComponentImpl.getPlaceRepository());
                    } else if (i == 1) {
                        // The location helper is passed twice, once wrapped. Both are the same
                        // cached Today.
                        return (T) new CalendarViewModel(new ObjectWrapper(this.viewModelCImpl.appComponentImpl.getLocationHelper()), this.viewModelCImpl.appComponentImpl.getAdhanClient(), this.viewModelCImpl.appComponentImpl.getLocationHelper());
                    } else if (i == 2) {
                        return (T) new HomeViewModel(this.viewModelCImpl.appComponentImpl.getAdhanClient(), this.viewModelCImpl.appComponentImpl.getSharedPreferences(), this.viewModelCImpl.appComponentImpl.getPlaceRepository(), this.viewModelCImpl.appComponentImpl.getLocationHelper());
                    } else if (i == 3) {
                        AppComponentImpl component = this.viewModelCImpl.appComponentImpl;
                        PlaceDao placeDao = component.getPlaceDao();
                        // This cache lives on the root component but is filled only here. It stays
                        // empty until a LocationViewModel is first created. Lock order: places,
                        // then Retrofit.
                        Object obj = component.placesApiCache;
                        if (obj instanceof d7.b_2) {
                            synchronized (obj) {
                                Object obj2 = component.placesApiCache;
                                if (obj2 instanceof d7.b_2) {
                                    d0_2 retrofit = component.getRetrofit();
                                    obj2 = (PlacesApi) ((f7.g_2) d.d_2.d(new PlacesApiInitializer(retrofit))).getValue();
                                    d7.a_2.a(component.placesApiCache, obj2);
                                    component.placesApiCache = obj2;
                                }
                                obj = obj2;
                            }
                        }
                        // The DAO is fetched before the places lock is taken, so the two locks are
                        // never held together.
                        n_2 placeSource = new n_2(placeDao, (PlacesApi) obj);
                        // A null application context throws NullPointerException with the given
                        // message.
                        Application application = (Application) component.appModule.a.getApplicationContext();
                        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) new LocationViewModel(placeSource, application);
                    } else if (i == 4) {
                        return (T) new SunMoonViewModel(this.viewModelCImpl.appComponentImpl.getPlaceRepository());
                    } else {
                        int i2 = this.id;
                        throw new AssertionError(i2);
                    }
                }
            }
        }

        public static final class ViewModelCBuilder implements z6.d_2 {
            public c0_2 owner;
            public final AppComponentImpl appComponentImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;

            public ViewModelCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
            }
        }

        /**
         * Activity component. The Activity passed in is not stored.
         */
        public static final class ActivityCImpl extends ActivityBase {
            public final ActivityCImpl self = this;
            public final AppComponentImpl appComponentImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;

            public ActivityCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
            }

            @Override // a7.a_2.a_3
            public a7.a_2.c_2 a() {
                // Same application lookup and null check as for LocationViewModel.
                Application application = (Application) this.appComponentImpl.appModule.a.getApplicationContext();
                Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                ObjectWrapper wrapper = new ObjectWrapper(5);
                ((List) wrapper.target).add("com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraViewModel");
                ((List) wrapper.target).add("com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarViewModel");
                ((List) wrapper.target).add("com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeViewModel");
                ((List) wrapper.target).add("com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel");
                ((List) wrapper.target).add("com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonViewModel");
                // Chooses an empty set, a singleton or an unmodifiable HashSet by size. With the
                // five names above, it always takes the HashSet branch. Duplicate names would
                // collapse into one entry.
                Set viewModelKeys = ((List) wrapper.target).isEmpty() ? Collections.emptySet() : ((List) wrapper.target).size() == 1 ? Collections.singleton(((List) wrapper.target).get(0)) : Collections.unmodifiableSet(new HashSet((List) wrapper.target));
                return new a7.a_2.c_2(application, viewModelKeys, new ViewModelCBuilder(this.appComponentImpl, this.activityRetainedCImpl));
            }

            @Override // app.settings.ActivityConsumer
            public void injectMainActivity(MainActivity mainActivity) {
                mainActivity.sharedPreferences = this.appComponentImpl.getSharedPreferences();
                // Created eagerly; the result is not kept here.
                this.appComponentImpl.getPlaceRepository();
            }

            @Override
            public z6.c_2 c() {
                return new FragmentCBuilder(this.appComponentImpl, this.activityRetainedCImpl, this.self);
            }

            /**
             * Fragment component. Its two caches belong to this instance, so each fragment
             * component builds its own location client and language.
             */
            public static final class FragmentCImpl extends FragmentInjectBase {
                public volatile Object fusedLocationClientCache = new d7.b_2();
                public volatile Object acceptLanguageCache = new d7.b_2();
                public final AppComponentImpl appComponentImpl;
                public final ActivityCImpl activityCImpl;

                public FragmentCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, androidx.fragment.app.n_2 fragment) {
                    this.appComponentImpl = appComponentImpl;
                    this.activityCImpl = activityCImpl;
                }

                @Override // app.daltara.ui.FragmentInjector
                public void inject(DaltaraFragment daltaraFragment) {
                    daltaraFragment.alarmAdapter = new AlarmAdapter();
                }

                @Override // app.calendar.CalendarFragmentInjector
                public void inject(CalendarFragment calendarFragment) {
                    // Two separate CalendarAdapter instances. The fragment's two fields never
                    // share one.
                    calendarFragment.calendarAdapter = new CalendarAdapter();
                    calendarFragment.otherCalendarAdapter = new CalendarAdapter();
                    calendarFragment.prayerAdapter = new CalendarPrayerAdapter(AppComponentImpl.getArabicTypeface(this.appComponentImpl));
                }

                @Override // app.compass.QiblaFragmentInjector
                public void inject(QiblaFragment qiblaFragment) {
                    qiblaFragment.prayerSettings = this.appComponentImpl.getPlaceRepository();
                    qiblaFragment.sharedPreferences = this.appComponentImpl.getSharedPreferences();
                }

                @Override // app.compass.QiblaMapsFragmentInjector
                public void inject(QiblaMapsFragment qiblaMapsFragment) {
                    qiblaMapsFragment.prayerSettings = this.appComponentImpl.getPlaceRepository();
                }

                @Override // app.location.LocationFragmentCallback
                public void attach(LocationFragment locationFragment) {
                    locationFragment.cityAdapter = new CityAdapter();
                    Object obj = this.fusedLocationClientCache;
                    Object obj2;
                    if (obj instanceof d7.b_2) {
                        synchronized (obj) {
                            obj2 = this.fusedLocationClientCache;
                            if (obj2 instanceof d7.b_2) {
                                Context context = g6.e_2.a(this.appComponentImpl.appModule);
                                // Loads the location API before the client is created.
                                d3.a_2<d3.a_2.c_2.c_3> locationApi = w3.c_2.a;
                                obj2 = new w3.a_2(context);
                                d7.a_2.a(this.fusedLocationClientCache, obj2);
                                this.fusedLocationClientCache = obj2;
                            }
                        }
                        obj = obj2;
                    }
                    locationFragment.fusedLocationClient = (w3.a_2) obj;
                    locationFragment.prayerSettings = this.appComponentImpl.getPlaceRepository();
                    Object languageObj = this.acceptLanguageCache;
                    Object languageObj2;
                    if (languageObj instanceof d7.b_2) {
                        synchronized (languageObj) {
                            languageObj2 = this.acceptLanguageCache;
                            if (languageObj2 instanceof d7.b_2) {
                                // The language is read from preferences once per fragment
                                // component. Later preference changes do not reach this instance.
                                languageObj2 = LanguageModule.provideLanguage(this.appComponentImpl.getSharedPreferences());
                                d7.a_2.a(this.acceptLanguageCache, languageObj2);
                                this.acceptLanguageCache = languageObj2;
                            }
                        }
                        languageObj = languageObj2;
                    }
                    // A non-String value would throw ClassCastException here.
                    locationFragment.language = (String) languageObj;
                }

                @Override // ui.home.support.HomeFragmentInjector
                public void inject(HomeFragment homeFragment) {
                    // Both adapters receive the same cached Typeface.
                    homeFragment.prayerAdapter = new PrayerAdapter(AppComponentImpl.getArabicTypeface(this.appComponentImpl));
                    homeFragment.dateAdapter = new DateAdapter(AppComponentImpl.getArabicTypeface(this.appComponentImpl));
                }

                /**
                 * Nothing is injected into WatchFragment.
                 */
                @Override // ui.home.support.WatchFragmentInjector
                public void inject(WatchFragment watchFragment) {
                }

                @Override // app.quran.FragmentInjector
                public void injectFragment(QuranFragment quranFragment) {
                    quranFragment.sharedPreferences = this.appComponentImpl.getSharedPreferences();
                }

                @Override // app.settings.SettingsCallback
                public void showSettings(SettingsFragment settingsFragment) {
                    settingsFragment.placeDao = this.appComponentImpl.getPlaceDao();
                    settingsFragment.prayerSettings = this.appComponentImpl.getPlaceRepository();
                }

                @Override // app.sunmoon.SunMoonFragmentInjector
                public void inject(SunMoonFragment sunMoonFragment) {
                    Typeface arabicTypeface = AppComponentImpl.getArabicTypeface(this.appComponentImpl);
                    sunMoonFragment.sunMoonAdapter = new SunMoonAdapter(arabicTypeface, this.appComponentImpl.getLocationHelper());
                }

                /**
                 * Returns the activity's result, so fragments see the same view-model keys and
                 * application as their activity.
                 */
                @Override // a7.a_2.b_2
                public a7.a_2.c_2 a() {
                    return this.activityCImpl.a();
                }
            }

            public static final class FragmentCBuilder implements z6.c_2 {
                public androidx.fragment.app.n_2 fragment;
                public final AppComponentImpl appComponentImpl;
                public final ActivityRetainedCImpl activityRetainedCImpl;
                public final ActivityCImpl activityCImpl;

                public FragmentCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
                    this.appComponentImpl = appComponentImpl;
                    this.activityRetainedCImpl = activityRetainedCImpl;
                    this.activityCImpl = activityCImpl;
                }
            }
        }

        public static final class ActivityCBuilder implements z6.a_2 {
            public Activity activity;
            public final AppComponentImpl appComponentImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;

            public ActivityCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
            }
        }
    }

    public static final class ActivityRetainedCBuilder implements z6.b_2 {
        public final AppComponentImpl appComponentImpl;

        public ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * appModule must be set before build(). Each build() returns a new component with its own
     * empty caches.
     */
    public static final class AppComponentBuilder {
        public b7.a_2 appModule;

        public AppComponentBuilder() {
        }

        public AppComponentBuilder appModule(b7.a_2 appModule) {
            this.appModule = appModule;
            return this;
        }

        public ActivityRetainedBase build() {
            p.b_2.a(this.appModule, b7.a_2.class);
            return new AppComponentImpl(this.appModule);
        }
    }
}
