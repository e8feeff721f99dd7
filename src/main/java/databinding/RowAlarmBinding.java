/*
 * Holds one alarm row's three views and its root, all set once by the constructor. The root stays
 * private and is read through getRoot.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout row_alarm (one extra reminder).
 */
public final class RowAlarmBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SwitchCompat switchOn;
    public final TextView tvAlarmDescription;
    public final TextView tvAlarmName;

    /**
     * Stores the arguments unchanged. The two TextViews are adjacent and share a type, so argument
     * order alone decides which one is the description and which the name.
     */
    public RowAlarmBinding(LinearLayout rootView, SwitchCompat switchOn, TextView tvAlarmDescription, TextView tvAlarmName) {
        this.rootView = rootView;
        this.switchOn = switchOn;
        this.tvAlarmDescription = tvAlarmDescription;
        this.tvAlarmName = tvAlarmName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
