/*
 * Inflates the zoom screen, a FrameLayout holding imgZoom, a loading spinner and a top bar with a
 * back button, and keeps those views after one lookup each.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import vl.anime.wallpaper.R;

/**
 * Views of layout fragment_zoom_image, looked up by hand.
 */
public final class FragmentZoomImageBinding {
    private final FrameLayout rootView;
    public final ImageView imgZoom;
    public final ProgressBar loadingView;
    public final LinearLayout layoutTop;
    public final TextView btnBack;

    /**
     * findViewById searches rootView and all its descendants, so views nested inside layoutTop are
     * found the same way as direct children.
     */
    private FragmentZoomImageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        imgZoom = rootView.findViewById(R.id.imgZoom);
        loadingView = rootView.findViewById(R.id.loadingView);
        layoutTop = rootView.findViewById(R.id.layoutTop);
        btnBack = rootView.findViewById(R.id.btnBack);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentZoomImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_zoom_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a FrameLayout; otherwise inflate
        // throws ClassCastException.
        return new FragmentZoomImageBinding((FrameLayout) root);
    }
}
