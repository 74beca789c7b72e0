/*
 * Inflates the menu screen: a content container; back, feedback, rate and history buttons; four
 * mode labels, tvMode320 through tvMode800; a recommend entry; and the tvVersion text. The private
 * constructor finds all eleven views once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import vl.anime.wallpaper.R;

/**
 * Views of layout menu, looked up by hand.
 */
public final class MenuBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutContent;
    public final TextView btnBack;
    public final TextView btnFeedback;
    public final TextView btnRate;
    public final TextView btnHistory;
    public final TextView tvMode320;
    public final TextView tvMode500;
    public final TextView tvMode640;
    public final TextView tvMode800;
    public final TextView tvRecommend;
    public final TextView tvVersion;

    private MenuBinding(LinearLayout rootView) {
        this.rootView = rootView;
        layoutContent = rootView.findViewById(R.id.layoutContent);
        btnBack = rootView.findViewById(R.id.btnBack);
        btnFeedback = rootView.findViewById(R.id.btnFeedback);
        btnRate = rootView.findViewById(R.id.btnRate);
        btnHistory = rootView.findViewById(R.id.btnHistory);
        // The four tvMode fields are separate views with separate ids, so code that picks one by
        // mode must map each case itself.
        tvMode320 = rootView.findViewById(R.id.tvMode320);
        tvMode500 = rootView.findViewById(R.id.tvMode500);
        tvMode640 = rootView.findViewById(R.id.tvMode640);
        tvMode800 = rootView.findViewById(R.id.tvMode800);
        tvRecommend = rootView.findViewById(R.id.tvRecommend);
        tvVersion = rootView.findViewById(R.id.tvVersion);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false; otherwise the addView below
        // dereferences it.
        View root = inflater.inflate(R.layout.menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout for this cast to succeed.
        return new MenuBinding((LinearLayout) root);
    }
}
