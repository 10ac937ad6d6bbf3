/*
 * Tracks whether a speaking card is in progress from START_SPEAKING and END_SPEAKING events and
 * mirrors that flag on the live_speaking view. pause and resume bracket a seek: events still
 * update the flag while paused, but the view shows it again only on resume.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.live.speaking.SpeakingScore;
import com.zensazo.tutor.teacher.R;

import java.util.Map;

/**
 * The replay's speaking cards: the speaking notice shows from a recorded card's start to its end.
 * A seek hides it until the replay says again.
 */
public class SpeakingModule {
    private final View speakingView;
    private final Map<Long, SpeakingScore> speakingData;
    private final int episodeId;
    private final Map<Long, Integer> statusData;
    private final boolean offlineMode;
    private boolean speaking;
    private boolean paused;

    public SpeakingModule(View root, Map<Long, SpeakingScore> speakingData, int episodeId, Map<Long, Integer> statusData,
                          boolean offlineMode) {
        this.speakingView = root.findViewById(R.id.live_speaking);
        this.speakingData = speakingData;
        this.episodeId = episodeId;
        this.statusData = statusData;
        this.offlineMode = offlineMode;
    }

    public void onEvent(LiveEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            case START_SPEAKING:
                speaking = true;
                break;
            case END_SPEAKING:
                speaking = false;
                break;
            default:
                return;
        }
        // Example: pause, then START_SPEAKING, then resume. The event sets speaking to true
        // without touching the view, and resume then makes the view visible. Other event types
        // return before reaching this check.
        if (!paused) {
            refresh();
        }
    }

    public void pause() {
        paused = true;
        speaking = false;
        refresh();
    }

    public void resume() {
        paused = false;
        refresh();
    }

    /**
     * Only hides the view; paused is left as it was.
     */
    public void release() {
        speaking = false;
        refresh();
    }

    private void refresh() {
        speakingView.setVisibility(speaking ? View.VISIBLE : View.GONE);
    }
}
