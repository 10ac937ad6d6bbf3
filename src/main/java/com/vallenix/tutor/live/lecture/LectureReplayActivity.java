/*
 * Runs the replay screen of a recorded lecture, in online or offline mode, on top of
 * BaseLectureRoomActivity. onCreate builds a LectureReplayPresenter and registers it before the
 * base class is created; beforeContentReady attaches this activity to it as its view, and
 * onContentReady builds the control bar, speed button, room view and, online only, the enter-room
 * overlay. After that the presenter drives the screen through the ReplayView callbacks, which
 * update the control bar, gesture mask, status tips, chat button and room info. The static
 * accessors at the end let separate listener classes read and change this activity's private
 * state.
 */
package com.vallenix.tutor.live.lecture;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.helper.ScreenshotHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.ui.GestureMaskView;

import java.util.ArrayList;
import java.util.List;

import com.zensazo.tutor.teacher.R;
import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;
import unnamed.ReplayChatFragment;
import unnamed.DialogHelper;
import unnamed.ViewBinder;
import unnamed.Presenter;
import unnamed.ResourceUtils;
import unnamed.WindowHelper;
import unnamed.UserData;
import unnamed.RoomInfo;
import unnamed.FrogLogs;
import unnamed.SizeCalculator;
import unnamed.LoadingDialog;
import unnamed.RoomStatusUtils;
import unnamed.ChatContract;
import unnamed.ReplayChatCallback;
import unnamed.LoadingProgressListener;
import unnamed.LoadingDialogListener;
import unnamed.MaskGestureListener;
import unnamed.ResumeTask;
import unnamed.ReplayRoomViewController;
import unnamed.ReplayEnterRoomController;
import unnamed.SkipRecessClickListener;
import unnamed.SkipRecessUpdater;
import unnamed.ErrorDialogListener;
import unnamed.MessageClickListener;
import unnamed.ControlBarClickListener;
import unnamed.LectureReplayPresenter;
import unnamed.RoomInfoHelper;
import unnamed.RoomViewController;
import unnamed.PlayControlBar.OnSeekListener;
import unnamed.EnterRoomController;
import unnamed.PlayControlBar;

public class LectureReplayActivity
        extends BaseLectureRoomActivity
        implements android.view.View.OnClickListener, LectureReplayPresenter.ReplayView, OnSeekListener, ScreenshotHelper.VideoViewProvider
{
    private ViewGroup ballotContainer;
    /**
     * Read once from the extras; when true, enterRoomView and enterRoomController are never
     * created, which is why every use of enterRoomController is guarded by !offlineMode.
     */
    private boolean offlineMode;
    private LectureReplayPresenter replayPresenter;
    private TextView speedView;
    /**
     * While this list is non-null, showStatusText only collects texts here; once it is set to null
     * through setPendingMessages, later texts go straight to enterRoomController.
     */
    private List<String> pendingMessages = new ArrayList();
    /**
     * When true, onStateChanged hides the video whatever the room status says.
     */
    private boolean withoutVideo;
    private ViewGroup contentContainer;
    private LoadingDialog loadingDialog;
    private RoomViewController roomView;
    private RoomInfoHelper roomInfoHelper;
    private Button skipRecessButton;
    private GestureMaskView maskView;
    private PlayControlBar controlBar;
    private ViewGroup enterRoomView;
    private EnterRoomController enterRoomController;
    private ChatContract.Callback chatCallback = new ReplayChatCallback(this);
    /**
     * Each id is bound to this activity's onClick in onContentReady; onClick acts on back, message
     * and speed, and the page up and page down ids match no branch there.
     */
    private int[] bottomBarIds = {
        R.id.live_back, R.id.live_message,
        R.id.live_page_up, R.id.live_page_down, R.id.live_speed,
    };
    /**
     * Given to the control bar as its action click listener, separate from this activity's own
     * onClick.
     */
    private final View.OnClickListener clickListener = new ControlBarClickListener(this);
    /**
     * Chooses in onTimeUpdate between full progress plus mask ward and display-only progress;
     * changed from outside through setSyncEnabled.
     */
    private boolean syncEnabled = false;

    @Override
    protected int getLayoutId()
    {
        return R.layout.live_fragment_lecture_replay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // A missing extras bundle counts as false for both flags.
        offlineMode = getExtras() != null && getExtras().getBoolean("offlineMode");
        withoutVideo = getExtras() != null && getExtras().getBoolean("withoutVideo");
        // The logger name depends on the mode, so every event tracked below is filed under online
        // or offline playback.
        this.eventTracker = FrogLogs.createLogger(offlineMode ? "lessonOfflinePlayback" : "lessonOnlinePlayback");

        // The presenter is created and added before super.onCreate, so it is already registered
        // when the base class runs its own creation.
        replayPresenter = new LectureReplayPresenter(getLoaderManager(), eventTracker);
        addPresenter((Presenter) replayPresenter);
        super.onCreate(savedInstanceState);

        WindowHelper.setupWindow(getActivity(), 3);

        // Shows the loading dialog when the presenter already has an episode and the screen is
        // online.
        startPlaybackIfReady(offlineMode);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // ResumeTask is posted on a new Handler and runs 400 ms after the activity resumes.
        new Handler().postDelayed(new ResumeTask(this), 400);
    }

    @Override
    public void onRoomReady()
    {
        replayPresenter.startReplay();
    }

    @Override
    public void onRoomResumed()
    {
    }

    @Override
    public void onRoomPaused()
    {
    }

    private void startPlaybackIfReady(boolean offline)
    {
        // Nothing happens offline or while the presenter has no episode.
        if (replayPresenter.getEpisode() != null && !offline) {
            stopWaitTimer();
        }
    }

    @Override
    protected Class getChatFragmentClass()
    {
        return ReplayChatFragment.class;
    }

    @Override
    public void beforeContentReady()
    {
        // The view is attached to the presenter after the base class has run its own beforeContentReady step.
        super.beforeContentReady();
        // The exercise module is set up only after the view is attached, using the exercise bar
        // found in the content.
        replayPresenter.attachView(this);
        replayPresenter.initExerciseModule(findViewById(R.id.live_exercise_bar));
    }

    @Override
    public void onContentReady()
    {
        super.onContentReady();
        // The mask view is set up first, because the presenter callbacks below call hideWard and
        // showWard on it.
        initMaskView();

        contentContainer = (ViewGroup) getRootView();
        // The control bar gets both bars and the base class's bottom bar controller; seek events
        // come back to this activity through OnSeekListener.
        controlBar = new PlayControlBar(findViewById(R.id.live_head_bar), findViewById(R.id.live_bottom_bar), getBottomBarController());
        controlBar.setOnSeekListener((OnSeekListener) this);
        controlBar.setOnActionClickListener(clickListener);
        showEpisodeInfo(replayPresenter.getEpisode());

        ViewBinder.bindClick(getRootView(), bottomBarIds, this);
        speedView = (TextView) findViewById(R.id.live_speed);
        speedView.setOnClickListener(this);
        // Sets the starting speed and stores it as the speed view's tag; onClick reads that tag to
        // pick the next speed, so the tag must exist before the first click.
        applyPlaybackSpeed(ReplaySpeedParam.X100);

        ballotContainer = (ViewGroup) findViewById(R.id.live_ballot_container);
        skipRecessButton = (Button) findViewById(R.id.live_skip_recess);
        // The room view is built from the content height, the presenter's video controller and the
        // episode id, so getVideoView returns null until this line has run.
        roomView = new ReplayRoomViewController(this, findViewById(R.id.live_container), getContentHeight(),
                replayPresenter.getVideoController(), eventTracker, getEpisodeId());

        // Only online replays get the enter-room overlay; it is added on top of the root content.
        if (!offlineMode) {
            enterRoomView = (ViewGroup) View.inflate(getContext(), R.layout.live_view_lecture_enter_room, null);
            contentContainer.addView(enterRoomView);
            enterRoomController = new ReplayEnterRoomController(this, enterRoomView);
        }
    }

    @Override
    public View getVideoView()
    {
        return roomView.getVideoView();
    }

    private void showEpisodeInfo(Episode episode)
    {
        // With a null episode the title and teacher name keep their layout values; the teacher
        // name view may be absent from the layout.
        if (episode != null) {
            ViewBinder.setText(findViewById(R.id.live_course_desc), episode.getName());
            TextView teacherName = (TextView) findViewById(R.id.live_teacher_name_ctrl);
            if (teacherName != null) {
                teacherName.setText(replayPresenter.getTeacherName());
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        if (id == R.id.live_back) {
            super.onClick(view);

        } else if (id == R.id.live_message) {
            // The selected state of the message button decides the toggle: selected means the chat
            // is shown and a click hides it.
            View messageView = findViewById(R.id.live_message);
            if (messageView != null) {
                updateChatVisibility(!messageView.isSelected(), true);
            }

        } else if (id == R.id.live_speed) {
            // Cycles through ReplaySpeedParam values by the tag stored in applyPlaybackSpeed, then
            // restarts the bar's auto-hide and reports the click with the episode and user ids.
            ReplaySpeedParam nextSpeed = ((ReplaySpeedParam) view.getTag()).next();
            applyPlaybackSpeed(nextSpeed);
            getBarController().scheduleHide();

            this.eventTracker.extra("episodeId", replayPresenter.getEpisodeId())
                    .extra("userId", LiveAndroid.getAccount().getUserId())
                    .reportClick(new String[]{"speedPlay"});
        }
    }

    private void applyPlaybackSpeed(ReplaySpeedParam speedParam)
    {
        // Keeps the presenter speed, the label (the speed followed by "x") and the tag in step, so
        // the label always matches the value onClick reads.
        replayPresenter.setSpeed(speedParam.getSpeed());
        speedView.setText(speedParam.getSpeed() + "x");
        speedView.setTag(speedParam);
    }

    @Override
    public void setTimeProgress(long currentTime, long startTime)
    {
    }

    @Override
    public long getServerTime()
    {
        return replayPresenter.getServerTime();
    }

    @Override
    protected void onRecessViewCreated()
    {
        // currentStatus holds the layout id of the status view the base class shows; the skip
        // button only matters during the recess layout.
        if (currentStatus != R.layout.live_view_room_recess) {
            skipRecessButton.setVisibility(View.GONE);

        } else {
            View placeHolder = exceptionView.findViewById(R.id.live_skip_recess_placeholder);
            long mediaCurrPos = replayPresenter.getMediaCurrentPosition();
            long mediaTotalLen = replayPresenter.getMediaTotalLength();
            // Media counts as playing only when both position and length are positive; with
            // position 0 the placeholder and the skip button are both hidden.
            boolean isMediaPlaying = mediaCurrPos > 0 && mediaTotalLen > 0;
            placeHolder.setVisibility(isMediaPlaying ? View.VISIBLE : View.GONE);

            if (!isMediaPlaying) {
                skipRecessButton.setVisibility(View.GONE);

            } else {
                // The listener keeps the position and length read at this moment, not values read
                // at click time.
                skipRecessButton.setOnClickListener(new SkipRecessClickListener(this, mediaCurrPos, mediaTotalLen));
                skipRecessButton.setEnabled(true);
                skipRecessButton.setTextColor(ResourceUtils.getColor(R.color.live_room_skip_recess));
            }
        }
    }

    @Override
    protected void onStatusViewUpdated()
    {
        if (currentStatus != R.layout.live_view_room_recess) {
            skipRecessButton.setVisibility(View.GONE);

        } else {
            // Posted to the button's queue, so the update runs on the UI thread after the current
            // work finishes.
            skipRecessButton.post(new SkipRecessUpdater(this));
        }
    }

    @Override
    public void setTimeOffset(long offset)
    {
    }

    private void updateProgress(long currentTime, long totalTime)
    {
        replayPresenter.prepareSeek();

        // Multiplying by 1.0f forces float division; for 30000 of 120000 ms the fraction is 0.25,
        // which applySpeed passes to replayPresenter.seekTo, whereas long division would give 0.
        applySpeed(currentTime * 1.0f / totalTime);
        // This can be reached through dispatchProgress before onContentReady has built the control
        // bar.
        if (controlBar != null) {
            controlBar.setProgress(currentTime, totalTime);
        }
    }

    @Override
    public void onExerciseStart()
    {
    }

    @Override
    public void setLoading(boolean isBegin)
    {
    }

    @Override
    public void setCurrentPage(int page)
    {
    }

    @Override
    public void showNetworkQos(NetworkQos[] networkQoses)
    {
    }

    @Override
    public void onSpeedChanged(float speed)
    {
        // The value goes through applySpeed to replayPresenter.seekTo and restarts the bar's
        // auto-hide; the mask's ward is hidden, and online a data-loading tip is shown.
        applySpeed(speed);
        maskView.hideWard();

        if (!offlineMode) {
            statusTipHelper.activateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
        }
    }

    @Override
    public void onProgressUpdate(long currentTime, long totalTime)
    {
        // Relies on onContentReady having created controlBar.
        stopPhoneListener();
        controlBar.setProgress(currentTime, totalTime);
    }

    @Override
    public void initPhoneListener()
    {
        // Here the listener setup stops the phone listener instead of starting one.
        stopPhoneListener();
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying)
    {
        controlBar.setPlaying(isPlaying);
    }

    @Override
    public void onLoadingStatusChanged(boolean isLoading)
    {
        // Offline replays never show the data-loading tip.
        if (!offlineMode) {
            if (isLoading) {
                statusTipHelper.activateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
            } else {
                statusTipHelper.deactivateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
            }
        }
    }

    @Override
    public void onRoomStateChanged(boolean isReady)
    {
        // The helper exists only after a ROOM_INFO with stage info has arrived in showUserData.
        if(this.roomInfoHelper != null)
        {
            this.roomInfoHelper.setRoomReady(isReady);
        }
    }

    @Override
    public void onTimeUpdate(long currentTime, long totalTime, boolean isPlaying)
    {
        // With sync on, the real progress is set and the mask ward shows the time; otherwise only
        // the displayed progress changes.
        if (syncEnabled) {
            controlBar.setProgress(currentTime, totalTime);
            maskView.showWard(isPlaying, currentTime, totalTime);
        } else {
            controlBar.setDisplayProgress(currentTime, totalTime);
        }
    }

    private void applySpeed(float playSpeed)
    {
        // The fraction goes to replayPresenter.seekTo; the bar controller may not exist yet, so
        // the auto-hide restart is skipped then.
        replayPresenter.seekTo(playSpeed);
        if (getBarController() != null) {
            getBarController().scheduleHide();
        }
    }

    @Override
    public void onSpeedRangeChanged(float min, float max)
    {
        if (getBarController() != null) {
            // Auto-hide is cancelled while a range is being chosen, so the bar stays visible.
            getBarController().cancelHide();
        }
        replayPresenter.updateRange(min, max);
    }

    @Override
    public void setRecessMode(boolean open)
    {
    }

    @Override
    public BaseLecturePlayPresenter getPlayPresenter()
    {
        return replayPresenter;
    }

    @Override
    public void setPageRange(int pageStart, int pageEnd)
    {
        // When pageStart equals 600, the second argument becomes 2 offline or 1 online instead of
        // pageEnd; the resulting text is shown in a dialog handled by ErrorDialogListener.
        boolean hideTitle = pageStart == 600;
        SizeCalculator.SizeResult sizeResult = hideTitle ?
                SizeCalculator.calculate(pageStart, offlineMode ? 2 : 1) :
                SizeCalculator.calculate(pageStart, pageEnd);

        DialogHelper.showDialog(
                this, null, sizeResult.text,
                new ErrorDialogListener(this, sizeResult), false);
    }

    @Override
    public void onStateChanged(int nextLectureId, int liveStatus)
    {
        // If chat is enabled for nextLectureId, the message button is left as it is; otherwise
        // liveStatus decides between hiding it and giving it a MessageClickListener.
        if (!RoomStatusUtils.isChatEnabled(nextLectureId)) {
            if (!RoomStatusUtils.isChatEnabled(liveStatus)) {
                ViewBinder.setVisible(findViewById(R.id.live_message), false);
            } else {
                ViewBinder.setClickListener(findViewById(R.id.live_message), new MessageClickListener(this));
            }
        }

        // The status checked for video is nextLectureId offline and liveStatus online.
        if (withoutVideo || !RoomStatusUtils.isVideoEnabled(offlineMode ? nextLectureId : liveStatus)) {
            roomView.hideVideo();
        }
    }

    @Override
    public ChatContract.Callback getChatCallback()
    {
        return chatCallback;
    }

    @Override
    public void showTimeRange(long startTime, long endTime)
    {
    }

    @Override
    public void hideLoading()
    {
        if (!offlineMode) {
            // Only online replays have an overlay to hide.
            enterRoomController.hide();
        }
    }

    @Override
    public void showStartTime(long startTime)
    {
    }

    @Override
    public void updateChatVisibility(boolean show, boolean showAnimation)
    {
        // The visibility is read before the base class changes it, so the room view is told only
        // about a real change; for example, show=true while the chat is already visible triggers
        // no callback.
        boolean originVisible = findViewById(R.id.live_chat_wrapper).getVisibility() == View.VISIBLE;

        super.updateChatVisibility(show, showAnimation);
        // Refreshes the skip-recess button after the chat layout changes.
        onStatusViewUpdated();

        if (originVisible != show) {
            if (show) {
                roomView.onChatShown();
            } else {
                roomView.onChatHidden();
            }
        }
    }

    @Override
    public boolean isLectureActive()
    {
        // A replay is never reported as an active lecture.
        return false;
    }

    @Override
    public void showStatusText(String statusText)
    {
        if (!offlineMode) {
            // Texts are queued until pendingMessages is set to null, then shown directly on the
            // overlay.
            if (pendingMessages == null) {
                enterRoomController.showStatus(statusText);
            } else {
                pendingMessages.add(statusText);
            }
        }
    }

    @Override
    public void showPostClass()
    {
        if (!offlineMode) {
            enterRoomController.showFinished();
        }
    }

    @Override
    public void clearOverlay()
    {
    }

    @Override
    public void showUserData(UserData userData)
    {
        // A ROOM_INFO with stage info creates the helper lazily and updates it, and one without
        // stage info is ignored; other types reach the helper only once it exists and are dropped
        // before that.
        switch (UserDataType.fromInt(userData.getTypeId())) {
            case ROOM_INFO:
            {
                RoomInfo roomInfo = (RoomInfo) userData;
                if (roomInfo.getStageInfo() != null) {
                    if (roomInfoHelper == null) {
                        roomInfoHelper = new RoomInfoHelper(this.getRootView(), getEpisodeId(),
                                replayPresenter.roomContext, replayPresenter.getRoomConfig());
                    }
                    roomInfoHelper.update(roomInfo.getStageInfo());
                }
                break;
            }
            default:
                if(this.roomInfoHelper != null)
                {
                    this.roomInfoHelper.update(userData);
                }
                break;
        }
    }

    @Override
    public void showKeynoteError(String errorMessage)
    {
    }

    @Override
    public void onDestroy()
    {
        if (replayPresenter != null) {
            if (eventTracker != null) {
                // Logs the final playback speed before the presenter is destroyed, because
                // getSpeed is read from the presenter.
                this.eventTracker.extra("episodeId", getEpisodeId())
                        .extra("speed", replayPresenter.getSpeed())
                        .extra("userId", LiveAndroid.getAccount().getUserId())
                        .logEvent("exitSpeed");
            }
            replayPresenter.destroy();
        }
        super.onDestroy();
        // Runs after super.onDestroy and dismisses the loading dialog if one was created.
        applyImmersiveMode();
    }

    @Override
    public int getEpisodeId()
    {
        // Returns 0 while there is no presenter, as in calls made before onCreate.
        return replayPresenter == null ? 0 : replayPresenter.getEpisodeId();
    }

    private void stopWaitTimer()
    {
        Activity activity = getActivity();
        // The dialog is created once and reused; later calls only show it again.
        if (activity != null && loadingDialog == null) {
            LoadingProgressListener progressBarListener = new LoadingProgressListener(this);
            LoadingDialogListener dialogListener = new LoadingDialogListener(this);

            loadingDialog = new LoadingDialog(activity, progressBarListener, dialogListener);
        }
        loadingDialog.show(true);
    }

    protected void applyImmersiveMode()
    {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void initMaskView()
    {
        maskView = (GestureMaskView) findViewById(R.id.live_mask);
        // Gestures on the mask are handled by MaskGestureListener, which reaches this activity
        // through the static accessors.
        maskView.setGestureListener(new MaskGestureListener(this));
    }

    @Override
    public void onStop()
    {
        if (maskView != null) {
            // Hides the ward so it is not left visible while the activity is stopped.
            maskView.hideWard();
        }
        super.onStop();
    }

    // Accessors for the listener classes that work on this activity.
    public static boolean setSyncEnabled(LectureReplayActivity activity, boolean enabled)
    {
        // Returns the stored value, so a listener can set it and use it in the same expression.
        activity.syncEnabled = enabled;
        return enabled;
    }

    public static GestureMaskView getMaskView(LectureReplayActivity activity)
    {
        return activity.maskView;
    }

    public static void dispatchProgress(LectureReplayActivity activity, long currentTime, long totalTime)
    {
        activity.updateProgress(currentTime, totalTime);
    }

    public static PlayControlBar getControlBar(LectureReplayActivity activity)
    {
        return activity.controlBar;
    }

    public static LectureReplayPresenter getReplayPresenter(LectureReplayActivity activity)
    {
        return activity.replayPresenter;
    }

    public static List setPendingMessages(LectureReplayActivity activity, List messages)
    {
        // Passing null here switches showStatusText from queuing to direct display.
        activity.pendingMessages = messages;
        return messages;
    }

    public static EnterRoomController getEnterRoomController(LectureReplayActivity activity)
    {
        return activity.enterRoomController;
    }

    public static List getPendingMessages(LectureReplayActivity activity)
    {
        return activity.pendingMessages;
    }

    public static RoomViewController getRoomView(LectureReplayActivity activity)
    {
        return activity.roomView;
    }

    public static ViewGroup getBallotContainer(LectureReplayActivity activity)
    {
        return activity.ballotContainer;
    }

    public static ViewGroup getContentContainer(LectureReplayActivity activity)
    {
        return activity.contentContainer;
    }

    public static ViewGroup getEnterRoomView(LectureReplayActivity activity)
    {
        return activity.enterRoomView;
    }

    public static Button getSkipRecessButton(LectureReplayActivity activity)
    {
        return activity.skipRecessButton;
    }
}
