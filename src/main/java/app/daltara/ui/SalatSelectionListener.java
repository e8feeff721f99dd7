package app.daltara.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;

// --- Listener for salat spinner selection ---
public final class SalatSelectionListener implements AdapterView.OnItemSelectedListener {
    public final DaltaraFragment fragment;
    public final SoundListAdapter soundAdapter;

    public SalatSelectionListener(DaltaraFragment fragment, SoundListAdapter soundAdapter) {
        this.fragment = fragment;
        this.soundAdapter = soundAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DaltaraFragment fragment = this.fragment;
        // Update UI when a salat is selected
        fragment.refreshViews();
        // Loads the chosen prayer's stored daltara into the adapter. The spinner position indexes
        // getPrayerAlarms in the same order.
        soundAdapter.selectedIndex = fragment.getPrayerAlarms().get(position).daltara;
        soundAdapter.notifyDataSetChanged();
    }

    /**
     * With no selection, the adapter keeps its last index.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
