/*
 * Inflates the libraries screen and holds its content container, back and create buttons, library
 * list, title and empty-state text, all found once at construction.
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
 * Views of layout libraries, looked up by hand.
 */
public final class LibrariesBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutContent;
    public final TextView btnBack;
    public final TextView btnCreate;
    public final RecyclerView rvLibraries;
    public final TextView tvTitle;
    public final TextView tvEmpty;

    /**
     * A null field means the layout has no view with that id, and nothing here checks for that
     * case.
     */
    private LibrariesBinding(LinearLayout rootView) {
        this.rootView = rootView;
        layoutContent = rootView.findViewById(R.id.layoutContent);
        btnBack = rootView.findViewById(R.id.btnBack);
        btnCreate = rootView.findViewById(R.id.btnCreate);
        rvLibraries = rootView.findViewById(R.id.rvLibraries);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvEmpty = rootView.findViewById(R.id.tvEmpty);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LibrariesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false yields a root that carries layout params suited to
        // parent. The flag below then decides whether to add it.
        View root = inflater.inflate(R.layout.libraries, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LibrariesBinding((LinearLayout) root);
    }
}
