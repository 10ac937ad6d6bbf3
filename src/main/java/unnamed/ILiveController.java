package unnamed;

import android.view.View;

import com.vallenix.tutor.live.engine.Ticket;

import org.webrtc.CameraVideoCapturer;

import java.io.File;

/**
 * A live room session over the live engine, as BaseLiveController serves it: connect with a
 * ticket, send and receive audio and video, and report engine events to the added callbacks.
 */
public interface ILiveController<T> {

    void init(Ticket ticket);

    void stop();

    void disconnectUdp();

    void reconnectUdp();

    void startVideoSend(int streamType);

    void stopVideoSend(boolean stopVideoCapture, int streamType);

    void stopVideoReceive(int vuid, int streamType);

    int startVideoCapture(View senderLocalView, CameraVideoCapturer.CameraEventsHandler cameraEventsHandler);

    void stopVideoCapture();

    int setCaptureDevice(int index);

    void addCallback(LiveCallback<T> callback);

    void removeCallback(LiveCallback<T> callback);

    void audioStartSend();

    void audioStopSend();

    void audioStartReceive(int uid);

    void audioStopReceive(int uid);

    void playBell(File audioFile, int bellsId);

    int getSpeechInputLevel();

    void enableBeautify(boolean enableBeauty, double beautyLevel, double contrastLevel);
}
