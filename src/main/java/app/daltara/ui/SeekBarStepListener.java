/*
 * Moves a SeekBar by one unit per click: steps 0 and 2 lower its progress, while step 1 and any
 * other value raise it.
 */
package app.daltara.ui;

import android.view.View;
import android.widget.SeekBar;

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
                SeekBar reminderDown = this.seekBar;
                // setProgress keeps the value within the bar's range, so clicking at either end
                // leaves the progress where it is.
                reminderDown.setProgress(reminderDown.getProgress() - 1);
                return;
            case 1:
                SeekBar reminderUp = this.seekBar;
                reminderUp.setProgress(reminderUp.getProgress() + 1);
                return;
            case 2:
                SeekBar adjustDown = this.seekBar;
                adjustDown.setProgress(adjustDown.getProgress() - 1);
                return;
            default:
                SeekBar adjustUp = this.seekBar;
                adjustUp.setProgress(adjustUp.getProgress() + 1);
                return;
        }
    }
}
