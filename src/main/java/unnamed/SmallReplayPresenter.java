package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.BaseReplayController;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.small.SmallRoomEvents;

import java.lang.ref.WeakReference;
import com.vallenix.tutor.live.data.ballotcard.BallotCardAnswerWithStatistic;
import com.vallenix.tutor.live.speaking.SpeakingScore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small-class replay logic: opens the episode's recorded room through the replay engine, plays it
 * at the chosen speed, reports its progress every half second and hands each recorded event to
 * the view. A seek suspends the view's modules until the replay plays at the new place.
 */
public class SmallReplayPresenter extends Presenter<SmallReplayPresenter.ReplayView> implements RoomPresenter,
        IReplayCallback<UserData>, Runnable {

    public interface ReplayView extends RoomPresenter.RoomView, ToolbarPresenter.ToolbarView {
        void initModules(int actionType);

        void enableImmersiveMode();

        void onSpeedChanged(float playSpeed);

        void onProgress(long current, long total);

        void onDragProgress(long current, long total, boolean forward);

        void onLoadingChanged(boolean loading);

        void setControlsVisible(boolean visible);

        void onEventSuspended(LiveEvent sysEvent);

        void initPhoneListener();

        void onSwitched(boolean firstShown);

        void onVideoStart();

        void onEvent(LiveEvent event);

        void onVideoSize(int videoWidth, int videoHeight);

        void onSizeRequest(int videoWidth, int dataVersion);

        void onEnterRoomShow();

        void onEnterRoomHide();

        void onPlayerReady(Player player);

        void onMessage(String message);

        String getPageName();

        void onPageLeave();
    }

    public enum EnterRoomState {
        ENTERING,
        ENTERED
    }

    /** The modules act on a replay: they show what was recorded and take no answers. */
    private static final int ACTION_REPLAY = 1;
    private static final long PROGRESS_INTERVAL = 500;

    private final ReplayView emptyView = ViewFactory.create(ReplayView.class);
    private ReplayView view = emptyView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ReplayPlayer player = new ReplayPlayer();
    private final SmallRoomEvents roomEvents = new SmallRoomEvents() {
        @Override
        protected long getRoomTime() {
            return (episode == null ? 0 : episode.startTime) + (controller == null ? 0 : controller.engine.getPlayProgress());
        }
    };
    private Episode episode;
    private boolean offlineMode;
    private BaseReplayController<UserData> controller;
    private EnterRoomState enterRoomState = EnterRoomState.ENTERING;
    private long duration;
    private float speed = 1f;
    private boolean playing;
    private boolean suspended;
    private boolean keynoteLoaded;
    private final Map<Long, BallotCardAnswerWithStatistic> quizData = new HashMap<>();
    private final Map<Long, SpeakingScore> speakingData = new HashMap<>();
    private final Map<Long, Integer> statusData = new HashMap<>();

    @Override
    public void attachView(ReplayView view) {
        this.view = view;
        Bundle extras = view.getExtras();
        if (extras != null) {
            episode = (Episode) extras.getSerializable("liveEpisode");
            offlineMode = extras.getBoolean("offlineMode");
        }
        roomEvents.setView(view);
        roomEvents.room.setEpisode(episode);
        view.initModules(ACTION_REPLAY);
        view.initChatWindow();
    }

    /**
     * Opens the recorded room once; it plays as soon as the engine has synced.
     */
    public void start() {
        if (controller != null || episode == null) {
            return;
        }
        controller = new BaseReplayController<UserData>(BaseReplayController.ReplayType.SMALL) {
        };
        controller.callbacks = new ArrayList<>();
        controller.callbacks.add(new WeakReference<IReplayCallback<UserData>>(this));
        controller.ticket = new Ticket();
        controller.ticket.id = episode.id;
        controller.initEngine();
        controller.connect();
        view.onEnterRoomShow();
        view.onLoadingChanged(true);
        view.onPlayerReady(player);
    }

    /** The speed chosen before or while playing; the view applies it through changeSpeed. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (playing) {
            view.onSpeedChanged(speed);
        }
    }

    public void changeSpeed(float speed) {
        this.speed = speed;
        if (controller != null && controller.engine != null) {
            controller.engine.setPlaySpeed(speed);
        }
    }

    public float getCurrentSpeed() {
        return speed;
    }

    /**
     * Moves the replay from the start fraction to the end fraction of its length. The view's
     * modules are suspended until the replay plays there.
     */
    public void seek(float start, float end) {
        if (controller == null || controller.engine == null || duration <= 0) {
            return;
        }
        long target = (long) (duration * end);
        suspended = true;
        view.onEventSuspended(null);
        view.onDragProgress(target, duration, end >= start);
        controller.engine.seek(target);
        view.onLoadingChanged(true);
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /** The student's ballot card answers by card, as the quiz module fetches them. */
    public Map<Long, BallotCardAnswerWithStatistic> getQuizData() {
        return quizData;
    }

    /** The student's speaking results by speaking card. */
    public Map<Long, SpeakingScore> getSpeakingData() {
        return speakingData;
    }

    /** The rewards given to the student during the class, by target. */
    public Map<Long, Integer> getStatusData() {
        return statusData;
    }

    public EnterRoomState getEnterRoomState() {
        return enterRoomState;
    }

    public int getEpisodeId() {
        return episode == null ? 0 : episode.id;
    }

    public String getPageName() {
        return offlineMode ? "smallOfflineReplay" : "smallOnlineReplay";
    }

    @Override
    public Episode getEpisode() {
        return episode;
    }

    @Override
    public String getTeacherName() {
        return episode == null || episode.teacher == null ? "" : episode.teacher.nickname;
    }

    @Override
    public void setKeynoteLoaded(boolean loaded) {
        keynoteLoaded = loaded;
    }

    @Override
    public void release() {
        super.release();
        handler.removeCallbacks(this);
        if (controller != null) {
            controller.stop();
            controller.release();
            controller = null;
        }
        roomEvents.release();
        view = emptyView;
    }

    /**
     * Reports the play position every half second while playing; the first report after a seek
     * resumes the suspended modules.
     */
    @Override
    public void run() {
        if (controller == null || controller.engine == null) {
            return;
        }
        if (suspended) {
            suspended = false;
            view.initPhoneListener();
            view.onLoadingChanged(false);
        }
        view.onProgress(getPlayProgress(), duration);
        handler.postDelayed(this, PROGRESS_INTERVAL);
    }

    /** The replay's length, once the engine has told it; 0 before. */
    public long getDuration() {
        return duration;
    }

    public long getPlayProgress() {
        return controller == null || controller.engine == null ? 0 : Math.min(controller.engine.getPlayProgress(), duration);
    }

    @Override
    public void onMediaInfo(MediaInfo mediaInfo) {
        duration = mediaInfo.getDuration();
    }

    /** The engine has synced to its position: the replay plays from there. */
    @Override
    public void onStorageWriteFail() {
        if (!playing) {
            playing = true;
            enterRoomState = EnterRoomState.ENTERED;
            controller.engine.setPlaySpeed(speed);
            controller.engine.play();
            view.onEnterRoomHide();
            view.enableImmersiveMode();
            handler.post(this);
        }
        view.onLoadingChanged(false);
    }

    @Override
    public void onUserData(UserData userData) {
        if (userData instanceof LiveEvent) {
            roomEvents.handleEvent((LiveEvent) userData);
            view.onEvent((LiveEvent) userData);
        }
    }

    @Override
    public void onListUpdated(List list) {
        for (Object userData : list) {
            onUserData((UserData) userData);
        }
    }

    @Override
    public void onError(int errorCode, int what) {
        view.onSizeRequest(errorCode, what);
    }

    @Override
    public void onStorageWriteAppendTimeSuccess(Boolean finished) {
        view.onLoadingChanged(!finished);
    }

    @Override
    public void onStorageSendStop(Boolean loading) {
        if (!loading) {
            view.onVideoStart();
        }
    }

    @Override
    public void onStorageWriteInfoSuccess(UserData userData) {
        onUserData(userData);
    }

    /** The room is rebuilt as it stood at the seek's position; it plays on from the sync that follows. */
    @Override
    public void onStorageWriteSuccess() {
    }

    @Override
    public void onBellPlayEnded() {
    }

    @Override
    public void onVideoKeyframeReceived() {
    }

    @Override
    public void onEngineTrace(String trace, int level) {
    }

    @Override
    public void onAVServiceStatusChanged(AVServiceStatus status) {
    }

    /**
     * Plays the teacher's recorded video into the view it is given.
     */
    private class ReplayPlayer implements Player {
        private boolean open;

        @Override
        public boolean isVideoOpen() {
            return open;
        }

        @Override
        public void openVideo(android.view.View videoView) {
            if (controller != null && controller.engine != null && episode != null && episode.teacher != null) {
                controller.engine.videoStartPlay(episode.teacher.id, 0, videoView);
                open = true;
            }
        }

        @Override
        public void closeVideo() {
            if (open && controller != null && controller.engine != null) {
                controller.engine.videoStopPlay(episode.teacher.id, 0);
            }
            open = false;
        }
    }
}
