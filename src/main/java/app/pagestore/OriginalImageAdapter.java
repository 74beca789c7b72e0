/*
 * Displays OriginalImageItem entries as center-cropped thumbnails with 5dp rounded corners and
 * forwards taps on a thumbnail to an OnOriginalImageClickListener. A holder captures the listener
 * and the thumbnail URL in its constructor. On each bind it derives the image URL through
 * RemoteConfigCache.replaceImageSuffix from the item's name, pin id and that URL, then loads it
 * with Glide. Setters must therefore run before rows are created. release unbinds only the holder
 * created last and clears the listener.
 */
package app.pagestore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.OriginalImageItem;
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

public class OriginalImageAdapter extends BaseListAdapter<OriginalImageItem, RecyclerView.ViewHolder> {
    private OnOriginalImageClickListener listener;
    /**
     * Replaced on every onCreateViewHolder call, so it refers to the last holder created.
     */
    private OriginalImageViewHolder holder;
    /**
     * Null until setThumbnailUrl is called, and then either a URL accepted by UrlValidator or the
     * remote config fallback.
     */
    private String thumbnailUrl;

    public void release() {
        if (holder != null) {
            holder.unbind();
            holder = null;
        }
        listener = null;
    }

    public void setOnOriginalImageClickListener(OnOriginalImageClickListener listener) {
        this.listener = listener;
    }

    public void setThumbnailUrl(String url) {
        // An invalid or unaccepted URL falls back to the remote config string "image_medium_640".
        this.thumbnailUrl = !UrlValidator.getInstance().isValid(url) ?
                FirebaseRemoteConfig.getInstance().getString("image_medium_640") : url;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A negative position returns early, and a null item or a holder of another type is not
        // bound.
        if (position < 0) return;
        OriginalImageItem item = this.getItem(position);
        if (item != null && holder instanceof OriginalImageViewHolder) {
            ((OriginalImageViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captures the current listener and thumbnail URL; later setter calls apply only to
        // holders created after them.
        holder = new OriginalImageViewHolder(listener,
                thumbnailUrl,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_original, parent, false));
        return holder;
    }

    static class OriginalImageViewHolder extends RecyclerView.ViewHolder {
        private OriginalImageItem item;
        private OnOriginalImageClickListener listener;
        private final ConstraintLayout containerLayout;
        private final ImageView thumbImage;
        /**
         * Copied from the adapter's thumbnailUrl at creation and never changed, used as the third
         * argument of replaceImageSuffix.
         */
        private final String cacheKey;

        OriginalImageViewHolder(OnOriginalImageClickListener listener, String thumbUrl, View itemView) {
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
            this.item = null;
            // Clearing the listener makes later taps on this holder do nothing, since
            // onItemClicked checks for null.
            this.listener = null;
            if (this.containerLayout != null) {
                this.containerLayout.removeAllViews();
            }
        }

        void bind(OriginalImageItem item) {
            if (item == null) return;
            this.item = item;

            String url = RemoteConfigCache.getInstance()
                    .replaceImageSuffix(item.getName(), item.getIdPin(), cacheKey);
            if (this.thumbImage != null) {
                // Both the source and the transformed result are cached on disk. The transforms
                // run in list order, so the image is center-cropped first and then its corners are
                // rounded by the 5dp pixel offset.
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
                // Passes null as the item when the thumbnail is tapped before any bind.
                this.listener.onItemClick(this.item);
            }
        }
    }

    public interface OnOriginalImageClickListener {
        void onItemClick(OriginalImageItem item);
    }
}
