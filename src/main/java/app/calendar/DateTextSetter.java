/*
 * Shows the calendar's instant in the TextView as the text DeviceUtils.formatTimeWithAmPm builds
 * from its epoch milliseconds and the context.
 */
package app.calendar;

import android.content.Context;
import android.widget.TextView;

import app.util.DeviceUtils;

import java.util.GregorianCalendar;

public final class DateTextSetter {
    public static void setDateText(GregorianCalendar calendar, Context context, TextView textView) {
        long time = calendar.getTimeInMillis();
        textView.setText(DeviceUtils.formatTimeWithAmPm(time, context));
    }
}
