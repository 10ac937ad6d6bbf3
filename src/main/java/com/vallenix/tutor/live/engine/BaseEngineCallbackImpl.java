/*
 * Turns engine events into Handler messages, so they are handled on the handler's thread rather
 * than on the thread the engine calls from. Each event is posted under a fixed code from 1000 to
 * 1005, with its payload in obj, arg1 or arg2, and BaseReplayController.dispatchMessage decodes
 * the same codes back into IReplayCallback calls. User data bytes are parsed with the parser
 * matching the liveType given at construction. A handler must be set, through the constructor or
 * setHandler, before any event arrives, since every method posts through it.
 */
package com.vallenix.tutor.live.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import unnamed.LectureUserDataParser;
import unnamed.SmallUserDataParser;
import unnamed.TutorialUserDataParser;

public abstract class BaseEngineCallbackImpl implements IBaseEngineCallback {

    public LiveType liveType;
    public Handler handler;

    public BaseEngineCallbackImpl(LiveType liveType, Handler handler) {
        this.liveType = liveType;
        this.handler = handler;
    }
    
    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public abstract String getTag();

    /**
     * The parsed object is posted as message 1000; a null parse result or an IOException is only
     * logged and nothing is posted, so receivers never see a packet that failed to parse.
     */
    @Override
    public void onUserData(byte[] data) {
        Log.d(getTag(), "onUserData");
        ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
        Object userData = null;
        try {
            if (liveType == LiveType.TUTORIAL) {
                userData = TutorialUserDataParser.parse(dataStream);
            } else if (liveType == LiveType.LECTURE) {
                userData = LectureUserDataParser.parse(dataStream);
            } else if (liveType == LiveType.SMALL) {
                userData = SmallUserDataParser.parse(dataStream);
            }
            if (userData != null) {
                Log.i(getTag(), "Receive user data : " + userData.toString());
                this.handler.obtainMessage(1000, userData).sendToTarget();
            } else {
                Log.e(getTag(), "Parse user data null, may be protopuf updated");
            }
        } catch (IOException e1) {
            Log.e(getTag(), "parse user data failed");
        }
    }

    @Override
    public void onError(int code, int what) {
        Log.d(getTag(), "onError");
        // The code travels in arg1 and what in arg2, the order in which dispatchMessage reads them
        // back.
        this.handler.obtainMessage(1001, code, what).sendToTarget();
    }

    @Override
    public void onVideoKeyframeReceived(int userId, int streamType) {
        Log.d(getTag(), "onVideoKeyframeReceived");
        this.handler.obtainMessage(1002).sendToTarget();
    }

    @Override
    public void onEngineTrace(String trace, int level) {
        Log.d(getTag(), "onEngineTrace" + trace);
        // The trace string goes in obj and the level in arg1; case 1003 in dispatchMessage reads
        // them from those same slots.
        Message message = this.handler.obtainMessage(1003);
        message.obj = trace;
        message.arg1 = level;
        message.sendToTarget();
    }

    @Override
    public void onBellPlayEnded(int bellsId) {
        Log.d(getTag(), "onBellPlayEnded");
        this.handler.obtainMessage(1004).sendToTarget();
    }

    @Override
    public void onAVServiceStatusChanged(int audioVideoType, int serviceId, int avServiceStatus) {
        Log.d(getTag(), "onAVServiceStatusChanged");
        // Raw integer codes are converted into the AVServiceStatus enums here, so the receiver of
        // message 1005 gets a typed object.
        AVServiceStatus status = new AVServiceStatus(serviceId, AVServiceStatus.AudioVideoType.get(audioVideoType),
                AVServiceStatus.ServiceStatus.get(avServiceStatus));
        this.handler.obtainMessage(1005, status).sendToTarget();
    }
    
    public enum LiveType {
        TUTORIAL, LECTURE, SMALL;
    }

}
