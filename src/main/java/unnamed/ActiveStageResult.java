package unnamed;

/**
 * Lecture-room userdata 211, kept as the room sends it.
 */
public class ActiveStageResult extends RawUserData {
    public ActiveStageResult() {
        super(211);
    }
}
