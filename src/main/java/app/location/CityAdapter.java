/*
 * Shows a list of Place rows in a RecyclerView, keeping the list in an AsyncListDiffer that
 * compares old and new lists with CityDiffCallback. onCreateViewHolder inflates row_city and wraps
 * its three text views in a RowCityBinding. onBindViewHolder fills those views from the place's
 * display name and sets a custom font on each. Each row's click goes to an ActionClickListener
 * built from this adapter and that row's place.
 */
package app.location;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.daltara.ui.ActionClickListener;
import app.model.Place;

import com.ixranix.khaledhabbachi.myqiblah.R;

import java.util.List;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.viewbinding.ViewBindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import databinding.RowCityBinding;

public final class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned by whoever uses the adapter; this class never assigns it.
     */
    public Function1<? super Place, Unit> onCityClick;

    public final class CityViewHolder extends RecyclerView.ViewHolder {
        public final RowCityBinding binding;

        public CityViewHolder(RowCityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * A new list is handed in through differ.submitList; the diff runs off the main thread and the
     * resulting inserts, moves and removals are dispatched to this adapter.
     */
    public final AsyncListDiffer<Place> differ =
            new AsyncListDiffer<>(this, new CityDiffCallback());

    @Override
    public int getItemCount() {
        // The row count follows the differ's current list, so it changes only after a submitted
        // list has been applied.
        List<Place> currentList = differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "differ.currentList");
        return currentList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CityViewHolder.
        CityViewHolder viewHolder = (CityViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The font is looked up again on every bind.
        Typeface typeface = ResourcesCompat.getFont(viewHolder.binding.getRoot().getContext(), R.font.arab);
        List<Place> currentList = differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "differ.currentList");
        Place place = currentList.get(position);
        RowCityBinding binding = viewHolder.binding;
        binding.tvLocalityName.setTypeface(typeface);
        binding.countryName.setTypeface(typeface);
        binding.tvAlarmDescription.setTypeface(typeface);

        // First part of the display name is the locality, the last one the country
        List names = StringsKt.split(place.displayName, new String[]{", "},
                false, 0);
        // With no ", " separator the whole display name becomes the locality and the country text
        // is emptied, so a recycled row shows no country of the place it showed before.
        if (names.size() > 1) {
            binding.tvLocalityName.setText((CharSequence) names.get(0));
            binding.countryName.setText((CharSequence) names.get(names.size() - 1));
        } else {
            binding.tvLocalityName.setText(place.displayName);
            binding.countryName.setText("");
        }

        // substringAfter returns the text after the first ", ", or the whole name when there is
        // none; for "Mecca, Makkah Province, Saudi Arabia" the row shows locality "Mecca", country
        // "Saudi Arabia" and description "Makkah Province, Saudi Arabia".
        String country = StringsKt.substringAfter(place.displayName, ", ", place.displayName);
        binding.tvAlarmDescription.setText(country);

        // A new listener is set on each bind so that a recycled row reports the place it shows
        // now.
        binding.getRoot().setOnClickListener(new ActionClickListener(this, place));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_city, parent, false);
        // id always holds the last id looked up, so if a lookup fails the exception below names
        // that first missing view.
        int id = R.id.countryName;
        TextView countryName = (TextView) ViewBindings.findChildViewById(view, id);
        if (countryName != null) {
            id = R.id.tvAlarmDescription;
            TextView tvAlarmDescription = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvAlarmDescription != null) {
                id = R.id.tvLocalityName;
                TextView tvLocalityName = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvLocalityName != null) {
                    LinearLayout rootView = (LinearLayout) view;
                    RowCityBinding binding = new RowCityBinding(rootView, countryName,
                            tvAlarmDescription, tvLocalityName);
                    return new CityViewHolder(binding);
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}
