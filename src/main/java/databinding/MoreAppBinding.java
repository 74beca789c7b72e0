/*
 * Inflates the more-apps screen and keeps its top bar, title, list, progress bar and back button,
 * each found once at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vl.anime.wallpaper.R;

/**
 * Views of layout more_app, looked up by hand.
 */
public final class MoreAppBinding {
    private final LinearLayout rootView;
    public final LinearLayout topBar;
    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView backButton;

    /**
     * These ids follow a different naming style from the other screens' ids, so each must match
     * the more_app layout exactly, or its field stays null.
     */
    private MoreAppBinding(LinearLayout rootView) {
        this.rootView = rootView;
        topBar = rootView.findViewById(R.id.topBar);
        titleText = rootView.findViewById(R.id.titleText);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
        backButton = rootView.findViewById(R.id.backButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MoreAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is first inflated detached and joins parent only through the addView below.
        View root = inflater.inflate(R.layout.more_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if more_app's root is not a LinearLayout.
        return new MoreAppBinding((LinearLayout) root);
    }
}
