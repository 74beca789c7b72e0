/*
 * Confirms leaving the app and offers a link to rate it. The note and the rate sentence are built
 * from format strings. The rate text inside its sentence is made clickable and underlined. The
 * Cancel and Exit buttons only report false or true to the ExitListener, and every dismissal also
 * calls onDismissed. Without a listener set, clicks have no effect.
 */
package vl.anime.wallpaper.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import databinding.DialogExitBinding;

import app.support.UrlValidator;
import app.support.ViewClickListener;

import java.util.Locale;

import vl.anime.wallpaper.R;

public class DialogExitFragment extends DialogFragment {
    DialogExitBinding binding;
    private ExitListener listener;

    private void setupRateLink() {
        final String rateText = getString(R.string.str_rate_us);
        final String placeholder = getString(R.string.str_please_leave_us_format_vv);
        // The rate word is inserted into the sentence so the same string can be found again below
        // to place the span.
        final String fullText = String.format(placeholder, rateText);
        final SpannableString rateSpan = new SpannableString(fullText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRateClicked();
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
            }
        };
        // If either string fails validation or the word is not in the sentence, the text is shown
        // without a clickable part.
        if (UrlValidator.getInstance().isValid(rateText)
            && UrlValidator.getInstance().isValid(fullText)
            && fullText.contains(rateText)) {
            // The span covers the first occurrence of the rate word. A word of length 7 found at
            // index 20 gives the span 20 to 27.
            int startIndex = fullText.indexOf(rateText);
            int endIndex = startIndex + rateText.length();
            rateSpan.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (null == binding) {
            return;
        }
        binding.tvRate.setText(rateSpan);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan's onClick.
        binding.tvRate.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colour flash on the tapped link.
        binding.tvRate.setHighlightColor(Color.TRANSPARENT);
    }

    private void setupListeners() {
        if (null == binding) {
            return;
        }
        binding.btnCancel.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                cancelExit();
            }
        });
        binding.btnExit.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                confirmExit();
            }
        });
    }

    private void setupNoteText() {
        if (null == binding) {
            return;
        }
        final String noteYesText = getString(R.string.str_yes);
        final String placeholder = getString(R.string.str_note_exit_format);
        // Unlike the rate sentence, this one is formatted with the default locale.
        final String fullNoteText = String.format(Locale.getDefault(), placeholder, noteYesText);
        final SpannableString noteSpan = new SpannableString(fullNoteText);
        binding.tvNote.setText(noteSpan);
        binding.tvNote.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvNote.setHighlightColor(Color.TRANSPARENT);
    }

    private void setupTexts() {
        setupNoteText();
        setupRateLink();
    }

    /**
     * Only reports the choice. The dialog is not dismissed here.
     */
    void confirmExit() {
        if (null != listener) {
            listener.onExitChoice(true);
        }
    }

    void setListener(final ExitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.transparent_alertDialog);
    }

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    ) {
        binding = DialogExitBinding.inflate(inflater, container, false);
        if (null != getDialog()) {
            // Taps outside the dialog do not close it, so leaving it goes through the buttons or
            // back navigation.
            getDialog().setCanceledOnTouchOutside(false);
        }
        setupTexts();
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != listener) {
            listener.onDismissed();
        }
    }

    void cancelExit() {
        if (null != listener) {
            listener.onExitChoice(false);
        }
    }

    public interface ExitListener {
        void onExitChoice(boolean positiveChoice);

        void onDismissed();

        void onRateClicked();
    }
}
