package unnamed;

/**
 * The replay's video player: the teacher's recorded video, played into a view.
 */
public interface Player extends VideoPlayer {
}
