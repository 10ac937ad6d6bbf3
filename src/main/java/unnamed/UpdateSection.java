package unnamed;

/**
 * Lecture-room userdata 202, kept as the room sends it.
 */
public class UpdateSection extends RawUserData {
    public UpdateSection() {
        super(202);
    }
}
