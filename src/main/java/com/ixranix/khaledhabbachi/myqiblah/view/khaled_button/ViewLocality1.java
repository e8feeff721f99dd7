/*
 * Vertical variant of the locality label, with the same 3-second country/locality toggle and
 * last-updated line. The canvas is turned a quarter turn about the centre before drawing, and text
 * sizes come from the view width. The toggle Runnable reposts itself through a Handler. The
 * constructor and onAttachedToWindow schedule it, and detaching cancels it.
 */
package com.ixranix.khaledhabbachi.myqiblah.view.khaled_button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.view.GpsView;

public class ViewLocality1 extends GpsView {
    /**
     * Bound to the constructing thread's looper, so the toggle runs on that thread.
     */
    protected final Handler mHandler = new Handler();
    boolean showCountry = false;
    // Alternates between country and locality every 3 seconds
    protected Runnable mTextToggler = new Runnable() {
        @Override
        public void run() {
            if (showCountry) {
                showCountry = false;
                invalidate();
            } else {
                showCountry = true;
            }
            invalidate();
            mHandler.postDelayed(mTextToggler, 3000);
        }
    };
    private Paint TextPaint;

    public ViewLocality1(Context context) {
        super(context);
        mHandler.postDelayed(mTextToggler, 3000);
        init();
    }

    public ViewLocality1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler.postDelayed(mTextToggler, 3000);
        init();
    }

    public ViewLocality1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler.postDelayed(mTextToggler, 3000);
        init();
    }

    // The toggle stops with the view's window and starts again when it is attached anew.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mTextToggler);
        // Clearing pending runs before posting keeps a single toggle chain, so the text changes
        // once per period.
        mHandler.postDelayed(mTextToggler, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTextToggler);
        super.onDetachedFromWindow();
    }

    private void init() {
        TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TextPaint.setStyle(Paint.Style.FILL);
        TextPaint.setTextAlign(Paint.Align.CENTER);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn vertically; direction depends on RTL support
        if (isArab && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            canvas.rotate(90, pX, pY);
        else
            canvas.rotate(-90, pX, pY);

        // After the quarter turn the view width is the glyphs' vertical room, so a view 92 px wide
        // gets 40 px names.
        TextPaint.setTextSize(Width / 2.3f);
        TextPaint.setColor(colorText1);
        int t = (int) TextPaint.measureText("W") / 4;
        if (showCountry)
            canvas.drawText(CountryName, pX, pY + t / 2, TextPaint);
        else
            canvas.drawText(Locality, pX, pY + t / 2, TextPaint);


        // The update line uses width / 4.5, about 20 px for that 92 px view.
        TextPaint.setTextSize(Width / 4.5f);
        TextPaint.setColor(colorText);
        if (LAST_UPDATECountry > 0) canvas.drawText(getContext().getString(R.string.Last_updated)
                        + " " + String.format(
                        getContext().getString(R.string.pref_lastUpdate_summary),
                        LAST_UPDATECountry), pX, pY + t * 4,
                TextPaint
        );

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
