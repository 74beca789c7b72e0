/*
 * Inflates the home screen, a ConstraintLayout holding a ViewPager2, header and banner images, and
 * text views for menu, search, the three tab labels, and the feedback, rate, bookmark and
 * libraries buttons. The private constructor resolves every reference once, and inflate is the
 * only way to build an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import vl.anime.wallpaper.R;

/**
 * Views of layout home, looked up by hand.
 */
public final class HomeBinding {
    private final ConstraintLayout rootView;
    public final ViewPager2 viewPager;
    public final ImageView imgHeader;
    public final ImageView imgBanner;
    public final TextView btnMenu;
    public final TextView tvSearch;
    public final TextView btnSearch;
    public final TextView tvNew;
    public final TextView tvTrend;
    public final TextView tvStore;
    public final TextView btnFeedback;
    public final TextView btnRate;
    public final TextView btnBookmark;
    public final TextView btnLibraries;

    /**
     * Thirteen lookups by id, each walking rootView's tree. Doing them once here avoids repeating
     * that walk on every access.
     */
    private HomeBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.viewPager);
        imgHeader = rootView.findViewById(R.id.imgHeader);
        imgBanner = rootView.findViewById(R.id.imgBanner);
        btnMenu = rootView.findViewById(R.id.btnMenu);
        tvSearch = rootView.findViewById(R.id.tvSearch);
        btnSearch = rootView.findViewById(R.id.btnSearch);
        tvNew = rootView.findViewById(R.id.tvNew);
        tvTrend = rootView.findViewById(R.id.tvTrend);
        tvStore = rootView.findViewById(R.id.tvStore);
        btnFeedback = rootView.findViewById(R.id.btnFeedback);
        btnRate = rootView.findViewById(R.id.btnRate);
        btnBookmark = rootView.findViewById(R.id.btnBookmark);
        btnLibraries = rootView.findViewById(R.id.btnLibraries);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home, parent, false);
        // The root is added as parent's last child. With attachToParent true, a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root element must be a ConstraintLayout; any other type throws
        // ClassCastException.
        return new HomeBinding((ConstraintLayout) root);
    }
}
