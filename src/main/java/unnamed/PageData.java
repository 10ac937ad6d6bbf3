package unnamed;

/**
 * A keynote page in the lecture room, with the id of the section it is in.
 */
public class PageData {
    public PageVO page;
    public int sectionId;
}
