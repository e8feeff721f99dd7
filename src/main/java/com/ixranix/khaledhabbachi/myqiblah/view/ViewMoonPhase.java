/*
 * Draws a moon for a phase value around MyView's centre and radius: a white half disc, a black
 * half disc, then an ellipse over the middle that widens the lit or the dark side, then an
 * outline. setMoonPhase stores the phase and requests a redraw.
 */
package com.ixranix.khaledhabbachi.myqiblah.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixranix.khaledhabbachi.myqiblah.core.MoonCalendar;

public final class ViewMoonPhase extends MyView {

    /**
     * Drawn with 0.3 until setMoonPhase is called.
     */
    private double phase = 0.3;

    public ViewMoonPhase(Context context) {
        super(context);
    }

    public ViewMoonPhase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewMoonPhase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.translate(getPX(), getPY());

        // flip the moon for the first half of the month
        if (MoonCalendar.Companion.getDayOfMonth() < 16)
            canvas.rotate(180.f);

        RectF rect = new RectF(-getRadius(), -getRadius(), getRadius(), getRadius());
        getMoonPaint().setColor(0xFFFFFFFF);
        canvas.drawArc(rect, 90, 180, false, getMoonPaint());
        canvas.drawArc(rect, 270, 180, false, getMoonPaintB());

        // Phase 0.5 gives width 0; below it the ellipse is black and above it white, e.g. radius
        // 100 and phase 0.3 give 400 * -0.2 = -80, a black ellipse 80 wide.
        int terminatorWidth = (int) (getRadius() * 4 * (phase - 0.5));
        getMoonPaint().setColor(terminatorWidth < 0 ? 0xFF000000 : 0xFFFFFFFF);
        // Math.abs(...) / 2 is integer division, so an odd width loses half a pixel.
        canvas.drawArc(new RectF(-Math.abs(terminatorWidth) / 2, -getRadius(), Math.abs(terminatorWidth) / 2, getRadius()), 0, 360, false, getMoonPaint());

        canvas.drawArc(rect, 0, 360, false, getMoonPaintD());
    }

    public final void setMoonPhase(double newPhase) {
        phase = newPhase;
        invalidate();
    }
}
