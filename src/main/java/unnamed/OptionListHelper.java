/*
 * Helpers for option lists. One reads the item at a list position while allowing for header rows.
 * The other three walk a SectionListBase, casting every entry to OptionListItem, to replace one
 * entry by key, clear all selections or collect the selected entries. Exceptions for a single
 * entry, including failed casts, are printed and skipped so one bad entry does not stop the loop.
 * updateOption bounds its loop by getCount; the other two use getItemCount.
 */
package unnamed;

import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.vallenix.tutor.data.lecture.OptionListItem;

import java.util.LinkedList;
import java.util.List;

public class OptionListHelper {

    /**
     * With a HeaderViewListAdapter, position counts content rows only, so the header count is
     * added before the lookup; with 2 headers, position 0 reads adapter item 2. The bound check
     * compares position with the adapter's total count, which includes headers and footers. A null
     * adapter view or a null adapter yields null.
     */
    public static Object getItemAt(AdapterView<?> adapterView, int position) {
        Object item = null;
        if (adapterView == null) {
            // no adapter view, no item
        } else if (adapterView.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter adapter = (HeaderViewListAdapter) adapterView.getAdapter();
            if (position < adapter.getCount()) {
                item = adapter.getItem(adapter.getHeadersCount() + position);
            }
        } else {
            Adapter adapter = adapterView.getAdapter();
            if (adapter != null) {
                if (position < adapter.getCount()) {
                    item = adapter.getItem(position);
                }
            }
        }
        return item;
    }

    /**
     * Replaces the first entry whose key equals option's key and returns true at once; later
     * entries with the same key stay untouched. Returns false when the list is null or no key
     * matches.
     */
    public static boolean updateOption(SectionListBase sectionList, OptionListItem option) {
        boolean result = false;
        if (sectionList != null) {
            for (int i = 0; i < sectionList.getCount(); i++) {
                try {
                    OptionListItem item = (OptionListItem) sectionList.getItem(i);
                    if (item != null && item.getKey().equals(option.getKey())) {
                        sectionList.setItem(i, option);
                        return true;
                    }
                } catch (Exception ie) {
                    ie.printStackTrace();
                }
            }
        }
        return result;
    }

    public static void clearSelection(SectionListBase sectionList) {
        if (sectionList != null) {
            for (int i = 0; i < sectionList.getItemCount(); i++) {
                try {
                    OptionListItem item = (OptionListItem) sectionList.getItem(i);
                    item.setSelected(false);
                } catch (Exception ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    public static List<OptionListItem> getSelectedOptions(SectionListBase sectionList) {
        List<OptionListItem> selectedOptions = new LinkedList<>();
        if (sectionList != null) {
            for (int i = 0; i < sectionList.getItemCount(); i++) {
                try {
                    OptionListItem item = (OptionListItem) sectionList.getItem(i);
                    if (item != null && item.isSelected()) {
                        selectedOptions.add(item);
                    }
                } catch (Exception ie) {
                    ie.printStackTrace();
                }
            }
        }
        return selectedOptions;
    }

}
