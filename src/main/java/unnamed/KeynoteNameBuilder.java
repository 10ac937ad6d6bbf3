package unnamed;

/**
 * The file name of one page of a keynote resource, as KeynotePdfConverter writes it beside the
 * resource's "<id>.pdf": the resource id, the page number and ".pdf0".
 */
public class KeynoteNameBuilder {

    public static String build(String resourceId, int page) {
        return resourceId + "_" + page + ".pdf0";
    }
}
