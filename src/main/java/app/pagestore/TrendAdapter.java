/*
 * Binds Album entries to cards showing a circular thumbnail, the album title, an "N img" total and
 * colours drawn from the thumbnail. bind starts the thumbnail load, sets both texts and hands the
 * raw thumbnail link to loadPalette. loadPalette paints from PaletteCache when a colour is already
 * stored for that link. Otherwise it fetches the link as a bitmap, and the bitmap flows through
 * cachePalette into applyPalette, which caches the swatch and repaints only if the holder still
 * shows the same album link. Each holder keeps the listener and thumbnail URL it was created with.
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

import model.Album;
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

public class TrendAdapter extends BaseListAdapter<Album, RecyclerView.ViewHolder> {
    private OnTrendClickListener listener;
    /**
     * Overwritten by each onCreateViewHolder, so release reaches only the holder created last.
     */
    private TrendViewHolder holder;
    /**
     * Starts as null; setThumbnailUrl must run before rows are created for holders to receive a
     * value.
     */
    private String thumbnailUrl;

    public void release() {
        if (holder != null) {
            holder.unbind();
            holder = null;
        }
        listener = null;
    }

    public void setOnTrendClickListener(OnTrendClickListener listener) {
        this.listener = listener;
    }

    public void setThumbnailUrl(String url) {
        // Keeps the given URL only if UrlValidator accepts it, and otherwise stores the remote
        // config string "image_medium_640".
        this.thumbnailUrl = !UrlValidator.getInstance().isValid(url) ?
                FirebaseRemoteConfig.getInstance().getString("image_medium_640") : url;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Negative positions and null items leave the row as it was, including its earlier
        // colours.
        if (position < 0) return;
        Album item = this.getItem(position);
        if (item != null && holder instanceof TrendViewHolder) {
            ((TrendViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reads the listener and thumbnail URL once; this holder is unaffected by setter calls
        // made later.
        holder = new TrendViewHolder(listener,
                thumbnailUrl,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_store, parent, false));
        return holder;
    }

    static class TrendViewHolder extends RecyclerView.ViewHolder {
        private Album item;
        private OnTrendClickListener listener;
        private final ConstraintLayout containerLayout;
        private final ImageView thumbImage;
        private final TextView titleText;
        private final TextView totalText;
        /**
         * Taken from the adapter at creation and used unchanged as the third argument of
         * replaceImageSuffix.
         */
        private final String cacheKey;
        /**
         * The view whose background receives the palette colour.
         */
        private final View backgroundView;

        TrendViewHolder(OnTrendClickListener listener, String thumbUrl, View itemView) {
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
            // A null bitmap or a link rejected by UrlValidator produces no palette, so the cache
            // stays empty for that link and the next bind tries again.
            if (bitmap != null && UrlValidator.getInstance().isValid(url)) {
                // The callback runs after palette generation completes, possibly once the holder
                // shows a different album.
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
                // Uses a standalone CustomTarget rather than thumbImage, so rebinding the holder
                // does not stop this load; applyPalette checks the current item before painting.
                Glide.with(backgroundView.getContext())
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new CustomTarget<Bitmap>() {
                            // Left empty because the bitmap is consumed only within
                            // onResourceReady and is not held afterwards.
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
         * The dominant swatch wins over the muted one. With neither present nothing is cached, and
         * the next bind recomputes.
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
                // Stored under the raw thumbnail link, which is the key that loadPalette and the
                // apply methods look up.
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
                // No cached colour for this link, so the card falls back to colorPrimaryDark.
                if (color == -1) {
                    color = ContextCompat.getColor(backgroundView.getContext(), R.color.colorPrimaryDark);
                }
                backgroundView.setBackgroundColor(color);
            }
        }

        private void applyTitleColor(String url) {
            // Both text views read the same cached title text colour, falling back to
            // color_white_lol when the cache returns -1.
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
            // With item cleared, a palette arriving later is only cached and not applied, and taps
            // are ignored.
            this.item = null;
            this.listener = null;
            if (this.containerLayout != null) {
                this.containerLayout.removeAllViews();
            }
        }

        void bind(Album item) {
            if (item == null) return;
            this.item = item;

            // The thumbnail URL passes the thumbnail link as both of the first two arguments of
            // replaceImageSuffix, while the palette uses the unmodified link.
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
                // A null title is shown as the text "null", because %s formats null that way.
                this.titleText.setText(String.format(Locale.getDefault(), "%s", item.getTitle()));
            }
            if (this.totalText != null) {
                // An album with 30 images shows "30 img".
                this.totalText.setText(String.format(Locale.getDefault(), "%d img", item.getTotalImg()));
            }
            // Runs after item is set, so a palette finishing later is compared against this
            // album's link.
            loadPalette(item.getLinkThumb());
        }

        void onItemClicked() {
            if (this.listener != null) {
                // item is null if the thumbnail is tapped before the holder was first bound.
                this.listener.onItemClick(this.item);
            }
        }
    }

    public interface OnTrendClickListener {
        void onItemClick(Album item);
    }
}
