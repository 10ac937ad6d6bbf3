package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A head row made by createView, then one row per item made by getItemView. Positions count the
 * head row, so the first item is at position 1.
 */
public abstract class ItemAdapter extends SectionListBase {

    protected abstract View createView(View convertView, ViewGroup parent);

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected int extraRows() {
        return 1;
    }

    @Override
    public int getCount() {
        return items.size() + extraRows();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    public boolean isFirst(int position) {
        return position == 1;
    }

    public boolean isLast(int position) {
        return position == items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return createView(convertView, parent);
        }
        return getItemView(position, convertView, parent);
    }
}
