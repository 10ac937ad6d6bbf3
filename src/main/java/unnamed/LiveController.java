package unnamed;

import android.view.View;

import com.vallenix.tutor.live.engine.Ticket;

import java.io.IOException;

/**
 * The tutorial (1v1) room as LivePlayActivity drives it: joined with a ticket, its messages sent
 * and heard, the teacher's video shown in a view.
 */
public interface LiveController {
    void connect(Ticket ticket);

    boolean isConnected();

    void addListener(LiveMessageListener<LiveMessage> listener);

    void removeListener(LiveMessageListener<LiveMessage> listener);

    void sendUserData(LiveMessage message) throws IOException;

    void openVideo(View view);

    void closeVideo();

    void stopVideo();

    void pause();

    void resume();

    void stop();
}
