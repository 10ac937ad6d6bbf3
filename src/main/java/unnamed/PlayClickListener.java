/*
 * Switches the replay controller between playing and paused on each tap and keeps the button's
 * selected state in step.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The play button: pauses a playing replay (the button shows selected) or plays a paused one.
 */
public class PlayClickListener implements View.OnClickListener {
    private final ReplayActivity activity;

    public PlayClickListener(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReplayController controller = activity.replayController;
        // A tap before the controller exists does nothing.
        if (controller == null) {
            return;
        }
        if (controller.isPlaying()) {
            controller.pause();
            v.setSelected(true);
        } else {
            controller.play();
            v.setSelected(false);
            // Queues a progress refresh so that the position display moves again after resuming.
            ReplayActivity.requestProgressUpdate(activity);
        }
        ReplayActivity.controlBarOf(activity).delayHide();
    }
}
