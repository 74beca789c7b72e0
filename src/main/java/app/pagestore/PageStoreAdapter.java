/*
 * Backs a RecyclerView list of albums in which each row shows a circle-cropped thumbnail, the
 * title and an image count, and is tinted with a colour taken from the thumbnail.
 * onCreateViewHolder builds rows and onBindViewHolder fills them through ItemViewHolder.bind,
 * which reads row colours from the shared PaletteCache or computes and caches them first. The
 * click listener and thumbnail URL are copied into each holder when it is created, so the setters
 * must run before the list creates its rows. release clears the last created holder and the
 * listener.
 */
package app.pagestore;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import model.Album;
import app.support.RemoteConfigCache;
import app.support.PaletteCache;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import vl.anime.wallpaper.R;

import java.util.Locale;

public class PageStoreAdapter extends BaseListAdapter<Album, RecyclerView.ViewHolder> {

  private OnPageClickListener clickListener;
  private String thumbnailUrl;
  /**
   * Only the most recently created holder is kept here, so release clears just that one.
   */
  private ItemViewHolder itemViewHolder;

  /**
   * Clears the last created holder and drops the click listener.
   */
  public void release() {
    if (itemViewHolder != null) {
      itemViewHolder.clear();
      itemViewHolder = null;
    }

    // Holders keep their own copy of the listener, so rows other than the cleared one can still
    // report clicks.
    clickListener = null;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Negative positions, such as RecyclerView's NO_POSITION of -1, are skipped before getItem is
    // asked for them.
    if (position < 0) return;
    final Album page = getItem(position);
    // Null items and holders of other types are left unbound and keep whatever they showed before.
    if (page != null && holder instanceof ItemViewHolder) {
      ((ItemViewHolder) holder).bind(page);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_page_store, parent, false);
    // The listener and URL are read now, so changing them later does not reach holders that
    // already exist.
    this.itemViewHolder = new ItemViewHolder(clickListener, thumbnailUrl, view);
    return itemViewHolder;
  }

  public void setOnPageClickListener(OnPageClickListener listener) {
    this.clickListener = listener;
  }

  public void setThumbnailUrl(String thumbUrl) {
    // A URL the validator rejects is replaced by the remote config string under image_medium_640.
    if (UrlValidator.getInstance().isValid(thumbUrl)) {
      thumbnailUrl = thumbUrl;
    } else {
      thumbnailUrl = FirebaseRemoteConfig.getInstance().getString("image_medium_640");
    }
  }

  /**
   * The page field lets an async palette callback check that the row still shows the thumb link
   * the colours were computed for.
   */
  static class ItemViewHolder extends RecyclerView.ViewHolder {
    private final ConstraintLayout cardLayout;
    private final ImageView thumbView;
    private final TextView titleView;
    private final TextView countView;
    private final View backgroundView;
    private final String thumbnailUrl;
    private OnPageClickListener clickListener;
    private Album page;

    ItemViewHolder(OnPageClickListener clickListener, String thumbnailUrl, View view) {
      super(view);
      cardLayout = view.findViewById(R.id.clAdapterParent);
      thumbView = view.findViewById(R.id.ivThumbImgAdapterItem);
      titleView = view.findViewById(R.id.tvTitleAdapterItem);
      countView = view.findViewById(R.id.tvTotalAdapterItem);
      backgroundView = view.findViewById(R.id.vBgAdapterItem);

      this.thumbnailUrl = thumbnailUrl;
      this.clickListener = clickListener;

      // Only the thumbnail takes taps, and each tap reports whatever album is bound at that
      // moment.
      thumbView.setOnClickListener(new ViewClickListener() {
        @Override public void onSingleClick(View view) {
          notifyClick();
        }
      });
    }

    private void cachePalette(String url, Bitmap bitmap) {
      if (bitmap != null && UrlValidator.getInstance().isValid(url)) {
        // Palette.generate with a listener works in the background and calls back on the main
        // thread, where applySwatch touches the views.
        Palette.from(bitmap).generate(palette -> {
          applySwatch(url, palette);
        });
      }
    }

    private void loadColors(String url) {
      int bgColor = PaletteCache.getInstance().getBackgroundColor(url);

      // The code treats -1 as no cached colour: on a hit the row is coloured at once, and on a
      // miss the bitmap is downloaded so its palette can be computed and cached.
      if (bgColor != -1) {
        applyBackgroundColor(url);
        applyCountColor(url);
        applyTitleColor(url);
      } else {
        if (backgroundView != null) {
          Glide.with(backgroundView.getContext())
              .asBitmap()
              .load(url)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(new CustomTarget<Bitmap>() {

                @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                  cachePalette(url, resource);
                }

                // No view holds this bitmap, so a cleared load needs no cleanup here.
                @Override public void onLoadCleared(Drawable placeholder) {
                }
              });
        }
      }
    }

    private void applySwatch(String url, Palette palette) {
      if (palette == null) return;
      Palette.Swatch swatch;

      // Prefer the dominant swatch and fall back to the muted one. If both are null nothing is
      // cached, so each bind of this URL loads the bitmap again.
      if (palette.getDominantSwatch() != null) {
        swatch = palette.getDominantSwatch();
      } else {
        swatch = palette.getMutedSwatch();
      }

      if (swatch != null) {
        PaletteCache.getInstance().putBackgroundColor(url, swatch.getRgb());
        PaletteCache.getInstance().putTextColor(url, swatch.getTitleTextColor());
        // A holder rebound to another album meanwhile keeps that album's colours.
        if (page == null || !url.equals(page.getLinkThumb())) return;
        applyBackgroundColor(url);
        applyTitleColor(url);
        applyCountColor(url);
      }
    }

    private void applyBackgroundColor(String url) {
      int bgColor = PaletteCache.getInstance().getBackgroundColor(url);

      // Falls back to colorPrimaryDark while the cache still holds -1 for this URL.
      if (backgroundView != null) {
        backgroundView.setBackgroundColor(
            (bgColor == -1)
                ? ContextCompat.getColor(backgroundView.getContext(),
                    R.color.colorPrimaryDark)
                : bgColor);
      }
    }

    /**
     * Title and count both use the swatch's title text colour and fall back to color_white_lol.
     */
    private void applyTitleColor(String url) {
      int textColor = PaletteCache.getInstance().getTextColor(url);

      if (titleView != null) {
        titleView.setTextColor((textColor == -1)
                ? ContextCompat.getColor(titleView.getContext(), R.color.color_white_lol)
                : textColor);
      }
    }

    private void applyCountColor(String url) {
      int textColor = PaletteCache.getInstance().getTextColor(url);

      if (countView != null) {
        countView.setTextColor((textColor == -1)
                ? ContextCompat.getColor(countView.getContext(), R.color.color_white_lol)
                : textColor);
      }
    }

    /**
     * After clear the card has no child views, so a later bind updates views that are no longer in
     * the card.
     */
    void clear() {
      this.page = null;
      this.clickListener = null;
      if (cardLayout != null) cardLayout.removeAllViews();
    }

    void bind(Album page) {
      if (page != null) {
        this.page = page;
        // The returned URL is used only for the thumbnail image; colours stay keyed by the raw
        // thumb link.
        final String thumbImageUrl = RemoteConfigCache.getInstance()
            .replaceImageSuffix(page.getLinkThumb(), page.getLinkThumb(), this.thumbnailUrl);

        if (thumbView != null) {
          Glide.with(thumbView.getContext())
              .load(thumbImageUrl)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .transform(new CircleCrop())
              .into(thumbView);
        }

        if (titleView != null) {
          // A null title is shown as the text null, since %s formats null that way.
          titleView.setText(String.format(Locale.getDefault(), "%s", page.getTitle()));
        }

        if (countView != null) {
          // For an album with 12 images this reads 12 img.
          countView.setText(String.format(Locale.getDefault(), "%d img", page.getTotalImg()));
        }

        // Colours come from a separate download of the raw thumb link, not from the
        // suffix-replaced image shown in thumbView.
        loadColors(page.getLinkThumb());
      }
    }

    void notifyClick() {
      // Before any bind, page is null and the listener receives null.
      if (clickListener != null) clickListener.onPageClick(page);
    }
  }

  public interface OnPageClickListener {
    void onPageClick(Album album);
  }
}
