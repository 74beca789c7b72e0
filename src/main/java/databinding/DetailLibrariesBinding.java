/*
 * Inflates the history layout and keeps references to its main container, back and delete buttons,
 * item list, title and empty-state text. Instances come only from inflate, which can add the root
 * to the given parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vl.anime.wallpaper.R;

/**
 * Views of layout history, looked up by hand.
 */
public final class DetailLibrariesBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutMain;
    public final TextView btnBack;
    public final TextView btnDelete;
    public final RecyclerView rvItems;
    public final TextView tvTitle;
    public final TextView tvEmpty;

    /**
     * Views are looked up once by id; a missing id leaves its field null, so callers touching an
     * absent view would fail there.
     */
    private DetailLibrariesBinding(LinearLayout rootView) {
        this.rootView = rootView;
        layoutMain = rootView.findViewById(R.id.layoutMain);
        btnBack = rootView.findViewById(R.id.btnBack);
        btnDelete = rootView.findViewById(R.id.btnDelete);
        rvItems = rootView.findViewById(R.id.rvItems);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvEmpty = rootView.findViewById(R.id.tvEmpty);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DetailLibrariesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params even when not attached; if attachToParent is true it
        // must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DetailLibrariesBinding((LinearLayout) root);
    }
}
