package unnamed;

/**
 * A lecture room's features as bits of its state: 1 chat, 2 video.
 */
public class RoomStatusUtils {
    public static final int CHAT = 1;
    public static final int VIDEO = 2;

    public static boolean isChatEnabled(int state) {
        return (state & CHAT) != 0;
    }

    public static boolean isVideoEnabled(int state) {
        return (state & VIDEO) != 0;
    }
}
