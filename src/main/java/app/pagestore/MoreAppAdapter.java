/*
 * Lists AppInfo entries as rows with a rounded image, which may be an animated GIF, and a title.
 * Taps anywhere on a row go to an OnMoreAppClickListener. Each holder takes the adapter's listener
 * when it is created, so the listener must be set before rows are created. bind loads
 * item.getLinkImage() with Glide and sets the title. release unbinds the last-created holder and
 * clears the adapter's listener.
 */
package app.pagestore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;
import app.support.ViewClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import vl.anime.wallpaper.R;

public class MoreAppAdapter extends BaseListAdapter<AppInfo, RecyclerView.ViewHolder> {
    private OnMoreAppClickListener listener;
    /**
     * Only the newest holder from onCreateViewHolder is kept here, and only it is reached by
     * release.
     */
    private MoreAppViewHolder holder;

    public void release() {
        if (holder != null) {
            holder.unbind();
            holder = null;
        }
        listener = null;
    }

    public void setOnMoreAppClickListener(OnMoreAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows with a negative position or a null item are left unchanged.
        if (position < 0) return;
        AppInfo item = this.getItem(position);
        if (item != null && holder instanceof MoreAppViewHolder) {
            ((MoreAppViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is read at this point, so a holder created before setOnMoreAppClickListener
        // keeps the listener current then, possibly null.
        holder = new MoreAppViewHolder(listener,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app_v1, parent, false));
        return holder;
    }

    static class MoreAppViewHolder extends RecyclerView.ViewHolder {
        private AppInfo item;
        private OnMoreAppClickListener listener;
        private final ConstraintLayout containerLayout;
        private final ImageView thumbImage;
        private final TextView titleText;
        private final ProgressBar progressBar;

        MoreAppViewHolder(OnMoreAppClickListener listener, View itemView) {
            super(itemView);
            this.containerLayout = itemView.findViewById(R.id.clAdapterParent);
            this.thumbImage = itemView.findViewById(R.id.ivThumbImgAdapterItem);
            this.titleText = itemView.findViewById(R.id.tvTitleAdapterItem);
            this.progressBar = itemView.findViewById(R.id.pbLoadingAdapterItem);

            // Shown from creation onward; in this class only unbind sets it to GONE.
            this.progressBar.setVisibility(View.VISIBLE);

            this.listener = listener;
            // The click is attached to the whole container rather than the image, so a tap
            // anywhere on the row reaches onItemClicked.
            this.containerLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onItemClicked();
                }
            });
        }

        void unbind() {
            this.listener = null;
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }
            if (this.containerLayout != null) {
                // Clears the container's child views along with the listener, so the holder shows
                // nothing after release.
                this.containerLayout.removeAllViews();
            }
        }

        void bind(AppInfo item) {
            if (item == null) return;
            this.item = item;
            if (this.thumbImage != null) {
                // The 10dp dimension converted to whole pixels, used as the corner radius for both
                // static and animated images.
                int dimen = this.thumbImage.getResources().getDimensionPixelOffset(R.dimen.dimen_10dp);
                // This one roundedCornerTransform instance goes to optionalTransform and transform.
                RoundedCorners roundedCornerTransform = new RoundedCorners(dimen);
                Glide.with(this.thumbImage.getContext())
                        .load(item.getLinkImage())
                        .optionalTransform(GifDrawable.class, new GifDrawableTransformation(roundedCornerTransform))
                        .transform(roundedCornerTransform)
                        .into(this.thumbImage);
            }
            if (this.titleText != null) {
                this.titleText.setText(item.getTitleApp());
            }
        }

        void onItemClicked() {
            if (this.listener != null) {
                // item is null if the row is tapped before its first bind.
                this.listener.onItemClick(this.item);
            }
        }
    }

    public interface OnMoreAppClickListener {
        void onItemClick(AppInfo item);
    }
}
