/*
 * Shows the menu overlay: the app version, four screen-mode labels (320, 500, 640, 800) with the
 * active one coloured, and entries for feedback, rating, history and a clickable more-apps link.
 * All set-up runs from onCreateView through populateUi, which needs a host activity and treats it
 * as MainActivity. The activity owns the selected mode; each mode tap writes the choice there and
 * reads it back to recolour the labels. The back button and taps on the content container go back
 * through the activity's onBackPressed, and the fragment keeps no state of its own beyond the
 * binding.
 */
package vl.anime.wallpaper.fragment;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import callback.ResultCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import databinding.MenuBinding;

import constants.DialogResult;

import enums.ScreenMode;

import support.AppNavigator;
import app.support.ShareHelper;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import java.util.Locale;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;

import viewmodel.AppViewModel;

public class MenuFragment extends BaseFragment<AppViewModel> {
    /**
     * Set in onCreateView and cleared in onDestroyView; populateUi and the click handlers go
     * through it.
     */
    MenuBinding binding;

    @Override
    protected void setupViews() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MenuBinding.inflate(inflater, container, Boolean.FALSE);

        // Runs before the root is returned, while binding is set.
        populateUi();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;

        super.onDestroyView();
    }

    /**
     * Hands off to the activity's back handling, so the navigation stack decides where to go.
     */
    void goBack() {
        if (getParentActivity() != null) {
            getParentActivity().onBackPressed();
        }
    }

    void openHistory() {
        try {
            // Navigation errors from a missing action or missing NavController are caught and end
            // in a toast.
            NavHostFragment.findNavController(MenuFragment.this)
                    .navigate(R.id.action_menuFragment_to_historyFragment);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            if (getParentActivity() instanceof MainActivity) {
                ((MainActivity) getParentActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    void selectMode320() {
        if (getParentActivity() instanceof MainActivity) {
            ((MainActivity) getParentActivity()).selectItemByKey(ScreenMode.KEY_MODE_320);
            highlightMode(((MainActivity) getParentActivity()).getSelectedItem().getKey());
        }
    }

    void selectMode500() {
        if (getParentActivity() instanceof MainActivity) {
            ((MainActivity) getParentActivity()).selectItemByKey(ScreenMode.KEY_MODE_500);
            highlightMode(((MainActivity) getParentActivity()).getSelectedItem().getKey());
        }
    }

    void selectMode640() {
        if (getParentActivity() instanceof MainActivity) {
            ((MainActivity) getParentActivity()).selectItemByKey(ScreenMode.KEY_MODE_640);
            highlightMode(((MainActivity) getParentActivity()).getSelectedItem().getKey());
        }
    }

    void selectMode800() {
        if (getParentActivity() instanceof MainActivity) {
            ((MainActivity) getParentActivity()).selectItemByKey(ScreenMode.KEY_MODE_800);
            highlightMode(((MainActivity) getParentActivity()).getSelectedItem().getKey());
        }
    }

    private void openMoreApps() {
        try {
            NavHostFragment.findNavController(MenuFragment.this)
                    .navigate(R.id.action_menuFragment_to_moreAppFragment);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            if (getParentActivity() instanceof MainActivity) {
                ((MainActivity) getParentActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    //margin status bar
    private void applyTopPadding() {
        if (getParentActivity() == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        int height = ((MainActivity) getParentActivity()).getStatusBarHeight();

        // Replaces all padding: status bar height on top and zero on the other sides.
        binding.layoutContent.setPadding(0, height, 0, 0);

    }

    private void highlightMode(ScreenMode type) {
        // All four labels are reset first, so a new choice clears the old highlight and a null
        // type leaves none coloured.
        resetModeColors();

        if (type == null) {
            return;
        }

        TextView targetTextView;

        switch (type) {
            case KEY_MODE_500:
                if (binding == null) {
                    return;
                }
                targetTextView = binding.tvMode500;
                break;
            case KEY_MODE_640:
                if (binding == null) {
                    return;
                }
                targetTextView = binding.tvMode640;
                break;
            case KEY_MODE_800:
                if (binding == null) {
                    return;
                }
                targetTextView = binding.tvMode800;
                break;
            case KEY_MODE_320:
                if (binding == null) {
                    return;
                }
                targetTextView = binding.tvMode320;
                break;
            default:
                // A ScreenMode other than these four throws.
                throw new IllegalStateException("Unexpected value: " + type);
        }

        // Only the chosen label gets color_ffcc66; the others keep the default colour set by
        // resetModeColors.
        int color = ContextCompat.getColor(targetTextView.getContext(), R.color.color_ffcc66);
        targetTextView.setTextColor(color);
    }

    private void bindClickListeners() {
        if (binding == null) {
            return;
        }

        binding.btnFeedback.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendFeedbackEmail();
            }
        });

        binding.btnRate.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                showRateDialog();
            }
        });

        binding.btnHistory.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                openHistory();
            }
        });

        binding.btnBack.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // Taps on the container itself, outside children that handle their own clicks, also go
        // back.
        binding.layoutContent.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        binding.tvMode320.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectMode320();
            }
        });

        binding.tvMode500.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectMode500();
            }
        });

        binding.tvMode640.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectMode640();
            }
        });

        binding.tvMode800.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectMode800();
            }
        });
    }

    private void showRateDialog() {
        if (getParentActivity() == null) {
            return;
        }

        ((MainActivity) getParentActivity()).showRateDialog(new ResultCallback<DialogResult>() {
            @Override
            public void onResult(DialogResult message) {
                if (message == null) {
                    return;
                }

                // Handled as in HomeFragment: only KEY_NEGATIVE_BUTTON opens the store page, and
                // other results and failures are ignored.
                if (message == DialogResult.KEY_NEGATIVE_BUTTON) {
                    if (getParentActivity() == null) {
                        return;
                    }

                    AppNavigator.getInstance()
                            .openStore(getParentActivity());
                }
            }

            @Override
            public void onFailure(String err) {
            }
        });
    }

    private void sendFeedbackEmail() {
        if (getParentActivity() == null) {
            return;
        }

        ((MainActivity) getParentActivity()).showFeedbackDialog(new ResultCallback<DialogResult>() {
            @Override
            public void onResult(DialogResult message) {
                if (message == null) {
                    return;
                }

                // Builds the same email as HomeFragment's feedback: the recipient is the remote
                // config "email" value, the subject uses the app name and feedback label, and the
                // body comes from buildEmailBody.
                if (message == DialogResult.KEY_NEGATIVE_BUTTON) {
                    if (getParentActivity() == null) {
                        return;
                    }

                    ShareHelper.getInstance().openEmailClient(
                            getParentActivity(),
                            "",
                            FirebaseRemoteConfig
                                    .getInstance().getString("email"),
                            String.format(getString(R.string.str_email_subject_format),
                                    getString(R.string.app_name),
                                    getString(R.string.str_feedback)),
                            UrlValidator.getInstance().buildEmailBody(getContext(), "")
                    );
                }
            }

            @Override
            public void onFailure(String err) {
            }
        });
    }

    private void resetModeColors() {
        if (binding == null) {
            return;
        }

        // One colour, read through tvMode320's context, serves all four labels.
        int defaultColor = ContextCompat.getColor(binding.tvMode320.getContext(), R.color.color_white_lol);

        binding.tvMode320.setTextColor(defaultColor);
        binding.tvMode500.setTextColor(defaultColor);
        binding.tvMode640.setTextColor(defaultColor);
        binding.tvMode800.setTextColor(defaultColor);
    }

    private void setupRecommendText() {
        if (binding == null) {
            return;
        }

        String highlightedText = getString(R.string.str_apps_link);

        String template =
                getString(R.string.str_we_recommend_vvv_format);

        // Inserts the link text into the template using the default locale.
        String fullText =
                String.format(Locale.getDefault(), template, highlightedText);

        SpannableString spannable =
                new SpannableString(fullText);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openMoreApps();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // super applies the paint's link colour and underline setting; the underline is
                // then forced on.
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
            }
        };

        // The span is attached only when both strings pass UrlValidator.isValid and the link text
        // occurs in the full text; otherwise the text is shown without a link.
        if (UrlValidator.getInstance().isValid(highlightedText)
                && UrlValidator.getInstance().isValid(fullText) &&
                fullText.contains(highlightedText)) {

            // The span covers the first occurrence; for full text "Try our Apps now" and link
            // "Apps" it runs from 8 to 12. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
            // outside the span.
            spannable.setSpan(
                    clickableSpan,
                    fullText.indexOf(highlightedText),
                    fullText.indexOf(highlightedText) + highlightedText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        binding.tvRecommend.setText(spannable);
        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight hides
        // the pressed-text background.
        binding.tvRecommend.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvRecommend.setHighlightColor(Color.TRANSPARENT);
    }

    private void populateUi() {
        // Without a host activity nothing is set up, click listeners included.
        if (getParentActivity() == null) {
            return;
        }

        // Shows the version name after a "v" prefix.
        binding.tvVersion.setText(String.format(Locale.getDefault(), "v%s", UrlValidator.getInstance().getVersionName()));

        applyTopPadding();

        // Colours the mode the activity already holds; with no selection, highlighting is skipped.
        if (((MainActivity) getParentActivity()).getSelectedItem() != null) {
            highlightMode(((MainActivity) getParentActivity()).getSelectedItem().getKey());
        }

        bindClickListeners();

        // Runs last and builds the recommend text with its clickable link.
        setupRecommendText();
    }
}
