/*
 * Makes the clicked sound row the adapter's selection, then refreshes the fragment and redraws the
 * list.
 */
package app.daltara.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;

// --- Listener for selecting a specific sound item from adapter ---
public final class SoundItemClickListener implements AdapterView.OnItemClickListener {
    public final SoundListAdapter soundAdapter;
    public final DaltaraFragment fragment;

    public SoundItemClickListener(SoundListAdapter soundAdapter, DaltaraFragment fragment) {
        this.soundAdapter = soundAdapter;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SoundListAdapter soundAdapter = this.soundAdapter;
        DaltaraFragment fragment = this.fragment;
        // Update selection and UI
        soundAdapter.selectedIndex = position;
        // Unlike SalatSpinnerItemListener, this writes no daltara into a prayer alarm and sets no
        // soundChanged flag; only the adapter's selection changes.
        fragment.refreshViews();
        // The redraw comes after selectedIndex is set, so the redrawn rows see the new value.
        soundAdapter.notifyDataSetChanged();
    }
}
