package unnamed;

import com.vallenix.tutor.live.small.SmallReplayActivity;

/**
 * A tap on the replay's video shows or hides the control bars.
 */
public class ContentModuleListener extends ExceptionStatusListener {

    public ContentModuleListener(SmallReplayActivity activity) {
        super(activity);
    }
}
