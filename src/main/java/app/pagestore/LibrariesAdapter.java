/*
 * Library grid adapter: gives ImageGridAdapter each PinDetail's getLinkThumb and getLinkImg values
 * as the thumbnail and image links.
 */
package app.pagestore;

import app.model.PinDetail;

/**
 * Images of one library in a 3-column grid.
 */
public class LibrariesAdapter extends ImageGridAdapter<PinDetail> {

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    @Override
    protected String getThumbLink(PinDetail item) {
        return item.getLinkThumb();
    }

    @Override
    protected String getImageLink(PinDetail item) {
        return item.getLinkImg();
    }

    public interface OnItemClickListener extends ItemClickListener<PinDetail> {
    }
}
