/*
 * Shows FullImageItem entries as rounded, center-cropped thumbnails in a RecyclerView and reports
 * taps on a thumbnail to an OnImageClickListener. Each holder receives the adapter's listener and
 * thumbnail URL when it is created. Its bind builds the image URL with
 * RemoteConfigCache.replaceImageSuffix and loads it with Glide. Because of this,
 * setOnImageClickListener and setThumbnailUrl reach only holders created after the call. release
 * unbinds the last-created holder and drops the listener.
 */
package app.pagestore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FullImageItem;
import app.support.RemoteConfigCache;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import vl.anime.wallpaper.R;

public class ImageAdapter extends BaseListAdapter<FullImageItem, RecyclerView.ViewHolder> {
    private OnImageClickListener listener;
    /**
     * Holds only the most recently created holder, which is the one release unbinds.
     */
    private ImageViewHolder holder;
    /**
     * Stays null until setThumbnailUrl runs, and holders created before then get null as their
     * cacheKey.
     */
    private String thumbnailUrl;

    public void release() {
        if (holder != null) {
            holder.unbind();
            holder = null;
        }
        listener = null;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setThumbnailUrl(String url) {
        // A URL that fails UrlValidator is replaced by the remote config string
        // "image_medium_640", so later holders get either a validated URL or that config value.
        this.thumbnailUrl = !UrlValidator.getInstance().isValid(url) ?
                FirebaseRemoteConfig.getInstance().getString("image_medium_640") : url;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Negative positions and null items are skipped, so such a row keeps whatever it showed
        // before.
        if (position < 0) return;
        FullImageItem item = this.getItem(position);
        if (item != null && holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener and thumbnail URL are read now, so setter calls made later do not reach
        // this holder.
        holder = new ImageViewHolder(listener,
                thumbnailUrl,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_original, parent, false));
        return holder;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private FullImageItem item;
        private OnImageClickListener listener;
        private final ConstraintLayout containerLayout;
        private final ImageView thumbImage;
        /**
         * Set once from the adapter's thumbnailUrl and passed as the third argument of
         * replaceImageSuffix in bind.
         */
        private final String cacheKey;

        ImageViewHolder(OnImageClickListener listener, String thumbUrl, View itemView) {
            super(itemView);
            this.cacheKey = thumbUrl;
            this.listener = listener;
            this.containerLayout = itemView.findViewById(R.id.clAdapterParent);
            this.thumbImage = itemView.findViewById(R.id.ivThumbImgAdapterItem);
            this.thumbImage.setOnClickListener(new ViewClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onItemClicked();
                }
            });
        }

        void unbind() {
            // With the listener cleared, onItemClicked does nothing until a new holder is created.
            this.item = null;
            this.listener = null;
            if (this.containerLayout != null) {
                this.containerLayout.removeAllViews();
            }
        }

        void bind(FullImageItem item) {
            if (item == null) return;
            this.item = item;

            String url = RemoteConfigCache.getInstance()
                    .replaceImageSuffix(item.getName(), item.getIdPin(), cacheKey);
            if (this.thumbImage != null) {
                // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on
                // disk. CenterCrop runs before RoundedCorners, so the 5dp corners are cut on the
                // cropped frame that fills the view.
                Glide.with(this.thumbImage.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{
                                new CenterCrop(),
                                new RoundedCorners(this.thumbImage.getResources()
                                        .getDimensionPixelOffset(R.dimen.dimen_5dp))})))
                        .into(this.thumbImage);
            }
        }

        void onItemClicked() {
            if (this.listener != null) {
                // item is still null if the thumbnail is tapped before the first bind.
                this.listener.onItemClick(this.item);
            }
        }
    }

    public interface OnImageClickListener {
        void onItemClick(FullImageItem item);
    }
}
