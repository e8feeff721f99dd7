package app.daltara.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;

// --- Listener for choosing the daltara sound of the salat selected in the spinner ---
public final class SalatSpinnerItemListener implements AdapterView.OnItemClickListener {
    public final DaltaraFragment fragment;
    public final Spinner salatSpinner;
    public final SoundListAdapter soundAdapter;

    public SalatSpinnerItemListener(DaltaraFragment fragment, Spinner salatSpinner, SoundListAdapter soundAdapter) {
        this.fragment = fragment;
        this.salatSpinner = salatSpinner;
        this.soundAdapter = soundAdapter;
    }

    /**
     * Here the clicked position is a sound index. It is stored as the daltara of the prayer alarm
     * picked in the spinner.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DaltaraFragment fragment = this.fragment;
        Spinner salatSpinner = this.salatSpinner;
        SoundListAdapter soundAdapter = this.soundAdapter;

        fragment.getPrayerAlarms().get(salatSpinner.getSelectedItemPosition()).daltara = position;
        // Spinner position doubles as the index into getPrayerAlarms and soundChanged, so all
        // three must keep the same order.
        soundAdapter.selectedIndex = position;
        fragment.soundChanged.set(salatSpinner.getSelectedItemPosition(), true);
        fragment.refreshViews();
        soundAdapter.notifyDataSetChanged();
    }
}
