package unnamed;

/**
 * Picks the list items that an adapter update applies to.
 */
public interface CommentFilter<T> {
    boolean accept(T item);
}
