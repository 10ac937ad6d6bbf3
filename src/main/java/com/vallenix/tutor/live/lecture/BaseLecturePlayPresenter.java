/*
 * Runs a live lecture room for one view. Engine user data comes in through onUserData and is sent,
 * by type, into the inner BaseRoom model and into view calls. Page changes go through
 * setCurrentPageId, then the room's innerSetCurrentPageId, then loadPage and the keynote view, and
 * come back through onPageShown. BaseRoom flattens the nested keynote sections into page and
 * section indexes, rebuilds them whenever the sections change, downloads the PDF resources they
 * use and answers navigation and exercise questions from those indexes. Strokes are cached per
 * page so a page can be redrawn after it renders. bindView must run before any user data arrives,
 * because it creates the room that every handler reads.
 */
package com.vallenix.tutor.live.lecture;

import android.app.Activity;
import android.app.Dialog;
import android.app.LoaderManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.data.quiz.LiveQuizData;
import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.lecture.common.PageVOType;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.ExerciseStatus;
import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;
import com.vallenix.tutor.live.keynote.KeynoteDownloadManager;
import com.vallenix.tutor.live.keynote.KeynoteView;
import com.vallenix.tutor.live.network.api.LectureExerciseApi;
import com.vallenix.tutor.live.network.api.StudentApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.ActiveStage;
import unnamed.BallotCardStages;
import unnamed.CountdownTimer;
import unnamed.DialogHelper;
import unnamed.EndExerciseRunnable;
import unnamed.EngineCallback;
import unnamed.EventLogger;
import unnamed.ExerciseRankCallback;
import unnamed.ExerciseStatistic;
import unnamed.FileUtils;
import unnamed.FollowCallback;
import unnamed.FollowStatusCallback;
import unnamed.InsertPageAfter;
import unnamed.InsertSection;
import unnamed.KeynoteCacheHelper;
import unnamed.KeynoteInfo;
import unnamed.KeynoteNameBuilder;
import unnamed.LatestExerciseRankCallback;
import unnamed.LectureEvents;
import unnamed.AppLogger;
import unnamed.Logger;
import unnamed.Logger;
import unnamed.Membership;
import unnamed.PageData;
import unnamed.PageIdHandler;
import unnamed.PageState;
import unnamed.PageTo;
import unnamed.PageVO;
import unnamed.Presenter;
import com.vallenix.tutor.live.engine.lecture.userdata.livequiz.LiveQuizState;
import unnamed.RealTimeStroke;
import unnamed.RealTimeStrokeHeader;
import unnamed.RealTimeStrokeView;
import unnamed.ResUrl;
import unnamed.RoomEvent;
import unnamed.RoomInfo;
import unnamed.SectionData;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LectureSectionVO;
import unnamed.ServerNotify;
import unnamed.Stage;
import unnamed.StageInfo;
import unnamed.StartClass;
import unnamed.StorageUtils;
import unnamed.StrokeData;
import unnamed.StrokeInfo;
import unnamed.StudentEvent;
import unnamed.UnfoldExerciseRank;
import unnamed.UserData;
import unnamed.ViewFactory;

/**
 * Subclasses supply the volume task, the rule for which pages may be edited, and the post-class
 * behaviour. The presenter itself also acts as the keynote load listener for every page it asks
 * the view to show.
 */
public abstract class BaseLecturePlayPresenter extends Presenter<BaseLecturePlayPresenter.LecturePlayView> implements EngineCallback<UserData>, KeynoteView.KeynoteLoadListener {
    // Placeholder view used while no real view is attached.
    private static LecturePlayView defaultView = ViewFactory.create(LecturePlayView.class);
    /**
     * Created in bindView, so it is null until a view is bound. Every handler below reads it
     * without a null check.
     */
    public BaseRoom room;
    public Team team;
    /**
     * Starts as the placeholder and goes back to it in release, so calls that arrive after release
     * reach the placeholder instead of a detached view.
     */
    private LecturePlayView view = defaultView;
    private final Logger viewHelper = Logger.of(this);
    public final Logger traceLogger = Logger.of("lecture");
    public boolean entered = false;
    /**
     * Strokes keyed by page id. A StrokeInfo replaces the whole list for its page, while a single
     * StrokeData is appended to it.
     */
    private SparseArray<List<StrokeData>> pageStrokes = new SparseArray<>();
    protected StudentApi studentApi = new StudentApi();
    /**
     * Decides only whether incoming strokes reach the view; addStroke caches them either way.
     * onPageShown sets it back to true.
     */
    protected boolean strokeEnabled = true;
    /**
     * setLessonState sends a request only while this is false, and it sets the flag before
     * enqueuing, so a second call made while the first is pending does nothing.
     */
    public boolean lessonRequested = false;
    /**
     * Looked up by showExerciseRank before it falls back to a network request for a rank id.
     */
    public Map<Long, InClassExerciseRank> exerciseRanks = new HashMap<>();
    public LectureExerciseApi exerciseApi = new LectureExerciseApi();
    /**
     * A value of -1 means no rank is shown. showExerciseRank compares against it to ignore a
     * repeat of the rank already shown.
     */
    public long exerciseRankId = -1L;
    private Handler handler = new Handler();
    /**
     * Posted by scheduleEndExercise and removed in release if it is still pending.
     */
    private Runnable pageTask = new EndExerciseRunnable(this);
    private Handler stateHandler = new Handler();
    /**
     * Runs during the base-class constructor, before the subclass's own field initialisers, so
     * createVolumeTask must not depend on subclass fields.
     */
    private Runnable volumeTask = createVolumeTask();
    /**
     * Once started, it runs volumeTask on stateHandler at 200 ms intervals. onStop destroys it.
     */
    private CountdownTimer volumeDetector = CountdownTimer.create(stateHandler, volumeTask).setInterval(200L);
    /**
     * Receives the delayed page-switch message with what 111 that setCurrentPageId sends.
     */
    private Handler pageIdHandler = new PageIdHandler(this);
    public final LoaderManager loaderManager;
    public EventLogger volumeListener;

    /**
     * Each step has a start text and a done text. showEnterRoomStep picks one of them and shows it
     * only until the room is entered. ENTER_ROOM has an empty done text.
     */
    public enum EnterRoomStep {
        GET_ENGINE_SERVERS("获取服务地址...", "服务地址 √"),
        START_ENGINE("启动引擎...", "启动引擎 √"),
        CONNECT_TCP("连接数据服务...", "连接数据服务 √"),
        CONNECT_UDP("连接音频服务...", "连接音频服务 √"),
        GET_KEYNOTE("获取课件...", "当前课件 √"),
        GET_REPLAY_INFO("获取回放信息...", "回放信息 √"),
        GET_REPLAY_DATA("获取回放数据...", "回放数据 √"),
        ENTER_ROOM("进入教室...", "");
        
        private String doneMsg;
        private String startMsg;

        private EnterRoomStep(String startMsg, String doneMsg) {
            this.startMsg = startMsg;
            this.doneMsg = doneMsg;
        }

        public String getStartMsg() {
            return this.startMsg;
        }

        public String getDoneMsg() {
            return this.doneMsg;
        }
    }

    /**
     * Most default methods forward to the abstract methods below under different names, or do
     * nothing. An implementer needs to provide only the abstract methods.
     */
    public interface LecturePlayView extends Presenter.BaseView, RealTimeStrokeView, StrokeListener {
        default void showPageNumber(int page) {}

        default void showPageProgress(int current, int total) {}

        default void updatePageState(int pageId, boolean active) {}

        default void showClassNotStarted(long startTime) { showStartTime(startTime); }

        default void showTimeBeforeClass(long elapsed, long duration) { showTimeRange(elapsed, duration); }

        void showUserData(UserData userData);

        /**
         * A blank page is a keynote load with a null url and page 0. onPageShown treats the null
         * file as a finished keynote step.
         */
        default void showBlankPage(KeynoteView.KeynoteLoadListener listener) { loadKeynotePage(null, 0, listener); }

        default void showExerciseRankView(InClassExerciseRank rank) { showExerciseRankItem(rank); }

        default void showPdfPage(String filePath, int page, KeynoteView.KeynoteLoadListener listener) { loadKeynotePage(filePath, page, listener); }

        default void setInteractionEnabled(boolean enabled) {}

        /**
         * Uses the stored recess end when it is positive, otherwise server time plus duration. For
         * example, with a stored end of 0, server time 1000 and duration 600, the timer ends at
         * 1600.
         */
        default void showRecess(boolean show, long duration) { showRecessTimer(show, getRecessEndTime() > 0 ? getRecessEndTime() : getServerTime() + duration); }

        default void updateControls(boolean first, boolean second) { setControlsVisible(first, second); }

        void showNetworkQos(NetworkQos[] networkQosArr);

        void setPageCount(int count);

        default void setKeynoteSize(int width, int height) { setPageProgress(width, height); }

        default void updateElapsedTime(long elapsed) {}

        default void showTimeInClass(long elapsed, long duration) { setTimeProgress(elapsed, duration); }

        void showKeynoteError(String message);

        void setLoading(boolean loading);

        default void setFullScreen(boolean fullScreen) {}

        default void showVolume(int volume) { showPageIndex(volume); }

        default void showRemainingTime(long remaining) {}

        default void showEnterRoomMessage(String message) { showStatusText(message); }

        default void refreshKeynote() {}

        default void resetViews() {}

        default void showTeacherAbsent() { onRankEnd(); }

        default void showWaitingForTeacher() { onRecessEnd(); }

        void hideLoading();

        default void showInClass() { onLessonStart(); }

        default void showReconnecting() { onRoomReconnecting(); }

        default void showClassEnded() { hideExercise(); }

        default void onConnected() {}

        default void onDisconnected() {}

        void hideExerciseRankView();

        void showRankFailed();

        // The room activities implement the calls above under these names.
        default Bundle getArguments() { return getExtras(); }

        Bundle getExtras();

        void initChatWindow();

        void loadKeynotePage(String url, int page, KeynoteView.KeynoteLoadListener listener);

        void setKeynoteListener(KeynoteView.KeynoteLoadListener listener);

        void showTimeRange(long from, long duration);

        void setTimeProgress(long progress, long total);

        void showStartTime(long startTime);

        void showRecessTimer(boolean inRecess, long endTime);

        /** The end time of the current recess, kept while other statuses show; 0 in a lesson. */
        long getRecessEndTime();

        long getServerTime();

        void hideExercise();

        void setPageFlag(int page, boolean flag);

        void setPageState(int state);

        void setPageRange(int width, int height);

        void onRecessEnd();

        void onRankEnd();

        void onLessonStart();

        void setPageProgress(int width, int height);

        Dialog showMessage(String message, String title);

        void showPause();

        void setExerciseMode(boolean on);

        void setControlsVisible(boolean on, boolean showToast);

        void showPageIndex(int soundLevel);

        void showExerciseRankItem(InClassExerciseRank rank);

        void showStatusText(String text);

        void onRoomReconnecting();
    }

    /**
     * The StrokeData overload converts to IStroke, so only the IStroke form needs an
     * implementation.
     */
    public interface StrokeListener {
        default void onStroke(StrokeData stroke) { onStroke(stroke.toStroke()); }

        void onStroke(IStroke stroke);

        void clearStrokes();
    }

    /**
     * Called once, from a field initialiser while the base class is being constructed.
     */
    public abstract Runnable createVolumeTask();

    public abstract boolean isPageEditable(int pageId);

    public abstract void onPostClass();

    /**
     * These static bridges let code outside the class reach the private view and the private
     * refreshExerciseRank.
     */
    public static LecturePlayView getView(BaseLecturePlayPresenter presenter) {
        return presenter.view;
    }

    public static void loadLatestExerciseRank(BaseLecturePlayPresenter presenter) {
        presenter.refreshExerciseRank();
    }

    public BaseLecturePlayPresenter(LoaderManager loaderManager, EventLogger eventTracker) {
        this.loaderManager = loaderManager;
        this.volumeListener = eventTracker;
    }

    /**
     * Each bind creates a fresh BaseRoom, so rebinding drops all page, stroke-index and room state
     * built for the previous view. The episode is read from the "liveEpisode" extra, and the team
     * is set only when an episode is present.
     */
    @Override
    public void bindView(LecturePlayView lecturePlayView) {
        super.bindView(lecturePlayView);
        this.view = lecturePlayView;
        this.room = new BaseRoom();
        Bundle bundle = this.view.getArguments();
        if (bundle != null) {
            this.room.episode = (Episode) bundle.getSerializable("liveEpisode");
            if (this.room.episode != null) {
                this.team = this.room.episode.getTeam();
            }
        }
    }

    /**
     * Cancels a pending end-exercise run and swaps in the placeholder view, so later callbacks
     * have nowhere visible to draw.
     */
    @Override
    public void release() {
        super.release();
        this.handler.removeCallbacks(this.pageTask);
        this.view = defaultView;
    }

    /**
     * Also drops any pending delayed page switch, so a switch requested less than 200 ms before
     * stopping never reaches the room.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.volumeDetector.destroy();
        this.pageIdHandler.removeMessages(111);
    }

    public Episode getEpisode() {
        return this.room.episode;
    }

    /**
     * Returns 0 when no episode is bound, and that 0 is what the exercise and keynote requests
     * then receive.
     */
    public int getEpisodeId() {
        return getEpisode() == null ? 0 : getEpisode().id;
    }

    /**
     * Falls back to an empty name when either the episode or its teacher is missing. getTeacherId
     * falls back to 0 in the same way.
     */
    public String getTeacherNickname() {
        return (getEpisode() == null || getEpisode().teacher == null) ? "" : getEpisode().teacher.nickname;
    }

    public int getTeacherId() {
        return (getEpisode() == null || getEpisode().teacher == null) ? 0 : getEpisode().teacher.id;
    }

    public RoomInfo getRoomInfo() {
        return this.room.roomInfo;
    }

    /**
     * Level 0 logs as error, 1 as warn, and anything else as info. The arguments are alternating
     * key and value pairs, with the episode id logged as 0 when there is no episode.
     */
    @Override
    public void logEngineTrace(String message, int level) {
        Logger logger = this.traceLogger;
        Object[] args = new Object[4];
        args[0] = "episodeId";
        args[1] = Integer.valueOf(this.room.episode != null ? this.room.episode.id : 0);
        args[2] = "engineTrace";
        args[3] = formatEngineTrace(message);
        if (level == 0) {
            logger.error("engineTrace", args);
        } else if (level == 1) {
            logger.warn("engineTrace", args);
        } else {
            logger.info("engineTrace", args);
        }
    }

    /**
     * A hook for subclasses. By default the engine message is logged unchanged.
     */
    public String formatEngineTrace(String message) {
        return message;
    }

    /**
     * Read once by each BaseRoom as it is created, so an override applies to every room made after
     * bindView.
     */
    protected ResUrl.Generator createResUrlGenerator() {
        return ResUrl.defaultGenerator();
    }

    /**
     * Dispatches on the numeric type id and ignores any type not listed. ROOM_INFO and PAGE_STATE
     * feed their nested page state, stroke info and quiz state back through this same method, so
     * nested data is handled exactly like top-level data.
     */
    @Override
    public void onUserData(UserData userData) {
        this.viewHelper.debug("receive user data : ", userData.getType(), ":", userData.toString());
        switch (UserDataType.fromInt(userData.getTypeId())) {
            case ROOM_INFO:
                RoomInfo roomInfo = (RoomInfo) userData;
                // updateRoomInfo refreshes timing and stage first, so the nested page state is
                // replayed against the new room info.
                this.room.updateRoomInfo(roomInfo);
                if (roomInfo.getPageState() != null) {
                    onUserData(roomInfo.getPageState());
                    break;
                }
                break;
            case MEMBERSHIP:
                this.room.updateMemberShip((Membership) userData);
                break;
            case KEYNOTE_INFO:
                KeynoteInfo keynoteInfo = (KeynoteInfo) userData;
                this.room.updateKeynoteInfo(keynoteInfo);
                // When the keynote's current page is not editable locally, the presenter jumps to
                // it at once, which loads and shows it. For editable pages the view's own page
                // stays in place.
                if (!isPageEditable(this.room.getCurrentPageId())) {
                    setCurrentPageId(this.room.getCurrentPageId(), true);
                }
                if (keynoteInfo.getSections() == null || keynoteInfo.getSections().isEmpty()) {
                    this.traceLogger.error("enterRoom", "error", "keynoteInfoEmpty");
                }
                // Posted after the indexes have been rebuilt and downloads started, so subscribers
                // see the new page structure.
                EventBus.getDefault().post(new LectureEvents.KeynoteInfoLoaded());
                break;
            case PAGE_TO:
                setCurrentPage(((PageTo) userData).getPageId());
                break;
            case STROKE:
                // Cached even while strokes are disabled, so onPageShown can redraw them once the
                // page is shown.
                addStroke((StrokeData) userData);
                if (this.strokeEnabled) {
                    this.view.onStroke((StrokeData) userData);
                    break;
                }
                break;
            case STROKE_INFO:
                StrokeInfo strokeInfo = (StrokeInfo) userData;
                // Redrawn only when the keynote's confirmed current page matches. A page that was
                // only requested, with its switch still pending, gets its strokes from the cache
                // in onPageShown.
                cacheStrokeInfo(strokeInfo);
                int currentPageId = this.room.getCurrentPageId();
                if (this.strokeEnabled && currentPageId == strokeInfo.getPageId()) {
                    this.view.clearStrokes();
                    for (StrokeData stroke : strokeInfo.getStrokes()) {
                        this.view.onStroke(stroke);
                    }
                    break;
                }
                break;
            case REAL_TIME_STROKE_HEADER:
                if (this.strokeEnabled) {
                    // Real-time headers and strokes are only forwarded to the view, never cached,
                    // so they are lost while strokes are disabled.
                    this.view.onStrokeHeader((StudentEvent) (RealTimeStrokeHeader) userData);
                    break;
                }
                break;
            case REAL_TIME_STROKE:
                if (this.strokeEnabled) {
                    this.view.onRealTimeStroke((RoomEvent) (RealTimeStroke) userData);
                    break;
                }
                break;
            case START_CLASS:
                applyRoomStartTime(((StartClass) userData).getStartTime());
                break;
            case INSERT_PAGE_AFTER:
                this.room.insertPage((InsertPageAfter) userData);
                break;
            case ACTIVE_STAGE:
                this.room.activeStage((ActiveStage) userData);
                break;
            case SERVER_NOTIFY:
                onServerNotify((ServerNotify) userData);
                break;
            case UNFOLD_EXERCISE_RANK:
                // The rank id is stored on the room info as well as shown, so updateStageState can
                // show the same rank again after a stage refresh.
                long rankId = ((UnfoldExerciseRank) userData).getRankId();
                this.room.setExerciseRankId(rankId);
                showExerciseRank(rankId);
                break;
            case FOLD_EXERCISE_RANK:
                this.room.setExerciseRankId(-1L);
                hideExerciseRank();
                break;
            case END_EXERCISE:
                scheduleEndExercise();
                break;
            case LIVE_QUIZ_STATE:
                LiveQuizState quizState = (LiveQuizState) userData;
                // Kept only when the room already has a page state; otherwise the quiz state is
                // dropped.
                if (getRoomInfo().getPageState() != null) {
                    getRoomInfo().getPageState().setQuizState(quizState);
                    break;
                }
                break;
            case PAGE_STATE:
                PageState pageState = (PageState) userData;
                // The page switch goes through the 200 ms delay, while the stroke info and quiz
                // state that follow are applied at once.
                setCurrentPage(pageState.getPageId());
                if (pageState.getStrokeInfo() != null) {
                    onUserData((UserData) pageState.getStrokeInfo());
                }
                if (pageState.getQuizState() != null) {
                    onUserData(pageState.getQuizState());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A repeat of the rank already shown does nothing. A cached rank is shown directly, and any
     * other rank is fetched with up to 3 retries. The id is recorded before the request, so
     * calling again with the same id during the fetch does not send a second request.
     */
    public void showExerciseRank(long rankId) {
        if (this.exerciseRankId != rankId) {
            this.exerciseRankId = rankId;
            if (this.exerciseRanks.containsKey(Long.valueOf(rankId))) {
                this.view.showExerciseRankView(this.exerciseRanks.get(Long.valueOf(rankId)));
                return;
            }
            this.exerciseApi.getExerciseRankById(getEpisodeId(), rankId).enqueue(new ExerciseRankCallback(this, rankId).withRetry(3));
        }
    }

    public void hideExerciseRank() {
        this.exerciseRankId = -1L;
        this.view.hideExerciseRankView();
    }

    public void onExerciseRankFailed() {
        AppLogger.error("fail to get exercise rank");
        this.view.showRankFailed();
    }

    /**
     * Posts pageTask after a delay in milliseconds of Random.nextInt() % 10 + 1. release removes
     * it if it has not run yet.
     */
    public void scheduleEndExercise() {
        this.handler.postDelayed(this.pageTask, (new Random().nextInt() % 10) + 1);
    }

    /**
     * Reached from outside through loadLatestExerciseRank. The result is handled by
     * LatestExerciseRankCallback.
     */
    private void refreshExerciseRank() {
        this.exerciseApi.getLatestExerciseRank(getEpisodeId()).enqueue(new LatestExerciseRankCallback(this));
    }

    /**
     * A notification without a message is ignored. Any text is shown through the keynote error
     * display.
     */
    public void onServerNotify(ServerNotify serverNotify) {
        String message = serverNotify.getMessage();
        if (message != null) {
            this.view.showKeynoteError(message);
        }
    }

    public void onStudentEnabled(boolean enabled) {
    }

    /**
     * The first positive start time wins. Later START_CLASS or LESSON stages leave the timing
     * alone but still re-evaluate the stage display. Without room info nothing happens.
     */
    private void applyRoomStartTime(long startTime) {
        RoomInfo roomInfo = this.room.roomInfo;
        if (roomInfo != null) {
            if (roomInfo.getStartTime() <= 0L) {
                roomInfo.setStartTime(startTime);
                updateRoomTiming(roomInfo, this.room.episode);
            }
            updateStageState(roomInfo);
        }
    }

    public void showRecess(long duration) {
        this.view.showRecess(true, duration);
    }

    public int getTotalUserCount() {
        return this.room.getTotalUserCount();
    }

    public void onPageSelected(PageData pageData, int index) {
    }

    /**
     * Called by the keynote view when a page has rendered. A null file marks the keynote step
     * done. A size is passed on only for a rect with nonzero height. Strokes are then redrawn from
     * the cache.
     */
    @Override
    public void onPageShown(String file, int page, Rect rect, Bitmap bitmap) {
        this.traceLogger.info("derived", "afterPageShow", Boolean.valueOf(bitmap != null), "file", file, "page", Integer.valueOf(page), "rect", rect);
        if (file == null) {
            showEnterRoomStep(EnterRoomStep.GET_KEYNOTE, true);
        }
        if (!(rect == null || rect.height() == 0)) {
            this.view.setKeynoteSize(rect.width(), rect.height());
        }
        // Uses the requested page id rather than the keynote's confirmed one, so the strokes match
        // the page that was just drawn.
        List<StrokeData> strokes = getPageStrokes(this.room.getCurrentPageIdR());
        this.strokeEnabled = true;
        this.view.clearStrokes();
        if (strokes != null) {
            for (StrokeData stroke : strokes) {
                this.view.onStroke(stroke);
            }
        }
        showEnterRoomStep(EnterRoomStep.ENTER_ROOM, false);
    }

    /**
     * Elapsed time is server time minus the room's start, and it is 0 before class. Duration is
     * the episode's end minus its start. For example, a start of 1000 with server time 1600 gives
     * 600 elapsed, and an episode running from 0 to 3600 gives a duration of 3600.
     */
    public void updateRoomTiming(RoomInfo roomInfo, Episode episode) {
        long duration = 0L;
        boolean started = roomInfo != null && roomInfo.getStartTime() > 0L;
        long elapsed = started ? LiveAndroid.getDelegate().getServerTime() - roomInfo.getStartTime() : 0L;
        if (episode != null) {
            duration = episode.endTime - episode.startTime;
        }
        if (started) {
            this.view.showTimeInClass(elapsed, duration);
        } else {
            this.view.showTimeBeforeClass(elapsed, duration);
        }
    }

    /**
     * With no room info, or before the start time is set, the display is either not started or
     * waiting for the teacher, depending on whether the teacher is online. After the start, a live
     * room with no online teacher shows the teacher as absent and stops there. Otherwise the
     * exercise rank is synced, and the current stage chooses between recess and in-class.
     */
    public void updateStageState(RoomInfo roomInfo) {
        if (roomInfo == null) {
            this.view.showClassNotStarted(getEpisode().startTime);
        } else if (roomInfo.getStartTime() <= 0L) {
            if (roomInfo.getMembership() == null || !roomInfo.getMembership().isTeacherOnline()) {
                this.view.showWaitingForTeacher();
            } else {
                this.view.showClassNotStarted(getEpisode().startTime);
            }
        } else {
            Membership membership = roomInfo.getMembership();
            // Replay mode skips the teacher check, so a replay keeps showing lesson content even
            // though no teacher is present.
            if (!isReplayMode() && (membership == null || !membership.isTeacherOnline())) {
                this.view.showTeacherAbsent();
                return;
            }
            if (roomInfo.getExerciseRank() != null) {
                showExerciseRank(roomInfo.getExerciseRank().getRankId());
            } else {
                hideExerciseRank();
            }
            if (roomInfo.getStageInfo() == null || roomInfo.getStageInfo().getStages() == null) {
                this.view.showInClass();
                return;
            }
            List<Stage> stages = roomInfo.getStageInfo().getStages();
            int stageIndex = roomInfo.getStageInfo().getCurrentStageIndex();
            // An index past the end falls back to in class. For example, with 3 stages and index 3
            // the view shows in class.
            if (stageIndex > stages.size() - 1) {
                this.view.showInClass();
                return;
            }
            Stage stage = stages.get(stageIndex);
            if (stage.getType() == UserDatasProto.StageProto.StageType.RECESS) {
                this.view.showRecess(true, stage.getDuration());
            } else {
                this.view.showInClass();
            }
        }
    }

    /**
     * Subclasses that play recordings return true, which disables the teacher-presence check in
     * updateStageState.
     */
    public boolean isReplayMode() {
        return false;
    }

    public void startVolumeDetector() {
        AppLogger.info("startVolumeDetector");
        if (this.volumeDetector != null) {
            this.volumeDetector.start();
        }
    }

    public void stopVolumeDetector() {
        AppLogger.info("stopVolumeDetector");
        if (this.volumeDetector != null) {
            this.volumeDetector.stop();
        }
    }

    /**
     * Switches immediately. getNextPageId clamps at the last page, so on the last page this
     * reloads the same page.
     */
    public void goToNextPage() {
        setCurrentPageId(this.room.getNextPageId(), true);
    }

    public void goToPrePage() {
        setCurrentPageId(this.room.getPrePageId(), true);
    }

    /**
     * Shows the start text of GET_KEYNOTE, then downloads the resources for this episode and
     * category. The room receives the results as its download callback.
     */
    private void downloadResources(List<String> list, KeynoteDownloadManager.DownloadCallback callback) {
        this.traceLogger.info("derived", "downloadResource", Integer.valueOf(list.size()));
        showEnterRoomStep(EnterRoomStep.GET_KEYNOTE, false);
        KeynoteCacheHelper.download(this.room.episode.id, this.room.episode.getEpisodeCategory(), list, this.room.resUrlGenerator, callback);
    }

    /**
     * A null page is only logged. BLANK and PDF pages are handed to the view with this presenter
     * as listener. Any other type is logged as an error and loaded with a null file, page 0 and no
     * listener.
     */
    private void loadPage(PageVO page) {
        this.traceLogger.info("derived", "loadPage", Integer.valueOf(page != null ? page.getId() : -1));
        if (this.view != null && page != null) {
            String filePath;
            switch (page.getType()) {
                case BLANK:
                    this.traceLogger.info("derived", "loadPage", "BLANK");
                    this.view.showBlankPage(this);
                    return;
                case PDF:
                    filePath = getPdfFilePath(page.getResourceId(), page.getPdfPage());
                    // Only prefetches when the file is missing. The room's onSuccess reselects the
                    // page once the download finishes.
                    checkPdfCache(filePath, page.getResourceId());
                    this.traceLogger.info("derived", "loadPage", "PDF", "filePath", filePath);
                    this.view.showPdfPage(filePath, page.getPdfPage(), this);
                    return;
                default:
                    this.traceLogger.error("derived", "loadPage", "UNKNOWN_TYPE", "type", page.getType());
                    this.view.showPdfPage(null, 0, null);
                    return;
            }
        }
    }

    /**
     * An existing file completes the keynote step right away. A missing one starts a prefetch of
     * the whole resource.
     */
    private void checkPdfCache(String filePath, String resourceId) {
        if (!FileUtils.exists(filePath)) {
            KeynoteCacheHelper.prefetch(resourceId);
        } else {
            showEnterRoomStep(EnterRoomStep.GET_KEYNOTE, true);
        }
    }

    /**
     * The delayed form, used for engine-driven page changes.
     */
    public void setCurrentPage(int pageId) {
        setCurrentPageId(pageId, false);
    }

    /**
     * The requested id is recorded at once, so navigation and stroke redraws follow it even before
     * the switch. Removing any pending message first means a burst of requests keeps only the
     * last. For example, requests for page 5 and then page 6 within 200 ms deliver only 6.
     */
    public void setCurrentPageId(int pageId, boolean immediately) {
        this.traceLogger.info("derived", "setCurrentPageId", Integer.valueOf(pageId), "immediately", Boolean.valueOf(immediately));
        this.viewHelper.info("set current page id ", Integer.valueOf(pageId));
        this.pageIdHandler.removeMessages(111);
        this.room.updateCurrentPageIdR(pageId);
        if (immediately) {
            this.room.innerSetCurrentPageId(pageId);
            return;
        }
        Message message = Message.obtain(this.pageIdHandler, 111);
        message.arg1 = pageId;
        this.pageIdHandler.sendMessageDelayed(message, 200L);
    }

    private void showDiskFullDialog() {
        this.traceLogger.warn("derived", "showDiskFullDialog", Boolean.valueOf(this.view != null));
        if (this.view != null) {
            // The view's context must be an Activity, because the dialog helper is given it
            // through a cast.
            DialogHelper.showDiskFullDialog((Activity) this.view.getContext());
        }
    }

    /**
     * Returns an empty path when no episode is bound. Otherwise the path lies in the episode's
     * keynote cache and is named from the resource id and the PDF page.
     */
    protected final String getPdfFilePath(String resourceId, int page) {
        if (this.room.episode == null) {
            return "";
        }
        return KeynoteCacheHelper.getKeynoteFilePath(getEpisodeId(), KeynoteNameBuilder.build(resourceId, page));
    }

    public final void clearPageStrokes() {
        this.pageStrokes.clear();
    }

    protected final List<StrokeData> getPageStrokes(int pageId) {
        return this.pageStrokes.get(pageId);
    }

    /**
     * Stores the list that strokeInfo returns for its page, so a later addStroke for that page
     * appends to that list.
     */
    public final void cacheStrokeInfo(StrokeInfo strokeInfo) {
        this.pageStrokes.put(strokeInfo.getPageId(), strokeInfo.getStrokes());
    }

    /**
     * Creates the page's list the first time a stroke for that page arrives.
     */
    public final void addStroke(StrokeData stroke) {
        int pageId = stroke.getPageId();
        List<StrokeData> list = this.pageStrokes.get(pageId);
        if (list == null) {
            list = new ArrayList<>();
            this.pageStrokes.put(pageId, list);
        }
        list.add(stroke);
    }

    public void setStrokeEnabled(boolean enabled) {
        this.strokeEnabled = enabled;
    }

    /**
     * Shows only the start text of ENTER_ROOM; it does not set entered.
     */
    public void enterRoom() {
        showEnterRoomStep(EnterRoomStep.ENTER_ROOM, false);
    }

    public boolean isEntered() {
        return this.entered;
    }

    /**
     * Does nothing once entered is true. done selects the step's done text instead of its start
     * text, and the chosen text is both logged and shown.
     */
    public void showEnterRoomStep(EnterRoomStep enterRoomStep, boolean done) {
        if (!this.entered) {
            String doneMsg = done ? enterRoomStep.getDoneMsg() : enterRoomStep.getStartMsg();
            AppLogger.info(doneMsg);
            this.view.showEnterRoomMessage(doneMsg);
        }
    }

    /**
     * Asks for the follow status of the current teacher with the "lesson" tag. The flag is set
     * before the call, which blocks setLessonState until something clears it.
     */
    public void requestLessonStart() {
        Call<Boolean> followTeacherStatus = this.studentApi.getFollowTeacherStatus(getTeacherId(), "lesson");
        this.lessonRequested = true;
        followTeacherStatus.enqueue(new FollowStatusCallback(this));
    }

    /**
     * Chooses follow or unfollow from the argument and passes it to FollowCallback.
     */
    public void setLessonState(boolean follow) {
        if (!this.lessonRequested) {
            this.lessonRequested = true;
            (follow ? this.studentApi.followTeacher(getTeacherId(), "lesson") : this.studentApi.unfollowTeacher(getTeacherId(), "lesson")).enqueue(new FollowCallback(this, follow));
        }
    }

    @Override
    public void onEngineStopped() {
    }

    @Override
    public void onAvServiceStatus(AVServiceStatus aVServiceStatus) {
    }

    /**
     * Returns the resource id of the keynote's confirmed current page, or null if the room, page
     * or page value is missing.
     */
    public String getCurrentKeynoteUrl() {
        if (this.room == null || this.room.getCurrentPage() == null || this.room.getCurrentPage().page == null) {
            return null;
        }
        return this.room.getCurrentPage().page.getResourceId();
    }

    /**
     * Holds the room model. sectionDataMap maps each section id to its section and parent id, with
     * 0 for top level. pageDataMap maps each page id to its page and section. pageList gives the
     * page ids in reading order. quizDataList holds the page ranges of consecutive top-level quiz
     * sections. The room also receives keynote download results.
     */
    public class BaseRoom extends BaseData implements KeynoteDownloadManager.DownloadCallback {
        private static final int NULL_PARENT_SECTION_ID = 0;
        private Episode episode;
        private KeynoteInfo keynoteInfo;
        private RoomInfo roomInfo;
        private Map<Integer, SectionData> sectionDataMap = new HashMap<>();
        private Map<Integer, PageData> pageDataMap = new HashMap<>();
        private List<Integer> pageList = new ArrayList<>();
        private List<LiveQuizData> quizDataList = new ArrayList<>();
        private ResUrl.Generator resUrlGenerator = BaseLecturePlayPresenter.this.createResUrlGenerator();
        /**
         * Holds the requested page id, -1 until the first request. While a delayed switch is
         * pending it runs ahead of keynoteInfo's current page. Methods ending in R read this id
         * instead of the confirmed one.
         */
        private int curPageIdR = -1;
        // Quiz currently being collected while walking the top-level sections.
        private LiveQuizData liveQuizData = null;

        private void updateRoomInfo(RoomInfo roomInfo) {
            this.roomInfo = roomInfo;
            BaseLecturePlayPresenter.this.updateRoomTiming(roomInfo, episode);
            BaseLecturePlayPresenter.this.updateStageState(roomInfo);
        }

        /**
         * True when the requested page's exercise is ongoing, or when a live quiz is in progress.
         */
        public boolean isExerciseOngoingR() {
            ExerciseStatistic currentExerciseStatisticR = BaseLecturePlayPresenter.this.room.getCurrentExerciseStatisticR();
            return currentExerciseStatisticR != null && currentExerciseStatisticR.getStatus() == ExerciseStatus.ONGOING
                    || inQuizExercise();
        }

        /**
         * Rebuilds the indexes before downloading. downloadPdfs calls enterRoom directly when no
         * page needs a PDF.
         */
        public void updateKeynoteInfo(KeynoteInfo keynoteInfo) {
            this.keynoteInfo = keynoteInfo;
            reGenerateData();
            downloadPdfs();
        }

        private void updateMemberShip(Membership membership) {
            if (roomInfo != null) {
                roomInfo.setMembership(membership);
                BaseLecturePlayPresenter.this.updateStageState(roomInfo);
            }
        }

        public int getTotalUserCount() {
            return roomInfo != null && roomInfo.getMembership() != null ? roomInfo.getMembership().getUserCount() : 0;
        }

        /**
         * Clears every index and any quiz run still open before walking the tree from top level,
         * so nothing from the previous keynote survives.
         */
        private void reGenerateData() {
            sectionDataMap.clear();
            pageDataMap.clear();
            pageList.clear();
            quizDataList.clear();
            liveQuizData = null;
            buildData(keynoteInfo.getSections(), 0);
        }

        private PageData getPage(int pageId) {
            return pageDataMap.get(pageId);
        }

        /**
         * Walks the tree depth first, putting a section's own pages before its children's, which
         * gives the reading order of pageList. Consecutive top-level quiz sections make up one
         * quiz range. For example, top-level sections A with 2 pages, quizzes Q1 with 1 page and
         * Q2 with 2 pages, then B give a range from index 2 to 4.
         */
        private void buildData(List<LectureSectionVO> sections, int parentId) {
            if (sections != null) {
                for (LectureSectionVO section : sections) {
                    SectionData sectionData = new SectionData();
                    sectionData.section = section;
                    sectionData.parentId = parentId;
                    sectionDataMap.put(section.getId(), sectionData);
                    if (parentId == 0) {
                        if (section.isQuiz()) {
                            if (liveQuizData == null) {
                                liveQuizData = new LiveQuizData();
                                liveQuizData.startPageIndex = pageList.size();
                            }
                        } else if (liveQuizData != null) {
                            // The range ends at the page before the first non-quiz top-level
                            // section. A run that reaches the last top-level section stays in
                            // liveQuizData and is never added to quizDataList.
                            liveQuizData.endPageIndex = pageList.size() - 1;
                            quizDataList.add(liveQuizData);
                            liveQuizData = null;
                        }
                    }
                    for (PageVO page : sectionData.section.getPages()) {
                        PageData pageData = new PageData();
                        pageData.page = page;
                        pageData.sectionId = section.getId();
                        pageDataMap.put(page.getId(), pageData);
                        pageList.add(Integer.valueOf(page.getId()));
                        // While a quiz range is open, the pages of exercise sections at any depth
                        // add their question id once and each of their page ids.
                        if (liveQuizData != null && BallotCardStages.isExerciseSection(section)) {
                            if (!liveQuizData.questionIds.contains(section.getQuestionId())) {
                                liveQuizData.questionIds.add(Integer.valueOf(section.getQuestionId()));
                            }
                            liveQuizData.pageIds.add(Integer.valueOf(page.getId()));
                        }
                    }
                    buildData(section.getChildren(), section.getId());
                }
            }
        }

        /**
         * Collects each PDF resource id once, in page order, so a resource shared by many pages is
         * downloaded only once.
         */
        private void downloadPdfs() {
            List<String> list = new ArrayList<>();
            for (Integer integer : pageList) {
                int intValue = integer;
                PageData pageData = pageDataMap.get(intValue);
                if (pageData.page.getType() == PageVOType.PDF && !list.contains(pageData.page.getResourceId())) {
                    list.add(pageData.page.getResourceId());
                }
            }
            if (list.isEmpty()) {
                BaseLecturePlayPresenter.this.enterRoom();
            } else {
                BaseLecturePlayPresenter.this.downloadResources(list, this);
            }
        }

        /**
         * Ignores results for other episodes. Acts only when the downloaded resource belongs to
         * the requested page, and then reselects that page through the delayed path so it loads
         * from the file that now exists.
         */
        @Override
        public void onSuccess(int episodeId, String resourceId, String target) {
            if (episode != null && episode.id == episodeId) {
                int currentPageIdR = getCurrentPageIdR();
                AppLogger.info("onSuccess:" + resourceId);
                PageData pageData = pageDataMap.get(currentPageIdR);
                if (pageData != null && TextUtils.equals(pageData.page.getResourceId(), resourceId)) {
                    BaseLecturePlayPresenter.this.showEnterRoomStep(EnterRoomStep.GET_KEYNOTE, true);
                    if (!BaseLecturePlayPresenter.this.entered) {
                        BaseLecturePlayPresenter.this.traceLogger.info("enterRoom", "currentKeynote", "success", "episodeId", episodeId,
                                "keynote", resourceId);
                    }
                    BaseLecturePlayPresenter.this.setCurrentPage(currentPageIdR);
                } else {
                    AppLogger.info("downloaded resourceId is not current resourceId");
                }
            }
        }

        @Override
        public void onProgress(long current, long total, boolean done) {}

        /**
         * Logs every failure for this episode. The disk-full dialog appears only when little space
         * is left.
         */
        @Override
        public void onFailure(int episodeId, String resourceId, String target, LiveAndroid.ErrorType type) {
            if (episode != null && episode.id == episodeId) {
                long remainSpace = StorageUtils.getAvailableSpace();
                BaseLecturePlayPresenter.this.traceLogger.error("getKeynoteError", "keynote", resourceId, "remainSpace", remainSpace, "target", target,
                        "error", String.valueOf(type));
                // Less than 10 MB left on disk.
                if (remainSpace < 10485760L) {
                    BaseLecturePlayPresenter.this.showDiskFullDialog();
                }
            }
        }

        /**
         * Returns the keynote's confirmed current page, or 0 before any keynote info has arrived.
         */
        public int getCurrentPageId() {
            return keynoteInfo == null ? 0 : keynoteInfo.getCurrentPageId();
        }

        public int getCurrentPageIdR() {
            return curPageIdR;
        }

        private PageData getCurrentPage() {
            return pageDataMap == null ? null : pageDataMap.get(Integer.valueOf(getCurrentPageId()));
        }

        /**
         * Ignores a page missing from pageList or from pageDataMap, or any page before keynote
         * info exists. Otherwise it updates both page ids, loads the page, refreshes the stage,
         * and reports the page with its index in reading order.
         */
        public final void innerSetCurrentPageId(int pageId) {
            if (keynoteInfo != null) {
                int indexOf = pageList.indexOf(pageId);
                if (indexOf >= 0) {
                    PageData pageData = pageDataMap.get(pageId);
                    if (pageData != null) {
                        updateCurrentPageIdR(pageId);
                        keynoteInfo.setCurrentPageId(pageId);
                        BaseLecturePlayPresenter.this.loadPage(pageData.page);
                        BaseLecturePlayPresenter.this.updateStageState(roomInfo);
                        BaseLecturePlayPresenter.this.onPageSelected(pageDataMap.get(Integer.valueOf(pageId)), indexOf);
                    }
                }
            }
        }

        /**
         * Returns false when the target page is unknown. Otherwise the new page goes right after
         * the target in the section's page list and in pageList, shares the target's section, and
         * starts a prefetch when it is a PDF.
         */
        public boolean insertPage(InsertPageAfter insertPageAfter) {
            BaseLecturePlayPresenter.this.traceLogger.info("derived", "insertPage", insertPageAfter.getPage());
            PageData target = pageDataMap.get(insertPageAfter.getTargetPageId());
            boolean inserted;
            if (target == null) {
                inserted = false;
            } else {
                SectionData sectionData = sectionDataMap.get(target.sectionId);
                List<PageVO> pages = sectionData.section.getPages();
                if (pages == null) {
                    pages = new ArrayList<>();
                }
                int indexOf = pages.indexOf(target.page);
                // After the index is incremented the insert position can equal pages.size(), which
                // appends at the end when the target is the last page.
                if (indexOf >= 0 && indexOf < pages.size()) {
                    indexOf++;
                    pages.add(indexOf, insertPageAfter.getPage());
                    sectionData.section.setPages(pages);
                }
                PageData newPage = new PageData();
                newPage.sectionId = target.sectionId;
                newPage.page = insertPageAfter.getPage();
                pageDataMap.put(insertPageAfter.getPage().getId(), newPage);
                int targetIndex = pageList.indexOf(insertPageAfter.getTargetPageId());
                pageList.add(targetIndex + 1, Integer.valueOf(insertPageAfter.getPage().getId()));
                if (newPage.page.getType() == PageVOType.PDF) {
                    KeynoteCacheHelper.prefetch(newPage.page.getResourceId());
                }
                inserted = true;
            }
            return inserted;
        }

        /**
         * Ignores an index past the end of the stage list. Otherwise the stage at that index
         * becomes the only active one and its type decides the follow-up. For example, a recess
         * starting at 5000 with duration 600 sets the timer to end at 5600.
         */
        private void activeStage(ActiveStage stageChange) {
            if (roomInfo != null) {
                StageInfo stageInfo = roomInfo.getStageInfo();
                if (stageInfo != null && stageInfo.getStages() != null && stageInfo.getStages().size() >= stageChange.getStageIndex() + 1) {
                    Stage stage = (Stage) stageInfo.getStages().get(stageChange.getStageIndex());
                    roomInfo.getStageInfo().setCurrentStageIndex(stageChange.getStageIndex());
                    List<Stage> stages = roomInfo.getStageInfo().getStages();
                    for (int i = 0; i < stages.size(); i++) {
                        stages.get(i).setActive(false);
                    }
                    stage.setActive(true);
                    switch (stage.getType()) {
                        case LESSON:
                            BaseLecturePlayPresenter.this.applyRoomStartTime(stageChange.getStartTime());
                            break;
                        case RECESS:
                            BaseLecturePlayPresenter.this.view.showRecessTimer(true, stageChange.getStartTime() + stage.getDuration());
                            break;
                        case POST_CLASS:
                            BaseLecturePlayPresenter.this.onPostClass();
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Maps the confirmed current page to its section's question id, and returns 0 when either
         * lookup fails. The R variant and getQuiestionIdOfPage do the same for the requested page
         * and for a given page.
         */
        public int getCurrentQuestionId() {
            PageData pageData = pageDataMap.get(getCurrentPageId());
            int questionId;
            if (pageData == null) {
                questionId = 0;
            } else {
                SectionData sectionData = sectionDataMap.get(pageData.sectionId);
                questionId = sectionData != null && sectionData.section != null ? sectionData.section.getQuestionId() : 0;
            }
            return questionId;
        }

        public int getCurrentQuestionIdR() {
            PageData pageData = pageDataMap.get(getCurrentPageIdR());
            int questionId;
            if (pageData == null) {
                questionId = 0;
            } else {
                SectionData sectionData = sectionDataMap.get(pageData.sectionId);
                questionId = sectionData != null && sectionData.section != null ? sectionData.section.getQuestionId() : 0;
            }
            return questionId;
        }

        public int getQuiestionIdOfPage(int pageId) {
            PageData pageData = pageDataMap.get(pageId);
            int questionId;
            if (pageData == null) {
                questionId = 0;
            } else {
                SectionData sectionData = sectionDataMap.get(pageData.sectionId);
                questionId = sectionData != null && sectionData.section != null ? sectionData.section.getQuestionId() : 0;
            }
            return questionId;
        }

        /**
         * Clamps at the first page, and falls back to the first page when the current id is not in
         * the list. For example, with pageList [10, 11, 12] and current 10 it returns 10. Without
         * keynote info it returns 0.
         */
        public int getPrePageId() {
            int pageId = 0;
            if (keynoteInfo != null) {
                int indexOf = pageList.indexOf(getCurrentPageIdR());
                if (indexOf < 0) {
                    pageId = pageList.get(0).intValue();
                } else {
                    indexOf--;
                    int max = Math.max(indexOf, 0);
                    pageId = pageList.get(max).intValue();
                }
            }
            return pageId;
        }

        /**
         * Clamps at the last page in the same way. For example, with pageList [10, 11, 12] and
         * current 12 it returns 12.
         */
        public int getNextPageId() {
            int pageId = 0;
            if (keynoteInfo != null) {
                int indexOf = pageList.indexOf(getCurrentPageIdR());
                if (indexOf < 0) {
                    pageId = pageList.get(0).intValue();
                } else {
                    int min = Math.min(indexOf + 1, pageList.size() - 1);
                    pageId = pageList.get(min).intValue();
                }
            }
            return pageId;
        }

        public boolean hasExercise() {
            return keynoteInfo == null ? false : keynoteInfo.hasExercise();
        }

        public void updateExerciseStatistics(ExerciseStatistic statistic) {
            if (roomInfo != null) {
                roomInfo.updateExerciseStatistic(statistic);
            }
        }

        public ExerciseStatistic getCurrentExerciseStatistic() {
            return roomInfo == null ? null : roomInfo.getExerciseStatistic(getCurrentQuestionId());
        }

        public boolean inSingleExercise() {
            return getCurrentExerciseStatisticR() != null
                    && getCurrentExerciseStatisticR().getStatus() == ExerciseStatus.ONGOING;
        }

        /**
         * True only when the room's page state carries a quiz state whose state code is 100.
         */
        public boolean inQuizExercise() {
            boolean inQuiz = false;
            if (roomInfo != null && roomInfo.getPageState() != null) {
                LiveQuizState quizState = roomInfo.getPageState().getQuizState();
                if (quizState != null && quizState.getState() == 100) {
                    inQuiz = true;
                }
            }
            return inQuiz;
        }

        public ExerciseStatistic getCurrentExerciseStatisticR() {
            return roomInfo == null ? null : roomInfo.getExerciseStatistic(getCurrentQuestionIdR());
        }

        /**
         * Judges the requested page, not the confirmed one.
         */
        public boolean isExercisePage() {
            SectionData currentSection = getCurrentSection();
            return currentSection != null && currentSection.section != null && BallotCardStages.isExerciseSection(currentSection.section);
        }

        public void setExerciseRankId(long rankId) {
            if (roomInfo != null) {
                roomInfo.setExerciseRankId(rankId);
            }
        }

        private SectionData getCurrentSection() {
            PageData page = getPage(getCurrentPageIdR());
            return page == null ? null : sectionDataMap.get(Integer.valueOf(page.sectionId));
        }

        /**
         * Gives the position of the confirmed current page within its run of neighbouring pages
         * from the same section, and the length of that run. For example, with sections [s1, s2,
         * s2, s2, s3] and the current page at index 2, it returns {1, 3}. An unknown page gives
         * {0, 0}.
         */
        public int[] getIndexAndTotalPageForQuestion() {
            int[] result = {0, 1};
            if (pageDataMap != null && pageList != null) {
                int indexOf = pageList.indexOf(getCurrentPageId());
                result[0] = getIndexInParent(indexOf);
                result[1] = getChildCountOfParent(indexOf);
            }
            return result;
        }

        public int[] getIndexAndTotalPageForQuestionR() {
            int[] result = {0, 1};
            if (pageDataMap != null && pageList != null) {
                int indexOf = pageList.indexOf(getCurrentPageIdR());
                result[0] = getIndexInParent(indexOf);
                result[1] = getChildCountOfParent(indexOf);
            }
            return result;
        }

        /**
         * Targets the page at run position index, treating index == total as the last position.
         * For example, with the current page at list index 2 and run position 1, index 0 gives
         * list index 1. It switches only when that page differs from the confirmed current page.
         */
        public void moveToIndexPageOfCurrentExercise(int index, int total) {
            int position = pageList.indexOf(getCurrentPageId()) + (index == total ? index - 1 : index) - getIndexAndTotalPageForQuestion()[0];
            int intValue = pageList.get(position).intValue();
            if (pageDataMap.containsKey(intValue) && getCurrentPageId() != intValue) {
                BaseLecturePlayPresenter.this.setCurrentPageId(intValue, true);
            }
        }

        /**
         * Starts from the requested page, but still compares against the confirmed page before
         * switching.
         */
        public void moveToIndexPageOfCurrentExerciseR(int index, int total) {
            int position = pageList.indexOf(getCurrentPageIdR()) + (index == total ? index - 1 : index)
                    - getIndexAndTotalPageForQuestionR()[0];
            int intValue = pageList.get(position).intValue();
            if (pageDataMap.containsKey(intValue) && getCurrentPageId() != intValue) {
                BaseLecturePlayPresenter.this.setCurrentPageId(intValue, true);
            }
        }

        private void updateCurrentPageIdR(int curPageIdR) {
            this.curPageIdR = curPageIdR;
        }

        private int getIndexInParent(int index) {
            return getChildCountOfParent(index) <= 0 ? 0 : getSiblingCountBefore(index);
        }

        /**
         * Returns 0 for an index outside pageList or a page without data. Otherwise it counts the
         * page plus its same-section neighbours on both sides.
         */
        private int getChildCountOfParent(int index) {
            return index >= 0 && index < pageList.size()
                    ? getPage(pageList.get(index).intValue()) == null ? 0
                    : getSiblingCountAfter(index) + getSiblingCountBefore(index) + 1 : 0;
        }

        /**
         * Counts forward until a page with known data from a different section appears. Pages
         * without data do not break the run.
         */
        private int getSiblingCountAfter(int index) {
            PageData page = getPage(pageList.get(index).intValue());
            if (page != null) {
                int next;
                for (next = index + 1; next < pageList.size(); next++) {
                    PageData nextPage = getPage(pageList.get(next).intValue());
                    if (nextPage != null && nextPage.sectionId != page.sectionId) {
                        break;
                    }
                }
                return next - index - 1;
            }
            return 0;
        }

        private int getSiblingCountBefore(int index) {
            PageData page = getPage(pageList.get(index).intValue());
            if (page != null) {
                int previous;
                for (previous = index - 1; previous >= 0; previous--) {
                    PageData previousPage = getPage(pageList.get(previous).intValue());
                    if (previousPage != null && previousPage.sectionId != page.sectionId) {
                        break;
                    }
                }
                return index - previous - 1;
            }
            return 0;
        }

        /**
         * Replaces sections by id anywhere in the tree, then rebuilds the indexes and downloads
         * any new PDFs.
         */
        public void updateSections(List<LectureSectionVO> list) {
            if (list != null && !list.isEmpty()) {
                BaseLecturePlayPresenter.this.traceLogger.info("derived", "updateSections", list.size());
                Map<Integer, LectureSectionVO> map = new HashMap<>();
                for (LectureSectionVO section : list) {
                    map.put(section.getId(), section);
                }
                updateSection(keynoteInfo.getSections(), map);
                reGenerateData();
                if (!list.isEmpty()) {
                    downloadPdfs();
                }
            }
        }

        /**
         * Each id is replaced at most once, because it is removed from the map. The children of a
         * replaced section are not scanned, since the replacement brings its own.
         */
        private void updateSection(List<LectureSectionVO> list, Map<Integer, LectureSectionVO> map) {
            if (list != null && map != null && !map.isEmpty()) {
                ListIterator<LectureSectionVO> iterator = list.listIterator();
                while (iterator.hasNext()) {
                    LectureSectionVO section = iterator.next();
                    if (map.containsKey(section.getId())) {
                        iterator.set(map.remove(Integer.valueOf(section.getId())));
                        continue;
                    }
                    if (section.getChildren() != null && !section.getChildren().isEmpty()) {
                        updateSection(section.getChildren(), map);
                    }
                }
            }
        }

        /**
         * A parent id and previous id both equal to -1 prepend at top level. A parent id of -1
         * alone inserts after the matching top-level section. Any other parent id searches every
         * top-level subtree. The indexes are rebuilt afterwards in every case.
         */
        public void insertSection(InsertSection insert) {
            List<LectureSectionVO> list = keynoteInfo.getSections();
            if (insert != null && list != null) {
                if (insert.getParentId() == -1 && insert.getPrevSectionId() == -1) {
                    list.add(0, insert.getSection());
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (insert.getParentId() == -1) {
                            if (list.get(i) != null && list.get(i).getId() == insert.getPrevSectionId()) {
                                list.add(i + 1, insert.getSection());
                            }
                        } else {
                            insertSection(list.get(i), insert);
                        }
                    }
                }
                reGenerateData();
                downloadPdfs();
            }
        }

        /**
         * Matches on prevSectionId alone, inserting after a matching child and descending into the
         * children that do not match.
         */
        private void insertSection(LectureSectionVO parent, InsertSection insert) {
            int i = 0;
            if (parent != null) {
                List<LectureSectionVO> list = parent.getChildren();
                if (insert.getParentId() == -1 && insert.getPrevSectionId() == -1) {
                    (list == null ? new ArrayList<LectureSectionVO>() : list).add(0, insert.getSection());
                } else if (list != null) {
                    for (; i < list.size(); i++) {
                        if (list.get(i) != null && list.get(i).getId() == insert.getPrevSectionId()) {
                            list.add(i + 1, insert.getSection());
                        } else {
                            insertSection(list.get(i), insert);
                        }
                    }
                }
            }
        }

        /**
         * Returns null when room info, page state or quiz state is missing.
         */
        public LiveQuizState getQuizState() {
            LiveQuizState quizState = null;
            RoomInfo info = BaseLecturePlayPresenter.this.getRoomInfo();
            if (info != null) {
                PageState pageState = info.getPageState();
                if (pageState != null) {
                    quizState = pageState.getQuizState();
                }
            }
            return quizState;
        }

        /**
         * Returns the first quiz range whose start and end indexes contain the requested page's
         * position, or null if none does.
         */
        public LiveQuizData getCurrentQuizData() {
            if (pageList != null) {
                int indexOf = pageList.indexOf(getCurrentPageIdR());
                Iterator<LiveQuizData> iterator = quizDataList.iterator();
                LiveQuizData data;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    data = iterator.next();
                } while (indexOf < data.startPageIndex || indexOf > data.endPageIndex);
                return data;
            }
            return null;
        }

        /**
         * True when a single quiz range contains every given question id. With no ids it is true
         * as soon as any quiz range exists.
         */
        public boolean allQuestionsInSameQuiz(int... questionIds) {
            List<Integer> list = new ArrayList<>();
            for (int questionId : questionIds) {
                list.add(Integer.valueOf(questionId));
            }
            boolean sameQuiz;
            for (LiveQuizData data : quizDataList) {
                if (data.questionIds.containsAll(list)) {
                    sameQuiz = true;
                    return sameQuiz;
                }
            }
            sameQuiz = false;
            return sameQuiz;
        }
    }
}
