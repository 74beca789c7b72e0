/*
 * Album-page grid adapter: hands ImageGridAdapter the item's getName value as the thumbnail link
 * and its getIdPin value as the image link, and takes a click listener typed to ThumbImageItem.
 */
package adapters;

import app.model.ThumbImageItem;
import app.pagestore.ImageGridAdapter;

/**
 * Images of one album page in a 3-column grid.
 */
public class AlbumAdapter extends ImageGridAdapter<ThumbImageItem> {

    /**
     * Stores the listener through setListener; only holders created after this call copy it, so
     * set it before the grid is shown.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    @Override
    protected String getThumbLink(ThumbImageItem item) {
        return item.getName();
    }

    @Override
    protected String getImageLink(ThumbImageItem item) {
        return item.getIdPin();
    }

    public interface OnItemClickListener extends ItemClickListener<ThumbImageItem> {
    }
}
