package unnamed;

/**
 * A page inserted into the keynote: the page, and the page it goes after.
 */
public interface PageInsertEvent extends LiveEvent {
    int getAfterPageId();

    Page getPage();
}
