package unnamed;

/**
 * The small-class room's teacher video.
 */
public class LectureView extends ContentModule {
}
