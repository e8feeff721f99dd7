/*
 * Reads one navigation item's badge and icon appearance from a styled TypedArray at fixed
 * attribute indices, falling back to app color and dimension resources when an attribute is
 * absent.
 */
package app.menu;

import android.content.Context;
import android.content.res.TypedArray;

import com.ixranix.khaledhabbachi.myqiblah.R;

public final class NavItemStyle {
    public final Integer badgeResId;
    public final float badgeOffset;
    public final int badgeColor;
    public final int unselectedColor;
    public final int iconSize;

    public NavItemStyle(Context context, TypedArray typedArray) {
        boolean hasResource;
        // getResourceId yields -1 when the attribute is unset, and a zero or negative id leaves
        // badgeResId null.
        Integer resourceId = Integer.valueOf(typedArray.getResourceId(10, -1));

        // Only a positive resource id counts as set
        if (resourceId.intValue() > 0) {
            hasResource = true;
        } else {
            hasResource = false;
        }
        this.badgeResId = (!hasResource) ? null : resourceId;
        this.badgeOffset = typedArray.getDimension(9, Float.MAX_VALUE);
        this.badgeColor = typedArray.getColor(4, d0.a_2.b(context, R.color.cnb_default_badge_color));
        this.unselectedColor = typedArray.getColor(11, d0.a_2.b(context, R.color.cnb_default_unselected_color));
        // The dimension is cast down to an int, so 24.7 px becomes 24.
        this.iconSize = (int) typedArray.getDimension(5, context.getResources().getDimension(R.dimen.cnb_icon_size));
    }
}
