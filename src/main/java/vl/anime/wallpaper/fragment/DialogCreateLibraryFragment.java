/*
 * Builds a new library entry from a name typed by the user. The caller first calls setPinArguments
 * with an image id and a thumbnail link, and setListener with a listener. onCreateView then adds
 * the user id and the thumbnail to the draft. Create validates the stored values, dismisses the
 * dialog, derives a pin id and hands the filled draft to the listener. Cancel notifies the
 * listener and dismisses.
 */
package vl.anime.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import databinding.DialogCreateLibraryBinding;

import app.model.PinSummary;

import app.support.UrlValidator;
import app.support.ViewClickListener;

import vl.anime.wallpaper.R;

/**
 * Asks for a library name and passes a PinSummary draft to the listener. Create does nothing until
 * setPinArguments has stored a valid image id and thumbnail link.
 */
public class DialogCreateLibraryFragment extends DialogFragment {
    DialogCreateLibraryBinding binding;
    private LibraryCreateListener listener;
    private String thumbLink;

    private String imageId;
    /**
     * The draft filled with user, thumbnail, name and id before it is handed to the listener.
     */
    private PinSummary draft;

    private void setupListeners() {
        if (null == binding) {
            return;
        }
        binding.btnCancel.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                onCancelClicked();
            }
        });
        binding.btnCreate.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                onCreateClicked();
            }
        });
    }

    /**
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.transparent_alertDialog);
    }

    /**
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = DialogCreateLibraryBinding.inflate(inflater, container, false);
        // A draft is made here only when setPinArguments has not made one. The user id and the
        // thumbnail are set on whichever draft exists when the view is built.
        if (null == draft) {
            draft = new PinSummary();
        }
        final String userId = UrlValidator.getInstance().getUserId(getContext());
        draft.setIdUser(userId);
        draft.setLinkThumb(thumbLink);
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Must be called before onCreateView. A later call replaces the draft with one that has no
     * user id or thumbnail set.
     */
    void setPinArguments(final String imageId, final String thumbLink) {
        if (!UrlValidator.getInstance().isValid(thumbLink)) {
            return;
        }
        if (!UrlValidator.getInstance().isValid(imageId)) {
            return;
        }
        this.imageId = imageId;
        this.thumbLink = thumbLink;
        // Each valid call replaces the draft; an invalid id or link leaves the earlier state
        // untouched.
        draft = new PinSummary();
    }

    /**
     * The listener hears onCancel even when the dialog is no longer showing. Only the dismiss
     * depends on it being shown.
     */
    void onCancelClicked() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (null != listener) {
            listener.onCancel();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        dismiss();
    }

    void onCreateClicked() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (null == draft) {
            return;
        }
        if (!UrlValidator.getInstance().isValid(imageId)) {
            return;
        }
        if (!UrlValidator.getInstance().isValid(thumbLink)) {
            return;
        }
        if (null == listener) {
            return;
        }
        // The dialog is dismissed before the name is read. The binding check that follows stops if
        // the view is already gone.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (null == binding) {
            return;
        }
        /* build the new pin id from the image, the user, the entered name and the link */
        if (binding.edtLibraryName.getText() != null
            && UrlValidator.getInstance().isValid(binding.edtLibraryName.getText().toString())) {
            // Validity is checked on the untrimmed text, and the trimmed text is what gets stored.
            String textInput = binding.edtLibraryName.getText().toString().trim();
            final String userId = UrlValidator.getInstance().getUserId(getContext());
            // The leading empty string makes each int be appended as text rather than summed. Hash
            // codes 12, -5, 7 and 3 give "12-573".
            final String newPinId = "" +
                imageId.hashCode() +
                userId.hashCode() +
                textInput.hashCode() +
                thumbLink.hashCode();
            draft.setDescription(textInput);
            draft.setPinName(textInput);
            draft.setIdPin(newPinId);
            // An entered name that fails the check creates nothing.
            listener.onLibraryCreated(draft);
        }
    }

    void setListener(LibraryCreateListener listener) {
        this.listener = listener;
    }

    public interface LibraryCreateListener {
        void onLibraryCreated(final PinSummary library);
        void onCancel();
    }
}
