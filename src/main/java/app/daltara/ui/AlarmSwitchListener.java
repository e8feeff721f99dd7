/*
 * Handles the switch of one alarm row: it writes the new checked state into the bound Alarm object
 * itself, then passes that same alarm to the adapter's onAlarmToggle, or stops there when no
 * callback is set.
 */
package app.daltara.ui;

import android.widget.CompoundButton;

import app.model.Alarm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Alarm alarm;
    public final AlarmAdapter adapter;

    public AlarmSwitchListener(Alarm alarm, AlarmAdapter adapter) {
        this.alarm = alarm;
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Alarm alarm = this.alarm;
        AlarmAdapter adapter = this.adapter;

        alarm.isActive = isChecked;
        Function1<? super Alarm, Unit> listener = adapter.onAlarmToggle;
        if (listener != null) {
            listener.invoke(alarm);
        }
    }
}
