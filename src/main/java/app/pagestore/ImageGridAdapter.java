/*
 * Shows a list of items as center-cropped, round-cornered thumbnails and reports taps on them.
 * setItems supplies the list; onCreateViewHolder builds an ItemViewHolder from the adapter's
 * current listener and thumbnailUrl; onBindViewHolder then passes it the item and the two links
 * the subclass picks. The holder turns those links and its stored url into a load url through
 * RemoteConfigCache and loads it with Glide. Because the holders keep their own copies,
 * setListener and setImageUrl must run before the RecyclerView creates holders.
 */
package app.pagestore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.support.RemoteConfigCache;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;

import vl.anime.wallpaper.R;

/**
 * Images in a 3-column grid, built like OriginalImageAdapter: each holder copies the listener and
 * image url when created; release() reaches only the latest holder. Subclasses name the item's
 * thumbnail and image links.
 */
public abstract class ImageGridAdapter<T> extends BaseListAdapter<T, RecyclerView.ViewHolder> {
    /**
     * Read only in onCreateViewHolder; changing it afterwards does not reach holders that already
     * exist.
     */
    private ItemClickListener<T> listener;
    /**
     * Overwritten by each onCreateViewHolder call, so it points at the holder created most
     * recently.
     */
    private ItemViewHolder<T> holder;
    /**
     * Passed to every new holder as its cacheKey; it stays null until setImageUrl is called.
     */
    private String thumbnailUrl;

    protected abstract String getThumbLink(T item);

    protected abstract String getImageLink(T item);

    /**
     * Clears the adapter's listener so holders created after this get none; holders already built
     * keep their own copy unless they are unbound.
     */
    public void release() {
        if (holder != null) {
            holder.unbind();
            holder = null;
        }
        listener = null;
    }

    protected void setListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Invalid urls fall back to remote config "image_medium_640", as in OriginalImageAdapter.
     */
    public void setImageUrl(String url) {
        // A null or blank url takes the remote value; for example, "  " is replaced and "thumb" is
        // kept as it is.
        this.thumbnailUrl = !UrlValidator.getInstance().isValid(url) ?
                FirebaseRemoteConfig.getInstance().getString("image_medium_640") : url;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItem already returns null for out-of-range positions; this returns early for negative
        // ones before the lookup.
        if (position < 0) return;
        T item = this.getItem(position);
        // A null item or a foreign holder type is skipped, so that row keeps whatever it showed
        // before.
        if (item != null && holder instanceof ItemViewHolder) {
            ((ItemViewHolder<T>) holder).bind(item, getThumbLink(item), getImageLink(item));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToParent false; RecyclerView attaches it itself.
        holder = new ItemViewHolder<>(listener,
                thumbnailUrl,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_original, parent, false));
        return holder;
    }

    static class ItemViewHolder<T> extends RecyclerView.ViewHolder {
        private T item;
        private ItemClickListener<T> listener;
        private final ConstraintLayout containerLayout;
        private final ImageView thumbImage;
        /**
         * The thumbnailUrl in force when this holder was made, used for every bind of this holder.
         */
        private final String cacheKey;

        ItemViewHolder(ItemClickListener<T> listener, String thumbUrl, View itemView) {
            super(itemView);
            this.cacheKey = thumbUrl;
            this.listener = listener;
            this.containerLayout = itemView.findViewById(R.id.clAdapterParent);
            this.thumbImage = itemView.findViewById(R.id.ivThumbImgAdapterItem);
            // Each tap goes through ViewClickListener.onSingleClick to onItemClicked, which reads
            // the holder's current item and listener.
            this.thumbImage.setOnClickListener(new ViewClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onItemClicked();
                }
            });
        }

        void unbind() {
            // Clearing the item and listener turns later taps into no-ops; removeAllViews then
            // empties the container.
            this.item = null;
            this.listener = null;
            if (this.containerLayout != null) {
                this.containerLayout.removeAllViews();
            }
        }

        void bind(T item, String thumbLink, String imageLink) {
            this.item = item;
            // The subclass's thumbnail and image links and this holder's cacheKey decide the url
            // Glide loads.
            String url = RemoteConfigCache.getInstance().replaceImageSuffix(thumbLink, imageLink, cacheKey);
            if (this.thumbImage != null) {
                // Center-crop runs before the rounded corners, so the corners are cut on the
                // cropped bitmap; the radius is the dimen_5dp offset in pixels.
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

        /**
         * Does nothing when the listener is null, for example after unbind.
         */
        void onItemClicked() {
            if (this.listener != null) {
                this.listener.onItemClick(this.item);
            }
        }
    }

    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }
}
