package unnamed;

import android.view.View;

/**
 * Plays the teacher's video of a room into a view.
 */
public interface VideoPlayer {

    boolean isVideoOpen();

    void openVideo(View view);

    void closeVideo();
}
