/*
 * Supplies a Chip's outline from the ChipDrawable in its m field; when that is null, the outline
 * is made fully transparent.
 */
package app.ui.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override // android.view.ViewOutlineProvider
    @TargetApi(21)
    public void getOutline(View view, Outline outline) {
        ChipDrawable drawable = this.chip.m;
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            // Alpha 0 keeps the outline from casting a shadow while there is no drawable.
            outline.setAlpha(0.0f);
        }
    }
}
