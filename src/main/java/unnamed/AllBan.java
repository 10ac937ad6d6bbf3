package unnamed;

/**
 * Lecture-room userdata 223, kept as the room sends it.
 */
public class AllBan extends RawUserData {
    public AllBan() {
        super(223);
    }
}
