/*
 * Immutable value object for one navigation entry: its id, title and subtitle, an icon resource
 * with a tint flag and PorterDuff tint mode, start and end padding, a minimum width, and a
 * NavItemStyle.
 */
package app.menu;

import android.graphics.PorterDuff;

import q7.i_2;

public final class NavItem {
    public final int itemId;
    public final CharSequence title;
    public final CharSequence subtitle;
    public final int iconResId;
    public final boolean tinted;
    public final PorterDuff.Mode tintMode;
    public final int paddingStart;
    public final int paddingEnd;
    public final int minWidth;
    public final NavItemStyle style;

    public NavItem(int itemId, CharSequence title, CharSequence subtitle, int iconResId, boolean tinted, PorterDuff.Mode tintMode, int paddingStart, int paddingEnd, int minWidth, NavItemStyle navItemStyle) {
        // The style argument goes through i_2.f with the label "menuStyle" before any field is
        // assigned.
        i_2.f(navItemStyle, "menuStyle");
        this.itemId = itemId;
        this.title = title;
        this.subtitle = subtitle;
        this.iconResId = iconResId;
        this.tinted = tinted;
        this.tintMode = tintMode;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.minWidth = minWidth;
        this.style = navItemStyle;
    }
}
