/*
 * Enters an episode's small-class room. attachView takes the episode from the screen's extras,
 * startRoom requests engine servers, and connect builds a ticket and connects a LiveEngine whose
 * callback is tied to a main-looper Handler. handleMessage turns the resulting messages into
 * connection flags and view calls, and routes userdata through onUserData, which updates the
 * SmallRoom through SmallRoomEvents, tracks ballot cards and then tells the view. The started,
 * connected and entered flags decide whether to connect, retry or send. release disconnects and
 * disposes of the engine, drops pending messages and swaps in the empty view.
 */
package com.vallenix.tutor.live.small;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.BaseEngineCallbackImpl;
import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.helper.LiveEngineHelper;

import java.io.IOException;

import unnamed.LiveEngineCallback;
import unnamed.LiveEvent;
import unnamed.Logger;
import unnamed.Membership;
import unnamed.MessageSender;
import unnamed.Presenter;
import unnamed.PublishBallotCard;
import unnamed.RoomInfo;
import unnamed.RoomPresenter;
import unnamed.StartBallotCard;
import unnamed.TeacherInfo;
import unnamed.ToolbarPresenter;
import unnamed.UserData;
import unnamed.VideoPlayer;
import unnamed.ViewFactory;

/**
 * Small-class room logic: enters the episode's room through the live engine, keeps the room's
 * state in a SmallRoom and hands every room event to the view.
 */
public class LiveController extends Presenter<LiveController.View> implements RoomPresenter, Handler.Callback {

    public interface View extends RoomPresenter.RoomView, ToolbarPresenter.ToolbarView {
        void showStatusView(int numOfStudents);

        void enableImmersiveMode();

        void onEnterRoom();

        void onHistoryLoaded(int episodeId, int userId);

        void onMessageReceived(LiveEvent event);

        void onVideoStopped();

        void onVideoChanged(VideoPlayer videoPlayer);

        void refreshChat();

        void showPlayingBell(long duration);

        void initPhoneListener();

        void releasePhoneListener();

        void updateTcpStatus(boolean status);

        void updateAudioStatus(boolean status);

        void onAudioStateChanged(int transmitFailSession);

        void showMessage(String message);

        void setStatisticsVisible(boolean visible);

        void setStatisticsText(String statisticsText);

        void showTimer(long seconds);

        void addChatMessage(String message);

        void clearChat();

        void showReconnecting();

        String getRoomTitle();

        void onRetry();
    }

    /**
     * The message codes equal the engine's callback constants, so handleMessage matches them
     * directly.
     */
    private static final int MSG_USER_DATA = ILiveEngineCallback.CALLBACK_ON_USER_DATA;
    private static final int MSG_ERROR = ILiveEngineCallback.CALLBACK_ON_ERROR;
    private static final int MSG_CONNECTED = ILiveEngineCallback.CALLBACK_ON_CONNECTED;
    private static final int MSG_DISCONNECTED = ILiveEngineCallback.CALLBACK_ON_DISCONNECTED;
    private static final int MSG_CONNECTING = ILiveEngineCallback.CALLBACK_ON_CONNECTING;
    private static final int MSG_RECONNECTING = ILiveEngineCallback.CALLBACK_ON_RECONNECTING;
    private static final int MSG_RECONNECTED = ILiveEngineCallback.CALLBACK_ON_RECONNECTED;

    /**
     * Used while no view is attached and again after release, so view is never null when late
     * messages call it.
     */
    private final View emptyView = ViewFactory.create(View.class);
    private View view = emptyView;
    private final SmallRoomEvents roomEvents = new SmallRoomEvents() {
        @Override
        public void onRoomInfoChanged(RoomInfo roomInfo, TeacherInfo teacherInfo) {
            Membership membership = roomInfo.getMembership();
            // The status view gets the membership's user count, or 0 when the room info has no
            // membership.
            view.showStatusView(membership == null ? 0 : membership.getUserCount());
        }
    };
    /**
     * The SmallRoom is the one owned by roomEvents, so the state handleEvent stores there is the
     * state this controller reads.
     */
    private final SmallRoom room = roomEvents.room;
    /**
     * Bound to the main looper with this as its callback, so handleMessage runs on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final Logger logger = Logger.of("smallLive");
    private final BallotManager ballotManager = new BallotManager();
    private final MessageSender api = new EngineSender();
    private final TeacherVideoPlayer videoPlayer = new TeacherVideoPlayer();
    private LiveEngine engine;
    /**
     * True from startRoom until stopRoom, a failed server request or an engine error clears it.
     */
    private boolean started;
    /**
     * True between a connect or reconnect message and the next reconnecting, disconnect, error or
     * stopRoom. EngineSender refuses to send while it is false.
     */
    private boolean connected;
    /**
     * Set on the first connection and never cleared, so the first-entry steps run once per
     * controller.
     */
    private boolean entered;

    /**
     * The episode comes from the screen's "liveEpisode" extra; only a room with an episode opens
     * its chat window.
     */
    public void attachView(View view) {
        this.view = view;
        roomEvents.setView(view);
        Bundle extras = view.getExtras();
        if (extras != null) {
            // When the extras lack the key, getSerializable returns null and the episode is set to
            // null.
            room.setEpisode((Episode) extras.getSerializable("liveEpisode"));
        }
        if (room.getEpisode() != null) {
            view.initChatWindow();
        }
    }

    /**
     * Asks the assigner for the room's engine servers, then connects the engine with a ticket for
     * them. A second start while started does nothing.
     */
    public void startRoom() {
        // Without an episode nothing starts, and while already started a second call returns.
        if (started || room.getEpisode() == null) {
            return;
        }
        // started is set before the request, so a stopRoom during the request makes connect
        // return.
        started = true;
        view.updateTcpStatus(true);
        LiveEngineHelper.requestRoomInfo(getEpisodeId(), new LiveEngineHelper.EngineServersCallback() {
            @Override
            public void onEngineServers(LiveEngineHelper.EngineServers data) {
                connect(data);
            }

            @Override
            public void onFailed(String error) {
                logger.log("enterRoom", "engineServers", error);
                // On failure, started is cleared so that a later startRoom or retry can run again.
                started = false;
                view.updateTcpStatus(false);
                view.showMessage("进入教室失败，请重试");
            }
        });
    }

    private void connect(LiveEngineHelper.EngineServers servers) {
        // stopRoom may have run while the servers were being fetched, in which case nothing
        // connects.
        if (!started) {
            return;
        }
        Ticket ticket = new Ticket();
        ticket.id = getEpisodeId();
        ticket.userId = LiveAndroid.getDelegate().getUserId();
        ticket.setEngineServers(servers);
        // One engine and one callback are kept across retries. Only release nulls the engine.
        if (engine == null) {
            engine = new LiveEngine();
            LiveEngineCallback callback = new LiveEngineCallback(handler);
            callback.liveType = BaseEngineCallbackImpl.LiveType.SMALL;
            engine.registerCallback(callback);
        }
        int ret = engine.connect(ticket, 0);
        logger.log("enterRoom", "connect", ret);
        // A negative connect result goes down the same MSG_ERROR path as engine errors, with the
        // result as arg1 and 0 as the kick reason.
        if (ret < 0) {
            handler.obtainMessage(MSG_ERROR, ret, 0).sendToTarget();
        }
    }

    public void stopRoom() {
        // The flags are cleared before disconnect. The engine is kept for reuse by retry.
        started = false;
        connected = false;
        if (engine != null) {
            engine.disconnect();
        }
    }

    public void retry() {
        // retry depends on stopRoom clearing started, or startRoom would return at once.
        stopRoom();
        startRoom();
    }

    /**
     * After a phone call, a room that was started but lost its connection enters again.
     */
    public void onIdle() {
        // Only a room that is started but not connected is retried. After an engine error started
        // is false, so no retry happens here.
        if (started && !connected) {
            retry();
        }
    }

    @Override
    public void release() {
        super.release();
        stopRoom();
        if (engine != null) {
            engine.dispose();
            engine = null;
        }
        // roomEvents is released, queued engine messages are removed, and the view is reset, so
        // nothing late reaches the old view.
        roomEvents.release();
        handler.removeCallbacksAndMessages(null);
        view = emptyView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CONNECTING:
                view.updateTcpStatus(true);
                break;
            case MSG_CONNECTED:
            case MSG_RECONNECTED:
                // Connected and reconnected are handled alike. Both turn the TCP status off and
                // enable immersive mode.
                connected = true;
                view.updateTcpStatus(false);
                // entered stays true across reconnects, so the phone listener is released and the
                // video player handed over only once.
                if (!entered) {
                    entered = true;
                    view.releasePhoneListener();
                    view.onVideoChanged(videoPlayer);
                }
                view.enableImmersiveMode();
                break;
            case MSG_RECONNECTING:
                connected = false;
                view.showReconnecting();
                break;
            case MSG_DISCONNECTED:
                connected = false;
                break;
            case MSG_ERROR:
                connected = false;
                // Clearing started lets startRoom run again, and keeps onIdle from retrying.
                started = false;
                logger.log("engineError", "code", msg.arg1, "kickReason", msg.arg2);
                view.showAlertDialog(msg.arg1, msg.arg2);
                break;
            case MSG_USER_DATA:
                // userdata whose obj is not a LiveEvent is ignored but still counts as handled.
                if (msg.obj instanceof LiveEvent) {
                    onUserData((LiveEvent) msg.obj);
                }
                break;
            default:
                // Returning false for unknown codes lets the Handler process the message itself.
                return false;
        }
        return true;
    }

    /**
     * Room state is stored before the view sees the event, so the modules read the new state.
     */
    private void onUserData(LiveEvent event) {
        roomEvents.handleEvent(event);
        switch (event.getEventType()) {
            // A started card resets the published answer, and a published card sets it.
            case START_BALLOT_CARD:
                ballotManager.onStart((StartBallotCard) event);
                break;
            case PUBLISH_BALLOT_CARD:
                ballotManager.onPublish((PublishBallotCard) event);
                break;
            default:
                break;
        }
        view.onMessageReceived(event);
    }

    public RoomInfo getRoomInfo() {
        return room.getRoomInfo();
    }

    public BallotCardModule.OptionProvider getBallotManager() {
        return ballotManager;
    }

    public MessageSender getApi() {
        return api;
    }

    public Intent getExitIntent(int exitCode) {
        Intent intent = new Intent();
        intent.putExtra("episodeId", getEpisodeId());
        intent.putExtra("exitCode", exitCode);
        return intent;
    }

    public String getRoomTitle() {
        return getEpisode() == null ? "" : getEpisode().getName();
    }

    public int getEpisodeId() {
        // 0 while no episode is set.
        return getEpisode() == null ? 0 : getEpisode().id;
    }

    @Override
    public Episode getEpisode() {
        return room.getEpisode();
    }

    @Override
    public String getTeacherName() {
        return getEpisode() == null || getEpisode().teacher == null ? "" : getEpisode().teacher.nickname;
    }

    @Override
    public void setKeynoteLoaded(boolean loaded) {
    }

    /**
     * Sends a userdata message into the room as one frame: its 4-byte type id, then its body.
     */
    private class EngineSender implements MessageSender {
        @Override
        public void send(UserData message) throws IOException {
            // Sending needs an engine that is connected. A negative send result becomes an
            // IOException carrying the code.
            if (engine == null || !connected) {
                throw new IOException("not in the room");
            }
            int ret = engine.sendUserData(message.toFrame());
            if (ret < 0) {
                throw new IOException("send failed: " + ret);
            }
        }
    }

    /**
     * Receives the teacher's camera stream into the given view.
     */
    private class TeacherVideoPlayer implements VideoPlayer {
        private boolean open;

        @Override
        public boolean isVideoOpen() {
            return open;
        }

        @Override
        public void openVideo(android.view.View videoView) {
            if (engine != null && getEpisode() != null && getEpisode().teacher != null) {
                // open is true only when videoStartReceive returns 0 or more. Without an engine,
                // episode or teacher, open keeps its earlier value.
                open = engine.videoStartReceive(getEpisode().teacher.id, 0, videoView) >= 0;
            }
        }

        @Override
        public void closeVideo() {
            if (engine != null && open && getEpisode().teacher != null) {
                engine.videoStopReceive(getEpisode().teacher.id, 0);
            }
            // open is cleared even when nothing was stopped.
            open = false;
        }
    }

    /**
     * The current ballot card's options, as the room announced them when it started the card
     * and published its answer. -1 while no answer is published.
     */
    private class BallotManager implements BallotCardModule.OptionProvider {
        private int optionCount;
        /**
         * -1 until the current card's answer is published. onStart resets it to -1 for each new
         * card.
         */
        private int correctOptionIndex = -1;

        void onStart(StartBallotCard card) {
            optionCount = card.getOptionCount();
            correctOptionIndex = -1;
        }

        void onPublish(PublishBallotCard card) {
            correctOptionIndex = card.getCorrectOptionIndex();
        }

        @Override
        public int getOptionCount() {
            return optionCount;
        }

        @Override
        public int getCorrectOptionIndex() {
            return correctOptionIndex;
        }
    }
}
