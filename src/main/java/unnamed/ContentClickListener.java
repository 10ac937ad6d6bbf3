package unnamed;

import android.view.View;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;

/**
 * A tap on the keynote or the status area shows the room's bars, or hides them when shown.
 */
public class ContentClickListener implements View.OnClickListener {
    private final BaseLectureRoomActivity activity;

    public ContentClickListener(BaseLectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScreenshotBar bar = BaseLectureRoomActivity.accessScreenshotBar(activity);
        if (bar != null) {
            bar.toggleBars();
        }
    }
}
