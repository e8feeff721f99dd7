/*
 * Draws a square clock face: an analog dial with pie wedges for the current prayer interval, or a
 * segmented digital panel with the date, the time and a prayer. applyStyle picks colors and hand
 * shape from styleClock, rebuilds sizes and paths in updateGeometry, then refreshes the shown
 * state through updateTimes. updateTimes is the only place that reads the analog hour, minute and
 * second and fills the prayer strings and arc angles. It must therefore be called again and again,
 * with a new list whenever prayer times change, for the face to advance. onDraw only reads what
 * those methods filled, and onSizeChanged rebuilds the geometry when the width changes.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixranix.khaledhabbachi.myqiblah.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

import prayer.PrayerTime;

import app.util.DeviceUtils;

/**
 * Styles 0 to 2 draw the analog dial and 3 to 5 the digital panel; applyStyle, updateTimes and
 * onDraw all branch on this same test.
 */
public final class Watch extends View {
    /**
     * X coordinate given to drawText for the unlit placeholder strings on the digital panel.
     */
    public static final int ZERO;

    private static final String COLOR_BLUE = "#0088FF";
    /**
     * Fill of the digital panel on styles 3 to 5; on analog styles it colors the second hand and
     * its center cap.
     */
    public int accentColor;
    /**
     * Display density from the resources, used to turn dp offsets into pixels.
     */
    public float density;
    public Typeface digital14Font;
    public Typeface digitalFont;
    /**
     * Assigned only when handStyle is 2, which only styles 3 to 5 pick, so it stays null on the
     * analog styles.
     */
    public RectF digitalRect;
    public Typeface compassFont;
    /**
     * Filled from Calendar.HOUR, so it runs from 0 to 11 and is never 12.
     */
    public int hour;
    /**
     * All three hand paths are built pointing straight up from the origin; onDraw rotates the
     * canvas instead of rebuilding them.
     */
    public final Path hourHandPath;
    public int styleClock;
    public Paint paint;
    public int primaryColor;
    /**
     * Three consecutive days: entry 0 gives the previous Isha, entry 1 today's times and entry 2
     * the next Fajr. The analog branch reads entries 0 to 2 and the digital branch entries 1 and
     * 2.
     */
    public List<PrayerTime> prayerTimes;
    /**
     * Face radius in pixels, set in updateGeometry; every analog size is a fraction of it.
     */
    public float radius;
    public Paint ringPaint;
    /**
     * Controls the seconds digits on the digital panel and the second hand with its cap on the
     * analog dial.
     */
    public boolean showSeconds;
    public int secondaryColor;
    public final Path secondHandPath;
    public int second;
    public final Path minuteHandPath;
    public int minute;
    /**
     * One dp truncated to whole pixels, but at least 1; it also scales the digital frame.
     */
    public int strokeWidth;
    /**
     * Index into the eight-entry calendar list of updateTimes of the next prayer. Starting at -1
     * makes the first valid tick always compute the interval wedge.
     */
    public int currentPrayerIndex;
    /**
     * 0 gives kite-shaped hands, 1 gives bars with round ends, 2 gives no hands, only the digital
     * panel rectangle.
     */
    public int handStyle;
    /**
     * Angles in degrees in drawArc's convention, where 0 points to three o'clock and angles grow
     * clockwise. The next wedge runs from now to the next prayer; the prev wedge spans the whole
     * interval between the previous and next prayer.
     */
    public float nextPrayerStart;
    public float nextPrayerSweep;
    public float prevPrayerStart;
    public float prevPrayerSweep;
    /**
     * Texts for the prayer section of the digital panel; they stay empty until updateTimes has a
     * list on a digital style.
     */
    public String prayerName;
    public String prayerTime;
    public String prayerMinutes;
    public String sign;
    /**
     * updateTimes uses one index for this list and for getTimesInMillis, so the order must match;
     * index 6 is picked only for Dhuhr on a Friday.
     */
    public final List<String> prayerNames;

    static {
        ZERO = 0;
    }

    public Watch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Shared by every shape in onDraw; style, color, size and typeface are set before each
        // use, so the draw order matters.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.hourHandPath = new Path();
        this.minuteHandPath = new Path();
        this.secondHandPath = new Path();
        this.currentPrayerIndex = -1;
        this.prayerName = "";
        this.prayerTime = "";
        this.prayerMinutes = "";
        this.sign = "";
        this.prayerNames = CollectionsKt.listOf(new String[]{"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Ishaa", "Jumu'ah"});
        this.styleClock = 2;
        // These start values match style 2, and applyStyle sets the same values again at the end
        // of the constructor.
        this.primaryColor = Color.BLACK;
        this.secondaryColor = Color.GRAY;
        this.accentColor = Color.parseColor(COLOR_BLUE);
        this.strokeWidth = 1;
        // Before layout getWidth is 0, so the radius and paths built here are replaced once
        // onSizeChanged runs.
        applyStyle();
    }

    public final void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }

    public final int getStyleClock() {
        return this.styleClock;
    }

    /**
     * Reruns colors, geometry and the time state, so the new style shows on the next frame with no
     * further call.
     */
    public final void setStyleClock(int styleClock) {
        this.styleClock = styleClock;
        applyStyle();
    }

    public final Typeface getDigital() {
        return this.digitalFont;
    }

    /**
     * digitalFont is used for the date row and the main time.
     */
    public final void setDigital(Typeface tf) {
        this.digitalFont = tf;
        invalidate();
    }

    public final Typeface getDigital14() {
        return this.digital14Font;
    }

    /**
     * digital14Font is used for the weekday and the AM/PM text. onDraw never switches back after
     * that, so the whole prayer section is also drawn with it.
     */
    public final void setDigital14(Typeface tf) {
        this.digital14Font = tf;
        invalidate();
    }

    public final Typeface getCompassFont() {
        return this.compassFont;
    }

    /**
     * Used only for the numerals of style 0.
     */
    public final void setCompassFont(Typeface tf) {
        this.compassFont = tf;
        invalidate();
    }

    public final String getPrayer() {
        return this.prayerName;
    }

    /**
     * Like setShowSeconds, this only stores the value and does not trigger a redraw.
     */
    public final void setPrayer(String value) {
        this.prayerName = value;
    }

    public final void applyStyle() {
        int i;
        // Digital styles get the drawable background; below API 21 the background already set
        // stays as it was.
        if (this.styleClock == 3 || this.styleClock == 4 || this.styleClock == 5) {
            if (Build.VERSION.SDK_INT >= 21) {
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_watch));
            }
        } else {
            setBackground(null);
        }
        this.density = getContext().getResources().getDisplayMetrics().density;
        // Truncation example: density 2.75 gives 2, density 0.75 gives 0, which is raised to 1.
        int densityStroke = (int) (1 * this.density);
        int min = 1 >= densityStroke ? 1 : densityStroke;
        this.strokeWidth = min;
        this.ringPaint.setStrokeWidth((float) min);
        // A style outside 0 to 5 keeps the previous colors and handStyle.
        switch (this.styleClock) {
            case 0:
                this.handStyle = 0;
                this.primaryColor = Color.WHITE;
                this.secondaryColor = Color.WHITE;
                this.accentColor = Color.RED;
                break;
            case 1:
                this.handStyle = 0;
                this.primaryColor = Color.BLACK;
                this.secondaryColor = Color.GRAY;
                this.accentColor = Color.YELLOW;
                break;
            case 2:
                this.handStyle = 1;
                this.primaryColor = Color.BLACK;
                this.secondaryColor = Color.GRAY;
                this.accentColor = Color.parseColor(COLOR_BLUE);
                break;
            case 3:
                this.handStyle = 2;
                this.primaryColor = Color.BLACK;
                this.secondaryColor = Color.parseColor("#26000000");
                this.accentColor = Color.parseColor("#FFC083");
                break;
            case 4:
                this.handStyle = 2;
                this.primaryColor = Color.parseColor("#0A191C");
                this.secondaryColor = Color.parseColor("#210A191C");
                this.accentColor = Color.parseColor("#D1DCD8");
                break;
            case 5:
                this.handStyle = 2;
                this.primaryColor = Color.parseColor("#0AF9F4");
                this.secondaryColor = Color.parseColor("#170AF9F4");
                i = Color.parseColor("#1C5350");
                this.accentColor = i;
                break;
        }
        // Geometry comes first because updateTimes ends with invalidate and onDraw reads the
        // radius and paths. Null reuses the stored prayer list.
        updateGeometry();
        updateTimes((List) null);
    }

    public final void updateTimes(List<PrayerTime> times) {
        // A null argument keeps the stored list, which is how applyStyle refreshes without new
        // data.
        if (times != null) {
            this.prayerTimes = times;
        }
        if (this.styleClock == 3 || this.styleClock == 4 || this.styleClock == 5) {
            List<PrayerTime> list = this.prayerTimes;
            if (list != null) {
                // getPrayerDiff is read from today's entry. Element 0 is used as a prayer index
                // and element 1 as a signed minute count.
                Integer[] prayerDiff = list.get(1).getPrayerDiff();
                int current;
                // The sign of the second element picks the prayer. When it is negative, the first
                // element is used as is and a "-" is shown. Otherwise the index is one lower, and
                // index 0 wraps to 5 (Ishaa), as WatchFragment does, so it lands inside both
                // prayerNames and getTimesInMillis().
                if (prayerDiff[1].intValue() < 0) {
                    this.sign = "-";
                    current = prayerDiff[0].intValue();
                } else {
                    this.sign = "";
                    current = prayerDiff[0].intValue() == 0 ? 5 : prayerDiff[0].intValue() - 1;
                }
                if (prayerDiff[1].intValue() > 30 && current == 5) {
                    // Well past Ishaa: show the next day's Fajr
                    setPrayer(this.prayerNames.get(0));
                    long time = list.get(2).fajr.getTimeInMillis();
                    // Only the time part is kept. Minutes and sign are cleared, so both right-hand
                    // slots show just their unlit placeholders.
                    this.prayerTime = DeviceUtils.INSTANCE.getTimePatternParts(time, getContext())[0];
                    this.prayerMinutes = "";
                    this.sign = "";
                } else {
                    // Dhuhr on a Friday is shown as Jumu'ah
                    setPrayer(current == 2 && list.get(1).date.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY
                            ? this.prayerNames.get(6) : this.prayerNames.get(current));
                    // In this branch current is 0 to 5, a valid index into getTimesInMillis.
                    Long shownPrayerTime = list.get(1).getTimesInMillis().get(current);
                    long prayerMillis = shownPrayerTime.longValue();
                    this.prayerTime = DeviceUtils.INSTANCE.getTimePatternParts(prayerMillis, getContext())[0];
                    // For example, -7 gives "07" with sign "-". 125 is over 99, so minutes and
                    // sign are cleared because the slot holds two digits.
                    int minutesLeft = Math.abs(prayerDiff[1].intValue());
                    if (minutesLeft <= 99) {
                        this.prayerMinutes = String.format(Locale.ENGLISH, "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutesLeft)}, 1));
                    } else {
                        this.prayerMinutes = "";
                        this.sign = "";
                    }
                }
            }
        } else {
            // Analog styles only; the digital branch never touches hour, minute or second.
            Calendar calendar = Calendar.getInstance();
            // HOUR is the 12-hour field (0 to 11). The
            // analog hands take their time only from here, so updateTimes must run on every tick
            // for them to move.
            this.hour = calendar.get(Calendar.HOUR);
            this.minute = calendar.get(Calendar.MINUTE);
            this.second = calendar.get(Calendar.SECOND);
            List<PrayerTime> storedTimes = this.prayerTimes;
            // Previous Ishaa, today's five prayers and sunrise, then next Fajr
            List<GregorianCalendar> calendars = storedTimes != null ? CollectionsKt.listOf(new GregorianCalendar[]{storedTimes.get(0).isha, storedTimes.get(1).fajr, storedTimes.get(1).sunrise, storedTimes.get(1).dhuhr, storedTimes.get(1).asr, storedTimes.get(1).maghrib, storedTimes.get(1).isha, storedTimes.get(2).fajr}) : null;
            // The list order makes nextIndex - 1 the prayer that opened the current interval.
            if (calendars != null) {
                // Subtracting 90 moves hourAngle's twelve o'clock zero to drawArc's three o'clock
                // zero. At 3:00 hourAngle is 90, so the wedge starts at 0.
                this.nextPrayerStart = hourAngle(this.hour, this.minute) - 90.0f;
                // Index of the first prayer time that is still ahead
                int nextIndex = -1;
                for (IndexedValue<GregorianCalendar> indexedValue : CollectionsKt.withIndex(calendars)) {
                    if (calendar.getTimeInMillis() < indexedValue.getValue().getTimeInMillis()) {
                        nextIndex = indexedValue.getIndex();
                        break;
                    }
                }
                // Index 0 has no earlier entry for nextIndex - 1, and -1 means every time has passed. Both
                // return early and skip invalidate, so the arcs from the last valid tick stay on
                // screen.
                if (!(1 <= nextIndex && nextIndex < 8)) {
                    return;
                }
                // Uses 360 degrees per 12 hours (43,200,000 ms), multiplied in long before the
                // float division. A prayer 2 hours away gives 7,200,000 × 360 / 43,200,000 = 60
                // degrees.
                this.nextPrayerSweep = ((float) ((calendars.get(nextIndex).getTimeInMillis() - calendar.getTimeInMillis()) * ((long) 360))) / ((float) 43200000);
                // The interval wedge depends only on the two prayer times, not on now, so it is
                // recomputed only when nextIndex changes.
                if (nextIndex != this.currentPrayerIndex) {
                    this.currentPrayerIndex = nextIndex;
                    this.prevPrayerSweep = ((float) ((calendars.get(nextIndex).getTimeInMillis() - calendars.get(nextIndex - 1).getTimeInMillis()) * ((long) 360))) / ((float) 43200000);
                    // Uses the previous prayer's 12-hour hour and minute, and its seconds are
                    // dropped. Asr at 15:40 gives hour 3, minute 40, so 90 + 20 - 90 = 20.
                    this.prevPrayerStart = hourAngle(calendars.get(nextIndex - 1).get(Calendar.HOUR), calendars.get(nextIndex - 1).get(Calendar.MINUTE)) - 90.0f;
                }
            }
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Recomputes the radius and hand paths for the new width; the arc angles don't depend on
        // size and are left alone.
        updateGeometry();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 is MeasureSpec.UNSPECIFIED, which gets 600 px; other modes take the given size as
        // is.
        int desiredWidth = MeasureSpec.getMode(widthMeasureSpec) == 0 ? 600 : MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getMode(heightMeasureSpec) == 0 ? 600 : MeasureSpec.getSize(heightMeasureSpec);
        // The smaller side wins and the view is square, which onDraw relies on when it centers at
        // (width / 2, width / 2).
        if (desiredWidth > desiredHeight) {
            desiredWidth = desiredHeight;
        }
        int min = desiredWidth;
        setMeasuredDimension(min, min);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.styleClock == 3 || this.styleClock == 4 || this.styleClock == 5) {
            // Digital faces: unlit "8" segments in the secondary color under the lit text
            Date date = new Date();
            canvas.translate(this.density * ((float) 2), this.density * ((float) 2));
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.accentColor);
            RectF faceRect = this.digitalRect;
            // Corner radius of 13 px, not scaled by density.
            float faceCorner = (float) 13;
            canvas.drawRoundRect(faceRect, faceCorner, faceCorner, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            // The frame is 3 × strokeWidth wide and straddles the rectangle edge.
            this.paint.setStrokeWidth(((float) this.strokeWidth) * ((float) 3));
            this.paint.setColor(this.primaryColor);
            RectF frameRect = this.digitalRect;
            float frameCorner = (float) 13;
            canvas.drawRoundRect(frameRect, frameCorner, frameCorner, this.paint);
            // Text starts 5 dp to the right of the panel's left edge.
            canvas.translate(this.density * ((float) 5), ((float) 0));
            canvas.save();
            canvas.translate(((float) 0), (((float) getWidth()) - (((float) 4) * this.density)) - (((float) 5) * this.density));
            this.paint.setStyle(Paint.Style.FILL);
            String timeText = DeviceUtils.INSTANCE.getTimePatternParts(date.getTime(), getContext())[0];
            String amPm = DeviceUtils.INSTANCE.getTimePatternParts(date.getTime(), getContext())[1];
            this.paint.setTextAlign(Paint.Align.LEFT);
            canvas.restore();
            // Text sizes are fractions of the panel side, width - 4 dp. At width 600 and density 2
            // that is 592, so the date is about 51.5 px.
            this.paint.setTextSize(0.087f * (((float) getWidth()) - (((float) 4) * this.density)));
            this.paint.setTypeface(this.digitalFont);
            this.paint.setColor(this.secondaryColor);
            // The width of "88" in the current size serves as the row step downward.
            canvas.translate(((float) 0), this.paint.measureText("88"));
            canvas.save();
            // Each field draws its placeholder in the secondary color first, then the real text in
            // the primary color at the same origin, so unlit segments show around the lit ones.
            canvas.drawText("8888-88-88", ZERO, (float) 0, this.paint);
            this.paint.setColor(this.primaryColor);
            // Year-month-day with zero-padded fields, matching the "8888-88-88" placeholder.
            String dateText = String.format(Locale.ENGLISH, "%1$tY-%1$tm-%1$td", Arrays.copyOf(new Object[]{date}, 1));
            canvas.drawText(dateText, (float) 0, (float) 0, this.paint);
            this.paint.setTextAlign(Paint.Align.RIGHT);
            // The weekday is right-aligned at the panel edge less 10 dp.
            canvas.translate(((float) getWidth()) - (((float) 4) * this.density), ((float) 0));
            canvas.translate(-(((float) 10) * this.density), ((float) 0));
            this.paint.setColor(this.secondaryColor);
            this.paint.setTypeface(this.digital14Font);
            canvas.drawText("~~~", ZERO, (float) 0, this.paint);
            this.paint.setColor(this.primaryColor);
            // Abbreviated English weekday such as "Mon", three characters like its placeholder.
            String weekday = String.format(Locale.ENGLISH, "%1$ta", Arrays.copyOf(new Object[]{date}, 1));
            canvas.drawText(weekday, (float) 0, (float) 0, this.paint);
            // Returns to the left edge of the date row before the time row.
            canvas.restore();
            this.paint.setTextAlign(Paint.Align.LEFT);
            this.paint.setTextSize(0.23f * (((float) getWidth()) - (((float) 4) * this.density)));
            this.paint.setTypeface(this.digitalFont);
            this.paint.setColor(this.secondaryColor);
            // The time row sits 0.75 × the "88" width below, measured at the larger size.
            canvas.translate(((float) 0), this.paint.measureText("88") * 0.75f);
            canvas.drawText("88:88", ZERO, (float) 0, this.paint);
            canvas.save();
            this.paint.setColor(this.primaryColor);
            // A four-character time such as "9:05" becomes "09:05", so each digit sits over its
            // slot in "88:88".
            if (timeText.length() == 4) {
                timeText = '0' + timeText;
            }
            canvas.drawText(timeText, (float) 0, (float) 0, this.paint);
            this.paint.setTextSize(0.091f * (((float) getWidth()) - (((float) 4) * this.density)));
            this.paint.setTextAlign(Paint.Align.RIGHT);
            // The seconds column is right-aligned with the same 10 dp inset as the weekday.
            canvas.translate(((float) getWidth()) - (((float) 4) * this.density), ((float) 0));
            canvas.translate(-(((float) 10) * this.density), ((float) 0));
            this.paint.setColor(this.secondaryColor);
            canvas.drawText("88", ZERO, (float) 0, this.paint);
            this.paint.setColor(this.primaryColor);
            if (this.showSeconds) {
                // Two-digit seconds, for example "07".
                String secondsText = String.format(Locale.ENGLISH, "%1$tS", Arrays.copyOf(new Object[]{date}, 1));
                canvas.drawText(secondsText, (float) 0, (float) 0, this.paint);
            }
            this.paint.setTypeface(this.digital14Font);
            this.paint.setColor(this.secondaryColor);
            // The typeface is switched before measuring, and the AM/PM text is raised by 0.93 ×
            // "88" so it stacks above the seconds.
            canvas.translate(((float) 0), -(this.paint.measureText("88") * 0.93f));
            canvas.drawText("~~", ZERO, (float) 0, this.paint);
            this.paint.setColor(this.primaryColor);
            // amPm is the second element of the same getTimePatternParts result as timeText.
            canvas.drawText(amPm, (float) 0, (float) 0, this.paint);
            // Returns to the left edge of the time row for the prayer rows.
            canvas.restore();
            this.paint.setTextAlign(Paint.Align.LEFT);
            this.paint.setTextSize(0.167f * (((float) getWidth()) - (((float) 4) * this.density)));
            canvas.translate(((float) 0), this.paint.measureText("88") * 0.82f);
            this.paint.setColor(this.secondaryColor);
            canvas.drawText("~~~~~~~", ZERO, (float) 0, this.paint);
            this.paint.setColor(this.primaryColor);
            // The prayer name is drawn over a seven-tilde placeholder.
            canvas.drawText(this.prayerName, (float) 0, (float) 0, this.paint);
            this.paint.setTextSize(0.23f * (((float) getWidth()) - (((float) 4) * this.density)));
            this.paint.setColor(this.secondaryColor);
            canvas.translate(((float) 0), this.paint.measureText("88") * 0.8f);
            canvas.save();
            canvas.drawText("88:88", ZERO, (float) 0, this.paint);
            this.paint.setColor(this.primaryColor);
            String prayerTimeText = this.prayerTime;
            // Padded the same way as the main time.
            if (prayerTimeText.length() == 4) {
                prayerTimeText = '0' + prayerTimeText;
            }
            canvas.drawText(prayerTimeText, (float) 0, (float) 0, this.paint);
            this.paint.setTextSize(0.091f * (((float) getWidth()) - (((float) 4) * this.density)));
            this.paint.setTextAlign(Paint.Align.RIGHT);
            canvas.translate(((float) getWidth()) - (((float) 4) * this.density), ((float) 0));
            canvas.translate(-(((float) 10) * this.density), ((float) 0));
            this.paint.setColor(this.secondaryColor);
            canvas.drawText("88", ZERO, (float) 0, this.paint);
            this.paint.setColor(this.primaryColor);
            // Empty when over 99 minutes or when the next day's Fajr is shown, leaving only the
            // placeholder.
            canvas.drawText(this.prayerMinutes, (float) 0, (float) 0, this.paint);
            this.paint.setColor(this.secondaryColor);
            // The sign stacks above the minutes, as the AM/PM text does above the seconds.
            canvas.translate(((float) 0), -(this.paint.measureText("88") * 0.93f));
            canvas.drawText("~", ZERO, (float) 0, this.paint);
            this.paint.setColor(this.primaryColor);
            canvas.drawText(this.sign, (float) 0, (float) 0, this.paint);
            // Digital styles end here and skip all dial drawing.
            return;
        }
        // The origin moves to the center; every dial coordinate after this is relative to it, with
        // negative y pointing to twelve.
        canvas.translate((float) (getWidth() / 2), (float) (getWidth() / 2));
        if (this.styleClock == 0) {
            canvas.save();
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.WHITE);
            canvas.drawCircle((float) 0, (float) 0, this.radius, this.paint);
            // paintCircle2 is painted over the white disc, so a translucent resource color blends
            // with white; a 0.7-radius paintCircle1 disc goes on top.
            this.paint.setColor(ContextCompat.getColor(getContext(), R.color.paintCircle2));
            canvas.drawCircle((float) 0, (float) 0, this.radius, this.paint);
            this.paint.setColor(ContextCompat.getColor(getContext(), R.color.paintCircle1));
            canvas.drawCircle((float) 0, (float) 0, this.radius * 0.7f, this.paint);
            drawRing(canvas);
            canvas.restore();
        } else {
            canvas.save();
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.WHITE);
            canvas.drawCircle((float) 0, (float) 0, this.radius, this.paint);
            // The other analog styles tint the white disc with translucent black.
            this.paint.setColor(Color.parseColor("#33000000"));
            canvas.drawCircle((float) 0, (float) 0, this.radius, this.paint);
            drawRing(canvas);
            canvas.restore();
        }
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // No wedges are drawn until a prayer list has been given.
        if (this.prayerTimes != null) {
            // useCenter true makes pie slices. The interval wedge is drawn first so the
            // remaining-time wedge covers its part of it.
            RectF arcRect = new RectF(-this.radius, -this.radius, this.radius, this.radius);
            canvas.save();
            this.paint.setColor(ContextCompat.getColor(getContext(), R.color.drawArc2));
            canvas.drawArc(arcRect, this.prevPrayerStart, this.prevPrayerSweep, true, this.paint);
            this.paint.setColor(ContextCompat.getColor(getContext(), R.color.drawArc1));
            canvas.drawArc(arcRect, this.nextPrayerStart, this.nextPrayerSweep, true, this.paint);
            canvas.restore();
        }
        switch (this.styleClock) {
            case 0:
                canvas.save();
                this.paint.setStrokeWidth((float) this.strokeWidth);
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.paint.setTextAlign(Paint.Align.CENTER);
                this.paint.setTextSize(this.radius * 0.2f);
                this.paint.setColor(Color.WHITE);
                this.paint.setTypeface(this.compassFont);
                // Each step rotates the canvas a further 30 degrees. The inner rotate(hourNumber *
                // -30) cancels the total so the numeral stays upright. The 0.08 * radius baseline
                // drop roughly centres the glyph on its tick position.
                for (int hourNumber = 1; hourNumber < 13; hourNumber++) {
                    canvas.rotate(30.0f);
                    canvas.save();
                    canvas.translate(0.0f, -this.radius * 0.85f);
                    canvas.rotate(hourNumber * -30.0f);
                    canvas.drawText(String.valueOf(hourNumber), 0.0f, this.radius * 0.08f, this.paint);
                    canvas.restore();
                }
                canvas.restore();
                break;
            case 1:
                canvas.save();
                this.paint.setStrokeWidth((float) this.strokeWidth);
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.paint.setTextAlign(Paint.Align.CENTER);
                this.paint.setTextSize(this.radius * 0.2f);
                this.paint.setColor(Color.parseColor(COLOR_BLUE));
                this.paint.setTypeface(Typeface.DEFAULT);
                // Same 30-degree stepping as style 0, but only 3, 6, 9 and 12 get numerals,
                // upright by the same counter-rotation; the other positions get a small dot.
                for (int hourNumber = 1; hourNumber < 13; hourNumber++) {
                    canvas.rotate(30.0f);
                    canvas.save();
                    canvas.translate(0.0f, -this.radius * 0.85f);
                    if (CollectionsKt.listOf(new Integer[]{3, 6, 9, 12}).contains(Integer.valueOf(hourNumber))) {
                        canvas.rotate(((float) hourNumber) * -30.0f);
                        canvas.drawText(String.valueOf(hourNumber), 0.0f, this.radius * 0.08f, this.paint);
                    } else {
                        canvas.drawCircle(0.0f, 0.0f, this.radius * 0.01875f, this.paint);
                    }
                    canvas.restore();
                }
                canvas.restore();
                break;
            default:
                canvas.save();
                this.paint.setStrokeWidth((float) this.strokeWidth);
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.paint.setColor(Color.parseColor(COLOR_BLUE));
                // Other styles draw 12 dots, each centered three dot radii inside the face edge.
                // At radius 200 the dot radius is 3.75 and the center sits at y = -188.75.
                for (int k = 0; k < 12; k++) {
                    canvas.rotate(30.0f);
                    canvas.save();
                    float dot = this.radius * 0.01875f;
                    canvas.translate(0.0f, 3.0f * dot + -this.radius);
                    canvas.drawCircle(0.0f, 0.0f, dot, this.paint);
                    canvas.restore();
                }
                canvas.restore();
                break;
        }
        // Styles 0 and 1 fill each hand and then trace the same path in black.
        boolean outlinedHands = this.styleClock == 0 || this.styleClock == 1;
        canvas.save();
        this.paint.setColor(this.primaryColor);
        // Canvas rotation is clockwise, matching hourAngle's twelve o'clock zero because the paths
        // point up.
        canvas.rotate(hourAngle(this.hour, this.minute));
        canvas.drawPath(this.hourHandPath, this.paint);
        if (outlinedHands) {
            this.paint.setColor(Color.BLACK);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.hourHandPath, this.paint);
        }
        canvas.restore();
        canvas.save();
        this.paint.setColor(this.secondaryColor);
        this.paint.setStyle(Paint.Style.FILL);
        // 6 degrees per minute; the minute hand moves once per minute, and seconds add nothing.
        canvas.rotate(((float) this.minute) * 6.0f);
        canvas.drawPath(this.minuteHandPath, this.paint);
        if (outlinedHands) {
            this.paint.setColor(Color.BLACK);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.minuteHandPath, this.paint);
        }
        canvas.restore();
        // The second hand is drawn last, over the other hands.
        if (this.showSeconds) {
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setColor(this.accentColor);
            canvas.save();
            canvas.rotate(((float) this.second) * 6.0f);
            canvas.drawPath(this.secondHandPath, this.paint);
            canvas.restore();
            // The cap is drawn after the restore at the pivot, smaller for the outlined styles.
            canvas.drawCircle((float) 0, (float) 0, this.radius * (outlinedHands ? 0.03f : 0.05f), this.paint);
        }
    }

    public final void drawRing(Canvas canvas) {
        // The stroke is centered on the circle path, so a circle of radius + radius / 40 with
        // width radius / 20 starts right at the face edge. At radius 200 the circle is 205 with
        // stroke 10, covering 200 to 210.
        float stroke = this.radius / ((float) 20);
        this.ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.compassColor3));
        this.ringPaint.setStrokeWidth(stroke);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle((float) 0, (float) 0, this.radius / ((float) 40) + this.radius, this.ringPaint);
    }

    public final void updateGeometry() {
        // getWidth() / 2 is integer division. Width 600 with strokeWidth 2 gives (300 - 4) × 0.9 =
        // 266.4.
        this.radius = (getWidth() / 2 - this.strokeWidth * 2) * 0.9f;
        // Lengths are negative because the paths point up (negative y).
        float hourHandLength = (-this.radius) * 0.475f;
        float minuteHandLength = (-this.radius) * 0.7f;
        switch (this.handStyle) {
            // Kite shapes: left point at the pivot, tip, right point, then a tail 0.15 × radius
            // below the pivot.
            case 0:
                float hourHalfWidth = 1.0f * 0.0417f * this.radius;
                float minuteHalfWidth = 1.0f * 0.04f * this.radius;
                float tailLength = 1.0f * 0.15f * this.radius;
                this.hourHandPath.reset();
                this.hourHandPath.moveTo(-hourHalfWidth, (float) 0);
                this.hourHandPath.lineTo((float) 0, hourHandLength);
                this.hourHandPath.lineTo(hourHalfWidth, (float) 0);
                this.hourHandPath.lineTo((float) 0, tailLength);
                this.hourHandPath.close();
                this.minuteHandPath.reset();
                this.minuteHandPath.moveTo(-minuteHalfWidth, (float) 0);
                this.minuteHandPath.lineTo((float) 0, minuteHandLength);
                this.minuteHandPath.lineTo(minuteHalfWidth, (float) 0);
                this.minuteHandPath.lineTo((float) 0, tailLength);
                this.minuteHandPath.close();
                this.secondHandPath.reset();
                // A thin triangle from the tail to the tip at the minute-hand length.
                this.secondHandPath.moveTo(-(1.0f * 0.0117f * this.radius), tailLength);
                this.secondHandPath.lineTo((float) 0, minuteHandLength);
                this.secondHandPath.lineTo(1.0f * 0.0117f * this.radius, tailLength);
                break;
            // Bars with a circle at both ends for round ends; the minute bar is 0.75 times as wide
            // as the hour bar.
            case 1:
                float hourHandRadius = 1.0f * 0.025f * this.radius;
                float tailY = 1.0f * 0.025f * this.radius;
                float minuteHandRadius = hourHandRadius * 0.75f;
                float secondHalfWidth = 1.0f * 0.005f * this.radius;
                this.hourHandPath.reset();
                this.hourHandPath.moveTo(-hourHandRadius, tailY);
                this.hourHandPath.lineTo(-hourHandRadius, hourHandLength);
                this.hourHandPath.lineTo(hourHandRadius, hourHandLength);
                this.hourHandPath.lineTo(hourHandRadius, tailY);
                this.hourHandPath.addCircle((float) 0, tailY, hourHandRadius, Path.Direction.CW);
                this.hourHandPath.addCircle((float) 0, hourHandLength, hourHandRadius, Path.Direction.CW);
                this.hourHandPath.close();
                this.minuteHandPath.reset();
                this.minuteHandPath.moveTo(-minuteHandRadius, tailY);
                this.minuteHandPath.lineTo(-minuteHandRadius, minuteHandLength);
                this.minuteHandPath.lineTo(minuteHandRadius, minuteHandLength);
                this.minuteHandPath.lineTo(minuteHandRadius, tailY);
                this.minuteHandPath.addCircle((float) 0, tailY, minuteHandRadius, Path.Direction.CW);
                this.minuteHandPath.addCircle((float) 0, minuteHandLength, minuteHandRadius, Path.Direction.CW);
                this.minuteHandPath.close();
                this.secondHandPath.reset();
                this.secondHandPath.moveTo(-secondHalfWidth, tailY);
                this.secondHandPath.lineTo(-secondHalfWidth, (-this.radius) * 0.7f);
                this.secondHandPath.lineTo(secondHalfWidth, (-this.radius) * 0.7f);
                this.secondHandPath.lineTo(secondHalfWidth, tailY);
                break;
            case 2:
                // The digital panel is a square with corners at the origin and at width - 4 dp.
                // Returning skips closing the second-hand path, which the digital faces never
                // draw.
                this.digitalRect = new RectF(((float) getWidth()) - (4.0f * this.density), ((float) getWidth()) - (4.0f * this.density), (float) 0, (float) 0);
                return;
            // An unknown handStyle leaves all paths as they were.
            default:
                return;
        }
        // Closes the second-hand outline for hand styles 0 and 1; the hour and minute paths are
        // closed inside their cases.
        this.secondHandPath.close();
    }

    /**
     * Converts a 12-hour clock time to degrees clockwise from twelve o'clock. The hour gives 30
     * degrees and the minute adds half a degree. minute / 2 is integer division, so the result moves
     * in whole degrees every two minutes. For example, 3:45 gives 90 + 22 = 112.
     */
    public final float hourAngle(int hour, int minute) {
        return (((float) hour) * 30.0f) + (minute / 2);
    }
}
