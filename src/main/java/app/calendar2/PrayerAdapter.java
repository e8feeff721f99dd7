/*
 * Renders a RecyclerView of daily prayer-time rows, one PrayerTime per row, held in an
 * AsyncListDiffer that compares lists with PrayerDiffCallback. onCreateViewHolder inflates the row
 * layout and gathers its views into a PrayerBinding, throwing as soon as one of them is absent.
 * onBindViewHolder fills in the six times and the Friday label. Only for the row flagged isToday,
 * it also colours two adjacent prayer items, picked by the prayer index from
 * getCurrentPrayerOffset, and shows a minute badge through showOffset, showPositiveOffset and
 * showNegativeOffset. resetItemViews runs on every bind before any colouring, so a recycled holder
 * never keeps another row's highlights or badges.
 */
package app.calendar2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.khaledhabbachi.myqiblah.R;

import app.util.DeviceUtils;

import androidx.viewbinding.ViewBindings;

import app.databinding.PrayerBinding;

import app.calendar.DateTextSetter;

import prayer.PrayerTime;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Extends the raw Adapter type, so holders arrive as RecyclerView.ViewHolder and onBindViewHolder
 * casts them back to PrayerViewHolder. The cast holds because onCreateViewHolder creates no other
 * holder type.
 */
public final class PrayerAdapter extends RecyclerView.Adapter {
    /**
     * Applied to the six prayer-name labels in every onBindViewHolder call. Being final, it stays
     * the same for the adapter's whole life.
     */
    public final Typeface arabicTypeface;

    /**
     * Holds the displayed list. A new list is submitted through this differ, which computes the
     * difference with PrayerDiffCallback off the main thread and then dispatches the matching
     * insert, remove, move and change events to this adapter.
     */
    public final AsyncListDiffer<PrayerTime> differ = new AsyncListDiffer<>(this, new PrayerDiffCallback());

    /**
     * getItemCount and onBindViewHolder both read through this method, so counts and positions
     * always come from the list the differ last applied.
     */
    public final List<PrayerTime> getCurrentList() {
        return differ.getCurrentList();
    }

    /**
     * Keeps the binding so that each bind reaches the row's views without further lookups. The
     * binding's root is the holder's item view.
     */
    public final class PrayerViewHolder extends RecyclerView.ViewHolder {
        public final PrayerBinding binding;
        public PrayerViewHolder(PrayerBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }

    public PrayerAdapter(Typeface arabicTypeface) {
        this.arabicTypeface = arabicTypeface;
    }

    /**
     * Builds a holder by looking up each of the row's views by id in the freshly inflated layout.
     * viewType is ignored because every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to the parent itself. The
        // parent is still passed so that the layout parameters are resolved against it.
        View view = layoutInflater.inflate(R.layout.adapter_prayer, parent, false);
        // Declared before the labelled block so it is still in scope for the exception message
        // after a break.
        int id;
        // Each lookup leaves the block with the id of the first missing view.
        missingId: {
            // The lookups run in a fixed order and stop at the first null. If several views are
            // missing, only the first one in this order is reported.
            id = R.id.asrRemaining;
            TextView asrRemaining = (TextView) ViewBindings.findChildViewById(view, id);
            if (asrRemaining == null) {
                break missingId;
            }
            id = R.id.dhuhrRemaining;
            TextView dhuhrRemaining = (TextView) ViewBindings.findChildViewById(view, id);
            if (dhuhrRemaining == null) {
                break missingId;
            }
            id = R.id.fajrRemaining;
            TextView fajrRemaining = (TextView) ViewBindings.findChildViewById(view, id);
            if (fajrRemaining == null) {
                break missingId;
            }
            id = R.id.ishaaRemaining;
            TextView ishaaRemaining = (TextView) ViewBindings.findChildViewById(view, id);
            if (ishaaRemaining == null) {
                break missingId;
            }
            id = R.id.item1;
            ConstraintLayout item1 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (item1 == null) {
                break missingId;
            }
            id = R.id.item1LL1;
            LinearLayout item1LL1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item1LL1 == null) {
                break missingId;
            }
            id = R.id.item1LL2;
            LinearLayout item1LL2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item1LL2 == null) {
                break missingId;
            }
            id = R.id.item2;
            ConstraintLayout item2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (item2 == null) {
                break missingId;
            }
            id = R.id.item2LL1;
            LinearLayout item2LL1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item2LL1 == null) {
                break missingId;
            }
            id = R.id.item2LL2;
            LinearLayout item2LL2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item2LL2 == null) {
                break missingId;
            }
            id = R.id.item3;
            ConstraintLayout item3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (item3 == null) {
                break missingId;
            }
            id = R.id.item3LL1;
            LinearLayout item3LL1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item3LL1 == null) {
                break missingId;
            }
            id = R.id.item3LL2;
            LinearLayout item3LL2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item3LL2 == null) {
                break missingId;
            }
            id = R.id.item4;
            ConstraintLayout item4 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (item4 == null) {
                break missingId;
            }
            id = R.id.item4LL1;
            LinearLayout item4LL1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item4LL1 == null) {
                break missingId;
            }
            id = R.id.item4LL2;
            LinearLayout item4LL2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item4LL2 == null) {
                break missingId;
            }
            id = R.id.item5;
            ConstraintLayout item5 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (item5 == null) {
                break missingId;
            }
            id = R.id.item5LL1;
            LinearLayout item5LL1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item5LL1 == null) {
                break missingId;
            }
            id = R.id.item5LL2;
            LinearLayout item5LL2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item5LL2 == null) {
                break missingId;
            }
            id = R.id.item6;
            ConstraintLayout item6 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (item6 == null) {
                break missingId;
            }
            id = R.id.item6LL1;
            LinearLayout item6LL1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item6LL1 == null) {
                break missingId;
            }
            id = R.id.item6LL2;
            LinearLayout item6LL2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (item6LL2 == null) {
                break missingId;
            }
            id = R.id.itemCL1;
            ConstraintLayout itemCL1 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (itemCL1 == null) {
                break missingId;
            }
            id = R.id.itemCL2;
            ConstraintLayout itemCL2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (itemCL2 == null) {
                break missingId;
            }
            id = R.id.itemCL3;
            ConstraintLayout itemCL3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (itemCL3 == null) {
                break missingId;
            }
            id = R.id.itemCL4;
            ConstraintLayout itemCL4 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (itemCL4 == null) {
                break missingId;
            }
            id = R.id.itemCL5;
            ConstraintLayout itemCL5 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (itemCL5 == null) {
                break missingId;
            }
            id = R.id.itemCL6;
            ConstraintLayout itemCL6 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (itemCL6 == null) {
                break missingId;
            }
            id = R.id.maghribRemaining;
            TextView maghribRemaining = (TextView) ViewBindings.findChildViewById(view, id);
            if (maghribRemaining == null) {
                break missingId;
            }
            id = R.id.sunriseRemaining;
            TextView sunriseRemaining = (TextView) ViewBindings.findChildViewById(view, id);
            if (sunriseRemaining == null) {
                break missingId;
            }
            id = R.id.tvAsr;
            TextView tvAsr = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvAsr == null) {
                break missingId;
            }
            id = R.id.tvAsrTime;
            TextView tvAsrTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvAsrTime == null) {
                break missingId;
            }
            id = R.id.tvDhuhr;
            TextView tvDhuhr = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDhuhr == null) {
                break missingId;
            }
            id = R.id.tvDhuhrTime;
            TextView tvDhuhrTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDhuhrTime == null) {
                break missingId;
            }
            id = R.id.tvFajr;
            TextView tvFajr = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvFajr == null) {
                break missingId;
            }
            id = R.id.tvFajrTime;
            TextView tvFajrTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvFajrTime == null) {
                break missingId;
            }
            id = R.id.tvIshaa;
            TextView tvIshaa = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvIshaa == null) {
                break missingId;
            }
            id = R.id.tvIshaaTime;
            TextView tvIshaaTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvIshaaTime == null) {
                break missingId;
            }
            id = R.id.tvMaghrib;
            TextView tvMaghrib = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvMaghrib == null) {
                break missingId;
            }
            id = R.id.tvMaghribTime;
            TextView tvMaghribTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvMaghribTime == null) {
                break missingId;
            }
            id = R.id.tvSunrise;
            TextView tvSunrise = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvSunrise == null) {
                break missingId;
            }
            id = R.id.tvSunriseTime;
            TextView tvSunriseTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvSunriseTime == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast to LinearLayout, so the
            // layout's top-level view must be one, or this throws ClassCastException. The
            // arguments are positional and must follow the order of PrayerBinding's constructor.
            PrayerBinding binding = new PrayerBinding((LinearLayout) view, asrRemaining, dhuhrRemaining,
                    fajrRemaining, ishaaRemaining, item1, item1LL1, item1LL2, item2, item2LL1,
                    item2LL2, item3, item3LL1, item3LL2, item4, item4LL1, item4LL2, item5, item5LL1,
                    item5LL2, item6, item6LL1, item6LL2, itemCL1, itemCL2, itemCL3, itemCL4, itemCL5,
                    itemCL6, maghribRemaining, sunriseRemaining, tvAsr, tvAsrTime, tvDhuhr,
                    tvDhuhrTime, tvFajr, tvFajrTime, tvIshaa, tvIshaaTime, tvMaghrib, tvMaghribTime,
                    tvSunrise, tvSunriseTime);
            return new PrayerViewHolder(binding);
        }
        // Reached only through a break. getResourceName turns the saved id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    /**
     * Every view a row can show is refilled here, because the holder may last have been bound to a
     * different day.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrayerAdapter.PrayerViewHolder vh = (PrayerViewHolder) holder;
        Context context = vh.binding.rootView.getContext();
        // position indexes the differ's current list, which is the same list getItemCount sized.
        PrayerTime prayerTime = getCurrentList().get(position);

        PrayerBinding binding = vh.binding;
        binding.tvFajr.setTypeface(arabicTypeface);
        binding.tvSunrise.setTypeface(arabicTypeface);
        binding.tvDhuhr.setTypeface(arabicTypeface);
        binding.tvAsr.setTypeface(arabicTypeface);
        binding.tvMaghrib.setTypeface(arabicTypeface);
        binding.tvIshaa.setTypeface(arabicTypeface);

        // Defaults to this row's own Fajr. Only a today row whose prayer index is 6 can replace
        // it, and the value feeds tvFajrTime alone.
        long counterTime = prayerTime.fajr.getTimeInMillis();
        // Colouring and badges apply only to the row flagged as today; every other row is just
        // reset.
        if (prayerTime.isToday) {
            // [prayer index, minutes offset]
            Integer[] result = prayerTime.getCurrentPrayerOffset();

            // Uses the following day when the list holds one at position + 1.
            if (result[0] == 6 && position + 1 < getCurrentList().size()) {
                // Example: index 6 on position 2 of a 7-row list takes position 3's Fajr. On the
                // last row, position 6, the test 7 < 7 fails, so the row keeps its own Fajr.
                counterTime = getCurrentList().get(position + 1).fajr.getTimeInMillis();
            }
            // Cleared before colouring, because the switch below only sets the views it highlights
            // and leaves every other view as the recycled holder had it.
            resetItemViews(binding);

            // Translucent highlight colours, given in ARGB form with a leading alpha byte.
            int orangeColor = Color.parseColor("#51edb02e");
            int greenColor = Color.parseColor("#5100ff00");
            // Items 1 to 6 pair with the Fajr, Sunrise, Dhuhr, Asr, Maghrib and Ishaa Remaining
            // views, as the calls below show. For an index k from 1 to 5, item k turns orange and
            // item k+1 turns green. Indexes 0 and 6 both turn item6 orange and item1 green. Any
            // other index colours nothing.
            switch (result[0]) {
                case 0:
                    binding.item6.setBackgroundColor(orangeColor);

                    binding.item1.setBackgroundColor(greenColor);
                    // Only a negative offset from -1 to -91 is badged, on Fajr. For example, -30
                    // shows "-30" on item1, while 0 or a positive value shows no badge here.
                    if (result[1] >= -91 && result[1] < 0) {
                        showNegativeOffset(result[1], binding.fajrRemaining, binding.item1Layout, binding.item1);
                    }
                    break;
                case 1:
                    binding.item1.setBackgroundColor(orangeColor);

                    binding.item2.setBackgroundColor(greenColor);
                    // A value of 0 or more badges the orange item, Fajr, with a plus sign. A value
                    // from -1 to -91 badges the green item, Sunrise, with a minus sign. For
                    // example, -7 gives "-07" on Sunrise.
                    showOffset(result[1], binding.fajrRemaining, binding.sunriseRemaining,
                            binding.item1Layout, binding.item2Layout, binding.item1, binding.item2);
                    break;
                case 2:
                    binding.item2.setBackgroundColor(orangeColor);
                    binding.item3.setBackgroundColor(greenColor);
                    showOffset(result[1], binding.sunriseRemaining, binding.dhuhrRemaining,
                            binding.item2Layout, binding.item3Layout, binding.item2, binding.item3);
                    break;
                case 3:
                    binding.item3.setBackgroundColor(orangeColor);
                    binding.item4.setBackgroundColor(greenColor);
                    showOffset(result[1], binding.dhuhrRemaining, binding.asrRemaining,
                            binding.item3Layout, binding.item4Layout, binding.item3, binding.item4);
                    break;
                case 4:
                    binding.item4.setBackgroundColor(orangeColor);
                    binding.item5.setBackgroundColor(greenColor);
                    showOffset(result[1], binding.asrRemaining, binding.maghribRemaining,
                            binding.item4Layout, binding.item5Layout, binding.item4, binding.item5);
                    break;
                case 5:
                    binding.item5.setBackgroundColor(orangeColor);
                    binding.item6.setBackgroundColor(greenColor);
                    showOffset(result[1], binding.maghribRemaining, binding.ishaaRemaining,
                            binding.item5Layout, binding.item6Layout, binding.item5, binding.item6);
                    break;
                case 6:
                    binding.item6.setBackgroundColor(orangeColor);
                    binding.item1.setBackgroundColor(greenColor);
                    // Only 0 to 30 minutes is badged, on Ishaa. For example, 45 leaves the colours
                    // in place with no badge. This case never shows a negative badge on Fajr.
                    if (result[1] >= 0 && result[1] < 31) {
                        showPositiveOffset(result[1], binding.ishaaRemaining, binding.item6Layout, binding.item6);
                    }
                    break;
            }
        } else {
            // Non-today rows only get the reset, which clears any highlight left by a today row
            // the holder showed before.
            resetItemViews(binding);
        }
        // Unlike the other five times, Fajr is formatted from counterTime, so after Ishaa it can
        // show the following day's Fajr.
        binding.tvFajrTime.setText(DeviceUtils.formatTimeWithAmPm(counterTime, context));

        // The remaining five times come straight from this row's own Calendar fields.
        DateTextSetter.setDateText(prayerTime.sunrise, context, binding.tvSunriseTime);
        DateTextSetter.setDateText(prayerTime.dhuhr, context, binding.tvDhuhrTime);
        DateTextSetter.setDateText(prayerTime.asr, context, binding.tvAsrTime);
        DateTextSetter.setDateText(prayerTime.maghrib, context, binding.tvMaghribTime);
        DateTextSetter.setDateText(prayerTime.isha, context, binding.tvIshaaTime);

        // The weekday is read from the dhuhr Calendar, so it follows that Calendar's own time
        // zone.
        boolean isFriday = prayerTime.dhuhr.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        binding.tvDhuhr.setText(isFriday ? R.string.jumu_ah : R.string.dhuhr);

    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    /**
     * Returns a row to its neutral state: transparent item backgrounds, and hidden badge text and
     * badge layouts. INVISIBLE, unlike GONE, keeps their space in the layout.
     */
    public final void resetItemViews(PrayerBinding binding) {
        binding.item1.setBackgroundColor(Color.TRANSPARENT);
        binding.item2.setBackgroundColor(Color.TRANSPARENT);
        binding.item3.setBackgroundColor(Color.TRANSPARENT);
        binding.item4.setBackgroundColor(Color.TRANSPARENT);
        binding.item5.setBackgroundColor(Color.TRANSPARENT);
        binding.item6.setBackgroundColor(Color.TRANSPARENT);

        binding.fajrRemaining.setVisibility(View.INVISIBLE);
        binding.sunriseRemaining.setVisibility(View.INVISIBLE);
        binding.dhuhrRemaining.setVisibility(View.INVISIBLE);
        binding.asrRemaining.setVisibility(View.INVISIBLE);
        binding.maghribRemaining.setVisibility(View.INVISIBLE);
        binding.ishaaRemaining.setVisibility(View.INVISIBLE);

        binding.item1Layout.setVisibility(View.INVISIBLE);
        binding.item2Layout.setVisibility(View.INVISIBLE);
        binding.item3Layout.setVisibility(View.INVISIBLE);
        binding.item4Layout.setVisibility(View.INVISIBLE);
        binding.item5Layout.setVisibility(View.INVISIBLE);
        binding.item6Layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the badge layout visible and gives the item its background drawable, which replaces
     * any colour the switch set on that item. For a non-zero value it then shows a white badge. At
     * 0 the text stays hidden, as resetItemViews left it. %02d pads to at least two digits, so 5
     * gives "+05" and 120 gives "+120".
     */
    public final void showPositiveOffset(int minutes, TextView textView,
                                    LinearLayout layout, ConstraintLayout item) {
        String result = String.format(
                Locale.ENGLISH, "+%02d", Math.abs(minutes));

        layout.setVisibility(View.VISIBLE);
        item.setBackgroundResource(R.drawable.background);
        layout.setVisibility(View.VISIBLE);
        if (minutes != 0) {
            textView.setText(result);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.background52);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always makes the badge text visible, in black on background5, and replaces the item's colour
     * with the background drawable. Callers pass only -1 to -91, so the text runs from "-01" to
     * "-91".
     */
    public final void showNegativeOffset(int minutes, TextView textView,
                                    LinearLayout layout, ConstraintLayout item) {
        String result = String.format(
                Locale.ENGLISH, "-%02d", Math.abs(minutes));

        layout.setVisibility(View.VISIBLE);
        textView.setText(result);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundResource(R.drawable.background5);
        textView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        item.setBackgroundResource(R.drawable.background);
    }


    /**
     * Chooses the badge side by sign. Zero or more goes to the pos1 views, -1 to -91 goes to the
     * pos2 views, and anything below -91 shows nothing. For example, in case 3, 15 gives "+15" on
     * Dhuhr, -40 gives "-40" on Asr, and -100 gives no badge.
     */
    public final void showOffset(int minutes, TextView pos1TextView, TextView pos2TextView,
                            LinearLayout pos1Layout, LinearLayout pos2Layout,
                            ConstraintLayout pos1Item, ConstraintLayout pos2Item) {
        if (minutes >= 0) {
            showPositiveOffset(minutes, pos1TextView, pos1Layout, pos1Item);
        } else if (minutes >= -91) {
            showNegativeOffset(minutes, pos2TextView, pos2Layout, pos2Item);
        }
    }
}
