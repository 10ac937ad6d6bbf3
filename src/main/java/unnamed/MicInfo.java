package unnamed;

/**
 * The mic state a room's info would carry for rooms whose mic is run by the room info; the
 * room's info (RoomInfoProto) carries none.
 */
public class MicInfo {
}
