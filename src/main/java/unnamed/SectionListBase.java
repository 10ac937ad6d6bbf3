package unnamed;

/**
 * List adapter whose rows can be changed in place.
 */
public class SectionListBase extends BaseListAdapter {

    /**
     * The number of rows, as getItem counts them.
     */
    public int getItemCount() {
        return getCount();
    }

    /**
     * Puts item in the place of the one getItem(position) returns.
     */
    public void setItem(int position, Object item) {
        int index = items.indexOf(getItem(position));
        if (index >= 0) {
            items.set(index, item);
        }
    }

    /**
     * Applies the consumer to every item the filter accepts; the caller then notifies the list.
     */
    @SuppressWarnings("unchecked")
    public <T> void updateItems(CommentFilter<T> filter, Consumer<T> consumer) {
        for (Object item : items) {
            if (filter.accept((T) item)) {
                consumer.accept((T) item);
            }
        }
    }
}
