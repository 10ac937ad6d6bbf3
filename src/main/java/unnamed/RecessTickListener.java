package unnamed;

import com.vallenix.tutor.live.ui.RecessView;

/**
 * A tick of the RecessView countdown: shows the time left until the start time, or the waiting text
 * once less than a second is left.
 */
public class RecessTickListener implements Runnable {
    private final RecessView view;

    public RecessTickListener(RecessView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long left = RecessView.getStartTime(view) - RecessView.currentTime(view);
        if (left < 1000) {
            RecessView.displayWaitingText(view);
        } else {
            RecessView.getStatusText(view).setText(String.format(ResourceUtils.getString(ResourceIds.StringIds.live_room_status_countdown), TimeUtils.formatTime(left)));
        }
    }
}
