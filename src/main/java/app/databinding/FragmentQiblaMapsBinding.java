/*
 * Gives typed access to the map container, two map buttons and the compass toggle of one inflated
 * layout. inflate builds the view tree, optionally adds it to the parent, and passes it to bind,
 * which finds each required view by id and casts it into a new binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixranix.khaledhabbachi.myqiblah.R;

/**
 * Hand-written view binding of layout fragment_qibla_maps.
 */
public final class FragmentQiblaMapsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FragmentContainerView map;
    public final Button firstMapButton;
    public final Button secondMapButton;
    public final ToggleButton compassToggle;

    private FragmentQiblaMapsBinding(FrameLayout rootView, FragmentContainerView map, Button firstMapButton,
                                     Button secondMapButton, ToggleButton compassToggle) {
        this.rootView = rootView;
        this.map = map;
        this.firstMapButton = firstMapButton;
        this.secondMapButton = secondMapButton;
        this.compassToggle = compassToggle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentQiblaMapsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so the root returned to bind is
        // always the inflated view, not the parent; with attachToParent true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_qibla_maps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQiblaMapsBinding bind(View view) {
        // The order of these ids must match the casts below: index 0 is the map, 1 and 2 the
        // buttons, 3 the toggle; reordering only one side gives a ClassCastException or swapped
        // buttons.
        int[] ids = {R.id.map, R.id.firstMapButton, R.id.secondMapButton, R.id.compassToggle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // A missing id fails at once, naming the resource, so no field is ever left null.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The passed view itself is cast to FrameLayout, so the layout's top view must be one.
        return new FragmentQiblaMapsBinding((FrameLayout) view, (FragmentContainerView) views[0], (Button) views[1],
                (Button) views[2], (ToggleButton) views[3]);
    }
}
