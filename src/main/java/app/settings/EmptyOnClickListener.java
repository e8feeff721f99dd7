package app.settings;

import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;

/**
 * One shared instance serves every caller; the status it receives is ignored.
 */
public final class EmptyOnClickListener implements o2.c_2 {
    public static final EmptyOnClickListener INSTANCE = new EmptyOnClickListener();

    @Override // o2.c_2
    public final void a(o2.b_2 status) {
        int defaultValue = MainActivity.DEFAULT_VALUE;
    }
}
