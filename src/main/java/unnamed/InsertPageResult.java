package unnamed;

/**
 * Lecture-room userdata 152, kept as the room sends it.
 */
public class InsertPageResult extends RawUserData {
    public InsertPageResult() {
        super(152);
    }
}
