package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.tutor.live.common.data.Team;
import com.zensazo.tutor.teacher.R;

/**
 * The side panel: as wide as the room leaves beside the 4:3 keynote, shown with the chat and
 * hidden without it. Its video view is where the teacher's video is drawn.
 */
public class ChatPanelImpl implements ChatPanel {
    private final View container;
    private final EventLogger eventLogger;
    private final int episodeId;

    public ChatPanelImpl(Activity activity, View container, int width, Team team, EventLogger eventLogger, int episodeId) {
        this.container = container;
        this.eventLogger = eventLogger;
        this.episodeId = episodeId;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null && width > 0) {
            params.width = width;
            container.setLayoutParams(params);
        }
    }

    @Override
    public void show() {
        container.setVisibility(View.VISIBLE);
        if (eventLogger != null) {
            eventLogger.addParam("episodeId", episodeId).track("showChat");
        }
    }

    @Override
    public void hide() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void release() {
    }

    @Override
    public View getVideoView() {
        return container.findViewById(R.id.live_video_view);
    }
}
