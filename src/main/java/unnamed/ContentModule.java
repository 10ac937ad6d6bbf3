package unnamed;

import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.live.small.VideoModule;
import com.zensazo.tutor.teacher.R;

/**
 * The replay's teacher video: the view the recorded video plays in and the status shown over it
 * while there is no picture.
 */
public class ContentModule implements VideoModule.VideoView {
    private View videoView;
    private TextView statusView;

    public void setup(View root) {
        videoView = root.findViewById(R.id.live_video_container);
        statusView = (TextView) root.findViewById(R.id.live_video_status);
    }

    public void setListener(ContentModuleListener listener) {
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
