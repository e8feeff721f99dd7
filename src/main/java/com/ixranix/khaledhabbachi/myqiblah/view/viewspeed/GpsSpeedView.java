/*
 * Draws the current speed, read from MainActivity.sharedState, as one centred line of text in a
 * digital-style font. Every constructor builds the paint once. Each onDraw then recomputes the
 * starting size from the smaller of the view's dimensions and shrinks it until the text's width
 * fits. When isText() holds, the view invalidates itself after drawing, so it keeps redrawing and
 * picks up new speed values.
 */
package com.ixranix.khaledhabbachi.myqiblah.view.viewspeed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.ixranix.khaledhabbachi.myqiblah.MainActivity;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.view.MyView;

public final class GpsSpeedView extends MyView {
    private Paint paint = new Paint();
    private float textSize;

    /**
     * Constructor
     */
    public GpsSpeedView(Context context) {
        super(context);
        this.initPaints();
    }

    /**
     * Constructor
     */
    public GpsSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    /**
     * Constructor
     */
    public GpsSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    private void initPaints() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Context context = this.getContext();
        // The font is loaded from the app's assets each time a view is constructed.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/digital.ttf");
        paint.setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(ContextCompat.getColor(this.getContext(), R.color.textColor1));
        // Starts at 90% of the smaller dimension, so a 200 by 100 view starts at a size of 90.
        this.textSize = Math.min(this.getMHeight(), this.getMWidth()) * 0.9F;
        paint.setStyle(Paint.Style.FILL);
        String text = String.valueOf(MainActivity.sharedState.getSpeed());

        // Shrink the text until it fits the view's width
        while (true) {
            paint.setTextSize(this.textSize);
            if (this.getMWidth() >= paint.measureText(text)) {
                // The baseline sits below the vertical centre by 0.7 of the width of an "8", which
                // pulls the digits down toward the middle of the view.
                canvas.drawText(text, (float)this.getMWidth() / 2, (float) this.getMHeight() / 2
                        + paint.measureText("8") * 0.7F, paint);
                if (this.isText()) {
                    this.invalidate();
                }

                return;
            }

            // Both decrements change the same field, so each pass that does not fit lowers the
            // size by two before measuring again.
            --textSize;
            --this.textSize;
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Recomputes the same 90% starting size as onDraw for the new dimensions.
        this.textSize = Math.min(this.getMHeight(), this.getMWidth()) * 0.9F;
    }
}
