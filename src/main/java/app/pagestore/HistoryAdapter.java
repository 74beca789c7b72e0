/*
 * History grid adapter: gives ImageGridAdapter each PinInfo's getName value as the thumbnail link
 * and its getIdPin value as the image link.
 */
package app.pagestore;

import app.model.PinInfo;

/**
 * Viewed pins (history) in a 3-column grid.
 */
public class HistoryAdapter extends ImageGridAdapter<PinInfo> {

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    @Override
    protected String getThumbLink(PinInfo item) {
        return item.getName();
    }

    @Override
    protected String getImageLink(PinInfo item) {
        return item.getIdPin();
    }

    public interface OnItemClickListener extends ItemClickListener<PinInfo> {
    }
}
