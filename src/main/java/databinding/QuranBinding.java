/*
 * Inflates or binds the Quran screen's layout and keeps its views in final fields. inflate builds
 * the tree and calls bind. bind looks up twenty-one IDs from one array, throws on the first one
 * that is missing, and then casts each found view by its array position into the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixranix.khaledhabbachi.myqiblah.R;

/**
 * View binding of layout fragment_quran (written by hand: no Android Gradle plugin generates it).
 * hiddenOnDuaaView is the duaa button, hidden while the duaa text shows.
 */
public final class QuranBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final Button btnDouri;
    public final ImageView btnDuaa;
    public final Button btnHafs;
    public final Button btnHafs1;
    public final Button btnHafs2;
    public final Button btnHafs3;
    public final Button btnNastaleeq;
    public final Button btnQaloun;
    public final Button btnShubah;
    public final Button btnWarsh;
    public final Button btnWarsh1;
    public final Button btnWarsh2;
    public final Button btnWarsh3;
    public final ImageView init;
    public final ImageView ivQuran;
    public final LinearLayout llHome;
    public final LinearLayout llQuran;
    public final LinearLayout llQuranHafs;
    public final LinearLayout llQuranWarsh;
    public final ScrollView svDuaa;
    public final TextView tvDoaa;
    public final View hiddenOnDuaaView;

    /**
     * Takes the views in the same order as bind's ID array. Because many Button parameters come in
     * a row, a misordered call still compiles.
     */
    public QuranBinding(FrameLayout rootView, Button btnDouri, ImageView btnDuaa, Button btnHafs, Button btnHafs1,
                        Button btnHafs2, Button btnHafs3, Button btnNastaleeq, Button btnQaloun, Button btnShubah,
                        Button btnWarsh, Button btnWarsh1, Button btnWarsh2, Button btnWarsh3, ImageView init,
                        ImageView ivQuran, LinearLayout llHome, LinearLayout llQuran, LinearLayout llQuranHafs,
                        LinearLayout llQuranWarsh, ScrollView svDuaa, TextView tvDoaa) {
        this.rootView = rootView;
        this.btnDouri = btnDouri;
        this.btnDuaa = btnDuaa;
        this.btnHafs = btnHafs;
        this.btnHafs1 = btnHafs1;
        this.btnHafs2 = btnHafs2;
        this.btnHafs3 = btnHafs3;
        this.btnNastaleeq = btnNastaleeq;
        this.btnQaloun = btnQaloun;
        this.btnShubah = btnShubah;
        this.btnWarsh = btnWarsh;
        this.btnWarsh1 = btnWarsh1;
        this.btnWarsh2 = btnWarsh2;
        this.btnWarsh3 = btnWarsh3;
        this.init = init;
        this.ivQuran = ivQuran;
        this.llHome = llHome;
        this.llQuran = llQuran;
        this.llQuranHafs = llQuranHafs;
        this.llQuranWarsh = llQuranWarsh;
        this.svDuaa = svDuaa;
        this.tvDoaa = tvDoaa;
        // Set from btnDuaa rather than from a parameter of its own, so the two fields always refer
        // to the same ImageView. Hiding one hides the other.
        this.hiddenOnDuaaView = btnDuaa;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false so the returned view is the layout root, then adds that
     * root to parent only when asked. In that case parent must not be null.
     */
    public static QuranBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_quran, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuranBinding bind(View root) {
        // The array order is the contract with the constructor call below, because v[i] is cast by
        // its index. Adding, removing or reordering an ID means shifting every later index there.
        // Otherwise views land in the wrong fields or a cast fails.
        int[] ids = {R.id.btnDouri, R.id.btnDuaa, R.id.btnHafs, R.id.btnHafs1, R.id.btnHafs2, R.id.btnHafs3,
                R.id.btnNastaleeq, R.id.btnQaloun, R.id.btnShubah, R.id.btnWarsh, R.id.btnWarsh1, R.id.btnWarsh2,
                R.id.btnWarsh3, R.id.init, R.id.ivQuran, R.id.llHome, R.id.llQuran, R.id.llQuranHafs,
                R.id.llQuranWarsh, R.id.svDuaa, R.id.tvDoaa};
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches root's children, not root itself. A null result means the ID is absent, and
            // binding ends at once with that ID's resource name.
            v[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (v[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast checks the found view's type, so an ID whose view has another type in the
        // layout throws ClassCastException here rather than at lookup. The root itself must be a
        // FrameLayout.
        return new QuranBinding((FrameLayout) root, (Button) v[0], (ImageView) v[1], (Button) v[2], (Button) v[3],
                (Button) v[4], (Button) v[5], (Button) v[6], (Button) v[7], (Button) v[8], (Button) v[9],
                (Button) v[10], (Button) v[11], (Button) v[12], (ImageView) v[13], (ImageView) v[14],
                (LinearLayout) v[15], (LinearLayout) v[16], (LinearLayout) v[17], (LinearLayout) v[18],
                (ScrollView) v[19], (TextView) v[20]);
    }
}
