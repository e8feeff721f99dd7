/*
 * Draws a two-panel altitude chart, with the sun's panel above and the moon's below, each plotting
 * altitude in degrees against the hour of a 24-hour day. Callers supply the two Coordinates lists
 * and the today and past flags through the setters. onSizeChanged derives the radius, plot width
 * and paints that onDraw later uses. Each onDraw draws both grids, then each body's curve and
 * labelled events through drawEvents. For today or past days it also draws a filled area and a
 * position marker through drawShade. The time field works as a clock: only points whose hour is at
 * most time are plotted, and onDraw keeps raising it and invalidating until it reaches 24, so the
 * curves appear to grow.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ixranix.khaledhabbachi.myqiblah.R;

import app.util.AstroUtils;
import app.util.DeviceUtils;

import app.coordinates.Coordinates;
import app.coordinates.HorizontalPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import widget.CelestialView;

public final class SunMoonGraph extends CelestialView {

    /**
     * Clock in hours for the animation; points with a larger hour are not drawn yet.
     */
    public double time;
    public boolean today;
    public boolean past;
    public float radius;
    public int padding;
    public List<Coordinates> listMoon = new ArrayList<>();
    public List<Coordinates> listSun = new ArrayList<>();
    /**
     * Holds true until onSizeChanged reads the real layout direction.
     */
    public boolean rtl = true;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Initial values that apply only until onSizeChanged measures the label text and the view
     * width.
     */
    public float textWidth = 33f;
    public float graphWidth = 3f;
    /**
     * Both paths are reused for every draw and reset before each use.
     */
    public final Path curvePath = new Path();
    public final Path shadePath = new Path();

    public SunMoonGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    // Maps an azimuth to a tilt angle in the range 0..180.
    public final float normalizeAngle(float value) {
        // Example: azimuth 0 gives 630 % 360 = 270, which folds to 180 - 90 = 90; azimuth 90 gives
        // 0; azimuth 300 gives 210, which folds to 150.
        float angle = ((value - 90 + 720) % 360);
        if (angle > 180) {
            angle = 180 - (angle % 180);
        }
        return angle;
    }

    public final void drawGrid(Canvas canvas, float textYOffset, float g30, float g60, float g90, boolean sun) {
        // The body icon sits at 95% of the plot width, mirrored to the left in RTL, and 0.4 of a
        // 30° step above the 90° line.
        final float x = (rtl ? -graphWidth : graphWidth) * 0.95F;
        float y = (-g30 * 0.4F) - g90;
        if (sun) {
            drawSun(canvas, x, y, radius * 0.039f);
        } else {
            // Uses the azimuth of the element at index 11, or 33 when the list is empty.
            float angle = listMoon.isEmpty() ? 33f : (float) listMoon.get(11).position.azimuth;
            drawMoon(canvas, normalizeAngle(angle) - 90.0f, x, y, radius * 0.049f);
        }
        // Labels are drawn at x = 0 and aligned towards the margin that onDraw leaves left of the
        // axis (right of it in RTL). textYOffset moves each baseline down so the text sits near
        // its line.
        canvas.drawText("0°", 0.0f, textYOffset, textPaint);
        canvas.drawText("30°", 0.0f, textYOffset - g30, textPaint);
        canvas.drawText("60°", 0.0f, textYOffset - g60, textPaint);
        canvas.drawText("90°", 0.0f, textYOffset - g90, textPaint);
        canvas.drawText("-30°", 0.0f, textYOffset + g30, textPaint);
        canvas.drawText("-60°", 0.0f, textYOffset + g60, textPaint);
        canvas.drawText("-90°", 0.0f, textYOffset + g90, textPaint);
        final float endX = rtl ? -(float) getWidth() : getWidth();
        // The horizon line uses the solid fillPaint, while the other six lines use the dashed
        // gridPaint.
        canvas.drawLine(0.0f, 0.0f, endX, 0.0f, fillPaint);
        canvas.drawLine(0.0f, g30, endX, g30, gridPaint);
        canvas.drawLine(0.0f, -g30, endX, -g30, gridPaint);
        canvas.drawLine(0.0f, g60, endX, g60, gridPaint);
        canvas.drawLine(0.0f, -g60, endX, -g60, gridPaint);
        canvas.drawLine(0.0f, g90, endX, g90, gridPaint);
        canvas.drawLine(0.0f, -g90, endX, -g90, gridPaint);
    }

    public final void drawEvents(final float width, Canvas canvas, float labelY, List<Coordinates> list, boolean sun) {
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float  x;
        // An empty list (a graph drawn before the adapter assigns its lists) draws no curve. The
        // first altitude anchors the start of the curve at x = 0.
        if (list.isEmpty()) {
            return;
        }
        double y = list.get(0).position.altitude;
        curvePath.reset();
        // Altitude is mapped so that 90° reaches -radius/2, which is the 90° grid line, and up is
        // negative. Example: with radius 448.2, an altitude of 30° gives y = -74.7.
        curvePath.moveTo(0.0f, -(float) (y / 90 * radius * 0.5));
        // Labels go below the horizon: the event name at labelY, its time at 1.5 times that, and a
        // tick running from the horizon down to 0.19 times that.
        float timeLabelY = (labelY) * 1.5F;
        float tickEnd = (labelY) * 0.19F;
        Iterator<Coordinates> iterator = list.iterator();
        while (iterator.hasNext()) {
            Coordinates coordinate = iterator.next();
            // Points later than the animation clock are skipped, so the curve ends at the current
            // time.
            if (!(coordinate.hour > getTime())) {
                if (rtl) {
                    // Hours span the plot width, mirrored to negative x in RTL. Example: with a
                    // width of 967, hour 12 lands at 483.5.
                    x = -(float) (width / 24 * coordinate.hour);
                } else {
                    x = (float) (width / 24 * coordinate.hour);
                }
                curvePath.lineTo(x, -(float) (coordinate.position.altitude / 90 * radius * 0.5));
                // Event 0 is labelled as a rise, event 1 as meridian (sun only) and event 2 as
                // set. Each draws the name, the formatted time and a tick at that x.
                if (coordinate.event == 0) {
                    // The hour is passed to AstroUtils.toCalendar as a fraction of a day plus 0.5.
                    long time = AstroUtils.toCalendar(((coordinate.hour / 24) + 0.5)).getTimeInMillis();
                    String amPm;
                    Context context = getContext();
                    amPm = DeviceUtils.formatTimeWithAmPm(time, context);
                    canvas.drawText(getContext().getString(R.string.rise), x, labelY, labelPaint);
                    canvas.drawText(amPm, x, timeLabelY, labelPaint);
                    canvas.drawLine(x, 0.0f, x, tickEnd, labelPaint);
                }
                if (coordinate.event == 1 && sun) {
                    long time = AstroUtils.toCalendar(((coordinate.hour / 24) + 0.5)).getTimeInMillis();
                    String amPm;
                    Context context = getContext();
                    amPm = DeviceUtils.formatTimeWithAmPm(time, context);
                    canvas.drawText(getContext().getString(R.string.meridian), x, labelY, labelPaint);
                    canvas.drawText(amPm, x, timeLabelY, labelPaint);
                    canvas.drawLine(x, 0.0f, x, tickEnd, labelPaint);
                }
                if (coordinate.event == 2) {
                    long time = AstroUtils.toCalendar(((coordinate.hour / 24) + 0.5)).getTimeInMillis();
                    String amPm;
                    Context context = getContext();
                    amPm = DeviceUtils.formatTimeWithAmPm(time, context);
                    canvas.drawText(getContext().getString(R.string.set), x, labelY, labelPaint);
                    canvas.drawText(amPm, x, timeLabelY, labelPaint);
                    canvas.drawLine(x, 0.0f, x, tickEnd, labelPaint);
                }
            }
        }
        // Ends by returning to the first point, so the stroked path also traces a line back to its
        // start.
        curvePath.moveTo(0.0f, -(float) (y / 90 * radius * 0.5));
        curvePath.close();
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(Color.parseColor("#818086"));
        canvas.drawPath(curvePath, fillPaint);
    }

    public final void drawShade(Canvas canvas, List<Coordinates> list, boolean sun) {
        float x;
        if (list.isEmpty()) {
            return;
        }
        // If even the first point lies after the clock, the loop adds nothing and the first point
        // still sets the closing x and the marker.
        Coordinates event = list.get(0);
        shadePath.reset();
        // After the reset there is no moveTo, so the first lineTo starts from the origin, which is
        // hour 0 on the horizon.
        for (Coordinates point: list) {
            double hour =point.hour;
            if (hour > time) {
                break;
            }
            if (rtl) {
                x = -(float) (graphWidth / 24 * hour);
            } else {
                x = (float) (graphWidth / 24 * hour);
            }
            double altitude = point.position.altitude;
            shadePath.lineTo(x, -(float) (altitude / 90 * radius * 0.5));
            // For today the area and the marker stop at the first point whose event is 3.
            if (today && point.event == 3) {
                event = point;
                break;
            }
            event = point;
        }
        if (rtl) {
            x = -(float) (graphWidth / 24 * event.hour);
        } else {
            x = (float) (graphWidth / 24 * event.hour);
        }
        // Dropping to the horizon and then closing back to the origin makes the shape bound the
        // area between the curve and the horizon.
        shadePath.lineTo(x, 0.0f);
        shadePath.close();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#35818086"));
        canvas.drawPath(shadePath, fillPaint);
        // The marker is drawn only for today, at the last point included in the shade.
        if (today) {
            if (sun) {
                double altitude = event.position.altitude;
                drawSun(canvas, x, -(float) (altitude / 90 * radius * 0.5), radius * 0.039F);
            } else {
                HorizontalPosition position = event.position;
                double altitude = position.altitude;
                double azimuth = position.azimuth;
                drawMoon(canvas, normalizeAngle((float) azimuth) - 90.0f, x, -(float) (altitude / 90 * radius * 0.5), radius * 0.049F);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Example with radius 448.2: labelY is 52.3, and the 30°, 60° and 90° offsets are 74.7,
        // 149.4 and 224.1.
        float labelY = radius * 0.33333334F * 0.35F;
        float g30 = 0.33333334F * radius * 0.5F;
        float g60 = 0.6666667F * radius * 0.5F;
        float g90 = radius * 0.5F;


        super.onDraw(canvas);
        float textOffset = textWidth * 0.19F;
        // Moves the origin to the chart's axis, which lies textWidth in from the leading edge and
        // 0.65 radius down.
        canvas.translate(rtl ? getWidth() - textWidth : textWidth, radius * 0.65f);
        // The restore undoes the moon-panel shift, so the sun curve is drawn on the upper panel;
        // the later translate then moves down to the moon panel for good.
        canvas.save();
        // drawShade leaves fillPaint translucent, so the solid color is set again before the
        // horizon lines.
        fillPaint.setColor(Color.parseColor("#818086"));
        drawGrid(canvas, textOffset, g30,  g60,g90, true);
        canvas.translate(0.0f, radius * 1.23f);
        drawGrid(canvas, textOffset,g30,  g60,g90, false);
        canvas.restore();
        drawEvents(graphWidth, canvas, labelY, listSun, true);
        if (today || past) {
            drawShade(canvas, listSun, true);
        }
        canvas.translate(0.0f, radius * 1.23f);
        drawEvents(graphWidth, canvas, labelY, listMoon, false);
        if (today || past) {
            drawShade(canvas, listMoon, false);
        }
        // Each frame advances the clock by 0.3 hours and redraws until 24, so the curves grow
        // across the day. A past graph starts at 33, so it draws once and stops.
        if (((double) 24) > time) {
            time += 0.3d;
        } else {
            return;
        }
        invalidate();

    }

    public final List<Coordinates> getListMoon() {
        return listMoon;
    }

    public final List<Coordinates> getListSun() {
        return listSun;
    }

    public final double getTime() {
        return time;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = measureSize(widthMeasureSpec);
        int h = measureSize(heightMeasureSpec);
        // The view is square on its smaller side and then 11% taller. Example: 1000 by 1200 gives
        // 1000 by 1110.
        int side = w > h ? h : w;

        setMeasuredDimension(side, (int) (side * 1.11F));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        int realW;
        int realH;
        // Density is truncated to an int and kept at least 1, and it scales the padding and the
        // stroke widths.
        final int padding = (int) getContext().getResources().getDisplayMetrics().density;
        this.padding = 1 > padding ? 1 : padding;
        realW = (w / 2) - this.padding * 2;
        realH = (h / 2) - this.padding * 2;
        // Radius is 90% of half the smaller side, less padding. Example: 1000 by 1110 with a
        // padding of 1 gives 448.2.
        this.radius = (realW > realH ? realH : realW) * 0.9f;

        this.rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        fillPaint.setStrokeWidth(this.padding * 1.3F);
        final float textSize = this.radius * 0.051F;
        textPaint.setTextSize(textSize);
        // "-30°" is the widest axis label, so its width becomes the label margin.
        this.textWidth = textPaint.measureText("-30°");
        // The plot spans the view width minus the label margin, and drawEvents and drawShade scale
        // hours by this width.
        this.graphWidth = getWidth() - textWidth;
        textPaint.setColor(Color.parseColor("#9D9D9D"));
        gridPaint.setColor(Color.parseColor("#9D9D9D"));
        if (rtl) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            labelPaint.setTextAlign(Paint.Align.LEFT);
        }
        labelPaint.setTextSize(textSize * 1.1F);
        labelPaint.setStrokeWidth(this.padding * 1.5F);
        labelPaint.setColor(Color.parseColor("#454545"));
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Each dash is a rectangle textSize*0.5 long and 1 pixel high, stamped every textSize*0.7;
        // MORPH bends it to follow the line.
        Path path = new Path();
        path.reset();
        path.moveTo(0.0f, 0.5f);
        path.lineTo(textSize * 0.5f, 0.5f);
        path.lineTo(textSize * 0.5f, -0.5f);
        path.lineTo(0.0f, -0.5f);
        path.close();

        PathDashPathEffect effect = new PathDashPathEffect(path, textSize * 0.7f, 0.0f, PathDashPathEffect.Style.MORPH);
        gridPaint.setPathEffect(effect);
    }


    public final void setListMoon(List<Coordinates> list) {
        this.listMoon = list;
    }

    public final void setListSun(List<Coordinates> list) {
        this.listSun = list;
    }
    /**
     * A past day starts the clock at 33, above 24, so the whole day draws in one frame; otherwise
     * the clock starts at 0 and the curves grow from hour 0.
     */
    public final void setPast(boolean value) {
        this.past = value;
        if (value) {
            time = 33d;
        } else {
            time = 0d;
        }
    }
    /**
     * Sets the clock directly, and onDraw keeps advancing it by 0.3 per frame while it is below
     * 24.
     */
    public final void setTime(double value) {
        this.time = value;
    }
    public final void setToday(boolean value) {
        this.today = value;
    }
}
