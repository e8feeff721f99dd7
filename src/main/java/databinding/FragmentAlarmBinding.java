/*
 * Inflates or binds the alarms layout and gathers its views into final fields. inflate builds the
 * view tree and passes it to bind. bind looks up each required view by ID in a fixed order and
 * throws at the first one missing, naming that ID. As a result a binding either holds every view
 * or is never created. The constructor is private, so inflate and bind are the only ways to get an
 * instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixranix.khaledhabbachi.myqiblah.R;

/**
 * Binding of layout fragment_alarm (the alarms screen).
 */
public final class FragmentAlarmBinding implements ViewBinding {
    /**
     * Private, unlike the view fields, so callers reach the root only through getRoot.
     */
    private final LinearLayout rootView;
    /**
     * Six pairs of sound and vibration toggles, one pair per numbered prayer row. They are typed
     * as CompoundButton, so any checkable widget in the layout, such as a switch or a check box,
     * fits.
     */
    public final CompoundButton firstPrayerSound;
    public final CompoundButton firstPrayerVibration;
    public final CompoundButton secondPrayerSound;
    public final CompoundButton secondPrayerVibration;
    public final CompoundButton thirdPrayerSound;
    public final CompoundButton thirdPrayerVibration;
    public final CompoundButton fourthPrayerSound;
    public final CompoundButton fourthPrayerVibration;
    public final CompoundButton fifthPrayerSound;
    public final CompoundButton fifthPrayerVibration;
    public final CompoundButton sixthPrayerSound;
    public final CompoundButton sixthPrayerVibration;
    public final Button btChangeSound;
    public final Button btAddAlarm;
    /**
     * bind only finds this RecyclerView; no adapter or layout manager is set on it here.
     */
    public final RecyclerView list;

    private FragmentAlarmBinding(LinearLayout rootView, CompoundButton firstPrayerSound, CompoundButton firstPrayerVibration, CompoundButton secondPrayerSound, CompoundButton secondPrayerVibration, CompoundButton thirdPrayerSound, CompoundButton thirdPrayerVibration, CompoundButton fourthPrayerSound, CompoundButton fourthPrayerVibration, CompoundButton fifthPrayerSound, CompoundButton fifthPrayerVibration, CompoundButton sixthPrayerSound, CompoundButton sixthPrayerVibration, Button btChangeSound, Button btAddAlarm, RecyclerView list) {
        this.rootView = rootView;
        this.firstPrayerSound = firstPrayerSound;
        this.firstPrayerVibration = firstPrayerVibration;
        this.secondPrayerSound = secondPrayerSound;
        this.secondPrayerVibration = secondPrayerVibration;
        this.thirdPrayerSound = thirdPrayerSound;
        this.thirdPrayerVibration = thirdPrayerVibration;
        this.fourthPrayerSound = fourthPrayerSound;
        this.fourthPrayerVibration = fourthPrayerVibration;
        this.fifthPrayerSound = fifthPrayerSound;
        this.fifthPrayerVibration = fifthPrayerVibration;
        this.sixthPrayerSound = sixthPrayerSound;
        this.sixthPrayerVibration = sixthPrayerVibration;
        this.btChangeSound = btChangeSound;
        this.btAddAlarm = btAddAlarm;
        this.list = list;
    }

    /**
     * Returns the same LinearLayout that bind cast and passed to the constructor.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false so that inflate returns the layout's own root rather than
     * the parent. That root is then added to the parent by hand only when asked, so bind receives
     * the right view in both cases. When attachToParent is true, parent must be non-null or
     * addView fails with a NullPointerException.
     */
    public static FragmentAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAlarmBinding bind(View rootView) {
        // Holds the ID currently being checked, so the failure path reports exactly the view that
        // was not found.
        int id;
        id = R.id.firstPrayerSound;
        // findChildViewById searches the children of rootView, not rootView itself, and returns
        // null when nothing matches. A view with the right ID but a different type fails with
        // ClassCastException at this assignment instead.
        CompoundButton firstPrayerSound = ViewBindings.findChildViewById(rootView, id);
        if (firstPrayerSound == null) {
            return missing(rootView, id);
        }
        id = R.id.firstPrayerVibration;
        CompoundButton firstPrayerVibration = ViewBindings.findChildViewById(rootView, id);
        if (firstPrayerVibration == null) {
            return missing(rootView, id);
        }
        id = R.id.secondPrayerSound;
        CompoundButton secondPrayerSound = ViewBindings.findChildViewById(rootView, id);
        if (secondPrayerSound == null) {
            return missing(rootView, id);
        }
        id = R.id.secondPrayerVibration;
        CompoundButton secondPrayerVibration = ViewBindings.findChildViewById(rootView, id);
        if (secondPrayerVibration == null) {
            return missing(rootView, id);
        }
        id = R.id.thirdPrayerSound;
        CompoundButton thirdPrayerSound = ViewBindings.findChildViewById(rootView, id);
        if (thirdPrayerSound == null) {
            return missing(rootView, id);
        }
        id = R.id.thirdPrayerVibration;
        CompoundButton thirdPrayerVibration = ViewBindings.findChildViewById(rootView, id);
        if (thirdPrayerVibration == null) {
            return missing(rootView, id);
        }
        id = R.id.fourthPrayerSound;
        CompoundButton fourthPrayerSound = ViewBindings.findChildViewById(rootView, id);
        if (fourthPrayerSound == null) {
            return missing(rootView, id);
        }
        id = R.id.fourthPrayerVibration;
        CompoundButton fourthPrayerVibration = ViewBindings.findChildViewById(rootView, id);
        if (fourthPrayerVibration == null) {
            return missing(rootView, id);
        }
        id = R.id.fifthPrayerSound;
        CompoundButton fifthPrayerSound = ViewBindings.findChildViewById(rootView, id);
        if (fifthPrayerSound == null) {
            return missing(rootView, id);
        }
        id = R.id.fifthPrayerVibration;
        CompoundButton fifthPrayerVibration = ViewBindings.findChildViewById(rootView, id);
        if (fifthPrayerVibration == null) {
            return missing(rootView, id);
        }
        id = R.id.sixthPrayerSound;
        CompoundButton sixthPrayerSound = ViewBindings.findChildViewById(rootView, id);
        if (sixthPrayerSound == null) {
            return missing(rootView, id);
        }
        id = R.id.sixthPrayerVibration;
        CompoundButton sixthPrayerVibration = ViewBindings.findChildViewById(rootView, id);
        if (sixthPrayerVibration == null) {
            return missing(rootView, id);
        }
        id = R.id.btChangeSound;
        Button btChangeSound = ViewBindings.findChildViewById(rootView, id);
        if (btChangeSound == null) {
            return missing(rootView, id);
        }
        id = R.id.btAddAlarm;
        Button btAddAlarm = ViewBindings.findChildViewById(rootView, id);
        if (btAddAlarm == null) {
            return missing(rootView, id);
        }
        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            return missing(rootView, id);
        }
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new FragmentAlarmBinding((LinearLayout) rootView, firstPrayerSound, firstPrayerVibration, secondPrayerSound, secondPrayerVibration, thirdPrayerSound, thirdPrayerVibration, fourthPrayerSound, fourthPrayerVibration, fifthPrayerSound, fifthPrayerVibration, sixthPrayerSound, sixthPrayerVibration, btChangeSound, btAddAlarm, list);
    }

    /**
     * Declared to return a binding only so that bind can write return missing(...). It always
     * throws and never returns. The message carries the full resource name of the ID, in the
     * package:id/name form, looked up from rootView's resources.
     */
    private static FragmentAlarmBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
