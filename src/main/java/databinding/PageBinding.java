/*
 * Inflates the page layout, a FrameLayout with a list and a progress bar, and looks up both once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import vl.anime.wallpaper.R;

/**
 * Views of layout page, looked up by hand.
 */
public final class PageBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    /**
     * Only two lookups here. A missing id leaves that field null without any error at
     * construction.
     */
    private PageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page, parent, false);
        // The root is added only when attachToParent is true, and then parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return new PageBinding((FrameLayout) root);
    }
}
