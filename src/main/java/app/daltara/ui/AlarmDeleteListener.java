/*
 * Handles the delete button of an alarm dialog. It drops the matching alarm from the fragment's
 * in-memory reminders and starts an AlarmDeleteCoroutine in the view model's scope to delete the
 * stored alarm. It then refreshes the fragment and cancels the dialog. The in-memory removal
 * happens synchronously, before the coroutine is launched.
 */
package app.daltara.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraViewModel;

import app.model.Alarm;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Iterator;
import java.util.Objects;

public final class AlarmDeleteListener implements View.OnClickListener {

    public final DaltaraFragment fragment;
    public final Alarm alarm;
    public final AlertDialog dialog;

    public AlarmDeleteListener(DaltaraFragment fragment, Alarm alarm, AlertDialog dialog) {
        this.fragment = fragment;
        this.alarm = alarm;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DaltaraFragment fragment = this.fragment;
        Alarm alarm = this.alarm;
        AlertDialog alertDialog = this.dialog;

        // Linear search for the first reminder whose alarmId equals the dialog's alarm, so
        // matching is by id and not by object. With no match, foundItem stays null and the list is
        // left as it is.
        Iterator iterator = CollectionsKt.withIndex(fragment.reminders).iterator();
        IndexedValue foundItem;
        while (true) {
            if (!iterator.hasNext()) {
                foundItem = null;
                break;
            } else {
                IndexedValue indexedObject = (IndexedValue) iterator.next();
                Alarm alarmCompare = (Alarm) indexedObject.getValue();
                boolean areEquals = alarmCompare.alarmId == alarm.alarmId;
                if (areEquals) {
                    foundItem = indexedObject;
                    break;
                }
            }
        }

        if (foundItem != null) {
            Alarm alarmRemove = (Alarm) foundItem.getValue();
            // Passes the element found in the list, not the dialog's alarm object.
            fragment.reminders.remove(alarmRemove);
        }

        DaltaraViewModel viewModel = fragment.getViewModel();
        Objects.requireNonNull(alarm);
        // The stored delete runs asynchronously, so refreshViews below may run before it finishes;
        // the in-memory list it sees already lacks the alarm.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlarmDeleteCoroutine(viewModel, alarm));
        // --- Refresh list and close dialog ---
        fragment.refreshViews();
        alertDialog.cancel();
    }
}
