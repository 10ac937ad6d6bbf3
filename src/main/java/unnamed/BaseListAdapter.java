/*
 * Holds the rows in one list that every mutator changes in place. setItems, appendItems and clear
 * each notify the view, and replaceItem swaps entries without notifying.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a plain list of items. Subclasses build the rows in getView.
 */
public class BaseListAdapter extends BaseAdapter {
    protected List<Object> items = new ArrayList<Object>();

    /**
     * Replaces the items; null empties the list.
     */
    public void setItems(List<?> newItems) {
        // The list is cleared and refilled rather than replaced, so a List obtained earlier from
        // getItems stays current.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<?> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Puts item in the place of every item the filter accepts.
     */
    @SuppressWarnings("unchecked")
    public void replaceItem(CommentFilter filter, Object item) {
        for (int i = 0; i < items.size(); i++) {
            // Every match gets the same item instance, and the caller must refresh the view
            // itself.
            if (filter.accept(items.get(i))) {
                items.set(i, item);
            }
        }
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView. A null item shows as "null".
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
