package app.di;

import app.settings.ActivityConsumer;

/**
 * Collects the activity-level contracts that ActivityCImpl implements.
 */
public abstract class ActivityBase implements ActivityConsumer, a7.a_2.a_3, dagger.hilt.android.internal.managers.f_2.a_2, c7.a_2 { }
