package unnamed;

/**
 * Posted on the event bus when a lecture was closed or published, so lists showing it reload.
 */
public class LectureChangedEvent {
}
