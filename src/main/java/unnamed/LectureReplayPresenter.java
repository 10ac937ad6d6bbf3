package unnamed;

import android.app.LoaderManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.BaseReplayController;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;
import com.vallenix.tutor.live.lecture.BaseLecturePlayPresenter;

import android.view.View;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A lecture replay: checks which data version of the episode's replay this client plays, opens it
 * on the replay engine (online, or from the offline download), hands the replayed userdata to the
 * room as a live lecture would, and plays, pauses, seeks and changes speed. Times are in
 * milliseconds.
 */
public class LectureReplayPresenter extends BaseLecturePlayPresenter implements IReplayCallback<UserData> {
    /** What a lecture replay screen shows besides a lecture room's views. */
    public interface ReplayView extends LecturePlayView {
        void setTimeOffset(long offset);

        void onExerciseStart();

        void setCurrentPage(int page);

        void onProgressUpdate(long currentTime, long totalTime);

        void initPhoneListener();

        void onPlayStateChanged(boolean isPlaying);

        void onLoadingStatusChanged(boolean isLoading);

        void onRoomStateChanged(boolean isReady);

        /** A position being dragged to, and whether forward. */
        void onTimeUpdate(long currentTime, long totalTime, boolean forward);

        void setRecessMode(boolean open);

        void onStateChanged(int offlineState, int onlineState);

        ChatContract.Callback getChatCallback();

        void showPostClass();

        void clearOverlay();

        /** A replay's bars show its time, not the keynote's page count. */
        @Override
        default void setPageCount(int count) {
        }

        /** A replay has no room connection to lose. */
        @Override
        default void onRoomReconnecting() {
        }
    }

    private static final long PROGRESS_INTERVAL = 500;

    public Context roomContext;
    private ReplayView replayView;
    private final GenericReplayController<UserData> controller = new GenericReplayController<>(BaseReplayController.ReplayType.LECTURE);
    private ReplayParamsBuilder.ReplayParams roomConfig;
    private ReplayDataProvider dataProvider;
    private MediaInfo mediaInfo;
    private float speed = 1f;
    private boolean started;
    private boolean pausedByStop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (replayView != null && mediaInfo != null) {
                replayView.onProgressUpdate(getMediaCurrentPosition(), getMediaTotalLength());
            }
            if (controller.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public LectureReplayPresenter(LoaderManager loaderManager, EventLogger eventTracker) {
        super(loaderManager, eventTracker);
    }

    @Override
    public void attachView(LecturePlayView view) {
        super.attachView(view);
        replayView = (ReplayView) view;
        roomContext = view.getContext();
        boolean offline = view.getArguments() != null && view.getArguments().getBoolean("offlineMode");
        roomConfig = ReplayParamsBuilder.build(getEpisode(), offline);
        view.initChatWindow();
    }

    /** The replay's exercise bar: a replay only shows the class's exercises, so its answer bar stays hidden. */
    public void initExerciseModule(View exerciseBar) {
        if (exerciseBar != null) {
            exerciseBar.setVisibility(View.GONE);
        }
    }

    public ReplayParamsBuilder.ReplayParams getRoomConfig() {
        return roomConfig;
    }

    public ReplayController getVideoController() {
        return controller;
    }

    public String getTeacherName() {
        return getTeacherNickname();
    }

    private boolean isOffline() {
        return roomConfig != null && roomConfig.offline;
    }

    /** Opens the replay the first time; later (back from the background) plays on if it was playing. */
    public void startReplay() {
        if (started) {
            if (pausedByStop) {
                pausedByStop = false;
                play();
            }
            return;
        }
        if (getEpisode() == null) {
            return;
        }
        started = true;
        showEnterRoomStep(EnterRoomStep.GET_REPLAY_INFO, false);
        ReplayVersionHelper.checkReplay(getEpisodeId(), new ReplayVersionHelper.CheckCallback() {
            @Override
            public void onCompatibleVersion(int dataVersion) {
                showEnterRoomStep(EnterRoomStep.GET_REPLAY_INFO, true);
                open(isOffline() ? ReplayCacheManager.getDefaultInstance().getCachedVersion(getEpisodeId()) : dataVersion);
            }

            @Override
            public void onAppVersionLow() {
                replayView.showMessage("当前版本过低，请升级到最新版本后观看回放", null);
            }

            @Override
            public void onFailure() {
                if (isOffline()) {
                    onCompatibleVersion(0);
                } else {
                    replayView.setPageRange(600, 1);
                }
            }
        });
    }

    private void open(int dataVersion) {
        if (ReplayVersionHelper.isVersionError(dataVersion)) {
            replayView.setPageRange(600, isOffline() ? 2 : 1);
            return;
        }
        showEnterRoomStep(EnterRoomStep.GET_REPLAY_DATA, false);
        dataProvider = new ReplayDataProvider(dataVersion, isOffline());
        controller.setReplayParams(roomConfig);
        controller.setDataProvider(dataProvider);
        controller.addCallback(this);
        controller.setSpeed(speed);
        Ticket ticket = new Ticket();
        ticket.id = getEpisodeId();
        ticket.teacherId = getTeacherId();
        ticket.userId = LiveAndroid.getSupports().getUserId();
        ticket.cookie = LiveAndroid.getSupports().getCookie("persistent");
        controller.start(ticket);
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    public void play() {
        if (mediaInfo == null) {
            return;
        }
        controller.play();
        replayView.onPlayStateChanged(controller.isPlaying());
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        controller.pause();
        handler.removeCallbacks(progressTask);
        replayView.onPlayStateChanged(false);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        controller.setSpeed(speed);
    }

    public float getSpeed() {
        return speed;
    }

    public long getMediaCurrentPosition() {
        return Math.max(0, controller.getPosition());
    }

    public long getMediaTotalLength() {
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    /** The time the replayed class was at: its start plus the position. */
    public long getServerTime() {
        return (getEpisode() == null ? 0 : getEpisode().startTime) + getMediaCurrentPosition();
    }

    /** Stops the progress from moving the bar while a position is being chosen. */
    public void prepareSeek() {
        handler.removeCallbacks(progressTask);
    }

    /** Moves the replay to the fraction of its length and plays from there. */
    public void seekTo(float fraction) {
        long total = getMediaTotalLength();
        if (total <= 0 || Float.isNaN(fraction)) {
            return;
        }
        float clamped = Math.max(0f, Math.min(1f, fraction));
        controller.seekTo((int) (clamped * total / 1000));
        play();
    }

    /** A position dragged from one fraction to another: the view shows where it would go. */
    public void updateRange(float from, float to) {
        long total = getMediaTotalLength();
        replayView.onTimeUpdate((long) (Math.max(0f, Math.min(1f, to)) * total), total, to >= from);
    }

    public void destroy() {
        handler.removeCallbacks(progressTask);
        controller.removeCallback(this);
        controller.release();
        if (dataProvider != null) {
            dataProvider.release();
        }
        release();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controller.isPlaying()) {
            pause();
            pausedByStop = true;
        }
    }

    @Override
    public void enterRoom() {
        super.enterRoom();
        if (!entered) {
            entered = true;
            replayView.hideLoading();
        }
    }

    @Override
    public void onUserData(UserData userData) {
        super.onUserData(userData);
        UserDataType type = UserDataType.fromInt(userData.getTypeId());
        if (type == UserDataType.SEND_MESSAGE || type == UserDataType.BAN || type == UserDataType.UNBAN
                || type == UserDataType.ALL_BAN || type == UserDataType.BAN_INFO) {
            replayView.getChatCallback().onChatMessage(userData);
        }
        replayView.showUserData(userData);
    }

    @Override
    public void onMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        showEnterRoomStep(EnterRoomStep.GET_REPLAY_DATA, true);
        replayView.onProgressUpdate(0, getMediaTotalLength());
        enterRoom();
        play();
    }

    @Override
    public void onError(int errorCode, int what) {
        pause();
        replayView.setPageRange(errorCode, what);
    }

    @Override
    public void onBellPlayEnded() {
    }

    @Override
    public void onVideoKeyframeReceived() {
    }

    @Override
    public void onEngineTrace(String trace, int level) {
        logEngineTrace(trace, level);
    }

    @Override
    public void onAVServiceStatusChanged(AVServiceStatus status) {
        onAvServiceStatus(status);
    }

    @Override
    public void onListUpdated(List list) {
        for (Object userData : list) {
            onUserData((UserData) userData);
        }
    }

    /** The replayed room rebuilt up to the position (after opening or a seek). */
    @Override
    public void onStorageWriteSuccess() {
        replayView.onRoomStateChanged(true);
    }

    /** The media synced at the position: the progress goes on from there. */
    @Override
    public void onStorageWriteFail() {
        replayView.onLoadingStatusChanged(false);
        if (controller.isPlaying()) {
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    /** A userdata of the room being rebuilt up to the position. */
    @Override
    public void onStorageWriteInfoSuccess(UserData userData) {
        replayView.onRoomStateChanged(false);
        EventBus.getDefault().post(new LectureEvents.ChatCleared());
        if (userData != null) {
            onUserData(userData);
        }
    }

    @Override
    public void onStorageSendStop(Boolean loading) {
        replayView.setLoading(Boolean.TRUE.equals(loading));
    }

    @Override
    public void onStorageWriteAppendTimeSuccess(Boolean finished) {
        replayView.onLoadingStatusChanged(!Boolean.TRUE.equals(finished));
    }

    /** A replay shows no speaking volume: the volume detector is never started for it. */
    @Override
    public Runnable createVolumeTask() {
        return new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    @Override
    public boolean isPageEditable(int pageId) {
        return false;
    }

    @Override
    public void onPostClass() {
        if (replayView != null) {
            replayView.showPostClass();
        }
    }
}
