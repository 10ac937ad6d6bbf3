package unnamed;

/**
 * A room's info as the lecture room screen reads it: its mic state, when the room runs the mic,
 * and its stages.
 */
public interface RoomStateData {
    default MicInfo getMicInfo() {
        return null;
    }

    default StageInfo getStageInfo() {
        return null;
    }
}
