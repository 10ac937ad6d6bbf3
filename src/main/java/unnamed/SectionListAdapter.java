/*
 * Base for lists that mix section headers with ordinary rows. Each item is an ItemFlag, and its
 * isHeader chooses the row kind. For a header, getView calls createHeaderView when there is no
 * view to reuse and then binds it with bindItemView, while ordinary rows are left entirely to
 * fillItemView. getSectionType gives 2 for a non-header row followed by a header and 1 for other
 * rows.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class SectionListAdapter extends BaseListAdapter {
	/**
	 * Every element of items must be an ItemFlag or a subclass, because the adapter casts to it.
	 */
	public static class ItemFlag {
		boolean isHeader;
	}

	@Override
	public int getItemViewType(int position) {
		if (items != null && position >= 0 && position <= getCount()) {
			return ((ItemFlag) items.get(position)).isHeader ? 0 : 1;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return (position >= 0 && position < items.size()) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				convertView = createHeaderView(parent);
			}
			// The view returned by bindItemView replaces convertView, so a subclass may return a
			// different view.
			convertView = bindItemView(convertView, position);
			break;
		case 1:
			convertView = fillItemView(convertView, parent, position);
			break;
		}
		return convertView;
	}

	public int getSectionType(int pos) {
		if (pos < 0) {
			// Negative positions give 0.
			return 0;
		}
		ItemFlag f1 = (ItemFlag) getItem(pos);
		// getItem returns null past the end, so the last row counts as having no header after it.
		// For rows [item, header], position 0 gives 2 and position 1 gives 1.
		ItemFlag f2 = (ItemFlag) getItem(pos + 1);
		boolean isF1Header = f1.isHeader;
		boolean isF2Header = f2 != null && f2.isHeader;
		// 非标题项且下一项为标题时为2，否则为1
		return !isF1Header && isF2Header ? 2 : 1;
	}

	public void bindRow(View row, int position, int sectionType) {
		// The section type is ignored, and binding goes straight to bindItemView.
		bindItemView(row, position);
	}

	public abstract View fillItemView(View convertView, ViewGroup parent,
			int position);

	public abstract View createHeaderView(ViewGroup parent);

	public abstract View bindItemView(View convertView, int position);
}
