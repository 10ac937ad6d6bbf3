/*
 * Controls the replay's video view inside the given container. It can hide the view, and it
 * resizes the view when chat is shown or hidden, logging each toggle with the episode id. The view
 * is looked up once, and if the container is null or lacks it, every view operation does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.zensazo.tutor.teacher.R;

/**
 * The lecture replay's side column: the replayed video of the teacher (hidden when the replay has
 * none), taller while the chat is hidden.
 */
public class ReplayRoomViewController implements RoomViewController {
    private final View videoView;
    private final int contentHeight;
    private final ReplayController videoController;
    private final EventLogger eventTracker;
    private final int episodeId;

    public ReplayRoomViewController(Activity activity, View container, int contentHeight, ReplayController videoController,
                                    EventLogger eventTracker, int episodeId) {
        this.videoView = container == null ? null : container.findViewById(R.id.live_video_view);
        this.contentHeight = contentHeight;
        this.videoController = videoController;
        this.eventTracker = eventTracker;
        this.episodeId = episodeId;
    }

    @Override
    public View getVideoView() {
        return videoView;
    }

    @Override
    public void hideVideo() {
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChatShown() {
        // With chat shown the video takes a quarter of the content height, e.g. 1200 px gives 300.
        // With chat hidden it takes half, giving 600.
        setVideoHeight(contentHeight / 4);
        eventTracker.extra("episodeId", episodeId).logEvent("showChat");
    }

    @Override
    public void onChatHidden() {
        setVideoHeight(contentHeight / 2);
        eventTracker.extra("episodeId", episodeId).logEvent("hideChat");
    }

    private void setVideoHeight(int height) {
        // Skips when the view has no layout params or the height is not positive. Integer division
        // makes a content height under 4 give 0 for a quarter, and under 2 give 0 for half.
        if (videoView != null && videoView.getLayoutParams() != null && height > 0) {
            videoView.getLayoutParams().height = height;
            videoView.requestLayout();
        }
    }
}
