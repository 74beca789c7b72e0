/*
 * Inflates the detail layout and keeps references to its views: the image pager, the top bar and
 * page counter, the loading indicator and the action buttons. The private constructor looks each
 * view up once, so callers create an instance only through inflate and read the public fields.
 */
package cb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import vl.anime.wallpaper.R;

/**
 * Views of layout detail, looked up by hand.
 */
public final class DetailBinding {
    /**
     * The root of the inflated layout; inflate casts to ConstraintLayout, so that layout's root
     * must be one.
     */
    private final ConstraintLayout rootView;
    public final ViewPager2 imagePager;
    public final LinearLayout topBar;
    public final TextView pageCounter;
    public final ProgressBar loadingView;
    public final ImageView favoriteButton;
    public final TextView historyButton;
    public final TextView wallpaperButton;
    public final TextView zoomButton;
    public final TextView shareButton;
    public final TextView libraryButton;
    public final TextView downloadButton;
    public final TextView backButton;
    public final TextView infoButton;

    /**
     * Each field is looked up by id under the root; an id missing from the layout leaves its field
     * null.
     */
    private DetailBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        imagePager = rootView.findViewById(R.id.imagePager);
        topBar = rootView.findViewById(R.id.topBar);
        pageCounter = rootView.findViewById(R.id.pageCounter);
        loadingView = rootView.findViewById(R.id.loadingView);
        favoriteButton = rootView.findViewById(R.id.favoriteButton);
        historyButton = rootView.findViewById(R.id.historyButton);
        wallpaperButton = rootView.findViewById(R.id.wallpaperButton);
        zoomButton = rootView.findViewById(R.id.zoomButton);
        shareButton = rootView.findViewById(R.id.shareButton);
        libraryButton = rootView.findViewById(R.id.libraryButton);
        downloadButton = rootView.findViewById(R.id.downloadButton);
        backButton = rootView.findViewById(R.id.backButton);
        infoButton = rootView.findViewById(R.id.infoButton);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is used when the layout is inflated even when the view is not attached; with
     * attachToParent true the parent must be non-null, because addView is called on it.
     */
    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that the root view itself, not the parent, is what comes
        // back and gets wrapped.
        View root = inflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DetailBinding((ConstraintLayout) root);
    }
}
