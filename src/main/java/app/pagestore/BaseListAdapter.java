/*
 * Keeps the adapter's item list, answers position lookups and count, and redraws the whole list
 * when it is replaced.
 */
package app.pagestore;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List holder of the adapters. setItems swaps in a new list, so a list got earlier from
 * getItems() is left as it was.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> items = new ArrayList<>();

    public T getItem(int position) {
        // Positions outside the list give null instead of throwing; for a list of 3, positions -1
        // and 3 both return null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> list) {
        // A null argument becomes an empty list; otherwise the list is copied, so later changes to
        // the caller's list do not reach the adapter until setItems is called again.
        items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
