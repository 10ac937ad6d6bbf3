package unnamed;

import android.view.View;

import com.zensazo.tutor.teacher.R;

/**
 * The lecture room's bottom bar clock: the class's planned length before it starts, then the time
 * gone and the planned length.
 */
public class BottomBarController {
    private final View bottomBar;

    public BottomBarController(View bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setTimeRange(long from, long duration) {
        ViewUtils.setText(bottomBar, R.id.live_time, TimeUtils.format(Math.max(from, 0)) + "/" + TimeUtils.format(duration));
    }

    public void setTimeProgress(long progress, long total) {
        ViewUtils.setText(bottomBar, R.id.live_time, TimeUtils.format(Math.max(progress, 0)) + "/" + TimeUtils.format(total));
    }

    public void release() {
    }
}
