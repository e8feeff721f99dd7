package app.quran;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixranix.khaledhabbachi.myqiblah.ui.quran.QuranFragment;

import databinding.QuranBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves many buttons, and type picks the action in onClick. Type 0 shows the
 * duaa view. Types 1-5, 10-13 and any other value open a fixed package. Type 6 clears the saved
 * package and shows the picker. Type 7 opens the saved package or shows the picker. Types 8 and 9
 * switch to a sub-list.
 */
public final class QuranClickListener implements View.OnClickListener {
    public final int type;
    public final QuranFragment fragment;

    public QuranClickListener(QuranFragment fragment, int type) {
        this.type = type;
        // The switch has only a default branch, so every type stores the fragment the same way.
        switch (type) {
            default:
                this.fragment = fragment;
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                QuranFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // binding is read from the fragment on every click rather than kept here, so it
                // must still be set when the click arrives.
                QuranBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);

                LinearLayout llHome = binding.llHome;
                Intrinsics.checkNotNullExpressionValue(llHome, "binding.llHome");
                QuranBinding binding2 = fragment.binding;
                Intrinsics.checkNotNull(binding2);

                ScrollView svDuaa = binding2.svDuaa;
                Intrinsics.checkNotNullExpressionValue(svDuaa, "binding.svDuaa");
                fragment.switchViews(llHome, svDuaa);

                QuranBinding binding3 = fragment.binding;
                Intrinsics.checkNotNull(binding3);

                // This view stays hidden while the duaa view is showing.
                binding3.hiddenOnDuaaView.setVisibility(View.GONE);

                return;
            case 1:
                QuranFragment fragment1 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                fragment1.openQuranApp("com.example.quranwarshdz");
                return;
            case 2:
                QuranFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.openQuranApp("com.example.quranshubah");
                return;
            case 3:
                QuranFragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.openQuranApp("com.example.quranqaloun");
                return;
            case 4:
                QuranFragment fragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.openQuranApp("com.example.qurandouri");
                return;
            case 5:
                QuranFragment fragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                fragment5.openQuranApp("com.example.qurannastaleeq");
                return;
            case 6:
                QuranFragment fragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                SharedPreferences.Editor editor = fragment6.getSharedPreferences().edit();
                // An empty string clears the saved choice. Type 7 treats empty as unset and shows
                // the picker again.
                editor.putString("quranPackageName", "");
                // apply writes to disk in the background, but the new value is visible to reads
                // from the same preferences at once.
                editor.apply();
                QuranBinding binding4 = fragment6.binding;
                Intrinsics.checkNotNull(binding4);
                LinearLayout llHome2 = binding4.llHome;
                Intrinsics.checkNotNullExpressionValue(llHome2, "binding.llHome");
                QuranBinding binding5 = fragment6.binding;
                Intrinsics.checkNotNull(binding5);
                LinearLayout llQuran = binding5.llQuran;
                Intrinsics.checkNotNullExpressionValue(llQuran, "binding.llQuran");
                fragment6.switchViews(llHome2, llQuran);
                return;
            case 7:
                QuranFragment fragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");

                // A saved package opens directly, otherwise the picker is shown
                String packageName = fragment7.getSharedPreferences().getString("quranPackageName", "");
                // A null or empty value both count as no saved package.
                if (packageName != null && packageName.length() != 0) {
                    fragment7.openQuranApp(packageName);
                    return;
                }
                QuranBinding binding6 = fragment7.binding;
                Intrinsics.checkNotNull(binding6);
                LinearLayout llHome3 = binding6.llHome;
                Intrinsics.checkNotNullExpressionValue(llHome3, "binding.llHome");
                QuranBinding binding7 = fragment7.binding;
                Intrinsics.checkNotNull(binding7);
                LinearLayout llQuran2 = binding7.llQuran;
                Intrinsics.checkNotNullExpressionValue(llQuran2, "binding.llQuran");
                fragment7.switchViews(llHome3, llQuran2);
                return;
            case 8:
                QuranFragment fragment8 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                QuranBinding binding8 = fragment8.binding;
                Intrinsics.checkNotNull(binding8);
                LinearLayout llQuran3 = binding8.llQuran;
                Intrinsics.checkNotNullExpressionValue(llQuran3, "binding.llQuran");
                QuranBinding binding9 = fragment8.binding;
                Intrinsics.checkNotNull(binding9);
                LinearLayout llQuranHafs = binding9.llQuranHafs;
                Intrinsics.checkNotNullExpressionValue(llQuranHafs, "binding.llQuranHafs");
                // From the picker, this moves into the sub-list; types 10-12 then open its
                // packages.
                fragment8.switchViews(llQuran3, llQuranHafs);
                return;
            case 9:
                QuranFragment fragment9 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment9, "this$0");
                QuranBinding binding10 = fragment9.binding;
                Intrinsics.checkNotNull(binding10);

                LinearLayout llQuran4 = binding10.llQuran;
                Intrinsics.checkNotNullExpressionValue(llQuran4, "binding.llQuran");

                QuranBinding binding11 = fragment9.binding;
                Intrinsics.checkNotNull(binding11);

                LinearLayout llQuranWarsh = binding11.llQuranWarsh;
                Intrinsics.checkNotNullExpressionValue(llQuranWarsh, "binding.llQuranWarsh");
                // Same pattern as type 8, with the sub-list that types 1, 13 and default open
                // packages from.
                fragment9.switchViews(llQuran4, llQuranWarsh);
                return;
            case 10:
                QuranFragment fragment10 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment10, "this$0");
                fragment10.openQuranApp("com.example.quranhafs");
                return;
            case 11:
                QuranFragment fragment11 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment11, "this$0");
                fragment11.openQuranApp("com.example.quranhafsstandard1");
                return;
            case 12:
                QuranFragment fragment12 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment12, "this$0");
                fragment12.openQuranApp("com.example.quranhafswasat");
                return;
            case 13:
                QuranFragment fragment13 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment13, "this$0");
                fragment13.openQuranApp("com.example.quranwarsh");
                return;
            // Every type not listed above lands here, so an unexpected type opens this package
            // rather than doing nothing.
            default:
                QuranFragment fragment14 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment14, "this$0");
                fragment14.openQuranApp("com.example.quranwarshalg");
        }
    }
}
