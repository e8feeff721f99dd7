/*
 * For kind 0, builds and shows a dialog in which a prayer is picked in a spinner and a sound in a
 * list; the list and both listeners share one SoundListAdapter, and pressing OK hands control back
 * to the fragment through DialogClickListener.
 */
package app.daltara.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;
import com.ixranix.khaledhabbachi.myqiblah.R;

/**
 * kind 0 opens the dialog for changing the daltara sound. Any other kind opens the alarm editor with
 * a null alarm.
 */
public final class DaltaraClickListener implements View.OnClickListener {
    public final DaltaraFragment fragment;
    public final int kind;

    public DaltaraClickListener(DaltaraFragment daltaraFragment, int kind) {
        this.kind = kind;
        this.fragment = daltaraFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DaltaraFragment fragment = this.fragment;

                // Inflated with no parent because setView on the builder attaches it later.
                View dialogView = fragment.getLayoutInflater().inflate(R.layout.alert_dialog_add_daltara, null);
                View spinnerView = dialogView.findViewById(R.id.salatSpinner);
                Spinner spinner = (Spinner) spinnerView;
                View soundListView = dialogView.findViewById(R.id.listSound);
                ListView listView = (ListView) soundListView;
                SoundListAdapter adapter = new SoundListAdapter(fragment.requireContext());
                listView.setAdapter(adapter);
                // The sound list, this item listener and the spinner listener below all receive
                // the same SoundListAdapter instance.
                listView.setOnItemClickListener(new SalatSpinnerItemListener(fragment, spinner, adapter));

                // The spinner entries come from R.array.salat_net, which is a different array from
                // the R.array.salat used for alarm rows.
                ArrayAdapter<CharSequence> salatAdapter = ArrayAdapter.createFromResource(fragment.requireContext(), R.array.salat_net, android.R.layout.simple_spinner_item);
                salatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(salatAdapter);
                spinner.setOnItemSelectedListener(new SalatSelectionListener(fragment, adapter));

                // OK is wired to DialogClickListener kind 0, which applies the selected daltara
                // and cancels the dialog; there is no cancel button, so the dialog is closed with
                // back or a tap outside it.
                new AlertDialog.Builder(fragment.getContext())
                        .setTitle(fragment.getString(R.string.change_the_daltara))
                        .setView(dialogView)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(fragment))
                        .create()
                        .show();
                return;
            default:
                DaltaraFragment editorFragment = this.fragment;
                // Passes null in place of an alarm, so openAlarmEditor has to accept null.
                editorFragment.openAlarmEditor(null);
                return;
        }
    }
}
