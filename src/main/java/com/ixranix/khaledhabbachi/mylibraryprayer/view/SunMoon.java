/*
 * Draws a sun or moon icon centred in the view. setSun and setMoonPhase store a field and
 * invalidate, and onDraw reads both fields on each pass.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round icon: the sun, or the moon lit by its illuminated fraction (0 new moon, 1 full moon).
 */
public final class SunMoon extends View {
    public boolean sun = true;
    public double moonPhase = 1.0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SunMoon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setSun(boolean sun) {
        this.sun = sun;
        invalidate();
    }

    public final void setMoonPhase(double phase) {
        this.moonPhase = phase;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is 80% of half the shorter side, for example 40 in a 100x100 view. The canvas
        // is moved to the centre, so every shape is drawn around 0,0.
        float r = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        rect.set(-r, -r, r, r);
        if (sun) {
            paint.setColor(0xFFFFC107);
            canvas.drawCircle(0, 0, r, paint);
            return;
        }
        // Dark disc, the lit right half, then the terminator ellipse: dark below half, lit above.
        paint.setColor(0xFF37474F);
        canvas.drawCircle(0, 0, r, paint);
        paint.setColor(0xFFFFFDE7);
        canvas.drawArc(rect, 270, 180, true, paint);
        // The oval's half-width is 2r|phase-0.5|. Phase 0 gives a dark oval of full radius that
        // covers the lit half. Phase 0.5 gives width 0, a half moon. Phase 0.75 gives a lit oval
        // r/2 wide on each side.
        float ellipse = (float) (r * 4 * (moonPhase - 0.5));
        paint.setColor(ellipse < 0 ? 0xFF37474F : 0xFFFFFDE7);
        canvas.drawOval(new RectF(-Math.abs(ellipse) / 2, -r, Math.abs(ellipse) / 2, r), paint);
    }
}
