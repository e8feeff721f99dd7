package app.draw;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.core.graphics.ColorUtils;

/**
 * Holds the paints, the path and the gradient colors derived from one base color.
 */
public class ArcDrawer {

    public final Paint ditherPaint;
    public final Paint gradientPaint;
    public final Path arcPath = new Path();
    public final Paint shadowPaint;
    public int colorStart;
    public int colorMiddle;
    public int colorEnd;
    public Paint transparentPaint = new Paint();

    public ArcDrawer() {
        gradientPaint = new Paint();
        // gradientPaint has to exist before this call because setBaseColor sets its color.
        // transparentPaint is already built by its field initializer.
        setBaseColor(0xff000000);
        transparentPaint.setColor(Color.TRANSPARENT);
        ditherPaint = new Paint(Paint.DITHER_FLAG);
        ditherPaint.setStyle(Paint.Style.FILL);
        // Copies the flags and the FILL style set just above, so this line must stay after
        // setStyle.
        shadowPaint = new Paint(ditherPaint);
    }

    /**
     * Sets the base color from which the start, middle and end colors are derived. Default = black.
     */
    public void setBaseColor(final int color) {
        // Alphas fall from 68 to 20 to 0 out of 255. For the default black, start is 0x44000000
        // and end is fully transparent.
        colorStart = ColorUtils.setAlphaComponent(color, 68);
        colorMiddle = ColorUtils.setAlphaComponent(color, 20);
        colorEnd = ColorUtils.setAlphaComponent(color, 0);
        gradientPaint.setColor(colorStart);
    }

    // Color and position buffers for gradients with three and four stops
    public static final int[] threeColors = new int[3];
    public static final float[] threePositions = {0f, 0.5f, 1f};
    public static final int[] fourColors = new int[4];
    /**
     * The repeated 0 puts the first two colors at the same spot, giving a hard edge at the start.
     */
    public static final float[] fourPositions = {0f, 0f, 0.5f, 1f};

}
