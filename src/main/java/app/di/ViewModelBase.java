package app.di;

/**
 * Collects the retained-component contracts that ActivityRetainedCImpl implements.
 */
public abstract class ViewModelBase implements y6.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, c7.a_2 {
}
