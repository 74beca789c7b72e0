/*
 * Inflates the create-library dialog and holds its cancel button, create button and name field,
 * each found once when the binding is built. Instances come only from inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import vl.anime.wallpaper.R;

/**
 * Views of layout dialog_create_library, looked up by hand.
 */
public final class DialogCreateLibraryBinding {
    private final LinearLayout rootView;
    public final TextView btnCancel;
    public final TextView btnCreate;
    public final EditText edtLibraryName;

    /**
     * findViewById gives null for an id that the layout lacks, so a renamed id fails later, at the
     * point where the field is used.
     */
    private DialogCreateLibraryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCreate = rootView.findViewById(R.id.btnCreate);
        edtLibraryName = rootView.findViewById(R.id.edtLibraryName);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCreateLibraryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_create_library, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must not be null.
            parent.addView(root);
        }
        return new DialogCreateLibraryBinding((LinearLayout) root);
    }
}
