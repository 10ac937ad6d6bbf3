package unnamed;

/**
 * The mic state a room's info carries for rooms whose mic is run by the room info.
 */
public class MicInfo {
    public int onMicUserId;
    public boolean applying;
}
