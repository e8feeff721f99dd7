/*
 * Declares the fragment-level component type as one class that implements the injector interface
 * of every injected fragment, plus the fragment view-model factory entry point. FragmentCImpl must
 * therefore implement all of these inject methods, and adding a fragment injector here requires a
 * matching method there.
 */
package app.di;

import app.daltara.ui.DaltaraFragmentInjector;
import app.calendar.CalendarFragmentInjector;
import app.compass.QiblaFragmentInjector;
import app.compass.QiblaMapsFragmentInjector;
import app.location.LocationFragmentInjector;
import app.settings.SettingsFragmentInjector;
import app.sunmoon.SunMoonFragmentInjector;
import ui.home.support.HomeFragmentInjector;
import ui.home.support.WatchFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements DaltaraFragmentInjector, LocationFragmentInjector, QiblaFragmentInjector, QiblaMapsFragmentInjector, SettingsFragmentInjector, CalendarFragmentInjector, HomeFragmentInjector, WatchFragmentInjector, app.quran.QuranFragmentInjector, SunMoonFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent, FragmentComponent {
}
