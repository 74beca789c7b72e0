/*
 * Runs the home screen: a ViewPager2 of tabbed pages whose new, trending and store labels stay in
 * step with the pager, plus a remote banner image, a header image, and buttons that go to menu,
 * search, bookmarks and libraries or open the rate and feedback dialogs. Tab state lives in
 * currentPosition and selectedTab. Page changes reach selectTab through the page-change callback,
 * whether they come from a swipe or from a label tap calling setCurrentItem, and selectTab clears
 * the old highlight and sets the new one. Back presses are intercepted and counted in
 * exitPromptCount, which exitApp and the exit dialog's listener share to decide when to finish the
 * activity. View work checks binding for null because onDestroyView clears it while callbacks may
 * still arrive.
 */
package vl.anime.wallpaper.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import app.pagestore.PageFragmentAdapter;

import callback.ResultCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import databinding.HomeBinding;

import constants.DialogResult;

import enums.PageKey;

import support.AppNavigator;
import app.support.RemoteConfigCache;
import app.support.ShareHelper;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import java.util.Locale;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;

import viewmodel.AppViewModel;

public class HomeFragment extends BaseFragment<AppViewModel> {
    /**
     * Position of the highlighted tab, with -1 meaning none yet; selectTab passes it to
     * PageKey.fromPosition to find the label to clear.
     */
    private int currentPosition = -1;
    /**
     * Back counter shared by the back callback and the exit dialog: exitApp pre-increments it and
     * finishes the activity once it exceeds 1, and the dialog's stay choice sets it to -1.
     */
    private int exitPromptCount = 0;

    private PageFragmentAdapter pagerAdapter;

    /**
     * Last chosen tab, written by selectTab and the select*Tab methods and cleared in
     * releaseResources.
     */
    private PageKey selectedTab;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view lifecycle.
     */
    HomeBinding binding;

    @Override
    protected void setupViews() {
        // Starts on the new tab; selectTab only highlights its label and records its position, it
        // does not move the pager.
        selectedTab = PageKey.KEY_NEW_VIEW;
        selectTab(selectedTab.getPosition());
    }

    @Override
    protected void releaseResources() {
        // Resets the back counter so a later view starts counting from zero again.
        exitPromptCount = 0;
        pagerAdapter = null;
        selectedTab = null;
    }

    @Override
    protected Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    protected void loadData() {
        if (viewModel == null) {
            return;
        }

        // Observed with the view as owner, so each new view has one observer and none outlives it.
        viewModel.getBannerUrl().observe(getViewLifecycleOwner(), this::loadBanner);
    }

    private void setupViewPager() {
        if (binding == null || getParentActivity() == null) {
            return;
        }

        // The adapter receives this fragment as its host for the pages.
        pagerAdapter = new PageFragmentAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);

        // Both swipes and setCurrentItem calls land here, so tab highlighting is driven from one
        // place.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position < 0) {
                    return;
                }

                selectTab(position);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Enabled from creation and registered with this fragment as lifecycle owner, so it only
        // intercepts back while the fragment is started and is removed when the fragment is
        // destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Counts the press before prompting: on the first press the count goes from 0 to
                // 1, nothing finishes, and the exit dialog opens.
                exitApp();
                showExitDialog();
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = HomeBinding.inflate(inflater, container, Boolean.FALSE);

        // Runs before the root is returned, while binding is set.
        initViews();

        return binding.getRoot();
    }

    private void initViews() {
        if (binding == null) {
            return;
        }

        setupSearchHint();
        applyTopMargin();

        Glide.with(binding.imgHeader.getContext())
                .load(R.drawable.bg_header)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imgHeader);

        // The pager and listeners are wired after the header and margin set-up; the pager callback
        // drives the tab labels.
        setupViewPager();
        bindClickListeners();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so callbacks arriving later, such as dialog results, see null and
        // skip view work.
        binding = null;
        super.onDestroyView();
    }

    private void loadBanner(String bannerUrl) {
        // Invalid URLs are dropped, which leaves the previous banner in place.
        if (!UrlValidator.getInstance().isValid(bannerUrl)) {
            return;
        }

        // The remote config key "image_medium_640" supplies the size part passed to replaceImageSuffix.
        bannerUrl = RemoteConfigCache.getInstance().replaceImageSuffix(bannerUrl, bannerUrl,
                FirebaseRemoteConfig.getInstance().getString("image_medium_640"));

        // Checked only after the URL rewrite, just before the view is touched.
        if (binding == null) {
            return;
        }

        Glide.with(binding.imgBanner.getContext())
                .load(bannerUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imgBanner);
    }

    //margin status bar
    private void applyTopMargin() {
        if (getParentActivity() == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        // Treats the host as MainActivity, which supplies the status bar height in pixels.
        int height = ((MainActivity) getParentActivity()).getStatusBarHeight();

        // The cast requires btnMenu's parent to be a ConstraintLayout.
        ViewGroup.MarginLayoutParams params =
                (ConstraintLayout.LayoutParams)
                        binding.btnMenu
                                .getLayoutParams();

        if (params != null) {
            // Pushes the menu button below the status bar plus a 10dp gap; with a 63px bar and a
            // dimension of 27.5px the margin is 63 + 27 = 90px, because the float is truncated.
            params.topMargin =
                    height +
                            (int) binding.btnMenu.getResources().getDimension(R.dimen.dimen_10dp);
            // Setting the params again makes the view lay out with the new margin.
            binding.btnMenu.setLayoutParams(params);
        }
    }

    private void selectTab(int position) {
        if (position < 0) {
            return;
        }

        // Clears the old tab, then highlights the new one, so selectedTab ends up as the new tab.
        // On the first call currentPosition is -1, and if fromPosition gives null for it,
        // setTabHighlight just returns.
        setTabHighlight(selectedTab = PageKey.fromPosition(currentPosition), false);
        setTabHighlight(selectedTab = PageKey.fromPosition(position), true);

        // Stored last so the next call can clear this tab.
        currentPosition = position;
    }

    // highlight
    private void setTabHighlight(PageKey key, boolean isSelected) {
        try {
            if (getContext() == null) {
                return;
            }

            if (key == null) {
                return;
            }

            // ID_NULL means no drawable, so a deselected tab gets a null background.
            int selectedRes = isSelected ? R.drawable.shape_line_bottom : ResourcesCompat.ID_NULL;

            // Both states get the same text colour; only the bottom-line background marks the
            // selected tab.
            int color = ContextCompat.getColor(getContext(), R.color.color_white_lol);

            Drawable selected = selectedRes == ResourcesCompat.ID_NULL ? null :
                    ContextCompat.getDrawable(getContext(), selectedRes);

            // Binding is checked in each case because this can run from the page callback after
            // the view is gone.
            switch (key) {
                case KEY_TREND_VIEW:
                    if (binding == null) {
                        return;
                    }
                    binding.tvTrend.setTextColor(color);
                    binding.tvTrend.setBackground(selected);
                    break;
                case KEY_STORE_VIEW:
                    if (binding == null) {
                        return;
                    }
                    binding.tvStore.setTextColor(color);
                    binding.tvStore.setBackground(selected);
                    break;
                case KEY_NEW_VIEW:
                    if (binding == null) {
                        return;
                    }
                    binding.tvNew.setTextColor(color);
                    binding.tvNew.setBackground(selected);
                    break;
                default:
                    // A PageKey other than these three throws, and the catch below only takes
                    // Resources.NotFoundException, so the exception propagates.
                    throw new IllegalStateException("Unexpected value: " + key);
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

    private void showExitDialog() {
        // The tag is the dialog class name, so an earlier exit dialog is found by it and replaced.
        String TAG = DialogExitFragment.class.getSimpleName();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        Fragment prev = getChildFragmentManager().findFragmentByTag(TAG);
        // Removing any earlier instance in the same transaction keeps repeated back presses from
        // stacking dialogs.
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        // Adds the transaction to the child back stack, so popping the stack removes the dialog.
        fragmentTransaction.addToBackStack(null);

        DialogExitFragment dialog = new DialogExitFragment();

        // The listener closes over dialog and this fragment, sharing exitPromptCount with the back
        // callback.
        dialog.setListener(new DialogExitFragment.ExitListener() {
            @Override
            public void onExitChoice(boolean isExit) {
                // Ignores choices made while the activity is already finishing.
                if (getParentActivity() == null || getParentActivity().isFinishing()) {
                    return;
                }

                if (isExit) {
                    // After the first back press the count is 1, so this call raises it to 2 and
                    // finishes the activity.
                    exitApp();
                } else {
                    // With -1, the next exitApp call only brings the count back to 0, so it takes
                    // more presses before the activity finishes.
                    exitPromptCount = -1;

                    if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onRateClicked() {
                if (getParentActivity() == null) {
                    return;
                }

                AppNavigator.getInstance()
                        .openStore(getParentActivity());
            }

            @Override
            public void onDismissed() {
                // Dismissal counts as another exit step through exitApp.
                exitApp();
            }
        });

        // show adds the dialog to this transaction and commits it under TAG.
        dialog.show(fragmentTransaction, TAG);
    }

    private void bindClickListeners() {
        if (binding == null) {
            return;
        }

        binding.btnMenu.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                openMenu();
            }
        });

        binding.tvSearch.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                openSearch();
            }
        });

        binding.btnSearch.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                openSearch();
            }
        });

        binding.tvNew.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectNewTab();
            }
        });

        binding.tvTrend.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectTrendTab();
            }
        });

        binding.tvStore.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectStoreTab();
            }
        });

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

        binding.btnBookmark.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                openBookmarks();
            }
        });

        binding.btnLibraries.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                openLibraries();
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

                // Only KEY_NEGATIVE_BUTTON opens the store page; any other result and onFailure do
                // nothing.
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

                // On KEY_NEGATIVE_BUTTON it opens an email client addressed to the remote config
                // "email" value. The subject comes from str_email_subject_format with the app name
                // and feedback label, and the body comes from buildEmailBody.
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

    void openBookmarks() {
        try {
            // navigate throws IllegalArgumentException when the current destination has no such
            // action and IllegalStateException when no NavController is found; both cases end in a
            // toast.
            NavHostFragment.findNavController(HomeFragment.this)
                    .navigate(R.id.action_homeFragment_to_bookmarkFragment);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            if (getParentActivity() == null) {
                return;
            }

            ((MainActivity) getParentActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
        }
    }

    void openMenu() {
        try {
            NavHostFragment.findNavController(HomeFragment.this)
                    .navigate(R.id.action_homeFragment_to_menuFragment);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            if (getParentActivity() instanceof MainActivity) {
                ((MainActivity) getParentActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    void openLibraries() {
        try {
            NavHostFragment.findNavController(HomeFragment.this)
                    .navigate(R.id.action_homeFragment_to_librariesFragment);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            if (getParentActivity() == null) {
                return;
            }

            ((MainActivity) getParentActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
        }
    }

    // Finishes the activity once back has been pressed more than once.
    private void exitApp() {
        // Pre-increment: the step from 0 to 1 does nothing, while reaching 2 or more finishes the
        // activity.
        if (++exitPromptCount > 1) {
            if (getParentActivity() == null) {
                return;
            }

            getParentActivity().finish();
        }
    }

    void selectNewTab() {
        if (this.binding == null) {
            return;
        }

        // Only moves the pager; the page callback then calls selectTab, which updates the
        // highlight and currentPosition.
        selectedTab = PageKey.KEY_NEW_VIEW;
        binding.viewPager.setCurrentItem(selectedTab.getPosition());
    }

    void openSearch() {
        try {
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_homeFragment_to_searchFragment);

        } catch (IllegalArgumentException | IllegalStateException ex) {
            if (getParentActivity() instanceof MainActivity) {
                ((MainActivity) getParentActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    void selectStoreTab() {
        if (this.binding == null) {
            return;
        }

        selectedTab = PageKey.KEY_STORE_VIEW;
        binding.viewPager.setCurrentItem(selectedTab.getPosition());
    }

    void selectTrendTab() {
        if (this.binding == null) {
            return;
        }

        selectedTab = PageKey.KEY_TREND_VIEW;
        binding.viewPager.setCurrentItem(selectedTab.getPosition());
    }

    private void setupSearchHint() {
        if (binding == null) {
            return;
        }

        String googlePlay = getString(R.string.str_store);

        // Inserts the store name into the search template using the default locale.
        String fullText =
                String.format(Locale.getDefault(),
                        getString(R.string.str_search_in_the_stores_format), googlePlay);

        // No spans are added, so the text is shown as formatted.
        SpannableString spannable =
                new SpannableString(fullText);

        binding.tvSearch.setText(spannable);

        // LinkMovementMethod makes clickable spans respond to taps, and the transparent highlight
        // hides the pressed-text background.
        binding.tvSearch.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvSearch.setHighlightColor(Color.TRANSPARENT);
    }
}
