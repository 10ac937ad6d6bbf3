package unnamed;

/**
 * A user's ban state: 1 banned, 2 no longer banned.
 */
public interface BanInfoEvent extends LiveEvent {
    int getUserId();

    int getState();
}
