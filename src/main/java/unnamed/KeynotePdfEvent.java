package unnamed;

/**
 * A keynote PDF's download (states 0 begin, 1 end) or render (2 begin, 3 end), posted on the
 * EventBus for the room's timing log.
 */
public class KeynotePdfEvent {
    private final int state;
    private final String keynoteUrl;
    private final String pdfUrl;
    private final int code;

    public KeynotePdfEvent(int state, String keynoteUrl, String pdfUrl, int code) {
        this.state = state;
        this.keynoteUrl = keynoteUrl;
        this.pdfUrl = pdfUrl;
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public String getKeynoteUrl() {
        return keynoteUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public int getCode() {
        return code;
    }
}
