/*
 * Plays back a recorded tutoring episode. onCreate reads the Episode from the intent, builds a
 * Ticket and calls setupViews, which wires the controls and then calls initPlayback. startReplay
 * creates a GenericReplayController and fetchLiveRoom runs the replay check. onMediaReady chooses
 * the media id (the cached version when offline), starts the data loader and starts the controller
 * with the ticket. The controller feeds LiveMessage objects into handleMessage, which updates
 * keynote pages, strokes and the status bar. While buffered messages arrive (realtimeMode) drawing
 * and page changes are deferred until onBufferEnd, and seek, scrub and lifecycle callbacks keep
 * the bar, the strip and the saved progress in step with the controller's time.
 */
package com.vallenix.tutor.live.tutorial;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.base.BaseActivity;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.BaseReplayController;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;
import com.vallenix.tutor.live.helper.ReplayProgressHelper;
import com.vallenix.tutor.live.keynote.KeynoteView;
import com.vallenix.tutor.live.lecture.ReplaySpeedParam;
import com.vallenix.tutor.live.ui.GestureMaskView;
import com.vallenix.tutor.live.ui.ProgressStrip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.zensazo.tutor.teacher.R;
import unnamed.DialogHelper;
import unnamed.JsonUtils;
import unnamed.ViewBinder;
import unnamed.AppLogger;
import unnamed.ResourceUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import unnamed.ReplayCallback;
import unnamed.ReplayController;
import unnamed.GenericReplayController;
import unnamed.WindowHelper;
import unnamed.ReplayDataProvider;
import unnamed.LiveMessage;
import unnamed.InsertPageMessage;
import unnamed.MembershipMessage;
import unnamed.PageMessage;
import com.vallenix.tutor.live.engine.tutorial.userdata.RealTimeStroke;
import com.vallenix.tutor.live.engine.tutorial.userdata.RealTimeStrokeHeader;
import com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfo;
import unnamed.Stroke;
import unnamed.StrokeMessage;
import unnamed.SectionsMessage;
import unnamed.SectionMessage;
import com.vallenix.tutor.live.engine.tutorial.userdata.Section;
import unnamed.FrogLogs;
import unnamed.EventLogger;
import unnamed.SizeCalculator;
import unnamed.ReplayControlBar;
import unnamed.ReplayDataLoader;
import unnamed.ReplayParamsBuilder;
import unnamed.ReplayCacheManager;
import unnamed.ReplayVersionHelper;
import unnamed.KeynoteSettingsFactory;
import unnamed.KeynoteManager;
import unnamed.ToolbarManager;
import unnamed.PageInfo;
import unnamed.ReplayGestureListener;
import unnamed.DataLoadCallback;
import unnamed.RoomCheckCallback;
import unnamed.AppVersionCallback;
import unnamed.VersionErrorCallback;
import unnamed.PlayClickListener;
import unnamed.EngineErrorDialogListener;
import unnamed.ProgressUpdateRunnable;
import unnamed.ReplayLoadDialogDelegate;
import unnamed.ReplayClickListener;
import unnamed.ReplaySeekListener;
import com.lidroid.xutils.ViewUtils;

public class ReplayActivity extends BaseActivity implements ReplayCallback<LiveMessage>, View.OnClickListener, KeynoteManager.Listener, ReplaySeekListener, KeynoteView.KeynoteLoadListener {
    /**
     * Set by onMediaInfo; until then the progress, seek, scrub and save paths return early or skip
     * their UI updates.
     */
    private MediaInfo mediaInfo;
    public ReplayController replayController;
    /**
     * True while onBufferMessage is delivering buffered messages and false after onBufferEnd; in
     * that state strokes are only stored and page changes only update savedPage.
     */
    private boolean realtimeMode;
    /**
     * Written through setGestureActive; onScrub shows the seek indicator on the mask only while
     * this is true.
     */
    private boolean gestureActive = false;
    /**
     * Strokes from STROKE messages, keyed by page id; cleared on each room info and redrawn by
     * onPageShown after the page's own strokes.
     */
    private SparseArray<List<IStroke>> strokesByPage = new SparseArray<>();
    private KeynoteView keynoteView;
    private StrokePad strokeView;
    private ViewGroup exceptionContainer;
    private GestureMaskView gestureMask;
    private ReplayControlBar replayControlBar;
    private ToolbarManager exceptionStatusManager;
    public ProgressStrip progressStrip;
    protected KeynoteManager keynoteManager;
    /**
     * Page to show when buffering ends; seeded on ROOM_INFO and overwritten by PAGE_TO while
     * realtimeMode is true.
     */
    private int savedPage;
    private TextView speedView;
    /**
     * Created lazily by scheduleProgressUpdate; every cancel of progressUpdater goes through this
     * one handler.
     */
    private Handler refreshHandler;

    private ReplayDataLoader dataLoadTask;
    protected Episode episode;
    protected Ticket ticket;
    protected ReplayDataProvider replayTask;
    /**
     * Theme the current loadingDialog was built with; it starts at 0, so the first showLoading
     * always builds a new dialog.
     */
    private int loadingStyle;
    private Dialog loadingDialog;
    /**
     * Read by onMediaReady, createReplayTask and deleteCache; subclasses may replace it with
     * another instance.
     */
    protected ReplayCacheManager cacheManager = ReplayCacheManager.getDefaultInstance();

    /**
     * Failure events under one logger, each tagged with the episode id or 0.
     */
    private EventLogger failureTracker = FrogLogs.createLogger("replayFailed");
    /**
     * Set at the end of setupViews; onDestroy reports the time elapsed since then.
     */
    private long startTime;
    private EventLogger playbackTracker;
    private View headBar;
    private View bottomBar;
    /**
     * Chooses the cached version in onMediaReady, the tracker name and the data provider mode.
     */
    private boolean offlineMode;

    // Accessors used by the listener classes of this screen.
    public static GestureMaskView gestureMaskOf(ReplayActivity activity) {
        return activity.gestureMask;
    }

    public static void seekByFraction(ReplayActivity activity, float fraction) {
        activity.seekToFraction(fraction);
    }

    /**
     * Returns the value it stores, so a caller can assign and test in one expression.
     */
    public static boolean setGestureActive(ReplayActivity activity, boolean active) {
        activity.gestureActive = active;
        return active;
    }

    public static MediaInfo mediaInfoOf(ReplayActivity activity) {
        return activity.mediaInfo;
    }

    public static void requestAppVersionCheck(ReplayActivity activity) {
        activity.checkAppVersion();
    }

    public static void requestCacheDeletion(ReplayActivity activity) {
        activity.deleteCache();
    }

    public static void requestProgressSync(ReplayActivity activity) {
        activity.syncProgress();
    }

    public static void requestLoading(ReplayActivity activity) {
        activity.showLoading();
    }

    public static ReplayControlBar controlBarOf(ReplayActivity activity) {
        return activity.replayControlBar;
    }

    public static void requestReset(ReplayActivity activity) {
        activity.resetReplay();
    }

    public static void requestProgressUpdate(ReplayActivity activity) {
        activity.scheduleProgressUpdate();
    }

    public static void requestDismissLoading(ReplayActivity activity) {
        activity.dismissLoading();
    }

    public static KeynoteView keynoteViewOf(ReplayActivity activity) {
        return activity.keynoteView;
    }

    public static void requestPlayButtonSetup(ReplayActivity activity) {
        activity.setupPlayButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_replay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replay keynotes use a 16:9 ratio; onDestroy restores 4:3.
        KeynoteView.aspectRatio = 1.7777777777777777d;
        setContentView(getLayoutId());
        // Runs xUtils annotation injection once the content view exists; the fields below are
        // still looked up by hand.
        ViewUtils.inject(this);

        setupWindow();
        keynoteView = (KeynoteView) findViewById(R.id.live_keynote);
        strokeView = (StrokePad) findViewById(R.id.live_stroke_view);
        exceptionContainer = (ViewGroup) findViewById(R.id.live_exception_status_container);
        headBar = findViewById(R.id.live_head_bar);
        bottomBar = findViewById(R.id.live_bottom_bar);

        // A missing extra gives a null episode, which makes createTicket return null and closes
        // the screen below.
        episode = (Episode) getIntent().getSerializableExtra("liveEpisode");
        ticket = createTicket(episode);
        if (ticket == null) {
            finish();
            // Returning here keeps the code below from dereferencing a null episode.
            return;
        }

        ViewBinder.setText(getRootView(), R.id.live_course_desc, episode.joinTitle());

        replayControlBar = new ReplayControlBar(headBar, bottomBar, false);

        // The status manager gets the episode and the control bar before any controller message
        // can reach it.
        exceptionStatusManager = ToolbarManager.create(exceptionContainer, getLayoutInflater());
        exceptionStatusManager.setEpisode(episode);
        exceptionStatusManager.setBarController(replayControlBar);

        setupViews();

    }

    protected void setupViews() {
        // These three clicks are routed to onClick of this activity.
        int[] ids = {R.id.live_help, R.id.live_back, R.id.live_speed};
        ViewBinder.setClickListeners(getWindow().getDecorView(), ids, this);

        // Offline playback only when the boolean extra is present and true; a missing intent or
        // extra means online.
        this.offlineMode = getIntent() != null && getIntent().getBooleanExtra("offlineMode", false);
        playbackTracker = FrogLogs.createLogger(offlineMode ? "1v1OfflinePlayback" : "1v1OnlinePlayback");
        progressStrip = (ProgressStrip) findViewById(R.id.live_progress_strip);

        setupPlayButton();
        if (progressStrip != null) {
            progressStrip.setReplayCallback(this);
        }

        // The mask must exist before initPlayback, because seek and scrub callbacks use it.
        setupGestureMask();

        // initPlayback creates replayController synchronously through startReplay, so setSpeed
        // below can already apply to it.
        initPlayback();
        replayControlBar.setReplayMode(true);

        playbackTracker.extra("episodeId", episode.id).logEvent("display");
        startTime = System.currentTimeMillis();
        speedView = (TextView) findViewById(R.id.live_speed);
        if (speedView != null) {
            speedView.setOnClickListener(this);
        }
        // Starting speed; setSpeed also stores the param as the label's tag, which onClick cycles
        // from.
        setSpeed(ReplaySpeedParam.X100);
    }

    private void setupGestureMask() {
        gestureMask = (GestureMaskView) findViewById(R.id.live_mask);
        // In Android a null listener still marks the view clickable, so the mask takes taps
        // without a click action.
        gestureMask.setOnClickListener(null);
        gestureMask.setGestureListener(new ReplayGestureListener(this));
    }

    public void hideControls() {
        replayControlBar.hide();
    }

    protected void setupWindow() {
        WindowHelper.setupWindow(this, 3);
    }

    protected void initPlayback() {
        // The loading dialog stays up until room info, a restart or an error dismisses it.
        showLoading();

        ViewBinder.setVisible(findViewById(R.id.live_toggle_video), false);
        startReplay();
    }

    /**
     * Builds a ticket from the session support object and the episode; it also writes the ticket
     * field, and returns null only for a null episode.
     */
    protected Ticket createTicket(Episode episode) {
        if (episode == null) {
            return null;
        }
        ticket = new Ticket();
        ticket.cookie = LiveAndroid.getSupport().getCookie("persistent");
        ticket.appType = 3;
        ticket.appVersion = LiveAndroid.getSupport().getAppVersion();
        ticket.teacherId = episode.teacher.id;
        ticket.id = episode.id;
        ticket.userId = LiveAndroid.getSupport().getUserId();

        return ticket;

    }

    protected void startReplay() {
        // Rebuilds the ticket field with the values current at replay start; the return value is
        // not needed because the field is written.
        createTicket(episode);
        // Callbacks and the data provider are attached to this controller only later, in
        // onMediaReady.
        replayController = new GenericReplayController<>(BaseReplayController.ReplayType.TUTORIAL);
        replayController.setReplayParams(ReplayParamsBuilder.build(episode, offlineMode));
        fetchLiveRoom();
    }

    protected void fetchLiveRoom() {
        // The flow continues in RoomCheckCallback, which is given this activity.
        ReplayVersionHelper.checkReplay(episode.id, new RoomCheckCallback(this));
    }

    /**
     * Falls back to 0 so tracker extras work when no episode was passed.
     */
    private int getEpisodeId() {
        return episode == null ? 0 : episode.id;
    }

    private void checkAppVersion() {
        // Logs the failure before showing the upgrade dialog, whose result is handled by
        // AppVersionCallback.
        failureTracker.extra("episodeId", getEpisodeId()).logEvent("appVersionLow");
        ReplayVersionHelper.showUpgradeDialog(this, new AppVersionCallback(this));
    }

    private void deleteCache() {
        try {
            cacheManager.deleteCache(episode);
        } catch (IOException e) {
            // The IOException is logged, not propagated, so callers carry on either way.
            AppLogger.error("delete cache error", e);
        }
    }

    /**
     * Offline: the cached version replaces the incoming media id unless ReplayVersionHelper flags
     * it as an error, in which case a version dialog is shown instead. Online: a media id of 0 is
     * logged as a network error and closes the screen.
     */
    public void onMediaReady(int mediaId) {
        int status = cacheManager.getCachedVersion(episode.id);
        if (offlineMode) {
            if (ReplayVersionHelper.isVersionError(status)) {
                showVersionError(status);
                return;
            } else {
                // Clears dataLoadTask, so startDataLoad below builds a new loader.
                stopDataLoad();
                mediaId = status;
            }
        } else if (mediaId == 0) {
            failureTracker.extra("episodeId", getEpisodeId()).logEvent("networkError");
            ToastUtils.showToast(this, ResourceUtils.getString(R.string.live_error_try_later));
            finish();
            return;
        }

        // The callback and the provider are both in place before start(ticket) is called.
        if (replayController != null) {
            startDataLoad();
            replayController.addCallback(this);
            replayTask = createReplayTask(mediaId);
            replayController.setDataProvider(replayTask);
            replayController.start(ticket);
        }
    }

    /**
     * Releases any earlier provider before making a new one, so repeated onMediaReady calls keep
     * one live provider; the argument is the media id chosen by onMediaReady.
     */
    protected ReplayDataProvider createReplayTask(int ticketId) {
        if (replayTask != null) {
            replayTask.release();
        }
        ReplayDataProvider task = new ReplayDataProvider(ticketId, this.offlineMode);
        task.setCacheManager(cacheManager);
        return task;
    }

    private void showVersionError(int status) {
        failureTracker.extra("episodeId", getEpisodeId()).logEvent("versionError");
        VersionErrorCallback callback = new VersionErrorCallback(this);
        // A status of 0 or below gets the invalid-version dialog and a positive one the
        // unsupported-version dialog; both report back to VersionErrorCallback.
        if (status <= 0) {
            ReplayVersionHelper.showInvalidVersionDialog(this, callback);
        } else {
            ReplayVersionHelper.showUnsupportedVersionDialog(this, callback);
        }
    }

    /**
     * Restores the normal play listener; resetReplay replaces it with ReplayClickListener, and
     * this method or requestPlayButtonSetup switches back.
     */
    private void setupPlayButton() {
        ViewBinder.setClickListener(findViewById(R.id.live_play), new PlayClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_back) {
            onBackPressed();

        } else if (id == R.id.live_help) {
            LiveAndroid.getSupport().showHelp(this);

        } else if (id == R.id.live_speed) {
            // The tag holds the current speed param from setSpeed, and next() picks the following
            // step.
            setSpeed(((ReplaySpeedParam) v.getTag()).next());
            replayControlBar.delayHide();
            playbackTracker.extra("episodeId", episode == null ? 0 : episode.id).reportClick(new String[]{"speedPlay"});
        }
    }

    @Override
    public void handleMessage(LiveMessage message) {
        // Every message reaches the status manager first, whatever its type.
        exceptionStatusManager.onMessage(message);
        switch (message.getType()) {
            case ROOM_INFO:
                // handleRoomInfo may finish the screen; keynoteManager stays null if the room info
                // carries no keynote, hence the null checks here and below.
                handleRoomInfo((RoomInfo) message);
                if (keynoteManager != null) {
                    keynoteManager.loadKeynote(episode, null);
                    if (realtimeMode) {
                        // Seeds savedPage so onBufferEnd has a page to show even when no PAGE_TO
                        // arrives during buffering.
                        savedPage = keynoteManager.getCurrentPage();
                    }
                }
                break;
            case START_CLASS:
                exceptionStatusManager.update();
                break;
            case END_CLASS:
                resetReplay();
                break;
            case STROKE:
                // Drawn at once only outside buffering, but stored per page in every case so
                // onPageShown can redraw it later.
                if (!realtimeMode) {
                    strokeView.drawStroke(new Stroke((StrokeMessage) message));
                }
                Stroke strokeMessage = new Stroke((StrokeMessage) message);
                addStroke(strokeMessage.getPageId(), strokeMessage);
                break;
            case PAGE_TO:
                PageMessage pageTo = (PageMessage) message;
                if (realtimeMode) {
                    // During buffering only the latest page is kept; onBufferEnd shows it once.
                    savedPage = pageTo.getPage();
                } else if (keynoteManager != null) {
                    keynoteManager.syncPage(pageTo.getPage());
                }
                break;
            case UPDATE_SECTION_RESULT:
            case UPDATE_SECTION:
                // Both message classes carry a section list; any other class leaves it null and
                // only the bar is refreshed.
                List<Section> exercises = null;
                if (message instanceof SectionsMessage) {
                    exercises = ((SectionsMessage) message).getSections();
                } else if (message instanceof SectionMessage) {
                    exercises = ((SectionMessage) message).getSections();
                }
                if (exercises != null && keynoteManager != null) {
                    keynoteManager.updateSections(exercises);
                }
                replayControlBar.refresh();
                break;
            case INSERT_PAGE_AFTER:
                if (keynoteManager != null) {
                    keynoteManager.insertPage((InsertPageMessage) message);
                }
                break;
            case END_EXERCISE:
                keynoteManager.getExerciseHelper().clear();
                keynoteManager.setExerciseStatus(CommonEnum.ExerciseStatus.AFTER);
                break;
            case MEMBERSHIP:
                exceptionStatusManager.onMembership((MembershipMessage) message, false);
                break;
            case REAL_TIME_STROKE_HEADER:
                // Live stroke start and move events are drawn only outside buffering and are not
                // stored per page.
                if (!realtimeMode) {
                    strokeView.onStrokeStart((RealTimeStrokeHeader) message);
                }
                break;
            case REAL_TIME_STROKE:
                if (!realtimeMode) {
                    strokeView.onStrokeMove((RealTimeStroke) message);
                }
                break;
        }
    }

    @Override
    public void onEngineError(int errorCode, int msgId) {
        syncProgress();
        replayController.pause();
        ViewBinder.setEnabled(findViewById(R.id.live_play), true);
        SizeCalculator.SizeResult result;
        if (errorCode == 600) {
            result = SizeCalculator.calculate(errorCode, offlineMode ? 2 : 1);
            String type = offlineMode ? "offline/engineError" : "online/engineError";
            failureTracker.extra("episodeId", getEpisodeId()).logEvent(type);

        } else {
            result = SizeCalculator.calculate(errorCode, msgId);
        }
        DialogHelper.showDialog(this, null, result.message, new EngineErrorDialogListener(this, result), false);
    }


    @Override
    public void onStateNoop() {

    }

    @Override
    public void onStatusNoop(String status, int arg) {

    }

    /**
     * Always dismisses loading first; a null room closes the screen with a toast, otherwise
     * strokes collected before this room info are dropped.
     */
    protected void handleRoomInfo(RoomInfo roomInfo) {
        dismissLoading();
        if (roomInfo == null) {
            ToastUtils.showToast(this, "房间还没有创建");
            finish();
        } else {
            exceptionStatusManager.setEpisode(episode);
            exceptionStatusManager.setRoomInfo(roomInfo);
            setupKeynote(roomInfo);
            strokesByPage.clear();
        }
    }

    /**
     * Without a keynote the manager is left as it was; otherwise it is created once and updated on
     * later room infos, and prefetch is turned off while buffering.
     */
    protected void setupKeynote(RoomInfo roomInfo) {
        if (roomInfo == null || roomInfo.getKeynote() == null) {
            return;
        }
        keynoteView.setBackgroundColor(ResourceUtils.getColor(R.color.live_background_grey_1));
        if (keynoteManager == null) {
            keynoteManager = KeynoteManager.create(roomInfo, episode, getSourceFactory());
        } else {
            keynoteManager.update(roomInfo, episode);
        }
        keynoteManager.setListener(this);
        initKeynoteView(!realtimeMode);
    }

    protected void initKeynoteView(boolean enablePrefetch) {
        keynoteManager.attach(keynoteView, enablePrefetch, this);
    }

    /**
     * Removing before posting leaves at most one pending progressUpdater, due 200 ms later.
     */
    private void scheduleProgressUpdate() {
        if (refreshHandler == null) {
            refreshHandler = new Handler();
        }
        refreshHandler.removeCallbacks(progressUpdater);
        refreshHandler.postDelayed(progressUpdater, 200L);
    }

    /**
     * Converts the controller's seconds to milliseconds, e.g. 42 becomes 42000 and -1 becomes 0;
     * callers need a non-null replayController.
     */
    private void syncProgress() {
        int pos = replayController.getCurrentTime();
        // -1 means the controller has no position yet
        updateProgress((pos == -1 ? 0 : pos) * 1000L);
    }

    /**
     * Cancels any pending progressUpdater, then sets the bar and the strip from the given millis
     * and the duration, which is in milliseconds.
     */
    private void updateProgress(long millis) {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(progressUpdater);
        }
        if (mediaInfo == null) {
            return;
        }
        replayControlBar.setTime(millis, mediaInfo.getDuration());
        progressStrip.setTime(millis, mediaInfo.getDuration());
    }

    @Override
    public void onDestroy() {

        // aspectRatio is a static field, so the 4:3 value is restored for other keynote screens.
        KeynoteView.aspectRatio = 1.3333333333333333d;
        if (replayTask != null) {
            replayTask.release();
        }
        if (keynoteManager != null) {
            keynoteManager.release();
        }
        stopDataLoad();
        dismissLoading();
        if (replayController != null) {
            // Pushes the final position to the UI before releaseController drops the controller.
            syncProgress();
        }
        releaseController();
        if (playbackTracker != null && episode != null) {
            // Reports the time on screen, computed by TimeUtils from startTime.
            playbackTracker.extra("episodeId", episode.id).extra("duration", TimeUtils.toSeconds(startTime)).logEvent("duration");
        }
        super.onDestroy();
    }

    private void releaseController() {
        if (replayController != null) {
            replayController.removeCallback(this);
            replayController.release();
        }
    }

    /**
     * Stores the position in seconds with the total in seconds, e.g. a 3,600,000 ms duration gives
     * a total of 3600.
     */
    private void saveProgress() {
        if (replayController == null || episode == null || mediaInfo == null) {
            return;
        }
        int current = replayController.getCurrentTime();
        int total = mediaInfo.getDuration() / 1000;
        ReplayProgressHelper.saveProgress(episode.id, current, total);
    }

    private void restoreProgress(int total) {
        if (episode == null) {
            return;
        }
        // The helper's result is passed straight to seekToTime as a position in seconds, which
        // also starts playback.
        seekToTime(ReplayProgressHelper.getReplayPercent(episode.id, total));
    }

    @Override
    public void onBufferMessage(LiveMessage message) {
        // Sets buffering mode before delegating, so handleMessage defers drawing and page changes.
        realtimeMode = true;
        handleMessage(message);
    }

    @Override
    public void onBufferEnd() {
        // Leaves buffering, installs the keynote load dialog delegate and jumps once to the page
        // remembered while buffering.
        realtimeMode = false;
        if (keynoteManager != null) {
            setLoadDialog();
            keynoteManager.showPage(savedPage, true);
        }
    }

    @Override
    public void onMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        // Duration in milliseconds becomes seconds for the saved-progress lookup; a null media
        // info gives 0.
        restoreProgress(mediaInfo == null ? 0 : (int) (mediaInfo.getDuration() / 1000L));
    }

    @Override
    public void onNoopFlag(boolean enabled) {

    }

    @Override
    public void onPlayRestart() {
        // Deselects play, the selected state that resetReplay sets, and restarts periodic updates
        // only once a duration is known.
        dismissLoading();
        if (mediaInfo != null) {
            findViewById(R.id.live_play).setSelected(false);
            scheduleProgressUpdate();
        }
    }

    @Override
    public void handleMessages(List<LiveMessage> messages) {
        for (LiveMessage msg : messages) {
            handleMessage(msg);
        }
    }

    @Override
    public void onNoopToggle(boolean status) {

    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        // A finishing screen gets no dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // An existing dialog built with the fullscreen translucent theme is reused and only
        // re-shown if hidden; otherwise any old dialog is dismissed and replaced.
        if (loadingDialog != null && loadingStyle == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            dismissLoading();
            loadingDialog = DialogHelper.createLoadingDialog(this, null, ResourceUtils.getString(R.string.live_connecting),
                    android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            DialogHelper.configureWindow(loadingDialog, 0);
            loadingStyle = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        }
    }

    @Override
    public void onSeekRequest(float percent) {
        // Restores the play listener in case resetReplay swapped it, then seeks and hides the
        // gesture indicator.
        setupPlayButton();
        seekToFraction(percent);
        gestureMask.hideWard();
    }

    /**
     * The fraction scales the duration, e.g. 0.25 of 600000 ms gives 150000 ms for the UI and a
     * seek to second 150.
     */
    private void seekToFraction(float fraction) {
        if (replayController == null || mediaInfo == null) {
            return;
        }
        showLoading();
        long targetMillis = (long) (mediaInfo.getDuration() * fraction);
        updateProgress(targetMillis);
        seekToTime((int) (targetMillis / 1000L));
    }

    /**
     * Seeking always resumes playback, even from a paused state.
     */
    private void seekToTime(int pos) {
        if (replayController != null) {
            replayController.seekTo(pos);
            replayController.play();
        }
    }

    private void setLoadDialog() {
        if (keynoteView == null) {
            return;
        }
        keynoteView.setLoadDialogDelegate(new ReplayLoadDialogDelegate(this));
    }

    @Override
    public void onScrub(float fraction, float deltaX) {
        if (replayController == null || mediaInfo == null) {
            return;
        }
        long targetMillis = (long) (mediaInfo.getDuration() * fraction);
        replayControlBar.setTime(targetMillis, mediaInfo.getDuration());
        if (gestureActive) {
            gestureMask.showWard(deltaX > 0, (int) targetMillis, mediaInfo.getDuration());
        }
        replayControlBar.show();
        if (refreshHandler != null) {
            // Stops periodic updates so the preview time is not replaced while scrubbing.
            refreshHandler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * End-of-class state: pauses, fills the bar and the strip to the full duration, marks play
     * selected and makes the play button use ReplayClickListener.
     */
    private void resetReplay() {
        AppLogger.debug("reset replay");
        if (replayController == null) {
            return;
        }
        replayController.pause();
        dismissLoading();
        if (mediaInfo != null) {
            replayControlBar.setTime(mediaInfo.getDuration(), mediaInfo.getDuration());
            progressStrip.setTime(mediaInfo.getDuration(), mediaInfo.getDuration());
        }
        findViewById(R.id.live_play).setSelected(true);
        ViewBinder.setClickListener(findViewById(R.id.live_play), new ReplayClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress is saved on every pause, not only on destroy.
        saveProgress();
    }

    /**
     * Set only when onStop paused active playback, so onRestart resumes that playback and not a
     * pause the user made.
     */
    private boolean pausedByStop = false;

    @Override
    protected void onStop() {
        super.onStop();

        if (replayController != null && replayController.isPlaying()) {
            replayController.pause();
            pausedByStop = true;
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        if (gestureMask != null) {
            //exit gesture mode when app is not on TOP
            gestureMask.hideWard();
        }
    }

    private Dialog pendingDialog;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (replayController != null && pausedByStop) {
            replayController.play();
            pausedByStop = false;
        }
    }

    @Override
    public void onNoopEvent() {
    }

    @Override
    public void onServiceStatus(AVServiceStatus status) {
    }

    /**
     * Applies the speed to the controller when one exists and always updates the label, which
     * shows the speed followed by x.
     */
    private void setSpeed(ReplaySpeedParam param) {
        if (replayController != null) {
            replayController.setSpeed(param.getSpeed());
        }
        if (speedView != null) {
            speedView.setText(param.getSpeed() + "x");
            speedView.setTag(param);
        }
    }

    private void startDataLoad() {
        // Reuses the current loader if one exists; stopDataLoad clears it so the next call builds
        // a fresh one.
        if (dataLoadTask == null) {
            DataLoadCallback cb = new DataLoadCallback(this);
            dataLoadTask = new ReplayDataLoader(this, null, cb);
        }
        dataLoadTask.start();
    }

    protected void stopDataLoad() {
        if (dataLoadTask != null) {
            dataLoadTask.stop();
            dataLoadTask = null;
        }
    }

    /**
     * One instance, so removeCallbacks always matches what scheduleProgressUpdate posted.
     */
    private Runnable progressUpdater = new ProgressUpdateRunnable(this);

    /**
     * Keynote settings passed to KeynoteManager.create; subclasses override this to change the
     * source.
     */
    protected KeynoteSettingsFactory.KeynoteSettings getSourceFactory() {
        return KeynoteSettingsFactory.getDefault();
    }

    @Override
    public void onPageShown(String pdfId, int page, Rect size, Bitmap bitmap) {
        AppLogger.debug("page size " + size);
        // Acts only for the manager's current page; the pad is cleared, then the page's own
        // strokes and the collected strokes for its page id are drawn in that order.
        if (keynoteManager != null && keynoteManager.isCurrentPage(pdfId, page)) {
            PageInfo model = keynoteManager.getPageInfo(keynoteManager.getCurrentPage());
            keynoteManager.getStrokeStore().setPageRect(size);
            strokeView.clear();
            for (StrokeMessage message : model.page.getStrokes()) {
                strokeView.drawStroke(new Stroke(message));
            }
            for (IStroke stroke : getStrokes(model.page.getId())) {
                strokeView.drawStroke(stroke);
            }
        }
    }

    @Override
    public void showKeynotePage(PageInfo vm, int page) {
        if (vm != null) {
            AppLogger.debug("Keynote manager show page : " + page + JsonUtils.toJson(vm.page));
            replayControlBar.setPage(keynoteManager.getPageText(vm));
            replayControlBar.refresh();
        }
    }

    /**
     * Creates the list for a page on first use; duplicate strokes are appended, not merged.
     */
    public void addStroke(int page, IStroke stroke) {
        List<IStroke> strokes = strokesByPage.get(page);
        if (strokes == null) {
            strokes = new ArrayList<>();
            strokesByPage.put(page, strokes);
        }
        strokes.add(stroke);

    }

    /**
     * For a page with no strokes a new empty list is returned and not stored, so adding to it does
     * not register strokes.
     */
    public List<IStroke> getStrokes(int page) {

        List<IStroke> strokeList = strokesByPage.get(page);
        if (strokeList == null) {
            strokeList = new LinkedList<>();
        }
        return strokeList;
    }
}
