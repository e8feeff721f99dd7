/*
 * Shows a list of alarms in a RecyclerView, one row per alarm with its name, a line such as "15
 * minutes before" plus a prayer name, and an on/off switch. The alarms live in an AsyncListDiffer,
 * which compares each new list by alarmId and contents off the main thread and then updates only
 * the rows that changed. onCreateViewHolder looks up the row views by hand from row_alarm, and
 * onBindViewHolder fills them and attaches new listeners on every bind. Switch changes go to
 * AlarmSwitchListener and row clicks go to ActionClickListener, each given the alarm of that row.
 */
package app.daltara.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixranix.khaledhabbachi.myqiblah.R;

import app.alerts.notification.ResourceArrays;
import app.model.Alarm;
import databinding.RowAlarmBinding;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AlarmAdapter extends RecyclerView.Adapter {
    /**
     * Both callbacks are null until the owner assigns them; AlarmSwitchListener checks
     * onAlarmToggle for null before calling it.
     */
    public Function1<? super Alarm, Unit> onAlarmClick;
    public Function1<? super Alarm, Unit> onAlarmToggle;
    /**
     * Holds the shown list; getItemCount and onBindViewHolder both read getCurrentList, so new
     * data has to come in through the differ for the count and the rows to agree.
     */
    public final AsyncListDiffer<Alarm> differ;

    /**
     * Keeps the row binding so the three views are looked up once, in onCreateViewHolder, and not
     * again on every bind.
     */
    public final class AlarmViewHolder extends RecyclerView.ViewHolder {
        public final RowAlarmBinding binding;

        public AlarmViewHolder(RowAlarmBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * areContentsTheSame compares whole alarms by equality, while areItemsTheSame compares only
     * alarmId. An alarm whose fields
     * change therefore keeps its identity in the list.
     */
    public static final class AlarmDiffCallback extends DiffUtil.ItemCallback<Alarm> {
        @Override
        public boolean areContentsTheSame(Alarm oldItem, Alarm newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Alarm oldItem, Alarm newItem) {
            return oldItem.alarmId == newItem.alarmId;
        }
    }

    public AlarmAdapter() {
        AlarmDiffCallback alarmDiffCallBack = new AlarmDiffCallback();
        // The differ is given this adapter so it can post the insert, remove, move and change
        // notices it computes.
        this.differ = new AsyncListDiffer<>(this, alarmDiffCallBack);
    }

    @Override
    public int getItemCount() {
        List<Alarm> list = this.differ.getCurrentList();
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context;
        AlarmViewHolder alarmHolder = (AlarmViewHolder) holder;
        List<Alarm> list = this.differ.getCurrentList();
        Alarm alarm = list.get(position);

        View view = alarmHolder.itemView;

        alarmHolder.binding.tvAlarmName.setText(alarm.alarmName);

        TextView textView = alarmHolder.binding.tvAlarmDescription;
        context = view.getContext();
        String minutesWord = context.getString(R.string.minutes);

        String[] prayerNames = ResourceArrays.getStringArray(context, R.array.salat, "context.resources.getStringArray(R.array.salat)");
        // alarm.prayer.value must lie within R.array.salat, or this throws
        // ArrayIndexOutOfBoundsException.
        String prayerName = prayerNames[alarm.prayer.value];

        // A positive offset reads as after the prayer, and zero or a negative offset reads as
        // before; the sign is dropped from the number shown.
        String afterOrBefore = context.getString(alarm.time > 0 ? R.string.after : R.string.before);
        int time = Math.abs(alarm.time);

        // The language comes from the device-wide system configuration, not from this row's
        // context, so a locale set only inside the app does not affect the word choice below.
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        // For an Arabic system language and more than ten minutes, a fixed Arabic word replaces
        // the minutes resource; at ten or fewer the resource string is kept.
        if (StringsKt.startsWith(language, "ar", false) && time > 10) {
            minutesWord = "دقيقة";
        }

        // Example: time = -15 gives "15", then the minutes word, the before string and the prayer
        // name, joined by single spaces.
        textView.setText(time + " " + minutesWord + " " + afterOrBefore + " " + prayerName);

        // A recycled row still holds the listener of the alarm it showed before: it is dropped
        // first, so that setChecked does not toggle that alarm.
        alarmHolder.binding.switchOn.setOnCheckedChangeListener(null);
        // The switch takes the stored state while no listener is attached, so binding a row never
        // reports a toggle.
        alarmHolder.binding.switchOn.setChecked(alarm.isActive);
        alarmHolder.binding.switchOn.setOnCheckedChangeListener(new AlarmSwitchListener(alarm, this));

        // A new listener on each bind keeps a recycled row from sending clicks for the alarm it
        // showed before.
        view.setOnClickListener(new ActionClickListener(this, alarm));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each lookup sets missingId before searching, so the exception names the first view missing from
        // row_alarm.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_alarm, parent, false);
        int missingId = R.id.switchOn;
        SwitchCompat switchOn = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchOn);
        if (switchOn != null) {
            missingId = R.id.tvAlarmDescription;
            TextView tvAlarmDescription = (TextView) ViewBindings.findChildViewById(view, R.id.tvAlarmDescription);
            if (tvAlarmDescription != null) {
                missingId = R.id.tvAlarmName;
                TextView tvAlarmName = (TextView) ViewBindings.findChildViewById(view, R.id.tvAlarmName);
                if (tvAlarmName != null) {
                    // The root is cast to LinearLayout, so row_alarm must have a LinearLayout as
                    // its top view.
                    RowAlarmBinding binding = new RowAlarmBinding((LinearLayout) view, switchOn, tvAlarmDescription, tvAlarmName);
                    return new AlarmViewHolder(binding);
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns missingId into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
