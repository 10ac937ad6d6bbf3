/*
 * Turns each replay engine callback into one Message on the handler passed in, with the event's
 * data as the message object. The receiver thus handles them in order on the handler's thread. A
 * batch of userdata frames is parsed with the parser for this callback's live type and sent as a
 * single list.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.vallenix.tutor.live.engine.BaseEngineCallbackImpl;
import com.vallenix.tutor.live.engine.IReplayEngineCallback;
import com.vallenix.tutor.live.engine.MediaInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The replay engine's callback: single userdata as BaseEngineCallbackImpl posts it (1000), and
 * the replay events under the 3000 codes of IReplayEngineCallback, which
 * BaseReplayController.dispatchMessage reads back.
 */
public class ReplayEngineCallbackImpl extends BaseEngineCallbackImpl implements IReplayEngineCallback {

    public ReplayEngineCallbackImpl(LiveType liveType, Handler handler) {
        super(liveType, handler);
    }

    @Override
    public String getTag() {
        return "ReplayEngineCallback";
    }

    @Override
    public void onUserDataArray(byte[][] data) {
        // A frame that fails to parse is dropped, so the list can be shorter than the input or
        // empty, and it is still sent. For example, three frames with one unreadable give a list
        // of two.
        List<Object> list = new ArrayList<>();
        for (byte[] frame : data) {
            Object userData = parse(frame);
            if (userData != null) {
                list.add(userData);
            }
        }
        handler.obtainMessage(CALLBACK_ON_USER_DATA_ARRAY, list).sendToTarget();
    }

    @Override
    public void onSyncMedia() {
        handler.obtainMessage(CALLBACK_ON_SYNC_MEDIA).sendToTarget();
    }

    @Override
    public void onMediaInfo(MediaInfo info) {
        handler.obtainMessage(CALLBACK_ON_MEDIA_INFO, info).sendToTarget();
    }

    @Override
    public void onVideoLoadingStatus(int loadingStatus) {
        // The engine's int status becomes a Boolean: any non-zero value means true.
        handler.obtainMessage(CALLBACK_ON_VIDEO_LOADING_STATUS, loadingStatus != 0).sendToTarget();
    }

    @Override
    public void onSimulatedRoomStart(byte[] data) {
        // parse may return null, so the start message can carry a null object when the frame is
        // unreadable.
        handler.obtainMessage(CALLBACK_ON_SROOM_START, parse(data)).sendToTarget();
    }

    @Override
    public void onSimulatedRoomFinished() {
        handler.obtainMessage(CALLBACK_ON_SROOM_FINISHED).sendToTarget();
    }

    @Override
    public void onReplayLoadingStatus(boolean finished) {
        handler.obtainMessage(CALLBACK_ON_REPLAY_LOADING_STATUS, finished).sendToTarget();
    }

    /**
     * The parser of this callback's live type, as onUserData picks it; null when the frame can't
     * be read.
     */
    private Object parse(byte[] frame) {
        // Live types other than these three return null without reading. An IOException is logged
        // and also gives null.
        ByteArrayInputStream in = new ByteArrayInputStream(frame);
        try {
            if (liveType == LiveType.TUTORIAL) {
                return TutorialUserDataParser.parse(in);
            } else if (liveType == LiveType.LECTURE) {
                return LectureUserDataParser.parse(in);
            } else if (liveType == LiveType.SMALL) {
                return SmallUserDataParser.parse(in);
            }
        } catch (IOException e) {
            Log.e(getTag(), "parse user data failed");
        }
        return null;
    }
}
