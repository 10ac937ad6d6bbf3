package unnamed;

/**
 * Hears the bytes of one download as they arrive.
 */
public interface ProgressTracker extends ProgressListener {
}
