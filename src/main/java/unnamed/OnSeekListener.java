package unnamed;

/**
 * Told where the user sought to on a replay's progress strip, as a fraction of the whole.
 */
public interface OnSeekListener {
    void onSeek(float percent);
}
