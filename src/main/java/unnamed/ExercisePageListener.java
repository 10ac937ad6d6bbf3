package unnamed;

/**
 * A tutorial room screen whose stroke view tells it of the strokes the user draws.
 */
public interface ExercisePageListener extends StrokeCallback {
}
