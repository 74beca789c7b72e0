/*
 * Lays out RecyclerView items in a grid with predictive item animations turned off. Exceptions of
 * the two caught types thrown during layout are logged instead of crashing the app.
 */
package vl.anime.wallpaper.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ErrorLogger;

public class GridLayoutManagerWrapper extends GridLayoutManager {
    public GridLayoutManagerWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Four-argument constructor of the kind used when the layout manager is declared in XML.
     */
    public GridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive
        // animations.
        return false;
    }

    // Layout errors from inconsistent adapter data are logged instead of crashing.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            // When this catch runs, that layout pass ends early and only the exception message is
            // logged.
            ErrorLogger.getInstance().logMessage("error girdLayout:" + e.getMessage());
        }
    }
}
