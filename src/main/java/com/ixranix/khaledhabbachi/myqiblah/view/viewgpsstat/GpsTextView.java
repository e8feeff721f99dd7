package com.ixranix.khaledhabbachi.myqiblah.view.viewgpsstat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.GeomagneticField;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.view.GpsView;

import java.util.Locale;

/**
 * Draws a grade-coloured status dot with "GPS : " status text, then satellite and location lines
 * in one of two layouts chosen by isText.
 */
public class GpsTextView extends GpsView {

    private Paint activePaint;
    String BearingComp;
    String BearingGps;
    String DateGps;
    String TimeGps;
    Paint compassTextPaint = new Paint();
    private Paint activeTextSatPaint;
    private Paint inactiveTextSatPaint;
    private Paint gpsStatPaint;
    private Paint gpsStatPaint1;
    float margCircle;
    float margText1;
    float margText2;
    String textOn;
    private String declination;
    float r1;
    float r2;
    float yLine;
    float yLine1;
    float yLine2;
    float yLine3;
    float yLine4;
    float yLine5;
    float yLine6;


    private int scrollOffset= Width;

    public GpsTextView(Context context) {
        super(context);
        doInit();
    }

    public GpsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInit();
    }

    public GpsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        doInit();
    }

    private void doInit() {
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

        activeTextSatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeTextSatPaint.setStyle(Paint.Style.FILL);
        inactiveTextSatPaint.setTextAlign(Paint.Align.CENTER);
        activeTextSatPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Must run before the dot and status text are drawn, since it sets gpsStatPaint1's colour
        // and textOn.
        getGradeText();
        activeTextSatPaint.setColor(colorText);
        compassTextPaint.setColor(colorText1);
        // The circles are centred at yLine - r2 so they sit above the text baseline. The filled
        // dot (r1) is drawn first and the stroked ring (r2) over it.
        canvas.drawCircle(margCircle, yLine - r2, r1, gpsStatPaint1);
        canvas.drawCircle(margCircle, yLine - r2, r2, gpsStatPaint);
        compassTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("GPS : ", margText2 + r2 + margCircle, yLine, compassTextPaint);
        // This uses gpsStatPaint1 so the status text shares the dot's grade colour. It starts just
        // past the measured width of "GPS : ".
        canvas.drawText("" + textOn, margText2 + r2 + margCircle + compassTextPaint.measureText("GPS : "), yLine, gpsStatPaint1);
        BearingComp = String.format(Locale.ENGLISH, "%.0f%s", azimuth, getContext().getString(R.string.unit_degree));

        if (location != null) {
            if (location.hasBearing()) {
                BearingGps = String.format(Locale.ENGLISH, "%.0f%s", location.getBearing(), getContext().getString(R.string.unit_degree));
            } else {
                BearingGps = " - ";
            }
            // getTime() is epoch milliseconds, which the %t conversions accept as a long.
            DateGps = String.format(Locale.ENGLISH, "%1$td-%1$tm-%1$tY", location.getTime());
            TimeGps = String.format("%1$tH:%1$tM:%1$tS", location.getTime());
            // Declination is only computed when altitude is present, since GeomagneticField takes
            // an altitude; otherwise " - " is shown.
            if (location.hasAltitude()) declination = String.format(Locale.ENGLISH, "%.0f%s", getDeclination(), getContext().getString(R.string.unit_degree));
            else declination = " - ";
        } else {
            BearingGps = " _ ";
            DateGps = " - / - / -";
            TimeGps = "- : -";
            declination = " - ";
        }

        if (isText) {
            drawLarge(canvas);
        } else {
            drawSmol(canvas);
        }

        // Schedules another onDraw, so the view keeps redrawing and picks up new azimuth and
        // location values on its own.
        invalidate();

    }

    /**
     * Call only with a non-null location; onDraw calls it only inside its null check. The result
     * is in degrees, positive east of true north.
     */
    private float getDeclination(){
        GeomagneticField field = new GeomagneticField(
                (float)location.getLatitude(),
                (float)location.getLongitude(),
                (float)location.getAltitude(),
                location.getTime());
        return field.getDeclination();
    }


    /**
     * Two columns. The divider is at Width/2 and the text is centred at Width/4 and 3Width/4; for
     * Width 800 that gives 400, 200 and 600. save/restore around each translate keeps the offsets
     * from adding up.
     */
    private void drawSmol(Canvas canvas) {
        activeTextSatPaint.setTextAlign(Paint.Align.CENTER);
        compassTextPaint.setTextAlign(Paint.Align.CENTER);

        canvas.save();

        canvas.translate(Width * 1 / 2, 0);
        canvas.drawLine(0, marg + 0, 0, Height - marg, rectPrincipPaint);

        canvas.restore();
        canvas.save();
        canvas.translate(Width * 1/4, 0);

        canvas.drawText(getContext().getString(R.string.Satellites) + satsUsed + "/" + satsInView, margText2, yLine1, activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Declination) + declination, margText2, yLine2, activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Error) + " " + (int) accuracy + " " + getContext().getString(R.string.unit_metr), margText2, yLine3, activeTextSatPaint);

        canvas.restore();
        canvas.save();
        canvas.translate(Width * 3/4, 0);

        canvas.drawText(getContext().getString(R.string.Location), margText1, yLine, compassTextPaint);
        canvas.drawText(getContext().getString(R.string.Latitude) + getStringLatitude(latitude), margText1, yLine1, activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Longitude) + getStringLongitude(longitude), margText1, yLine2, activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Altitude) + " " + (int) altitude + " " + getContext().getString(R.string.unit_metr), margText1, yLine3, activeTextSatPaint);

        canvas.restore();

    }

    private void drawLarge(Canvas canvas) {

        canvas.translate(Width / 2, 0);
        activeTextSatPaint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText(getContext().getString(R.string.Satellites) + " " + satsUsed + "/" + satsInView, margText2, yLine1, activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Declination) + " " + declination, margText2, yLine2, activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Error) + " " + (int) accuracy + " " + getContext().getString(R.string.unit_metr), margText2, yLine3, activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Latitude) + " " + getStringLatitude(latitude), margText1, yLine4, activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Longitude) + " " + getStringLongitude(longitude), margText1, yLine5, activeTextSatPaint);
        canvas.drawText(getContext().getString(R.string.Altitude) + " " + (int) altitude + " " + getContext().getString(R.string.unit_metr), margText1, yLine6, activeTextSatPaint);

    }


    private void getGradeText() {
        // Any other grade, such as 0, keeps the previous colour and text. If no case has matched
        // yet, textOn is still null and draws as "null".
        switch (getGrade()) {
            case -1:
                // Den dårlig
                gpsStatPaint1.setColor(Color.parseColor("#FF777777"));
                textOn = getContext().getString(R.string.gpsUnusable);
                break;
            case 1:
                // Rød
                gpsStatPaint1.setColor(Color.parseColor("#FFFF0000"));
                textOn = getContext().getString(R.string.gpsDisabled);
                break;
            case 2:
                // Gul
                gpsStatPaint1.setColor(Color.parseColor("#FFFFaa00"));
                textOn = getContext().getString(R.string.gpsWaiting);
                break;
            case 3:
                // Grøn
                gpsStatPaint1.setColor(Color.parseColor("#FF00FF00"));
                textOn = getContext().getString(R.string.gpsFix);
                break;
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All metrics derive from Width and Height, so they are recomputed on every size change.
        scrollOffset=Width;
        refreshGeometries();
    }

    @Override
    public void refreshGeometries() {
        // isText must agree with the branch taken in onDraw. measureSmol never sets
        // yLine4..yLine6, which drawLarge uses.
        if (isText) {
            measureLarge();
        } else {
            measureSmol();
        }
    }

    private void measureLarge() {
        // Sizes scale with width: Width 800 gives 64px line text and 80px heading text.
        activeTextSatPaint.setTextSize(Width * 0.08f);
        compassTextPaint.setTextSize(Width * 0.10f);
        inactiveTextSatPaint.setTextSize(Width * 0.06f);
        gpsStatPaint1.setTextSize(Width * 0.08f);

        margText1 = Width *0.03f;
        margText2 = margText1 + paintWidthRp / 2;
        margCircle = Width * 0.066f;

        // This depends on the text size just set, so it must follow setTextSize. r2 (÷1.8) is
        // slightly larger than r1 (÷2), so the ring encloses the dot.
        r1 = activeTextSatPaint.measureText("W") / 2;
        r2 = activeTextSatPaint.measureText("W") / 1.8f;

        // Rows are fractions of Height about 0.13 apart; Height 500 puts them at 65, 135, 200, …
        yLine = Height * 0.13f;
        yLine1 = Height * 0.27f;
        yLine2 = Height * 0.4f;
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

        yLine = Height * 0.22f;
        yLine1 = Height * 0.47f;
        yLine2 = Height * 0.67f;
        yLine3 = Height * 0.87f;
    }

}
