/*
 * Runs the phone side of a class held on a separate class device. It joins the episode's room
 * through a LiveEngine, learns from room messages whether that device is present under the phone's
 * own account, and sends camera video and microphone audio once startLive is called. Engine
 * callbacks arrive on the engine's thread and are posted to a main-looper handler, so onMessage,
 * updateDeviceState and the device and reconnect callbacks run there. Those callbacks share the
 * engine, liveStarted and deviceReady fields with the public methods. After release, every public
 * method does nothing.
 */
package com.vallenix.tutor.teacher.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfo;
import com.vallenix.tutor.live.module.BeautifyPanel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppLogger;
import unnamed.LiveMessage;
import unnamed.MembershipMessage;

/**
 * The teacher's phone as the camera of a class held on the class device (the teacher's iPad):
 * joins the episode's room, waits until the class device is in the room with the phone's account,
 * then sends the camera's video and the microphone's audio until released.
 */
public class LiveController {

    /**
     * The screen's side. It supplies the preview view and receives course details, the microphone
     * level, and device and connection state.
     */
    public interface Callback {
        View getRenderView();

        void updateVolume(int volumeLevel);

        void setCourseName(String courseName);

        void setLayerInfo(String episodeTitle, String currentPlayTime, String totalPlayTime);

        void onReady();

        void onDeviceDisconnected();

        void onWaitingForDevice();

        void onReconnecting(boolean b);

        void onAuthenticationFailed();

        Context getContext();
    }

    /**
     * Video stream type passed both when sending starts and when it stops, so the two calls match.
     */
    private static final int STREAM_TYPE = 0;
    /**
     * Milliseconds between microphone level polls.
     */
    private static final long VOLUME_INTERVAL = 200;

    private final Ticket ticket;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Polls the speech input level on the main looper and reschedules itself only while the engine
     * exists and live is started, so clearing either field ends the loop.
     */
    private final Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (engine != null && liveStarted) {
                callback.updateVolume(engine.getSpeechInputLevel());
                handler.postDelayed(this, VOLUME_INTERVAL);
            }
        }
    };

    /**
     * Null after release; each method and each posted message checks it before use.
     */
    private LiveEngine engine;
    private boolean liveStarted;
    /**
     * Whether onReady has been reported and not yet followed by onDeviceDisconnected or an
     * authentication failure. updateDeviceState uses it to report only changes.
     */
    private boolean deviceReady;
    /**
     * Teacher id from the latest ROOM_INFO message. It is 0 until one arrives, which
     * updateDeviceState reads as unknown.
     */
    private int classTeacherId;
    /**
     * User ids from the latest MEMBERSHIP message, replaced whole each time. Duplicates matter,
     * since the phone and the class device appear under one id.
     */
    private List<Integer> members = new ArrayList<Integer>();
    /**
     * Index last passed to setCaptureDevice; starts at 0.
     */
    private int cameraIndex;

    /**
     * Fills the screen's labels and reports waiting, then connects at once. A negative result from
     * connect is only logged; the controller stays waiting and does not retry.
     */
    public LiveController(Episode episode, Ticket ticket, Callback callback) {
        this.ticket = ticket;
        this.callback = callback;
        callback.setCourseName(episode.teacher == null ? null : episode.teacher.getCourseName());
        callback.setLayerInfo(episode.joinTitle(), formatTime(episode.startTime), formatTime(episode.endTime));
        callback.onWaitingForDevice();
        engine = new LiveEngine();
        engine.registerCallback(new EngineCallback());
        int ret = engine.connect(ticket, 0);
        if (ret < 0) {
            AppLogger.error("teacherLive connect failed " + ret);
        }
    }

    /**
     * Reads the time as epoch milliseconds, as Date does, and formats it as two-digit month and
     * day then 24-hour time. A new formatter is made per call because SimpleDateFormat holds
     * mutable state.
     */
    private static String formatTime(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Does nothing without an engine or when already sending. Capture into the render view starts
     * before video and audio sending. liveStarted is set before the volume loop is posted, because
     * the loop stops at once while it is false.
     */
    public void startLive() {
        if (engine == null || liveStarted) {
            return;
        }
        engine.enableBeautify(true, BeautifyPanel.getSmoothDegree(), BeautifyPanel.getWhitenDegree());
        engine.videoStartCapture(callback.getRenderView(), null);
        engine.videoStartSend(STREAM_TYPE);
        engine.audioStartSend();
        liveStarted = true;
        handler.post(volumeRunnable);
    }

    public boolean isLiveStarted() {
        return liveStarted;
    }

    /**
     * Cycles through the engine's capture devices: with 2 devices the index goes 0, 1, 0, and with
     * one or none nothing changes.
     */
    public void switchCamera() {
        if (engine == null) {
            return;
        }
        int count = engine.getNumberOfCaptureDevices();
        if (count > 1) {
            cameraIndex = (cameraIndex + 1) % count;
            engine.setCaptureDevice(cameraIndex);
        }
    }

    public void enableBeautify(double smoothDegree, double whitenDegree) {
        if (engine != null) {
            engine.enableBeautify(true, smoothDegree, whitenDegree);
        }
    }

    /**
     * Stops capture and the volume loop but keeps sending and keeps liveStarted true, so resume
     * can restart capture into the current render view.
     */
    public void pause() {
        if (engine != null && liveStarted) {
            handler.removeCallbacks(volumeRunnable);
            engine.videoStopCapture();
        }
    }

    public void resume() {
        if (engine != null && liveStarted) {
            engine.videoStartCapture(callback.getRenderView(), null);
            handler.post(volumeRunnable);
        }
    }

    /**
     * Stops what the phone sends; the room stays joined.
     */
    public void handleDeviceDisconnected() {
        // Clears liveStarted, so a later startLive can send again.
        stopSending();
    }

    /**
     * Stops sending before disconnecting and disposing. Clearing engine turns later calls and
     * still-queued posted messages into no-ops, and a second call returns at once.
     */
    public void release() {
        if (engine == null) {
            return;
        }
        stopSending();
        engine.disconnect();
        engine.dispose();
        engine = null;
    }

    /**
     * Removes the volume loop first and clears liveStarted even when nothing was sending, so
     * repeated calls do no further work.
     */
    private void stopSending() {
        handler.removeCallbacks(volumeRunnable);
        if (engine != null && liveStarted) {
            engine.videoStopSend(STREAM_TYPE);
            engine.audioStopSend();
            engine.videoStopCapture();
        }
        liveStarted = false;
    }

    private void onMessage(LiveMessage message) {
        // Only room info and membership messages change device state; other types return before
        // updateDeviceState.
        switch (message.getType()) {
            case ROOM_INFO:
                classTeacherId = ((RoomInfo) message).getTeacherId();
                break;
            case MEMBERSHIP:
                members = ((MembershipMessage) message).getMembers();
                break;
            default:
                return;
        }
        updateDeviceState();
    }

    /**
     * The class device opens the class with its account (the room's teacher) and is then a member
     * of the room beside the phone, which the room lists under the same account; a class opened
     * with another account than the phone's can't be joined.
     */
    private void updateDeviceState() {
        // A known teacher other than the phone's user means the class was opened under another
        // account. deviceReady is cleared without onDeviceDisconnected, and membership is not
        // checked.
        if (classTeacherId != 0 && classTeacherId != ticket.userId) {
            deviceReady = false;
            callback.onAuthenticationFailed();
            return;
        }
        // The phone's own entry counts once, so the device is present only when the user id
        // appears at least twice. For example, members [5, 9, 5] with user 5 give a count of 2.
        // Room info must have arrived first.
        boolean present = classTeacherId != 0 && Collections.frequency(members, ticket.userId) > 1;
        if (present && !deviceReady) {
            deviceReady = true;
            callback.onReady();
        } else if (!present && deviceReady) {
            deviceReady = false;
            callback.onDeviceDisconnected();
        } else if (!present) {
            // Fires on every room message while the device is absent and was not ready, not only
            // on a change.
            callback.onWaitingForDevice();
        }
    }

    /**
     * Engine events come on the engine's thread; they are handled on the main thread.
     */
    private class EngineCallback implements ILiveEngineCallback {

        private void post(Runnable runnable) {
            // Uses the same main-looper handler as the volume loop.
            handler.post(runnable);
        }

        @Override
        public void setHandler(Handler m) {
        }

        @Override
        public void onUserData(final byte[] bytes) {
            // Parses on the engine's thread and drops data that does not parse. The posted run
            // checks engine again, because release may have run in between.
            final LiveMessage message = LiveMessage.parse(bytes);
            if (message == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (engine != null) {
                        onMessage(message);
                    }
                }
            });
        }

        @Override
        public void onError(int ret, int kickReason) {
            // Errors, kicks included, are only logged; the screen is not told.
            AppLogger.error("teacherLive engine error " + ret + " kickReason " + kickReason);
        }

        @Override
        public void onEngineTrace(String trace, int level) {
        }

        @Override
        public void onBellPlayEnded(int bellsId) {
        }

        @Override
        public void onVideoKeyframeReceived(int userId, int type) {
        }

        @Override
        public void onAVServiceStatusChanged(int audioVideoType, int serviceId, int status) {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onReconnecting() {
            // The screen gets true while reconnecting and false once reconnected.
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onReconnecting(true);
                }
            });
        }

        @Override
        public void onReconnected() {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onReconnecting(false);
                }
            });
        }

        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onNetworkQos(NetworkQos[] networkQos) {
        }
    }
}
