package app.daltara.ui;

import android.widget.CompoundButton;

import app.model.Alarm;

public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Alarm alarm;
    public final AlarmAdapter owner;

    public AlarmSwitchListener(Alarm alarm, AlarmAdapter adapter) {
        this.alarm = alarm;
        this.owner = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Alarm alarm = this.alarm;
        AlarmAdapter owner = this.owner;
        q7.i_2.e(alarm, "$alarm");
        q7.i_2.e(owner, "this$0");

        // The alarm is changed in place before the callback runs, so the callback sees the new
        // state. With no callback set, only the field changes.
        alarm.active = isChecked;
        p7.l_2<? super Alarm, f7.k_2> listener = owner.onAlarmToggle;
        if (listener != null) {
            listener.l(alarm);
        }
    }
}
