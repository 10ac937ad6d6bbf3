package unnamed;

/**
 * Lecture-room userdata 224, kept as the room sends it.
 */
public class AllBanResult extends RawUserData {
    public AllBanResult() {
        super(224);
    }
}
