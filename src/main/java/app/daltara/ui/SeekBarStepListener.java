package app.daltara.ui;

import android.view.View;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

/**
 * step is a direction, not an amount: 0 and 2 lower progress by one, while 1 and any other value
 * raise it. SeekBar.setProgress clamps to the bar's range, so presses at either end change
 * nothing.
 */
public final class SeekBarStepListener implements View.OnClickListener {
    public final int step;
    public final SeekBar seekBar;

    public SeekBarStepListener(SeekBar seekBar, int step) {
        this.step = step;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View it) {
        switch (this.step) {
            case 0:
                SeekBar daltaraDown = this.seekBar;
                Intrinsics.checkNotNullParameter(daltaraDown, "$seekBar");
                daltaraDown.setProgress(daltaraDown.getProgress() - 1);
                return;
            case 1:
                SeekBar daltaraUp = this.seekBar;
                Intrinsics.checkNotNullParameter(daltaraUp, "$seekBar");
                daltaraUp.setProgress(daltaraUp.getProgress() + 1);
                return;
            case 2:
                SeekBar seekBar = this.seekBar;
                Intrinsics.checkNotNullParameter(seekBar, "$seekBar");
                seekBar.setProgress(seekBar.getProgress() - 1);
                return;
            default:
                SeekBar settingsUp = this.seekBar;
                Intrinsics.checkNotNullParameter(settingsUp, "$seekBar");
                settingsUp.setProgress(settingsUp.getProgress() + 1);
                return;
        }
    }
}
