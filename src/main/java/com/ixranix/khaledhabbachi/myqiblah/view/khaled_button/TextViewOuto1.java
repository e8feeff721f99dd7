/*
 * Endless right-to-left marquee that joins a fixed list of satellite ID ranges with the strings
 * set through setText2 to setText5, and redraws itself every frame. onSizeChanged sets the text
 * size and places the text at the right edge. Each onDraw draws at scrollOffset, moves it left and
 * invalidates. Once the whole string has passed the left side, it wraps back to the right edge.
 */
package com.ixranix.khaledhabbachi.myqiblah.view.khaled_button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.view.GpsView;

public class TextViewOuto1 extends GpsView {

    Paint compassTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text1 = "";
    private String text2 = "";
    private String text3 = "";
    private String text4 = "";
    private String text5 = "";
    /**
     * Width is still 0 when fields initialise, so scrollOffset starts at 0 until onSizeChanged
     * sets it.
     */
    private int scrollOffset = Width;

    public TextViewOuto1(Context context) {
        super(context);
    }

    public TextViewOuto1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewOuto1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        compassTextPaint.setColor(colorText1);
        compassTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.textcolor));
        compassTextPaint.setStyle(Paint.Style.FILL);
        compassTextPaint.setTextAlign(Paint.Align.CENTER);
        String text = "";
        String Info = "  About Satellite :" +
                "                                ";
        String Info1 = "  * 1–32: GPS";
        String Info2 = "  * 33–54: Various SBAS systems (EGNOS, WAAS, SDCM, GAGAN, MSAS) – some IDs still unused";
        String Info3 = "  * 55–64: not used (might be assigned to further SBAS systems)";
        String Info4 = "  * 65–88: GLONASS";
        String Info5 = "  * 89–96: GLONASS (future extensions?)";
        String Info6 = "  * 97–192: not used";
        String Info7 = "  * 193–195: QZSS";
        String Info8 = "  * 196–200: QZSS (future extensions?)";
        String Info9 = "  * 201–235: Beidou";
        // The fixed pieces are joined with no separator between them; only the set texts get
        // three-space gaps.
        text = Info + Info1 + Info2 + Info3 + Info4 + Info5 + Info6 + Info7 + Info8 + Info9;
        text =
                text
                        + "   "
                        + text2
                        + "   "
                        + text3
                        + "   "
                        + text4
                        + "   "
                        + text5
        ;
        text = (isArab ? "" : "") + text;
        compassTextPaint.setTextAlign(Paint.Align.LEFT);

        // Restart the scroll once the text has fully left the view
        if (scrollOffset + compassTextPaint.measureText(text) < 0) {
            scrollOffset = Width;
        }
        // The text is drawn at scrollOffset, which drops twice per frame, so it moves 2 px each
        // frame. Half the width of "Y" lowers the baseline to roughly centre the line.
        canvas.drawText(text, scrollOffset--, pY + compassTextPaint.measureText("Y") / 2, compassTextPaint);
        scrollOffset--;
        // Requesting a redraw from inside onDraw keeps the animation running for as long as the
        // view is drawn.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every resize restarts the text from the right edge.
        scrollOffset = isArab & (false) ? 0 : Width;
        // Text size is 5% of the larger side, e.g. 50 px for a 1000x200 view; the scroll speed in
        // pixels does not change with it.
        compassTextPaint.setTextSize(Math.max(Width, Height) * 0.05f);
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    /**
     * Values set here appear in the next drawn frame, because onDraw rebuilds the string each
     * time.
     */
    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }
}
