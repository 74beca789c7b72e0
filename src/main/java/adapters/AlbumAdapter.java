package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ThumbImageItem;
import app.pagestore.BaseListAdapter;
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
 * Images of one album page in a 3-column grid, built like OriginalImageAdapter: each holder copies the
 * listener and image url when created; release() reaches only the latest holder.
 */
public class AlbumAdapter extends BaseListAdapter<ThumbImageItem, RecyclerView.ViewHolder> {
    private OnItemClickListener listener;
    private ItemViewHolder holder;
    private String thumbnailUrl;

    public void release() {
        if (holder != null) {
            holder.unbind();
            holder = null;
        }
        listener = null;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Invalid urls fall back to remote config "image_medium_640", as in OriginalImageAdapter.
     */
    public void setImageUrl(String url) {
        this.thumbnailUrl = !UrlValidator.getInstance().isValid(url) ?
                FirebaseRemoteConfig.getInstance().getString("image_medium_640") : url;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0) return;
        ThumbImageItem item = this.getItem(position);
        if (item != null && holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        holder = new ItemViewHolder(listener,
                thumbnailUrl,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_original, parent, false));
        return holder;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ThumbImageItem item;
        private OnItemClickListener listener;
        private final ConstraintLayout containerLayout;
        private final ImageView thumbImage;
        private final String cacheKey;

        ItemViewHolder(OnItemClickListener listener, String thumbUrl, View itemView) {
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
            this.listener = null;
            if (this.containerLayout != null) {
                this.containerLayout.removeAllViews();
            }
        }

        void bind(ThumbImageItem item) {
            if (item == null) return;
            this.item = item;
            String url = RemoteConfigCache.getInstance()
                    .replaceImageSuffix(item.getName(), item.getIdPin(), cacheKey);
            if (this.thumbImage != null) {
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
                this.listener.onItemClick(this.item);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ThumbImageItem item);
    }
}
