/*
 * Inflates the exit dialog and keeps references to its rate and note texts and its cancel and exit
 * buttons, each looked up once in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import vl.anime.wallpaper.R;

/**
 * Views of layout dialog_exit, looked up by hand.
 */
public final class DialogExitBinding {
    private final LinearLayout rootView;
    public final TextView tvRate;
    public final TextView tvNote;
    public final TextView btnCancel;
    public final TextView btnExit;

    private DialogExitBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvRate = rootView.findViewById(R.id.tvRate);
        tvNote = rootView.findViewById(R.id.tvNote);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnExit = rootView.findViewById(R.id.btnExit);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogExitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the parent generate layout params for the root
        // without adding it. Adding it is a separate step below.
        View root = inflater.inflate(R.layout.dialog_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout root other than LinearLayout throws ClassCastException here.
        return new DialogExitBinding((LinearLayout) root);
    }
}
