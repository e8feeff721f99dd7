// Stand-in for the chip navigation bar library (com.ismaeldivita.chipnavigation, not served here):
// the members this app calls. A row of chips made from the menu resource named by
// app:cnb_menuResource; each chip view has its menu item's id; the selected chip shows its title on
// a coloured pill, the others their icon only. Tapping a chip selects it and tells the listener.
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixranix.khaledhabbachi.myqiblah.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ChipNavigationBar extends LinearLayout {
    private Function1<? super Integer, Unit> listener;

    public ChipNavigationBar(Context context) {
        this(context, null);
    }

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChipNavigationBar);
        int menuRes = a.getResourceId(R.styleable.ChipNavigationBar_cnb_menuResource, 0);
        a.recycle();
        if (menuRes != 0) setMenuResource(menuRes);
    }

    public void setMenuResource(int menuRes) {
        removeAllViews();
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView chip = new TextView(getContext());
            chip.setId(item.getItemId());
            chip.setTag(item.getTitle());
            chip.setContentDescription(item.getTitle());
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine(true);
            chip.setCompoundDrawablePadding(pad / 2);
            chip.setPadding(pad, pad / 2, pad, pad / 2);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = icon.mutate();
                int size = Math.round(24 * getResources().getDisplayMetrics().density);
                icon.setBounds(0, 0, size, size);
                chip.setCompoundDrawables(icon, null, null, null);
            }
            chip.setOnClickListener(v -> setItemSelected(v.getId(), true, true));
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(pad / 2, 0, pad / 2, 0);
            addView(chip, lp);
            paint(chip, false);
        }
    }

    public void setOnItemSelectedListener(Function1<? super Integer, Unit> listener) {
        this.listener = listener;
    }

    /** Selects (or deselects) the chip of this id; the listener hears of a selection when dispatchAction. */
    public void setItemSelected(int id, boolean isSelected, boolean dispatchAction) {
        TextView target = findViewById(id);
        if (target == null || target.getParent() != this) return;
        for (int i = 0; i < getChildCount(); i++) {
            TextView chip = (TextView) getChildAt(i);
            if (chip == target) paint(chip, isSelected);
            else if (isSelected) paint(chip, false);
        }
        if (isSelected && dispatchAction && listener != null) listener.invoke(id);
    }

    public int getSelectedItemId() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) return getChildAt(i).getId();
        }
        return -1;
    }

    private void paint(TextView chip, boolean selected) {
        chip.setSelected(selected);
        chip.setText(selected ? (CharSequence) chip.getTag() : null);
        int color = ContextCompat.getColor(getContext(), selected ? R.color.navSelected : R.color.navUnselected);
        chip.setTextColor(color);
        Drawable[] icons = chip.getCompoundDrawables();
        if (icons[0] != null) icons[0].setTintList(ColorStateList.valueOf(color));
        if (selected) {
            GradientDrawable pill = new GradientDrawable();
            pill.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            pill.setColor(ContextCompat.getColor(getContext(), R.color.navChipBackground));
            chip.setBackground(pill);
        } else {
            chip.setBackground(null);
        }
    }
}
