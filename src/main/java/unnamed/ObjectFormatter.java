package unnamed;

/**
 * Turns one element into the text used by JoinUtils.
 */
public interface ObjectFormatter {
    String format(Object object);
}
