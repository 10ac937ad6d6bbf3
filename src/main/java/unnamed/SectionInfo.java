package unnamed;

/**
 * A section of a tutorial keynote with the pages it spans and, for a question section, its
 * question (JSON).
 */
public class SectionInfo {
    public final KeynoteSection section;
    public final String question;
    int firstPage;
    int pageCount;
    boolean done;

    public SectionInfo(KeynoteSection section, String question) {
        this.section = section;
        this.question = question;
    }
}
