package com.ixranix.khaledhabbachi.mylibraryprayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One day cell of the calendar grid: the day number, greyed outside the shown month, with a
 * ring for today, a tint for holy days and a filled circle for the selected day.
 */
public final class CellCalendarText extends AppCompatTextView {
    public int day;
    public boolean currentMonth;
    public boolean select;
    public boolean today;
    public boolean holyDay;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellCalendarText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDay(int day, boolean currentMonth, boolean select, boolean today, boolean holyDay) {
        this.day = day;
        this.currentMonth = currentMonth;
        this.select = select;
        this.today = today;
        this.holyDay = holyDay;
        refresh();
    }

    /**
     * Default-argument form: a set bit of mask leaves that argument at its default (false),
     * bit 2 for currentMonth, 4 for select, 8 for today and 16 for holyDay.
     */
    public static void setDay$default(CellCalendarText cell, int day, boolean currentMonth, boolean select, boolean today, boolean holyDay, int mask) {
        cell.setDay(day,
                (mask & 2) == 0 && currentMonth,
                (mask & 4) == 0 && select,
                (mask & 8) == 0 && today,
                (mask & 16) == 0 && holyDay);
    }

    public final void setSelect(boolean select) {
        this.select = select;
        refresh();
    }

    public final boolean isSelect() {
        return select;
    }

    /** Shows the current fields: the day number and its colours. */
    public final void refresh() {
        setText(String.valueOf(day));
        int color;
        if (select) {
            color = Color.WHITE;
        } else if (!currentMonth) {
            color = Color.parseColor("#BDBDBD");
        } else if (holyDay) {
            color = Color.parseColor("#2E7D32");
        } else {
            color = Color.parseColor("#212121");
        }
        setTextColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.85f;
        if (holyDay && currentMonth) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#C8E6C9"));
            canvas.drawCircle(cx, cy, r, paint);
        }
        if (select) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#3949AB"));
            // inside today's ring, so a selected today shows both
            canvas.drawCircle(cx, cy, r * 0.8f, paint);
        }
        if (today && currentMonth) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, r * 0.12f));
            paint.setColor(Color.parseColor("#E65100"));
            canvas.drawCircle(cx, cy, r, paint);
        }
        super.onDraw(canvas);
    }
}
