package unnamed;

/**
 * The file name of one page of a keynote resource: the resource id and the page number.
 */
public class KeynoteNameBuilder {

    public static String build(String resourceId, int page) {
        return resourceId + "_" + page;
    }
}
