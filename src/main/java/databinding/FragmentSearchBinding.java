/*
 * Inflates the search screen and exposes its back button, search field, top bar, loading spinner
 * and album list, all resolved once at construction. getRoot returns the same LinearLayout that
 * inflate produced.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vl.anime.wallpaper.R;

/**
 * Views of layout fragment_search, looked up by hand.
 */
public final class FragmentSearchBinding {
    private final LinearLayout rootView;
    public final TextView btnBack;
    public final EditText edtSearch;
    public final LinearLayout layoutTop;
    public final ProgressBar loadingView;
    public final RecyclerView rvAlbums;

    /**
     * Lookups run only in the constructor, so the fields never change. An id absent from the
     * layout leaves its field null.
     */
    private FragmentSearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnBack = rootView.findViewById(R.id.btnBack);
        edtSearch = rootView.findViewById(R.id.edtSearch);
        layoutTop = rootView.findViewById(R.id.layoutTop);
        loadingView = rootView.findViewById(R.id.loadingView);
        rvAlbums = rootView.findViewById(R.id.rvAlbums);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        // With attachToParent true, the root is added as the last of parent's children, so parent
        // must be non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSearchBinding((LinearLayout) root);
    }
}
