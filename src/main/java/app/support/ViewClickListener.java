/*
 * Base for tap handlers: every onClick is forwarded to onSingleClick.
 */
package app.support;

import android.view.View;

/**
 * Click listener whose subclasses handle each tap in onSingleClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    public abstract void onSingleClick(View v);

    /**
     * Final, so subclasses put their handling in onSingleClick and cannot bypass it.
     */
    @Override
    public final void onClick(View v) {
        onSingleClick(v);
    }
}
