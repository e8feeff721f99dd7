/*
 * Page-change callback that overrides nothing, so it reacts to no page event.
 */
package ui.home.support;

import androidx.viewpager2.widget.ViewPager2;

public final class EmptyPageChangeCallback extends ViewPager2.OnPageChangeCallback {
}
