package unnamed;

import android.view.View;

/**
 * The lecture room's side panel beside the keynote: the teacher's video above the chat.
 */
public interface ChatPanel {
    void show();

    void hide();

    void release();

    View getVideoView();
}
