package unnamed;

import com.vallenix.tutor.live.small.SmallLiveActivity;

/**
 * A tap on the teacher's video shows or hides the room's control bars.
 */
public class LectureEventListener extends ExceptionStatusListener {

    public LectureEventListener(SmallLiveActivity activity) {
        super(activity);
    }
}
