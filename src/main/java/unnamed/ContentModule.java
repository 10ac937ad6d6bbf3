package unnamed;

import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.live.small.VideoModule;
import com.zensazo.tutor.teacher.R;

/**
 * A small-class room's teacher video (live or replay): the view the video plays in and the status
 * shown over it while there is no picture.
 */
public class ContentModule implements VideoModule.VideoView {
    private View videoView;
    private TextView statusView;

    public void setup(View root) {
        videoView = root.findViewById(R.id.live_video_container);
        statusView = (TextView) root.findViewById(R.id.live_video_status);
    }

    public void setListener(View.OnClickListener listener) {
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
