/*
 * Answers the network monitor's error callback with a toast in the lecture room saying the
 * connection is down.
 */
package unnamed;

import com.vallenix.tutor.live.lecture.LectureRoomActivity;

/**
 * The network is gone: the room says so.
 */
public class NetworkErrorCallback implements NetworkMonitor.NetworkErrorListener {
    private final LectureRoomActivity activity;

    public NetworkErrorCallback(LectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        ToastUtils.show(activity, "网络连接已断开，请检查网络");
    }
}
