package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ixranix.khaledhabbachi.myqiblah.R;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a Context with the style given by {@code materialThemeOverlay}, unless the context
 * already carries that overlay.
 */
public class ThemeOverlayHelper {
    /**
     * Index 0 is read as android:theme and index 1 as the app's own theme attribute; the code
     * below depends on this order.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray tempThemeOverlayArray =
                context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayResourceId =
                tempThemeOverlayArray.getResourceId(0, 0);
        tempThemeOverlayArray.recycle();

        // If the context is already a ContextThemeWrapper of this overlay id, it is returned
        // unchanged, so repeated calls never wrap the same overlay twice.
        boolean isAlreadyWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;

        if (themeOverlayResourceId != 0 && !isAlreadyWrapped) {
            ContextThemeWrapper mcc = new ContextThemeWrapper(context, themeOverlayResourceId);

            TypedArray a = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int themeResId = a.getResourceId(0, 0);
            int appThemeResId = a.getResourceId(1, 0);
            a.recycle();

            // android:theme wins; if both are 0, no extra style is applied.
            themeResId = themeResId != 0 ? themeResId : appThemeResId;

            if (themeResId != 0) {
                // force is true, so the view's theme overrides values the overlay set.
                mcc.getTheme().applyStyle(themeResId, true);
            }
            return mcc;
        }
        return context;
    }
}
