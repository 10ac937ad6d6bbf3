package unnamed;

import com.vallenix.tutor.live.ui.WaitStartView;

/**
 * A tick of the WaitStartView countdown: shows the time left until the start time, or the waiting text
 * once less than a second is left.
 */
public class WaitStartTickListener implements Runnable {
    private final WaitStartView view;

    public WaitStartTickListener(WaitStartView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long left = WaitStartView.getStartTime(view) - WaitStartView.currentTime(view);
        if (left < 1000) {
            WaitStartView.displayWaitingText(view);
        } else {
            WaitStartView.getStatusText(view).setText(String.format(ResourceUtils.getString(ResourceIds.StringIds.live_room_status_countdown), TimeUtils.formatTime(left)));
        }
    }
}
