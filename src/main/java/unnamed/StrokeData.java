package unnamed;

/**
 * Lecture-room userdata 154, kept as the room sends it.
 */
public class StrokeData extends RawUserData {
    private int pageId;

    public StrokeData() {
        super(154);
    }

    /**
     * The page the stroke is on, when its container (a page's StrokeInfo) gave it; 0 otherwise.
     */
    public int getPageId() {
        return pageId;
    }
}
