/*
 * Gives the last list position a third row type, whose view comes from the subclass's
 * createFooterView rather than from the base ItemAdapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * An ItemAdapter that also ends with a footer row made by createFooterView.
 */
public abstract class MultiTypeAdapter extends ItemAdapter {

    protected abstract View createFooterView(View convertView, ViewGroup parent);

    @Override
    protected int extraRows() {
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position getCount() - 1 gets type 2. With a count of 10, position 9 is the footer
        // and positions 0 to 8 keep the base adapter's types.
        return position == getCount() - 1 ? 2 : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == getCount() - 1) {
            return createFooterView(convertView, parent);
        }
        return super.getView(position, convertView, parent);
    }
}
