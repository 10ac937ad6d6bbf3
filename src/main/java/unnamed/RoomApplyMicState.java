package unnamed;

/**
 * Lecture-room userdata 196, kept as the room sends it.
 */
public class RoomApplyMicState extends RawUserData {
    public RoomApplyMicState() {
        super(196);
    }
}
