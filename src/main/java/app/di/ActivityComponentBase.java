/*
 * Declares the activity-level Hilt component type, combining the main activity's injector, the
 * activity view-model factory entry point and the fragment-builder entry point.
 */
package app.di;

import app.settings.MainActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements ActivityComponent, MainActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent { }
