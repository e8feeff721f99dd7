/*
 * Component contract that HiltFragment casts to and calls once to inject a LocationFragment.
 */
package app.location;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;

public interface LocationFragmentInjector {
    void attach(LocationFragment locationFragment);
}
