/*
 * Handles the save button of the alarm dialog. It validates the name, builds an Alarm from the
 * dialog's widgets and stores it through the fragment's view model, scheduling it when it is new
 * or when its time or prayer changed. A null alarm field means the dialog creates an alarm; a
 * non-null one is the alarm being edited. After a save the fragment refreshes and the dialog is
 * cancelled; on an empty name the dialog stays open and nothing is stored.
 */
package app.daltara.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;
import com.ixranix.khaledhabbachi.myqiblah.R;

import app.model.Alarm;
import app.util.Prayers;

// --- Click listener for save button in dialog ---
public final class AlarmSaveListener implements View.OnClickListener {
    public final EditText reminderName;
    public final DaltaraFragment fragment;
    public final SeekBar seekBar;
    public final CheckBox soundCheckBox;
    public final CheckBox vibrationCheckBox;
    public final Spinner salatSpinner;
    public final SoundListAdapter soundAdapter;
    public final Alarm alarm;
    public final AlertDialog dialog;

    public AlarmSaveListener(EditText reminderName, DaltaraFragment fragment, SeekBar seekBar, CheckBox checkBoxSound, CheckBox checkBoxVibration, Spinner salatSpinner, SoundListAdapter soundAdapter, Alarm alarm, AlertDialog dialog) {
        this.reminderName = reminderName;
        this.fragment = fragment;
        this.seekBar = seekBar;
        this.soundCheckBox = checkBoxSound;
        this.vibrationCheckBox = checkBoxVibration;
        this.salatSpinner = salatSpinner;
        this.soundAdapter = soundAdapter;
        this.alarm = alarm;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EditText reminderName = this.reminderName;
        DaltaraFragment fragment = this.fragment;
        SeekBar seekBar = this.seekBar;
        CheckBox checkBoxSound = this.soundCheckBox;
        CheckBox checkBoxVibration = this.vibrationCheckBox;
        Spinner salatSpinner = this.salatSpinner;
        SoundListAdapter soundAdapter = this.soundAdapter;
        Alarm existingAlarm = this.alarm;
        AlertDialog alertDialog = this.dialog;

        // An empty name shows an error on the field and returns without saving or closing the
        // dialog.
        if (TextUtils.isEmpty(reminderName.getText())) {
            reminderName.setError(fragment.getString(R.string.error_field_required));
            reminderName.requestFocus();
        } else {
            // --- Adjusting alarm time before saving ---
            int time = seekBar.getProgress();
            // Shifts the seek bar progress so that zero is never stored: progress 100 gives 2, 99
            // gives 1, 98 gives 0 and then -1, and 97 gives -2.
            time -= 98;
            if (time < 1) time--;

            // The id argument is 0 here, and the sound index is taken from the adapter's
            // selectedIndex.
            Alarm alarm = new Alarm(
                    0,
                    Prayers.fromIndex(salatSpinner.getSelectedItemPosition()),
                    soundAdapter.selectedIndex,
                    time,
                    checkBoxSound.isChecked(),
                    checkBoxVibration.isChecked(),
                    reminderName.getText().toString(),
                    false,
                    129
            );

            // Copying alarmId and isActive keeps the edited alarm's identity and on/off state, so
            // only the fields shown in the dialog are replaced.
            if (existingAlarm != null) {
                alarm.alarmId = existingAlarm.alarmId;
                alarm.isActive = existingAlarm.isActive;

                // Rescheduling happens when the time or the prayer changed; if other fields
                // change, the alarm is only stored.
                if (alarm.time == existingAlarm.time && alarm.prayer == existingAlarm.prayer) {
                    fragment.getViewModel().insertAlarm(alarm);
                } else {
                    fragment.getViewModel().insertAndScheduleAlarm(alarm);
                }
            } else {
                // A new alarm is always scheduled, whatever its fields.
                fragment.getViewModel().insertAndScheduleAlarm(alarm);
            }

            fragment.refreshViews();
            alertDialog.cancel();
        }
    }
}
