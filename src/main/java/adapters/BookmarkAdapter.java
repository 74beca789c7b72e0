/*
 * Bookmark grid adapter: passes each SavedPin's getLinkThumb and getLinkImg values to
 * ImageGridAdapter as the thumbnail and image links.
 */
package adapters;

import app.model.SavedPin;
import app.pagestore.ImageGridAdapter;

/**
 * Bookmarked images in a 3-column grid.
 */
public class BookmarkAdapter extends ImageGridAdapter<SavedPin> {

    /**
     * Holders copy the listener when they are created, so this call must come before the
     * RecyclerView builds them.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    @Override
    protected String getThumbLink(SavedPin item) {
        return item.getLinkThumb();
    }

    @Override
    protected String getImageLink(SavedPin item) {
        return item.getLinkImg();
    }

    public interface OnItemClickListener extends ItemClickListener<SavedPin> {
    }
}
