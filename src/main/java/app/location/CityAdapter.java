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

import databinding.RowCityBinding;

public final class CityAdapter extends RecyclerView.e_2 {

    public p7.l_2<? super Place, f7.k_2> onCityClick;

    public final class CityViewHolder extends RecyclerView.b0_2 {
        public final RowCityBinding binding;

        public CityViewHolder(RowCityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final androidx.recyclerview.widget.e_2<Place> differ =
            new androidx.recyclerview.widget.e_2<>(this, new CityDiffCallback());

    @Override
    public int a() {
        // The row count always follows the list currently held by the differ.
        List<Place> currentList = differ.f;
        q7.i_2.d(currentList, "differ.currentList");
        return currentList.size();
    }

    @Override
    public void d(RecyclerView.b0_2 holder, int position) {
        CityViewHolder viewHolder = (CityViewHolder) holder;
        q7.i_2.e(viewHolder, "holder");
        // The font is loaded on every bind and applied to all three text views.
        Typeface tf = e0.h_2.b(viewHolder.binding.getRoot().getContext(), R.font.arab);
        List<Place> currentList = differ.f;
        q7.i_2.d(currentList, "differ.currentList");
        Place place = currentList.get(position);
        RowCityBinding binding = viewHolder.binding;
        ((TextView) binding.tvLocalityName).setTypeface(tf);
        ((TextView) binding.countryName).setTypeface(tf);
        ((TextView) binding.tvAlarmDescription).setTypeface(tf);

        // First part of the display name is the locality, the last one the country
        List names = x7.l_2.S(place.displayName, new String[]{", "},
                false, 0, 6);
        // With no ", " separator the whole display name becomes the locality and the country text
        // is left as it was.
        if (names.size() > 1) {
            ((TextView) binding.tvLocalityName).setText((CharSequence) names.get(0));
            ((TextView) binding.countryName).setText((CharSequence) names.get(names.size() - 1));
        } else {
            ((TextView) binding.tvLocalityName).setText(place.displayName);
        }

        String country = x7.l_2.U(place.displayName, ", ", null, 2);
        ((TextView) binding.tvAlarmDescription).setText(country);

        // Each row passes its own place to the click listener.
        binding.getRoot().setOnClickListener(new ActionClickListener(this, place));
    }

    @Override
    public RecyclerView.b0_2 e(ViewGroup parent, int viewType) {
        q7.i_2.e(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_city, parent, false);
        int id = R.id.countryName;
        // Views are looked up in turn and the first null one stops the binding.
        TextView countryName = (TextView) h.d_2.b(view, id);
        if (countryName != null) {
            id = R.id.tvAlarmDescription;
            TextView tvAlarmDescription = (TextView) h.d_2.b(view, id);
            if (tvAlarmDescription != null) {
                id = R.id.tvLocalityName;
                TextView tvLocalityName = (TextView) h.d_2.b(view, id);
                if (tvLocalityName != null) {
                    LinearLayout rootView = (LinearLayout) view;
                    RowCityBinding binding = new RowCityBinding(rootView, countryName,
                            tvAlarmDescription, tvLocalityName);
                    return new CityViewHolder(binding);
                }
            }
        }
        // id still holds the first view that was not found, so the message names exactly that one.
        String name = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}
