/*
 * Inflates the album layout and keeps references to its top bar, back and page buttons, loading
 * indicator, image list and title. inflate is the only way to get an instance; the private
 * constructor looks each view up once.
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
 * Views of layout album, looked up by hand.
 */
public final class AlbumBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutTop;
    public final TextView btnBack;
    public final TextView btnPage;
    public final ProgressBar loadingView;
    public final RecyclerView rvImages;
    public final TextView tvTitle;

    /**
     * Each lookup searches under the root; an id missing from the layout leaves its field null.
     */
    private AlbumBinding(LinearLayout rootView) {
        this.rootView = rootView;
        layoutTop = rootView.findViewById(R.id.layoutTop);
        btnBack = rootView.findViewById(R.id.btnBack);
        btnPage = rootView.findViewById(R.id.btnPage);
        loadingView = rootView.findViewById(R.id.loadingView);
        rvImages = rootView.findViewById(R.id.rvImages);
        tvTitle = rootView.findViewById(R.id.tvTitle);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true the parent must be non-null, because the view is added to it by
     * hand after inflation.
     */
    public static AlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so inflate returns the layout's own root and the cast below
        // applies to it; that root must be a LinearLayout.
        View root = inflater.inflate(R.layout.album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AlbumBinding((LinearLayout) root);
    }
}
