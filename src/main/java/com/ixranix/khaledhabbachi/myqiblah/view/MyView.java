/*
 * Base for custom-drawn views: it builds a shared set of paints and size values from the display
 * metrics, and subclasses draw with them through the protected getters and setters. Each
 * constructor calls initPaints, which also records in MainActivity.SharedState whether the default
 * language is Arabic or Persian. onSizeChanged then derives the centre point pX, pY and a drawing
 * radius from the view's size, so those stay zero until the first layout pass. Helpers rotate a
 * bitmap, wrap angles and map a number to a colour.
 */
package com.ixranix.khaledhabbachi.myqiblah.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixranix.khaledhabbachi.myqiblah.MainActivity;
import com.ixranix.khaledhabbachi.myqiblah.R;

import java.util.Locale;

public class MyView extends View {

    /**
     * Set in initPaints to a fortieth of the shorter screen side in pixels.
     */
    private float rx;

    /**
     * Inset subtracted from each half-side in onSizeChanged before the radius is taken; initPaints
     * sets it to paintWidthRp.
     */
    private int marg;

    protected Paint     gridPaint;
    protected Paint     rectPrincipPaint;
    protected Paint     moonPaint;
    protected Paint     moonPaintB;
    protected Paint     moonPaintD;
    protected Paint     inactiveTextSatPaint;
    protected Paint     activeTextSatPaint;

    protected DisplayMetrics metrics;

    private int mHeight;

    private int mWidth;

    private float radius;

    private float density;

    private boolean isText;

    /**
     * Centre of the view in pixels, set in onSizeChanged to half the width and half the height.
     */
    private int pX;

    private int pY;

    /**
     * Base stroke width in pixels; paintWidthRp is twice this and is the width used by the grid
     * and rectPrincip paints.
     */
    private int paintWidth;

    private int paintWidthRp;

    private boolean mOnclick;


    private void initPaints() {

        // Every new view writes this shared flag; contains on the language code matches "ar" and
        // "fa".
        MainActivity.SharedState.setRtlLayout(Locale.getDefault().getLanguage().contains("ar")
                || Locale.getDefault().getLanguage().contains("fa")  );

        metrics = this.getContext().getResources().getDisplayMetrics();

        density = metrics.density;

        // The cast truncates density, so 2.75 gives 2; max keeps the width at 1 for densities
        // below 1, such as 0.75, which would otherwise give 0.
        this.paintWidth = Math.max(1, (int)(density));
        this.paintWidthRp = paintWidth * 2;

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor("#FFFF9800"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(paintWidthRp);

        rectPrincipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPrincipPaint.setColor(Color.parseColor("#ffffff"));
        rectPrincipPaint.setStyle(Paint.Style.STROKE);
        rectPrincipPaint.setStrokeWidth(paintWidthRp);

        moonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        moonPaint.setColor(Color.WHITE);
        moonPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        moonPaintB = new Paint(Paint.ANTI_ALIAS_FLAG);
        moonPaintB.setColor(Color.BLACK);
        moonPaintB.setStyle(Paint.Style.FILL_AND_STROKE);

        moonPaintD = new Paint(Paint.ANTI_ALIAS_FLAG);
        moonPaintD.setColor(Color.WHITE);

        moonPaintD.setStyle(Paint.Style.STROKE);

        inactiveTextSatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactiveTextSatPaint.setColor(ContextCompat.getColor(getContext(), R.color.inactiveTextSatColor));
        inactiveTextSatPaint.setStyle(Paint.Style.FILL);
        inactiveTextSatPaint.setTextAlign(Paint.Align.CENTER);

        activeTextSatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeTextSatPaint.setColor(ContextCompat.getColor(getContext(), R.color.activeTextSatColor));
        activeTextSatPaint.setStyle(Paint.Style.FILL);
        activeTextSatPaint.setTextAlign(Paint.Align.CENTER);

        marg = paintWidthRp;

        // Integer division drops the fraction before the value is stored as a float, e.g. a 1080 x
        // 1920 screen gives 1080 / 40 = 27.
        rx = Math.min(metrics.widthPixels, metrics.heightPixels) / 40;

    }

    public MyView(Context context) {
        super(context);
        initPaints();
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Only refreshes the stroke colour of rectPrincipPaint from the textColor resource, so it
     * follows the current theme.
     */
    protected void onDraw(Canvas canvas) {
        rectPrincipPaint.setColor(ContextCompat.getColor(getContext(), R.color.textColor));
    }

    /**
     * Steps from red through orange, yellow and yellow-green to green as v rises; each bound is an
     * exclusive upper limit, so 9.9 is red, 10 is orange and 50 or more is green.
     */
    protected final int colorForValue(float v) {

        return Color.parseColor((v < 10) ? "#FF0000"
                        : v < 20 ? "#FF8800"
                        : v < 30 ? "#ffff00"
                        : v < 50 ? "#88ff00"
                        : "#00ff00");
    }

    /**
     * Scales bitmapOrg to newWidth x newHeight and draws it rotated by degrees about the centre of
     * a new ARGB_8888 bitmap; parts turned outside the rectangle are clipped, and corners left
     * uncovered stay transparent.
     */
    public final Bitmap rotateBitmap(Bitmap bitmapOrg, int newWidth, int newHeight, float degrees) {

        Paint mPaint = new Paint();
        mPaint.setFilterBitmap(true);

        Bitmap bmpRotate = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        RectF mRectF = new RectF(0, 0, newWidth, newHeight);
        Canvas mCanvas = new Canvas(bmpRotate);
        Path mPath = new Path();
        mPath.addRect(mRectF, Path.Direction.CW);
        mCanvas.clipPath(mPath);

        // newWidth / 2 is integer division, so an odd size pivots half a pixel off the true
        // centre.
        mCanvas.rotate(degrees, newWidth / 2, newHeight / 2);
        mCanvas.drawBitmap(bitmapOrg, new Rect(0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight()), new Rect(0, 0, newWidth, newHeight), mPaint);
        Matrix matrix = new Matrix();
        // postScale(1f, 1f) leaves the matrix as the identity, so the returned bitmap keeps the
        // newWidth x newHeight size.
        matrix.postScale(1f, 1f);
        Bitmap resizedBitmap = Bitmap.createBitmap(bmpRotate, 0, 0, newWidth, newHeight, matrix, true);
        return resizedBitmap;
    }

    /**
     * Public counterpart of the protected setMOnclick; both write mOnclick.
     */
    public final void setIsMOnclick(boolean isMOnclick) {
        mOnclick = isMOnclick;
    }


    /**
     * Adding 720 before the remainder keeps results within 0 to 360 for angles down to -720, e.g.
     * -90 gives 630 % 360 = 270; lower angles can still come out negative, e.g. -800 gives -80.
     */
    public final float normalizeAngle(float angle) {
        return (angle + 720) % 360;
    }

    /**
     * The radius is 90% of the largest circle that fits inside the margins, worked in int before
     * scaling, e.g. 1080 x 1500 with marg 6 gives min(534, 744) = 534 and radius 480.6; a side
     * shorter than 2 * marg makes it negative.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;

        pX = w / 2;
        pY = h / 2;

        float baseRadius = (Math.min(mWidth / 2 - marg, mHeight / 2 - marg));
        radius = baseRadius * 0.90f;
    }

    protected final boolean isText() {
        return isText;
    }

    /**
     * Same effect as the protected setText.
     */
    public final void setIsText(boolean isText) {
        this.isText = isText;
    }

    protected final void setText(boolean text) {
        this.isText = text;
    }

    protected final Paint getGridPaint() {
        return gridPaint;
    }

    protected final void setGridPaint(Paint grid) {
        gridPaint = grid;
    }

    protected final DisplayMetrics getMetrics() {
        return metrics;
    }

    protected final void setMetrics(DisplayMetrics mMetrics) {
        metrics = mMetrics;
    }

    protected final float getDensity() {
        return density;
    }

    protected final void setDensity(float density) {
        this.density = density;
    }

    protected final void setMOnclick(boolean mOnclick) {
        this.mOnclick = mOnclick;
    }

    protected final int getMWidth() {
        return mWidth;
    }

    protected final void setMWidth(int width) {
        mWidth = width;
    }

    protected final int getMHeight() {
        return mHeight;
    }

    protected final void setMHeight(int height) {
        mHeight = height;
    }

    protected final int getPaintWidth() {
        return paintWidth;
    }

    protected final int getPX() {
        return pX;
    }

    protected final void setPX(int px) {
        pX = px;
    }

    protected final int getPY() {
        return pY;
    }

    protected final void setPY(int py) {
        pY = py;
    }

    protected final int getPaintWidthRp() {
        return paintWidthRp;
    }

    protected final float getRadius() {
        return radius;
    }

    protected final void setRadius(float mRadius) {
        radius = mRadius;
    }

    protected final Paint getRectPrincipPaint() {
        return rectPrincipPaint;
    }

    protected final void setRectPrincipPaint(Paint paint) {
        rectPrincipPaint = paint;
    }

    protected final float getRx() {
        return rx;
    }

    protected final void setRx(float rx) {
        this.rx = rx;
    }

    protected final int getMarg() {
        return marg;
    }

    protected final void setMarg(int marg) {
        this.marg = marg;
    }

    protected final void setPaintWidth(int mPaintWidth) {
        paintWidth = mPaintWidth;
    }

    protected final void setPaintWidthRp(int mPaintWidthRp) {
        paintWidthRp = mPaintWidthRp;
    }

    protected final Paint getMoonPaint() {
        return moonPaint;
    }

    protected final void setMoonPaint(Paint moonPaint) {
        this.moonPaint = moonPaint;
    }

    protected final Paint getMoonPaintB() {
        return moonPaintB;
    }

    protected final void setMoonPaintB(Paint moonPaintB) {
        this.moonPaintB = moonPaintB;
    }

    protected final Paint getMoonPaintD() {
        return moonPaintD;
    }

    protected final void setMoonPaintD(Paint moonPaintD) {
        this.moonPaintD = moonPaintD;
    }

    protected final Paint getInactiveTextSatPaint() {
        return inactiveTextSatPaint;
    }

    protected final void setInactiveTextSatPaint(Paint inactiveTextsatPaint) {
        this.inactiveTextSatPaint = inactiveTextsatPaint;
    }

    protected final Paint getActiveTextSatPaint() {
        return activeTextSatPaint;
    }

    protected final void setActiveTextSatPaint(Paint activeTextsatPaint) {
        this.activeTextSatPaint = activeTextsatPaint;
    }
}
