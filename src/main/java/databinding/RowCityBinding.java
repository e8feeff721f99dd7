/*
 * Holds one city row's root and its three text views in final fields set by the constructor.
 * Unlike in RowAlarmBinding, the root is also a public field here.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Hand-written view binding of layout row_city (CityAdapter looks the views up and calls the
 * constructor).
 */
public final class RowCityBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView countryName;
    public final TextView tvAlarmDescription;
    public final TextView tvLocalityName;

    /**
     * Three TextView parameters of the same type follow the root, so a misordered call compiles
     * and shows text in the wrong view.
     */
    public RowCityBinding(LinearLayout rootView, TextView countryName, TextView tvAlarmDescription, TextView tvLocalityName) {
        this.rootView = rootView;
        this.countryName = countryName;
        this.tvAlarmDescription = tvAlarmDescription;
        this.tvLocalityName = tvLocalityName;
    }

    /**
     * Returns the same LinearLayout as the public rootView field.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
