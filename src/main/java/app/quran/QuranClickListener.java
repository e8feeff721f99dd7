/*
 * Single click listener whose type, fixed at construction, picks the action on a QuranFragment.
 * Some types open a fixed package through openQuranApp, and others hand pairs of layouts from the
 * fragment's binding to switchViews. Types 6 and 7 also work with the "quranPackageName"
 * preference: 7 opens a non-empty saved package directly, and 6 clears it so later type 7 clicks
 * reach the layout switch instead.
 */
package app.quran;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixranix.khaledhabbachi.myqiblah.ui.quran.QuranFragment;

import databinding.QuranBinding;

import kotlin.jvm.internal.Intrinsics;

public final class QuranClickListener implements View.OnClickListener {
    /**
     * Values 0 to 13 select a named case; any other value, including negatives, falls to the
     * default branch.
     */
    public final int type;
    public final QuranFragment fragment;

    public QuranClickListener(QuranFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // checkNotNull throws NullPointerException when binding is null, so any case that
                // touches views fails if clicked while the fragment's binding is unset.
                QuranBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);

                // checkNotNullExpressionValue guards each binding field and puts its name in the
                // exception message.
                LinearLayout llHome = binding.llHome;
                Intrinsics.checkNotNullExpressionValue(llHome, "binding.llHome");

                ScrollView svDuaa = binding.svDuaa;
                Intrinsics.checkNotNullExpressionValue(svDuaa, "binding.svDuaa");
                // Unlike the other layout cases, case 0 pairs llHome with the ScrollView svDuaa
                // rather than a LinearLayout.
                fragment.switchViews(llHome, svDuaa);

                // This view stays hidden while the duaa view is showing.
                binding.hiddenOnDuaaView.setVisibility(View.GONE);

                return;
            }
            case 1:
                // Types 1 to 5 and 10 to 13 differ only in the package name passed to
                // openQuranApp.
                fragment.openQuranApp("com.example.quranwarshdz");
                return;
            case 2:
                fragment.openQuranApp("com.example.quranshubah");
                return;
            case 3:
                fragment.openQuranApp("com.example.quranqaloun");
                return;
            case 4:
                fragment.openQuranApp("com.example.qurandouri");
                return;
            case 5:
                fragment.openQuranApp("com.example.qurannastaleeq");
                return;
            case 6: {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a type 7 click right after already sees the cleared value.
                SharedPreferences.Editor editor = fragment.getSharedPreferences().edit();
                editor.putString("quranPackageName", "");
                editor.apply();
                QuranBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                LinearLayout llHome = binding.llHome;
                Intrinsics.checkNotNullExpressionValue(llHome, "binding.llHome");
                LinearLayout llQuran = binding.llQuran;
                Intrinsics.checkNotNullExpressionValue(llQuran, "binding.llQuran");
                fragment.switchViews(llHome, llQuran);
                return;
            }
            case 7: {
                // A saved package opens directly, otherwise the picker is shown
                String packageName = fragment.getSharedPreferences().getString("quranPackageName", "");
                // getString returns the "" default when the key is absent; an empty or null value
                // falls through to the same llHome and llQuran switch as type 6.
                if (packageName != null && packageName.length() != 0) {
                    fragment.openQuranApp(packageName);
                    return;
                }
                QuranBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                LinearLayout llHome = binding.llHome;
                Intrinsics.checkNotNullExpressionValue(llHome, "binding.llHome");
                LinearLayout llQuran = binding.llQuran;
                Intrinsics.checkNotNullExpressionValue(llQuran, "binding.llQuran");
                fragment.switchViews(llHome, llQuran);
                return;
            }
            case 8: {
                QuranBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                LinearLayout llQuran = binding.llQuran;
                Intrinsics.checkNotNullExpressionValue(llQuran, "binding.llQuran");
                LinearLayout llQuranHafs = binding.llQuranHafs;
                Intrinsics.checkNotNullExpressionValue(llQuranHafs, "binding.llQuranHafs");
                // Types 8 and 9 both pass llQuran first, paired with llQuranHafs or llQuranWarsh
                // respectively.
                fragment.switchViews(llQuran, llQuranHafs);
                return;
            }
            case 9: {
                QuranBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);

                LinearLayout llQuran = binding.llQuran;
                Intrinsics.checkNotNullExpressionValue(llQuran, "binding.llQuran");

                LinearLayout llQuranWarsh = binding.llQuranWarsh;
                Intrinsics.checkNotNullExpressionValue(llQuranWarsh, "binding.llQuranWarsh");
                fragment.switchViews(llQuran, llQuranWarsh);
                return;
            }
            case 10:
                fragment.openQuranApp("com.example.quranhafs");
                return;
            case 11:
                fragment.openQuranApp("com.example.quranhafsstandard1");
                return;
            case 12:
                fragment.openQuranApp("com.example.quranhafswasat");
                return;
            case 13:
                fragment.openQuranApp("com.example.quranwarsh");
                return;
            default:
                fragment.openQuranApp("com.example.quranwarshalg");
        }
    }
}
