package app.daltara.ui;

import android.view.View;
import android.widget.SeekBar;

// waits for issue 10: import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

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
            // waits for issue 10: case 0:
                // waits for issue 10: SeekBar daltaraDown = this.seekBar;
                // waits for issue 10: int daltaraDefault = DaltaraFragment.DEFAULT_INDEX;
                // waits for issue 10: q7.i_2.e(daltaraDown, "$seekBar");
                // waits for issue 10: daltaraDown.setProgress(daltaraDown.getProgress() - 1);
                // waits for issue 10: return;
            // waits for issue 10: case 1:
                // waits for issue 10: SeekBar daltaraUp = this.seekBar;
                // waits for issue 10: int daltaraDefaultUp = DaltaraFragment.DEFAULT_INDEX;
                // waits for issue 10: q7.i_2.e(daltaraUp, "$seekBar");
                // waits for issue 10: daltaraUp.setProgress(daltaraUp.getProgress() + 1);
                // waits for issue 10: return;
            case 2:
                SeekBar seekBar = this.seekBar;
                int settingsDefault = SettingsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(seekBar, "$seekBar");
                seekBar.setProgress(seekBar.getProgress() - 1);
                return;
            default:
                SeekBar settingsUp = this.seekBar;
                int settingsDefaultUp = SettingsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingsUp, "$seekBar");
                settingsUp.setProgress(settingsUp.getProgress() + 1);
                return;
        }
    }
}
