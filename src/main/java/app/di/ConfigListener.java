package app.di;

import com.ixranix.khaledhabbachi.myqiblah.MyApplication;

public final class ConfigListener implements o2.c_2 {
    /**
     * Single shared instance; the listener holds no state.
     */
    public static final ConfigListener INSTANCE = new ConfigListener();

    @Override
    public final void a(o2.b_2 status) {
        // The result is ignored; only the default value is read.
        int unused = MyApplication.DEFAULT_VALUE;
    }
}
