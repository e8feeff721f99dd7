/*
 * Scrolls one line of green text sideways across the view as a marquee, moving it one pixel per
 * frame. initPaints picks the string: the resource text by default, or arabicText when the device
 * language contains "fa" or the selected city's country code is found in "IR IQ". The offset and
 * the text are static, so every instance shares one scroll position and the string picked by the
 * most recently built instance. onSizeChanged seeds the offset and sets the text size, and onDraw
 * moves the text and calls invalidate to keep it animating.
 */
package com.ixranix.khaledhabbachi.myqiblah.view.khaledbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.ixranix.khaledhabbachi.myqiblah.MainActivity;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.data.CityDatabase;
import com.ixranix.khaledhabbachi.myqiblah.data.City;
import com.ixranix.khaledhabbachi.myqiblah.view.MyView;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class TextViewAuto extends MyView {
    /**
     * Static, so the marquee keeps its position across instances; zero means it has not been
     * placed yet, and zero is also where right-to-left scrolling starts.
     */
    private static int scrollOffset;
    private static String displayText;
    private static final String arabicText = "السلام عليكم ورحمة الله وبركاته" +
            "                               " +
            "تقبل الله منا ومنك";
    private Paint compassTextPaint;

    public TextViewAuto(Context context) {
        super(context);
        initPaints();
    }

    public TextViewAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TextViewAuto(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        displayText = getContext().getString(R.string.textAuto);
        if (scrollOffset == 0 && !MainActivity.sharedState.isRightToLeft())
            scrollOffset = getMWidth();

        final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/arab.ttf");
        compassTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        compassTextPaint.setColor(Color.GREEN);
        compassTextPaint.setStyle(Paint.Style.FILL);
        compassTextPaint.setTextAlign(Paint.Align.CENTER);
        compassTextPaint.setTypeface(typeface);

        // When no city is selected (id -1) or the lookup returns null, the country stays "SA",
        // which is not found in "IR IQ".
        String country = "SA";
        final CityDatabase cityDb = new CityDatabase(getContext());
        if (MainActivity.sharedState.getSelectedCityId() != -1) {
            final City current = cityDb.getCity(MainActivity.sharedState.getSelectedCityId());
            if (current != null)
                country = current.getCountryCode();
        }
        // Persian locale or Iranian/Iraqi city: show the Arabic greeting instead
        if (StringsKt.contains(Locale.getDefault().getLanguage() + "", "fa", false) ||
                StringsKt.contains("IR IQ", country, false))
            displayText = arabicText;
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        // Marquee: move the text one pixel per frame and wrap it around once it has left the view
        if (MainActivity.sharedState.isRightToLeft()) {
            compassTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Right-to-left: the text is right-aligned at scrollOffset and moves right. Once the
            // offset passes the width plus the text width, the whole string is past the right
            // edge, so it restarts at 0 and enters from the left.
            if (scrollOffset > (getMWidth() + compassTextPaint.measureText(displayText))) {
                scrollOffset = 0;
            }
            // The baseline sits below getPY() by half the measured width of "Y", which serves as a
            // rough measure of the glyph height.
            canvas.drawText(displayText, scrollOffset, getPY() + compassTextPaint.measureText("Y") / 2, compassTextPaint);
            scrollOffset++;
        } else {
            compassTextPaint.setTextAlign(Paint.Align.LEFT);
            // Left-to-right: the text is left-aligned, moves left, and wraps once its right end is
            // past 0. For example, with width 1000 and text 400 wide, an offset of -401 gives -1 <
            // 0, so it jumps to 1000 and re-enters at the right edge.
            if (scrollOffset + compassTextPaint.measureText(displayText) < 0) {
                scrollOffset = getMWidth();
            }
            canvas.drawText(displayText, scrollOffset, getPY() + compassTextPaint.measureText("Y") / 2, compassTextPaint);
            scrollOffset--;
        }
        // Asks for the next frame at once, so the scroll speed is one pixel per drawn frame and
        // the view keeps redrawing.
        invalidate();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Seeds the offset only if nothing has set it yet. The text size is 5% of the larger of
        // getMWidth() and getMHeight(); for example, 1920 × 0.05 = 96 px.
        if (scrollOffset == 0)
            scrollOffset = MainActivity.sharedState.isRightToLeft() ? 0 : getMWidth();
        compassTextPaint.setTextSize(Math.max(getMWidth(), getMHeight()) * 0.05f);
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * Passes through to the static setter, so callers can move the marquee that all instances
         * share.
         */
        public final void setScrollOffset(final int scrollOffset) {
            TextViewAuto.setScrollOffset(scrollOffset);
        }

    }

    public static final TextViewAuto.Companion companion = new TextViewAuto.Companion();

    public static final void setScrollOffset(final int scrollOffset) {
        TextViewAuto.scrollOffset = scrollOffset;
    }
}
