/*
 * Base custom view that reads screen density and the default locale once per instance and derives
 * a stroke width, an inset margin and a corner radius from them. It draws a rounded border in the
 * shared text colour. onSizeChanged must run before drawing, because it stores the size, the
 * centre point and a radius that subclasses draw with. The static colours and the isArab flag are
 * shared by every instance. The coordinate helpers turn signed latitude and longitude into
 * localized degree-minute-second strings.
 */
package com.ixranix.khaledhabbachi.myqiblah.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixranix.khaledhabbachi.myqiblah.R;

import java.util.Locale;

public class ViewNet extends View {
    /**
     * Static, so changing either colour recolours every view of this family on its next draw.
     */
    static public int colorText = Color.parseColor("#ffffff");
    static public int colorText1 = Color.parseColor("#00ff00");
    static public int speedTexttheme = 0;
    protected boolean isText = false;
    public static boolean isArab = false;
    protected boolean isOnclic = false;
    protected DisplayMetrics metrics;
    protected float density;
    protected int Width;
    protected int Height;
    protected int paintWidth;
    protected int paintWidthRp;
    protected int pX;
    protected int pY;
    protected float radius;
    protected Paint gridPaint;
    protected Paint rectPrincipPaint;
    protected int marg;
    protected float rx;


    public ViewNet(Context context) {
        super(context);
        init(context);
    }

    public ViewNet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewNet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnclic(boolean onclic) {
        isOnclic = onclic;
    }

    @NonNull
    protected String getStringLongitude(double longitude) {
        String longitudeString;
        // Zero counts as east; the sign only picks the resource string, because getLocationString
        // prints the magnitude.
        if (longitude >= 0) {
            longitudeString = getContext().getString(R.string.location_east, getLocationString(longitude));
        } else {
            longitudeString = getContext().getString(R.string.location_west, getLocationString(longitude));
        }
        return longitudeString;
    }

    @NonNull
    protected String getStringLatitude(double latitude) {
        String latitudeString;
        if (latitude >= 0) {
            latitudeString = getContext().getString(R.string.location_north, getLocationString(latitude));
        } else {
            latitudeString = getContext().getString(R.string.location_south, getLocationString(latitude));
        }
        return latitudeString;
    }

    // Formats a decimal coordinate as degrees, minutes and seconds
    private String getLocationString(double input) {
        // Casts truncate toward zero, so the fraction keeps the sign of the input: 12.5 gives 12,
        // 1800 seconds, 30 minutes and 0 seconds, and -12.5 gives -12, -30 and 0, which Math.abs
        // prints as 12°30'0".
        int du = (int) input;
        int fen = (int) ((input - du) * 3600) / 60;
        int miao = (int) ((input - du) * 3600) % 60;
        return String.valueOf(Math.abs(du)) + "\u00b0" + String.valueOf(Math.abs(fen)) + "'" + String.valueOf(Math.abs(miao)) + "\"";
    }

    private void init(Context context) {
        if (("" + Locale.getDefault().getLanguage()).startsWith("ar") || ("" + Locale.getDefault().getLanguage()).startsWith("fa"))
            isArab = true;
        else
            isArab = false;

        metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        // Density is truncated with a floor of 1, so a screen with density 0.75 still gets 1 px;
        // the doubled width is used by both paints and as the inset.
        paintWidth = Math.max(1, (int) density);
        paintWidthRp = paintWidth * 2;
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor("#FFFF9800"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(paintWidthRp);
        rectPrincipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPrincipPaint.setColor(Color.parseColor("#ffffff"));
        rectPrincipPaint.setStyle(Paint.Style.STROKE);
        rectPrincipPaint.setStrokeWidth(paintWidthRp);
        // With the inset equal to the stroke width, the stroke, which is centred on the rectangle
        // edge, stays inside the view bounds.
        marg = paintWidthRp;
        // Integer division on the screen's smaller side: a screen 1080 px wide gives a corner
        // radius of 27 px.
        rx = (Math.min(metrics.widthPixels, metrics.heightPixels) / 40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rectPrincipPaint.setColor(colorText);
        // Width and Height are 0 until onSizeChanged runs.
        canvas.drawRoundRect(new RectF(marg, marg, Width - marg, Height - marg),
                rx, rx, rectPrincipPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Width = w;
        Height = h;
        pX = w / 2;
        pY = h / 2;
        // Ninety percent of the smaller inset half-size: 400x300 with marg 4 gives min(196, 146) *
        // 0.9 = 131.4.
        radius = Math.min(Width / 2 - marg, Height / 2 - marg) * 0.9f;

    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }


}
