/*
 * Inflates the activity_main layout and keeps its banner container; callers read the public field
 * and use getRoot as the content view.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import vl.anime.wallpaper.R;

/**
 * Views of layout activity_main, looked up by hand.
 */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final FrameLayout bannerContainer;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        bannerContainer = rootView.findViewById(R.id.bannerContainer);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from a parent, and the
        // layout's root must be a LinearLayout for the cast.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
