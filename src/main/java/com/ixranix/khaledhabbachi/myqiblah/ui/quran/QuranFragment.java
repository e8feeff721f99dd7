/*
 * Shows a screen of buttons for reading the Quran: onCreateView builds a QuranBinding by hand, and
 * onActivityCreated wires each view to a QuranClickListener. Each listener gets this fragment and
 * an integer code, and QuranClickListener decides what that code does. openQuranApp resets the
 * panels to the home layout, saves the chosen package name in shared preferences, and then
 * launches that app or, if it cannot be launched, its store listing. switchViews hides one panel
 * and shows another with slide animations. onCreateView runs before onActivityCreated in the
 * fragment lifecycle, so the binding is already set when listeners are attached.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.quran;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixranix.khaledhabbachi.myqiblah.R;

import app.util.AnimationUtils;

import app.quran.HiltQuranFragment;
import app.quran.QuranClickListener;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import databinding.QuranBinding;

public final class QuranFragment extends HiltQuranFragment {

    /**
     * Read through getSharedPreferences in openQuranApp and assigned from outside this class, so
     * it must be set before a package is chosen or edit() fails with a NullPointerException.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Assigned only in onCreateView and null before that; onActivityCreated and openQuranApp both
     * dereference it.
     */
    public QuranBinding binding;

    /**
     * Codes 0 through 14 are each used exactly once across the fifteen views, so a code alone
     * identifies the view that was clicked.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Typeface font = ResourcesCompat.getFont(requireContext(), R.font.arab);

        binding.tvDoaa.setTypeface(font);

        // The codes do not follow the order of the views: btnWarsh2 gets 14 while btnWarsh3 gets
        // 1. Match on the code, not on the position of the view in this list.
        binding.btnDuaa.setOnClickListener(new QuranClickListener(this, 0));
        binding.init.setOnClickListener(new QuranClickListener(this, 6));
        binding.ivQuran.setOnClickListener(new QuranClickListener(this, 7));
        binding.btnHafs.setOnClickListener(new QuranClickListener(this, 8));
        binding.btnWarsh.setOnClickListener(new QuranClickListener(this, 9));
        binding.btnHafs1.setOnClickListener(new QuranClickListener(this, 10));
        binding.btnHafs2.setOnClickListener(new QuranClickListener(this, 11));
        binding.btnHafs3.setOnClickListener(new QuranClickListener(this, 12));
        binding.btnWarsh1.setOnClickListener(new QuranClickListener(this, 13));
        binding.btnWarsh2.setOnClickListener(new QuranClickListener(this, 14));
        binding.btnWarsh3.setOnClickListener(new QuranClickListener(this, 1));
        binding.btnShubah.setOnClickListener(new QuranClickListener(this, 2));
        binding.btnQaloun.setOnClickListener(new QuranClickListener(this, 3));
        binding.btnDouri.setOnClickListener(new QuranClickListener(this, 4));
        binding.btnNastaleeq.setOnClickListener(new QuranClickListener(this, 5));
    }

    public final void openQuranApp(String packageName) {
        // Returns to the home panel first and hides every sub-panel, so the screen is reset when
        // the user comes back from the launched app or the store.
        binding.llHome.setVisibility(View.VISIBLE);
        binding.llQuran.setVisibility(View.GONE);
        binding.llQuranHafs.setVisibility(View.GONE);
        binding.llQuranWarsh.setVisibility(View.GONE);

        // The name is saved before any launch attempt, even when the package turns out not to be
        // installed; apply writes to disk asynchronously.
        SharedPreferences.Editor editor = this.getSharedPreferences().edit();
        editor.putString("quranPackageName", packageName);
        editor.apply();
        PackageManager packageManager = this.requireContext().getPackageManager();

        boolean appInstalled;
        try {
            // Used only as an existence check: NameNotFoundException marks the package absent, and
            // the returned info is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }


        // An installed package without a launcher activity has no launch intent; its store page
        // opens instead.
        Intent launchIntent = appInstalled ? this.requireActivity()
                .getPackageManager().getLaunchIntentForPackage(packageName) : null;
        // A non-null launch intent exists only for an installed package with a launcher entry, and
        // opens that app directly.
        if (launchIntent != null) {
            this.startActivity(launchIntent);
        } else {

            // The market scheme is tried first. When no activity can handle it, the catch opens
            // the same listing as a web address, and an exception from that second attempt is not
            // caught here.
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                this.startActivity(new Intent(Intent.ACTION_VIEW, uri));

            } catch (ActivityNotFoundException e) {

                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
                this.startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }
        }
    }

    /**
     * Both views swap visibility at once, and both one-second animations start with zero delay, so
     * the slide out and the slide in run together.
     */
    public final void switchViews(View from, View to) {

        from.setVisibility(View.GONE);
        AnimationUtils.animate(from, 1000L, 0L, R.anim.slide_up_out);
        to.setVisibility(View.VISIBLE);
        AnimationUtils.animate(to, 1000L, 0L, R.anim.slide_up_in);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The view is inflated without attaching to container, as onCreateView requires, because
        // the fragment manager adds the returned root itself.
        View view = inflater.inflate(R.layout.fragment_quran, container, false);
        // Holds the id of the view being checked, so after a break it still names the lookup that
        // failed.
        int id;
        // Every break jumps past the binding straight to the throw below; a successful pass never
        // reaches it because the block ends in return.
        missingId:
        {
            id = R.id.btnDouri;
            Button btnDouri = (Button) ViewBindings.findChildViewById(view, id);
            if (btnDouri == null) {
                break missingId;
            }
            id = R.id.btnDuaa;
            ImageView btnDuaa = (ImageView) ViewBindings.findChildViewById(view, id);
            if (btnDuaa == null) {
                break missingId;
            }
            id = R.id.btnHafs;
            Button btnHafs = (Button) ViewBindings.findChildViewById(view, id);
            if (btnHafs == null) {
                break missingId;
            }
            id = R.id.btnHafs1;
            Button btnHafs1 = (Button) ViewBindings.findChildViewById(view, id);
            if (btnHafs1 == null) {
                break missingId;
            }
            id = R.id.btnHafs2;
            Button btnHafs2 = (Button) ViewBindings.findChildViewById(view, id);
            if (btnHafs2 == null) {
                break missingId;
            }
            id = R.id.btnHafs3;
            Button btnHafs3 = (Button) ViewBindings.findChildViewById(view, id);
            if (btnHafs3 == null) {
                break missingId;
            }
            id = R.id.btnNastaleeq;
            Button btnNastaleeq = (Button) ViewBindings.findChildViewById(view, id);
            if (btnNastaleeq == null) {
                break missingId;
            }
            id = R.id.btnQaloun;
            Button btnQaloun = (Button) ViewBindings.findChildViewById(view, id);
            if (btnQaloun == null) {
                break missingId;
            }
            id = R.id.btnShubah;
            Button btnShubah = (Button) ViewBindings.findChildViewById(view, id);
            if (btnShubah == null) {
                break missingId;
            }
            id = R.id.btnWarsh;
            Button btnWarsh = (Button) ViewBindings.findChildViewById(view, id);
            if (btnWarsh == null) {
                break missingId;
            }
            id = R.id.btnWarsh1;
            Button btnWarsh1 = (Button) ViewBindings.findChildViewById(view, id);
            if (btnWarsh1 == null) {
                break missingId;
            }
            id = R.id.btnWarsh2;
            Button btnWarsh2 = (Button) ViewBindings.findChildViewById(view, id);
            if (btnWarsh2 == null) {
                break missingId;
            }
            id = R.id.btnWarsh3;
            Button btnWarsh3 = (Button) ViewBindings.findChildViewById(view, id);
            if (btnWarsh3 == null) {
                break missingId;
            }
            id = R.id.init;
            ImageView init = (ImageView) ViewBindings.findChildViewById(view, id);
            if (init == null) {
                break missingId;
            }
            id = R.id.ivQuran;
            ImageView ivQuran = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivQuran == null) {
                break missingId;
            }
            id = R.id.llHome;
            LinearLayout llHome = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llHome == null) {
                break missingId;
            }
            id = R.id.llQuran;
            LinearLayout llQuran = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llQuran == null) {
                break missingId;
            }
            id = R.id.llQuranHafs;
            LinearLayout llQuranHafs = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llQuranHafs == null) {
                break missingId;
            }
            id = R.id.llQuranWarsh;
            LinearLayout llQuranWarsh = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llQuranWarsh == null) {
                break missingId;
            }
            id = R.id.svDuaa;
            ScrollView svDuaa = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (svDuaa == null) {
                break missingId;
            }
            id = R.id.tvDoaa;
            TextView tvDoaa = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDoaa == null) {
                break missingId;
            }
            // The layout root is cast to FrameLayout; a layout with any other root type fails here
            // with a ClassCastException.
            FrameLayout root = (FrameLayout) view;
            binding = new QuranBinding(root, btnDouri, btnDuaa, btnHafs, btnHafs1, btnHafs2, btnHafs3,
                    btnNastaleeq, btnQaloun, btnShubah, btnWarsh, btnWarsh1, btnWarsh2, btnWarsh3,
                    init, ivQuran, llHome, llQuran, llQuranHafs, llQuranWarsh, svDuaa, tvDoaa);
            return root;
        }
        // The resource name has the form package:id/entry, so the message names the exact missing
        // view, such as the entry btnDuaa.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the field as it is, null if it was never set; the annotation only silences the IDE's
     * nullness inspection.
     */
    @SuppressWarnings("ConstantConditions")
    public final SharedPreferences getSharedPreferences() {
        return this.sharedPreferences;
    }
}
