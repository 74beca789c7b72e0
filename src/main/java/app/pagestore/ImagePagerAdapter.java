/*
 * Binds each ImageItem to a full-size page of a ViewPager2, loading its image with Glide from a
 * url that RemoteConfigCache builds. setThumbUrl stores the value that onCreateViewHolder passes
 * to each new PageViewHolder as its cacheKey, so it has to be set before the pager creates its
 * pages. onBindViewHolder looks the item up through BaseListAdapter.getItem and binds it, and
 * release() empties the container of the page it last created.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import entity.ImageItem;

import vl.anime.wallpaper.R;

/**
 * Full-size pages of the viewer's ViewPager2. The thumb url is copied into each holder when it is
 * created, and release() reaches only the latest holder.
 */
public class ImagePagerAdapter extends BaseListAdapter<ImageItem, RecyclerView.ViewHolder> {
    private PageViewHolder holder;
    /**
     * Null until setThumbUrl runs; pages created before then keep a null cacheKey.
     */
    private String thumbUrl;

    public void release() {
        if (holder != null) {
            holder.unbind();
            holder = null;
        }
    }

    /**
     * Has no effect on pages already created, since each keeps the value it copied.
     */
    public void setThumbUrl(String url) {
        this.thumbUrl = url;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Negative positions return early; positions past the end give a null item and are
        // skipped.
        if (position < 0) return;
        ImageItem item = this.getItem(position);
        if (item != null && holder instanceof PageViewHolder) {
            ((PageViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new page replaces the one stored in holder, so release() reaches only pages created
        // last.
        holder = new PageViewHolder(thumbUrl,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_pager, parent, false));
        return holder;
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout containerLayout;
        private final ImageView image;
        private final String cacheKey;

        PageViewHolder(String thumbUrl, View itemView) {
            super(itemView);
            // Fixed for the page's lifetime and passed to every replaceImageSuffix call this page
            // makes.
            this.cacheKey = thumbUrl;
            this.containerLayout = itemView.findViewById(R.id.clAdapterParent);
            this.image = itemView.findViewById(R.id.ivThumbImgAdapterItem);
        }

        /**
         * Removes every child of the container, which can include the ImageView that bind loads
         * into.
         */
        void unbind() {
            if (this.containerLayout != null) {
                this.containerLayout.removeAllViews();
            }
        }

        void bind(ImageItem item) {
            // The full image link with its size suffix swapped for the chosen mode's.
            String url = RemoteConfigCache.getInstance()
                    .replaceImageSuffix(item.getLinkImg(), item.getLinkImg(), cacheKey);
            if (this.image != null) {
                // Glide is tied to the ImageView's context, and with DiskCacheStrategy.ALL it
                // caches both the downloaded and the decoded image on disk.
                Glide.with(this.image.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(this.image);
            }
        }
    }
}
