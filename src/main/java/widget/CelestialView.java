package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base view of the sun and moon graph: draws the sun and moon icons and measures a side from a
 * measure spec.
 */
public class CelestialView extends View {
    /** Illuminated fraction of the moon, 0..1, used by drawMoon. */
    public double moonPhase = 0.5;
    public final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint moonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CelestialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sunPaint.setColor(Color.parseColor("#FFB300"));
        moonPaint.setColor(Color.parseColor("#ECEFF1"));
        shadowPaint.setColor(Color.parseColor("#546E7A"));
    }

    public final double getMoonPhase() {
        return moonPhase;
    }

    public final void setMoonPhase(double moonPhase) {
        this.moonPhase = moonPhase;
        invalidate();
    }

    /** A filled sun disc of radius r at (x, y). */
    public final void drawSun(Canvas canvas, float x, float y, float r) {
        canvas.drawCircle(x, y, r, sunPaint);
    }

    /**
     * The moon at (x, y) with radius r: a dark disc with the lit part for moonPhase, its bright
     * limb turned by angle degrees.
     */
    public final void drawMoon(Canvas canvas, float angle, float x, float y, float r) {
        canvas.save();
        canvas.rotate(angle, x, y);
        canvas.drawCircle(x, y, r, shadowPaint);
        double lit = Math.max(0.0, Math.min(1.0, moonPhase));
        // the lit half, then the terminator ellipse added (gibbous) or cut out (crescent)
        oval.set(x - r, y - r, x + r, y + r);
        canvas.drawArc(oval, -90f, 180f, true, moonPaint);
        float w = (float) Math.abs(1.0 - 2.0 * lit) * r;
        oval.set(x - w, y - r, x + w, y + r);
        canvas.drawOval(oval, lit >= 0.5 ? moonPaint : shadowPaint);
        canvas.restore();
    }

    /** The size a measure spec allows; 300 px when it leaves the size open. */
    public final int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return 300;
        }
        return size;
    }
}
