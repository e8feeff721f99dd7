/*
 * Draws a calendar-page icon for one day number in one colour. setDay and setColor store their
 * value and invalidate. onDraw then paints the frame, header band and number from those fields,
 * reusing a single Paint and RectF.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Calendar-page icon: a framed page with a header band and the day of the month in its middle.
 */
public final class CalendarImageView extends View {
    public int day;
    public int color = 0xFF000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CalendarImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setDay(int day) {
        this.day = day;
        // The day also becomes the content description, so screen readers announce it.
        setContentDescription(String.valueOf(day));
        invalidate();
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // All sizes scale with the view. A 64x64 view gets stroke 4, a frame inset to 4..60 with
        // corner radius 8, a header band down to y 16, and text of size 32 with its baseline at
        // 51.2.
        float stroke = Math.max(1f, Math.min(w, h) / 16f);
        rect.set(stroke, stroke, w - stroke, h - stroke);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRoundRect(rect, stroke * 2, stroke * 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(stroke, stroke, w - stroke, h / 4f, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 2f);
        canvas.drawText(String.format(Locale.ENGLISH, "%d", day), w / 2f, h * 0.8f, paint);
    }
}
