package unnamed;

/**
 * The tutorial replay's seek listener: a seek chosen on the progress strip or by a gesture, and a
 * scrub that only previews the target.
 */
public interface ReplaySeekListener extends OnSeekListener {
    void onSeekRequest(float percent);

    void onScrub(float fraction, float deltaX);

    @Override
    default void onSeek(float percent) {
        onSeekRequest(percent);
    }
}
