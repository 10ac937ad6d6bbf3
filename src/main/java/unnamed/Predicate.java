package unnamed;

/**
 * A test on one value (the form of the platform's internal Predicate that the live code uses).
 */
public interface Predicate<T> {
    boolean apply(T t);
}
