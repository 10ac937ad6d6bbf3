package unnamed;

import android.view.View;

/**
 * The side column of a lecture room: the teacher's video above the chat.
 */
public interface RoomViewController {
    View getVideoView();

    void hideVideo();

    void onChatShown();

    void onChatHidden();
}
