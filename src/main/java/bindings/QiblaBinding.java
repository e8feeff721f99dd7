/*
 * Binds the Qibla screen's views. bind looks up six required children of a LinearLayout root by id
 * and passes them in a fixed order to the private constructor, which stores them in final fields.
 * getRoot returns that root, which a fragment can return as its view; the binding holds no other
 * state.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixranix.khaledhabbachi.mylibraryprayer.view.Compass;
import com.ixranix.khaledhabbachi.myqiblah.R;

/**
 * Hand-written view binding of layout fragment_qibla.
 */
public final class QiblaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Compass compass;
    public final CardView cvLocation;
    public final ImageView ivMagneticField;
    public final TextView tvLocality;
    public final TextView tvQiblaDirection;
    public final TextView tvQiblaDistance;

    private QiblaBinding(LinearLayout rootView, Compass compass, CardView cvLocation, ImageView ivMagneticField,
                         TextView tvLocality, TextView tvQiblaDirection, TextView tvQiblaDistance) {
        this.rootView = rootView;
        this.compass = compass;
        this.cvLocation = cvLocation;
        this.ivMagneticField = ivMagneticField;
        this.tvLocality = tvLocality;
        this.tvQiblaDirection = tvQiblaDirection;
        this.tvQiblaDistance = tvQiblaDistance;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The ids array order is the constructor's parameter order: ids[1], R.id.cvLocation, lands in
     * views[1] and is cast to CardView. If any id is not found under view, binding stops with a
     * NullPointerException naming that resource, so a layout without one of the six views fails
     * here. view itself must be a LinearLayout.
     */
    public static QiblaBinding bind(View view) {
        int[] ids = {R.id.compass, R.id.cvLocation, R.id.ivMagneticField, R.id.tvLocality, R.id.tvQiblaDirection, R.id.tvQiblaDistance};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new QiblaBinding((LinearLayout) view, (Compass) views[0], (CardView) views[1], (ImageView) views[2],
                (TextView) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
