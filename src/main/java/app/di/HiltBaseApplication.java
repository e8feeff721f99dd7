package app.di;

import com.ixranix.khaledhabbachi.myqiblah.MyApplication;

public abstract class HiltBaseApplication extends z0.b_2 implements c7.b_2 {
    public final dagger.hilt.android.internal.managers.d_2 componentManager;

    public HiltBaseApplication() {

        // Each time it runs, the factory builds a new component from a module wrapping this
        // application.
        this.componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
            @Override
            public Object a() {
                AppComponentImpl.AppComponentBuilder builder = AppComponentImpl.builder();
                builder.appModule(new b7.a_2(HiltBaseApplication.this));
                return builder.build();
            }
        });

    }

    @Override
    public final Object e() {
        return this.componentManager.e();
    }

    /**
     * Injects before super.onCreate(), so sharedPreferences is set first. The cast fails for
     * subclasses other than MyApplication.
     */
    @Override
    public void onCreate() {
        ((MyApplicationInjector) e()).injectApplication((MyApplication) this);
        super.onCreate();
    }

}
