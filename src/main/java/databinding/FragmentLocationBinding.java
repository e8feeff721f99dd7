/*
 * Holds typed references to the location screen's views in final fields set once by the
 * constructor: its buttons, progress bars, layout guidelines, place list and text fields for place
 * and coordinates. It exposes the root through ViewBinding.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Hand-written view binding of layout fragment_location (LocationFragment.onCreateView looks the
 * views up itself and calls the constructor).
 */
public final class FragmentLocationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button btManual;
    public final Button btRefresh;
    /**
     * btRemoveHistory is typed ImageView, unlike the Button fields around it.
     */
    public final ImageView btRemoveHistory;
    public final Button btValidate;
    public final Button btnCancel;
    public final CardView cvLocation;
    /**
     * The four Guideline fields share one type and differ only by their number.
     */
    public final Guideline guideline1;
    public final Guideline guideline2;
    public final Guideline guideline3;
    public final Guideline guideline4;
    public final ImageView ivLocation;
    /**
     * Two progress bars of the same type; only the field name tells them apart.
     */
    public final ProgressBar progressBar1;
    public final ProgressBar progressBar2;
    public final RecyclerView rvPlace;
    public final TextView tvAutomatic;
    public final TextView tvCountry;
    public final TextView tvLatLon;
    public final TextView tvLocality;

    /**
     * Stores the arguments unchanged, with no null checks. There are long runs of same-typed
     * parameters: the buttons, four Guidelines, two ProgressBars and four TextViews at the end.
     * Within those runs, argument order alone decides which view each field holds.
     */
    public FragmentLocationBinding(ConstraintLayout root, Button btManual, Button btRefresh, ImageView btRemoveHistory,
                                   Button btValidate, Button btnCancel, CardView cvLocation, Guideline guideline1,
                                   Guideline guideline2, Guideline guideline3, Guideline guideline4, ImageView ivLocation,
                                   ProgressBar progressBar1, ProgressBar progressBar2, RecyclerView rvPlace,
                                   TextView tvAutomatic, TextView tvCountry, TextView tvLatLon, TextView tvLocality) {
        this.root = root;
        this.btManual = btManual;
        this.btRefresh = btRefresh;
        this.btRemoveHistory = btRemoveHistory;
        this.btValidate = btValidate;
        this.btnCancel = btnCancel;
        this.cvLocation = cvLocation;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.ivLocation = ivLocation;
        this.progressBar1 = progressBar1;
        this.progressBar2 = progressBar2;
        this.rvPlace = rvPlace;
        this.tvAutomatic = tvAutomatic;
        this.tvCountry = tvCountry;
        this.tvLatLon = tvLatLon;
        this.tvLocality = tvLocality;
    }

    /**
     * Returns the root field as a ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
