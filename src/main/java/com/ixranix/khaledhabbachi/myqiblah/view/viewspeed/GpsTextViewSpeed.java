/*
 * Paints a GPS status panel on top of the base GpsView drawing: a coloured status dot with a
 * label, then either a two-column detail layout or a larger layout of dates and times. The isText
 * flag, which is not declared in this class, picks the layout. Size changes call
 * refreshGeometries, which sets text sizes, margins, dot radii and row baselines in the fields
 * below, and onDraw reads them. Each onDraw rebuilds the clock, bearing and status strings and
 * then calls invalidate, so the panel redraws continuously.
 */
package com.ixranix.khaledhabbachi.myqiblah.view.viewspeed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.view.GpsView;

import java.util.Date;
import java.util.Locale;

public class GpsTextViewSpeed extends GpsView {

    private Paint activePaint;
    /**
     * gpsStatPaint outlines the status dot, and gpsStatPaint1 fills it and also draws the status
     * text, so getGradeText's colour applies to both.
     */
    private Paint gpsStatPaint, gpsStatPaint1;
    private Paint inactiveTextSatPaint, activeTextSatPaint;
    Paint compassTextPaint = new Paint();
    /**
     * These strings are rebuilt on every onDraw; textOn is set only by getGradeText, so it stays
     * null until a known grade arrives and then prints as "null".
     */
    String TimeGps,BearingGps,BearingComp,textOn;



    /**
     * Layout values are recomputed by measureLarge or measureSmol; yLine4 to yLine6 are only set
     * by measureLarge.
     */
    float margText2, margText1, margCircle, r1, r2, yLine, yLine1, yLine2, yLine3, yLine4, yLine5,
            yLine6;

    public GpsTextViewSpeed(Context context) {
        super(context);
        doInit();
    }

    public GpsTextViewSpeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInit();
    }

    public GpsTextViewSpeed(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        doInit();
    }

    /**
     * Runs after the super constructor, so paintWidth already holds whatever GpsView set. Text
     * sizes come later from the measure methods, and some colours come from onDraw.
     */
    private void doInit() {

        // initialise objects to be re-used in onDraw (avoids slowing down
        // array/refresh)

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(Color.parseColor("#000000"));
        activePaint.setStyle(Paint.Style.FILL);

        gpsStatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gpsStatPaint.setColor(Color.parseColor("#FF0000FF"));
        gpsStatPaint.setStyle(Paint.Style.STROKE);
        gpsStatPaint.setStrokeWidth(paintWidth * 3);

        gpsStatPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        gpsStatPaint1.setColor(Color.parseColor("#FFFF0000"));
        gpsStatPaint1.setStyle(Paint.Style.FILL);

        compassTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        compassTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.textcolor));
        compassTextPaint.setStyle(Paint.Style.FILL);
        compassTextPaint.setTextAlign(Paint.Align.LEFT);

        inactiveTextSatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactiveTextSatPaint.setColor(ContextCompat.getColor(getContext(), R.color.inactiveTextSatColor));
        inactiveTextSatPaint.setStyle(Paint.Style.FILL);
        inactiveTextSatPaint.setTextAlign(Paint.Align.CENTER);

        // No colour is set here; onDraw applies colorText before every frame.
        activeTextSatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeTextSatPaint.setStyle(Paint.Style.FILL);
        inactiveTextSatPaint.setTextAlign(Paint.Align.CENTER);
        activeTextSatPaint.setTextAlign(Paint.Align.LEFT);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getGradeText();
        activeTextSatPaint.setColor(colorText);
        compassTextPaint.setColor(colorText1);
        // The filled circle of radius r1 sits inside a ring of radius r2 (W/2 against W/1.8). It
        // is raised by r2 so the dot lines up with text on baseline yLine.
        canvas.drawCircle(margCircle, yLine - r2, r1, gpsStatPaint1);
        canvas.drawCircle(margCircle, yLine - r2, r2, gpsStatPaint);

        compassTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("GPS : ", margText2+r2+margCircle, yLine, compassTextPaint);
        // The status word starts after the measured width of "GPS : " and uses the dot's paint, so
        // its colour matches the grade.
        canvas.drawText("" + textOn, margText2+r2+margCircle+compassTextPaint.measureText("GPS : "), yLine, gpsStatPaint1);

        // Uses device time, not a GPS timestamp, in 24-hour form, e.g. 14:05:09.
        TimeGps =  String.format(Locale.ENGLISH, "%1$tH:%1$tM:%1$tS", new Date());


        // %.0f rounds, so a rotation normalised to 123.6 shows as 124 plus the degree unit.
        BearingComp = String.format(Locale.ENGLISH, "%.0f%s", normalizeDegree(mRotation1), getContext().getString(R.string.unit_degree));
        // The GPS bearing is shown only when a location exists and reports a bearing; otherwise a
        // dash is shown.
        if (location != null) {

            if (location.hasBearing()) {
                BearingGps = String.format(Locale.ENGLISH, "%.0f%s", location.getBearing(),
                        getContext().getString(R.string.unit_degree));


            } else {
                BearingGps = " - ";

            }
        } else {
            BearingGps = " - ";

        }


        // This must agree with the branch in refreshGeometries, because the large layout needs
        // rows that only measureLarge computes.
        if (isText) {
            drawLarge(canvas);
        } else {
            drawSmol(canvas);
        }

        // Requests the next frame at once, which keeps the clock ticking and the status current.
        invalidate();
    }

    /**
     * Draws a divider at half width, then two centred columns at one quarter and three quarters of
     * the width. Each translate sits inside save/restore, so each offset is measured from the
     * view's origin.
     */
    private void drawSmol(Canvas canvas) {
        activeTextSatPaint.setTextAlign(Paint.Align.CENTER);
        // Centre alignment stays on activeTextSatPaint for later frames; onDraw resets only
        // compassTextPaint to LEFT.
        compassTextPaint.setTextAlign(Paint.Align.CENTER);


        canvas.save();
        canvas.translate(Width * 1 / 2, 0);

        canvas.drawLine(0, marg + 0, 0, Height - marg,
                rectPrincipPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(Width * 1 / 4, 0);

        canvas.drawText(getContext().getString(R.string.HeadingGps)+BearingGps, margText2, yLine1,
                activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.HeadingComp)+BearingComp, margText2, yLine2,
                activeTextSatPaint);
        // Adding a char appends a space; accuracy is truncated, so 12.8 m prints as 12.
        canvas.drawText(getContext().getString(R.string.Error)+' '
                + (int) accuracy+' '+getContext().getString(R.string.unit_metr), margText2, yLine3,
                activeTextSatPaint);

        canvas.restore();

        canvas.save();
        canvas.translate(Width * 3 / 4, 0);
        canvas.drawText(getContext().getString(R.string.textTimeGps), margText1, yLine,
                compassTextPaint);
        canvas.drawText(getContext().getString(R.string.Date)+DateGps, margText1, yLine1,
                activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Timegps)+TimeGps, margText1, yLine2,
                activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.TTFF)+' '+ TtFf+' '
                +getContext().getString(R.string.unit_second), margText1, yLine3,
                activeTextSatPaint);
        canvas.restore();

    }

    /**
     * Translates to half width without restoring; nothing in onDraw draws after this. Dates use
     * size 0.055 of the width and the rest use 0.071, so the paint ends at the size measureLarge
     * set.
     */
    private void drawLarge(Canvas canvas) {
        canvas.translate(Width / 2, 0);
        activeTextSatPaint.setTextAlign(Paint.Align.CENTER);
        activeTextSatPaint.setTextSize(Width * 0.055f);
        canvas.drawText(miladiDate, margText2, yLine1,
                activeTextSatPaint);
        canvas.drawText(hidjriDate, margText1, yLine2,
                activeTextSatPaint);


        activeTextSatPaint.setTextSize(Width * 0.071f);
        canvas.drawText(getContext().getString(R.string.Timegps)+' '+TimeGps, margText2, yLine3,
                activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Echoroq)+' '+timeCH, margText2, yLine4,
                activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Azawel)+' '+timeZW, margText1, yLine5,
                activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Elghorob)+' '+timeGH, margText1, yLine6,
                activeTextSatPaint);
    }



    /**
     * Maps grade 3, 2, 1 or -1 to a dot colour and label. Any other value leaves the previous
     * colour and text in place.
     */
    private void getGradeText() {

        switch (getGrade()) {
            case 3:
                gpsStatPaint1.setColor(Color.parseColor("#FF00FF00"));
                textOn = getContext().getString(R.string.gpsFix);
                break;
            case 2:

                gpsStatPaint1.setColor(Color.parseColor("#FFFFaa00"));
                textOn = getContext().getString(R.string.gpsWaiting);
                break;
            case 1:
                gpsStatPaint1.setColor(Color.parseColor("#FFFF0000"));
                textOn = getContext().getString(R.string.gpsDisabled);
                break;
            case -1:

                gpsStatPaint1.setColor(Color.parseColor("#FF777777"));
                textOn = getContext().getString(R.string.gpsUnusable);
                break;
        }
    }

    /**
     * Splits decimal degrees into whole seconds, e.g. 10.5 gives du 10, fraction 1800 s, fen 30,
     * miao 0, producing 10°30'0". Absolute values drop the sign of negative input.
     */
    private String getLocationString(double input) {
        int du = (int) input;
        int fen = (int) ((input - du) * 3600) / 60;
        int miao = (int) ((input - du) * 3600) % 60;
        return String.valueOf(Math.abs(du)) + "\u00b0"
                + String.valueOf(Math.abs(fen)) + "'"
                + String.valueOf(Math.abs(miao)) + "\"";
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and Height are not declared here; geometry is rebuilt from them after each resize.
        refreshGeometries();
    }

    @Override
    public void refreshGeometries() {

        // Public so callers can rebuild the geometry when the layout mode changes without a
        // resize.
        if (isText) {
            measureLarge();
        } else {
            measureSmol();
        }

    }

    private void measureLarge() {

        activeTextSatPaint.setTextSize(Width * 0.071f);
        compassTextPaint.setTextSize(Width * 0.1f);
        inactiveTextSatPaint.setTextSize(Width * 0.06f);
        gpsStatPaint1.setTextSize(Width * 0.08f);

        margText1 = Width * 0.03f;
        // margText2 is shifted by half of paintWidthRp beyond margText1.
        margText2 = margText1 + paintWidthRp / 2;
        margCircle = Width * 0.066f;

        // Both radii depend on the width of "W" at the text size just set, so they must be
        // computed after setTextSize.
        r1 = activeTextSatPaint.measureText("W") / 2;
        r2 = activeTextSatPaint.measureText("W") / 1.8f;

        // Seven baselines as fractions of height; for Height 1000 they fall at 130, 270, 400, 530,
        // 660, 790 and 920.
        yLine = Height * 0.13f;
        yLine1 = Height * 0.27f;
        yLine2 = Height * 0.40f;
        yLine3 = Height * 0.53f;
        yLine4 = Height * 0.66f;
        yLine5 = Height * 0.79f;
        yLine6 = Height * 0.92f;

    }

    private void measureSmol() {
        activeTextSatPaint.setTextSize(Width * 0.04f);
        compassTextPaint.setTextSize(Width * 0.05f);
        inactiveTextSatPaint.setTextSize(Width * 0.03f);
        gpsStatPaint1.setTextSize(Width * 0.04f);

        margText1 = Width * 0.01f;
        margText2 = margText1 + paintWidthRp / 2;
        margCircle = Width * 0.033f;

        r1 = activeTextSatPaint.measureText("W") / 2;
        r2 = activeTextSatPaint.measureText("W") / 1.8f;

        // The small layout uses the header row plus three detail rows, at 22%, 47%, 67% and 87% of
        // the height.
        yLine = Height * 0.22f;
        yLine1 = Height * 0.47f;
        yLine2 = Height * 0.67f;
        yLine3 = Height * 0.87f;
    }


}
