package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.small.VideoModule;
import com.zensazo.tutor.teacher.R;

/**
 * The small-class room's teacher video: the view the video plays in and the status shown over it
 * while there is no picture.
 */
public class LectureView implements VideoModule.VideoView {
    private View videoView;
    private TextView statusView;

    public void setup(ViewGroup container) {
        videoView = container.findViewById(R.id.live_video_container);
        statusView = (TextView) container.findViewById(R.id.live_video_status);
    }

    public void setListener(LectureEventListener listener) {
        videoView.setOnClickListener(listener);
    }

    @Override
    public View getVideoView() {
        return videoView;
    }

    @Override
    public void showStatus(VideoModule.VideoStatus status) {
        statusView.setText(status.getMessage());
        statusView.setVisibility(status == VideoModule.VideoStatus.PLAYING ? View.GONE : View.VISIBLE);
    }
}
