package unnamed;

import com.vallenix.tutor.live.data.stroke.Point;

import java.util.List;

/**
 * More points of a stroke being drawn right now, on the surface its StudentEvent gave.
 */
public interface RoomEvent {
    long getStrokeId();

    List<Point> getPoints();
}
