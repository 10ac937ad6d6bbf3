package unnamed;

/**
 * Checks a text that the user entered.
 */
public interface TextValidator {
    boolean isValid(String text);
}
