/*
 * Renders PinSummary entries as cards with a circular thumbnail, the pin name, an "N img" count
 * and colours taken from the thumbnail. bind loads the thumbnail, fills the texts and calls
 * loadPalette. If PaletteCache already holds a colour for the item's thumbnail link, loadPalette
 * applies it at once. Otherwise Glide fetches that link as a bitmap, cachePalette runs Palette on
 * it, and applyPalette stores the swatch colours and paints the card if the holder still shows
 * that link. Holders get the click listener and thumbnail URL when created, and release unbinds
 * the last-created holder.
 */
package app.pagestore;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PinSummary;
import app.support.PaletteCache;
import app.support.RemoteConfigCache;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

import vl.anime.wallpaper.R;

public class StoreAdapter extends BaseListAdapter<PinSummary, RecyclerView.ViewHolder> {
    private OnStoreItemClickListener clickListener;
    /**
     * The newest holder from onCreateViewHolder; release unbinds only this one.
     */
    private StoreViewHolder currentHolder;
    /**
     * Null until setThumbnailUrl is called, so holders created earlier get null as their cacheKey.
     */
    private String thumbnailUrl;

    public void release() {
        if (currentHolder != null) {
            currentHolder.unbind();
            currentHolder = null;
        }
        clickListener = null;
    }

    public void setOnStoreItemClickListener(OnStoreItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setThumbnailUrl(String url) {
        // A URL failing UrlValidator is replaced by the remote config string "image_medium_640".
        this.thumbnailUrl = !UrlValidator.getInstance().isValid(url) ?
                FirebaseRemoteConfig.getInstance().getString("image_medium_640") : url;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips negative positions and null items, so such a row keeps its previous contents and
        // colours.
        if (position < 0) return;
        PinSummary item = this.getItem(position);
        if (item != null && holder instanceof StoreViewHolder) {
            ((StoreViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener and thumbnail URL are captured here, so setters called later affect only
        // holders created afterwards.
        currentHolder = new StoreViewHolder(clickListener,
                thumbnailUrl,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_store, parent, false));
        return currentHolder;
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {
        private PinSummary item;
        private OnStoreItemClickListener listener;
        private final ConstraintLayout containerLayout;
        private final ImageView thumbImage;
        private final TextView titleText;
        private final TextView totalText;
        /**
         * Third argument to replaceImageSuffix in bind, fixed for the holder's life.
         */
        private final String cacheKey;
        /**
         * The card area that receives the palette's background colour.
         */
        private final View backgroundView;

        StoreViewHolder(OnStoreItemClickListener listener, String thumbUrl, View itemView) {
            super(itemView);
            this.containerLayout = itemView.findViewById(R.id.clAdapterParent);
            this.thumbImage = itemView.findViewById(R.id.ivThumbImgAdapterItem);
            this.titleText = itemView.findViewById(R.id.tvTitleAdapterItem);
            this.totalText = itemView.findViewById(R.id.tvTotalAdapterItem);
            this.backgroundView = itemView.findViewById(R.id.vBgAdapterItem);

            this.cacheKey = thumbUrl;
            this.listener = listener;
            this.thumbImage.setOnClickListener(new ViewClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onItemClicked();
                }
            });
        }

        private void cachePalette(String url, Bitmap bitmap) {
            // No palette is generated for a null bitmap or a link that fails UrlValidator. Nothing
            // is then cached, and the card keeps the colours it already had.
            if (bitmap != null && UrlValidator.getInstance().isValid(url)) {
                // generate works asynchronously and calls back with the palette, so applyPalette
                // may run after the holder has been bound to another item.
                Palette.from(bitmap).generate(palette -> applyPalette(url, palette));
            }
        }

        private void loadPalette(String url) {
            // -1 means no colour has been cached for this url yet
            if (PaletteCache.getInstance().getBackgroundColor(url) != -1) {
                applyBackgroundColor(url);
                applyTotalColor(url);
                applyTitleColor(url);
            } else if (backgroundView != null) {
                // This load is separate from the thumbnail load into thumbImage, so binding
                // another item does not cancel it; the item check in applyPalette handles a result
                // that arrives late.
                Glide.with(backgroundView.getContext())
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new CustomTarget<Bitmap>() {
                            // Nothing needs releasing here, because the bitmap is used only inside
                            // onResourceReady.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                cachePalette(url, resource);
                            }
                        });
            }
        }

        /**
         * The dominant swatch is preferred and the muted one is the fallback. If both are null
         * nothing is stored, and later binds of this url compute again.
         */
        private void applyPalette(String url, Palette palette) {
            if (palette == null) return;
            Palette.Swatch swatch;
            if (palette.getDominantSwatch() != null) {
                swatch = palette.getDominantSwatch();
            } else {
                swatch = palette.getMutedSwatch();
            }
            if (swatch != null) {
                // Both colours are stored under the unmodified thumbnail link, which is the key
                // that loadPalette and the apply methods read.
                PaletteCache.getInstance().putBackgroundColor(url, swatch.getRgb());
                PaletteCache.getInstance().putTextColor(url, swatch.getTitleTextColor());
                // A holder rebound to another item meanwhile keeps that item's colours.
                if (item == null || !url.equals(item.getLinkThumb())) return;

                applyBackgroundColor(url);
                applyTitleColor(url);
                applyTotalColor(url);
            }
        }

        private void applyBackgroundColor(String url) {
            int color = PaletteCache.getInstance().getBackgroundColor(url);
            if (backgroundView != null) {
                // With nothing cached for this link, colorPrimaryDark is used instead.
                if (color == -1) {
                    color = ContextCompat.getColor(backgroundView.getContext(), R.color.colorPrimaryDark);
                }
                backgroundView.setBackgroundColor(color);
            }
        }

        private void applyTitleColor(String url) {
            // Title and total share the swatch's title text colour, so they always change
            // together; with nothing cached both use color_white_lol.
            int color = PaletteCache.getInstance().getTextColor(url);
            if (titleText != null) {
                if (color == -1) {
                    color = ContextCompat.getColor(titleText.getContext(), R.color.color_white_lol);
                }
                titleText.setTextColor(color);
            }
        }

        private void applyTotalColor(String url) {
            int color = PaletteCache.getInstance().getTextColor(url);
            if (totalText != null) {
                if (color == -1) {
                    color = ContextCompat.getColor(totalText.getContext(), R.color.color_white_lol);
                }
                totalText.setTextColor(color);
            }
        }

        void unbind() {
            // Once item is null, a palette result that arrives later only fills the cache and
            // paints nothing.
            this.item = null;
            this.listener = null;
            if (this.containerLayout != null) {
                this.containerLayout.removeAllViews();
            }
        }

        void bind(PinSummary item) {
            if (item == null) return;
            this.item = item;

            // The displayed thumbnail comes from replaceImageSuffix with the thumbnail link as
            // both of its first two arguments, while the palette below uses the unmodified link.
            String url = RemoteConfigCache.getInstance()
                    .replaceImageSuffix(item.getLinkThumb(), item.getLinkThumb(), cacheKey);
            if (this.thumbImage != null) {
                Glide.with(this.thumbImage.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCrop())
                        .into(this.thumbImage);
            }
            if (this.titleText != null) {
                // Formatting with %s turns a null name into the text "null" instead of throwing.
                this.titleText.setText(String.format(Locale.getDefault(), "%s", item.getPinName()));
            }
            if (this.totalText != null) {
                // For example, a total of 12 produces "12 img".
                this.totalText.setText(String.format(Locale.getDefault(), "%d img", item.getTotalImg()));
            }
            // Called after item is assigned, so applyPalette can compare the link it finishes with
            // the item bound at that moment.
            loadPalette(item.getLinkThumb());
        }

        void onItemClicked() {
            if (this.listener != null) {
                // item is null when the thumbnail is tapped before the first bind.
                this.listener.onItemClick(this.item);
            }
        }
    }

    public interface OnStoreItemClickListener {
        void onItemClick(PinSummary item);
    }
}
