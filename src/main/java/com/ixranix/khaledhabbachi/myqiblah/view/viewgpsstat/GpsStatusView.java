/*
 * Draws a GPS signal chart with one rounded bar for each satellite in
 * MainActivity.sharedState.getSatellites() that has a positive SNR. Each bar is sized and coloured
 * by its SNR and labelled with its PRN and SNR. onDraw sizes the shared satellite paints, draws a
 * centred satellite bitmap when isText() is false, calls the superclass draw, then calls
 * drawSatellites, and in text mode draws an orange line along the bar baseline. The canvas saves
 * and restores are split across the two methods: drawSatellites restores the first save made in
 * onDraw, so it must run right after that save. In text mode the view keeps redrawing itself.
 */
package com.ixranix.khaledhabbachi.myqiblah.view.viewgpsstat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.ixranix.khaledhabbachi.myqiblah.MainActivity;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.view.MyView;
import com.ixranix.khaledhabbachi.myqiblah.view.SatelliteInfo;

public final class GpsStatusView extends MyView {

    private Paint compassTextPaint = new Paint();
    private Paint strokePaint;
    private Paint backgroundPaint;
    /**
     * Horizontal inset used to size the bar slots; onSizeChanged recomputes it because it depends
     * on the view width.
     */
    private float leftPadding;
    private int strokeWidth;
    private float density;
    private float thinStrokeWidth;
    private int cachedWidth = getMWidth();

    public GpsStatusView(final Context context) {
        super(context);
        initPaints(context);
    }

    public GpsStatusView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public GpsStatusView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(final Context context) {
        leftPadding = getMWidth() / 40 + getMarg() + getPaintWidthRp();
        density = context.getResources().getDisplayMetrics().density;
        thinStrokeWidth = density * 0.2f;
        // At least 1 px. For example, density 2.625 truncates to 2, which gives the orange stroke
        // paint a width of 12.
        strokeWidth = Math.max(1, (int) density);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorBackground));
        backgroundPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#FFFF9800"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth * 6);

        compassTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        compassTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.textColor1));
        compassTextPaint.setStyle(Paint.Style.FILL);
        compassTextPaint.setTextSize(getMWidth() * 0.03f);
        compassTextPaint.setTextAlign(Paint.Align.CENTER);
        compassTextPaint.setTextAlign(Paint.Align.LEFT);
    }


    private void drawSatellites(final Canvas canvas) {

        // Moves the origin to the bar baseline, five "Y" widths above the bottom. Bars then grow
        // upward with negative y and labels sit below with positive y; the restore at the end of
        // the method undoes this move.
        canvas.translate(getMarg() * 3, getMHeight() - getActiveTextSatPaint().
                measureText("Y") * 5);

        int elemCount = 0;
        for (final SatelliteInfo info : MainActivity.sharedState.getSatellites()) {
            if (info.getSnr() > 0)
                ++elemCount;
        }
        // At least 11 bar slots; more only on screens above low density
        final int correctedCount = (elemCount >= 11 &&
                getMetrics().densityDpi > DisplayMetrics.DENSITY_LOW) ?
                elemCount : 11;

        int index = 0;
        for (final SatelliteInfo info : MainActivity.sharedState.getSatellites()) {
            if (info.getSnr() <= 0 || index >= correctedCount)
                continue;
            // Example: with width 1000, leftPadding 50 and 11 slots, each slot is 900/11 ≈ 81.8 px
            // and each bar is ≈ 69.5 px wide. Bar 0 starts at x = 35 and bar 1 at ≈ 116.8.
            final float widthParam = (getMWidth() - 2 * leftPadding) / correctedCount;
            final float drawWidth = widthParam * 0.85f;
            final float thisPadding = 0.7f * leftPadding;
            final float padding = (index * widthParam) + thisPadding;
            getActiveTextSatPaint().setColor(colorForValue(info.getSnr()));
            // The cast applies before the division, so an SNR of 37.8 becomes 37 and then 18. The
            // negative heightParam turns this into an upward bar: height 600 and a 20 px "Y" give
            // (−600 − 70)/60 ≈ −11.2, so the bar top reaches y ≈ −201.
            final int signalValue = (int) info.getSnr() / 2;
            final float heightParam = (-getMHeight() - getActiveTextSatPaint().
                    measureText("Y") * 3.5f) / 60;
            final float drawHeight = signalValue * heightParam;

            final RectF rectF = new RectF(padding,
                    drawHeight, padding + drawWidth,
                    0);

            // Satellites used in the fix are drawn with the active paint, whose colour was just
            // set from the SNR; all others use the inactive paint.
            canvas.drawRoundRect(rectF, getMWidth() * 0.01f, getMWidth() * 0.01f,
                    (info.isUsedInFix() ? getActiveTextSatPaint() : getInactiveTextSatPaint()));
            // Alternate label rows so neighbouring labels do not overlap
            if ((index % 2) == 0) {
                canvas.drawText("" + info.getPrn(), padding + drawWidth / 2,
                        getActiveTextSatPaint().measureText("Y") * 2,
                        (info.isUsedInFix() ? getActiveTextSatPaint() : getInactiveTextSatPaint()));
            } else
                canvas.drawText("" + info.getPrn(), padding + drawWidth / 2,
                        getActiveTextSatPaint().measureText("Y") * 3.5f,
                        (info.isUsedInFix() ? getActiveTextSatPaint() : getInactiveTextSatPaint()));

            // Prints the SNR value one "Y" width above the top of the bar.
            canvas.drawText("" + info.getSnr(), padding + drawWidth / 2,
                    drawHeight - getActiveTextSatPaint().measureText("Y"),
                    (info.isUsedInFix() ? getActiveTextSatPaint() : getInactiveTextSatPaint()));
            ++index;
        }
        // Pops the first save made in onDraw, which undoes the baseline translate.
        canvas.restore();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        compassTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.textColor1));
        getActiveTextSatPaint().setTextAlign(Paint.Align.CENTER);
        getInactiveTextSatPaint().setTextAlign(Paint.Align.CENTER);
        // Low-density screens get text sized at 4% of the width; all other screens get 2.5%.
        final float txtSize = getMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW ?
                getMWidth() * 0.04f : getMWidth() * 0.025f;
        getInactiveTextSatPaint().setTextSize(txtSize);
        getActiveTextSatPaint().setTextSize(txtSize);
        if (!isText()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.satellite_y);
            // Scales the satellite image to 85% of the smaller dimension and centres it on
            // (getPX(), getPY()).
            Bitmap scaledBitmap = rotateBitmap(bitmap, (int) (Math.min(getMWidth(), getMHeight()) * 0.85F),
                    (int) (Math.min(getMWidth(), getMHeight()) * 0.85F), 0F);
            canvas.drawBitmap(scaledBitmap, getPX() - (float) scaledBitmap.getWidth() / 2,
                    getPY() - (float) scaledBitmap.getHeight() / 2, strokePaint);
        }
        super.onDraw(canvas);
        canvas.save();
        drawSatellites(canvas);
        canvas.save();
        canvas.translate(getPX(), getMHeight() - getActiveTextSatPaint().
                measureText("Y") * 5);
        if (isText()) {
            // The line runs from three margins in from the left edge to the same distance from
            // getPX() on the right, at the bar baseline height.
            final float startX = -getPX() + getMarg() * 3;
            final float endX = (getPX() - getMarg() * 3);
            canvas.drawLine(startX, 0,
                    endX, 0, strokePaint);
        }
        // Undoes the translate above, pairing with the second save.
        canvas.restore();
        // Only text mode schedules further redraws.
        if (isText()) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cachedWidth = getMWidth();
        // Recomputed here because the view's size is now known.
        leftPadding = getMWidth() / 40 + getMarg() + getPaintWidthRp();
        compassTextPaint.setTextSize(Math.max(getMWidth(), getMHeight()) * 0.05f);
    }

    public final Paint getCompassTextPaint() {
        return compassTextPaint;
    }

    public final void setCompassTextPaint(final Paint newPaint) {
        compassTextPaint = newPaint;
    }
}
