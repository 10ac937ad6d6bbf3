package unnamed;

/**
 * A stage made the current one: its index in the room's stage list, and when it began.
 */
public interface StageActivation extends LiveEvent {
    int getStageIndex();

    long getStartTime();
}
