package unnamed;

/**
 * Lecture-room userdata 223, a notice of the room's chat list.
 */
public class AllBan extends AllBanMessage {

    @Override
    public int getTypeId() {
        return 223;
    }
}
