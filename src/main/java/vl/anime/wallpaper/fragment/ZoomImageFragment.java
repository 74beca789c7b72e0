/*
 * Shows one image full screen, from the URL passed in the "linkImg" argument. initViews pads the
 * top bar below the status bar and shows the loading view. It then loads the image with Glide and
 * wires the back button to the host's back handling. An image is loaded only when the URL passes
 * isValidHttpUrl. The base-class lifecycle hooks have no work to do here.
 */
package vl.anime.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import databinding.FragmentZoomImageBinding;

import app.support.UrlValidator;
import app.support.ViewClickListener;

import vl.anime.wallpaper.activities.MainActivity;

import viewmodel.AppViewModel;

public class ZoomImageFragment extends BaseFragment<AppViewModel> {
    FragmentZoomImageBinding binding;

    @Override
    protected Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentZoomImageBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the view reference so the fragment does not hold the destroyed view.
        binding = null;
        super.onDestroyView();
    }

    private void setupBackButton() {
        if (binding == null) return;

        binding.btnBack.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(getHostActivity() != null)
                    getHostActivity().onBackPressed();
            }
        });
    }

    private void initViews() {
        // binding is set by onCreateView just before this call, so the check fails only if
        // initViews runs elsewhere.
        if (binding == null) return;

        applyTopPadding();

        binding.loadingView.setVisibility(View.VISIBLE);

        // Without arguments no load is started and only the loading view shows.
        if (getArguments() != null) {
            loadImage(getArguments().getString("linkImg"));
        }

        setupBackButton();
    }

    private void loadImage(String url) {
        if (binding == null) return;

        if (UrlValidator.getInstance().isValidHttpUrl(url)) {
            // Glide.with(this) ties the request to the fragment's lifecycle, and
            // DiskCacheStrategy.ALL keeps both the original and the resized image on disk for
            // repeat views.
            Glide.with(this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.imgZoom);
        }
    }

    private void applyTopPadding() {
        if (getHostActivity() == null) return;
        if (binding == null) return;

        // The host is cast to MainActivity to read the status bar height used as top padding.
        int statusBarHeight = ((MainActivity)getHostActivity()).getStatusBarHeight();
        binding.layoutTop.setPadding(0, statusBarHeight, 0, 0);
    }
}
