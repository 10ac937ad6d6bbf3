/*
 * Runs a live tutoring room screen. It reads an episode from the launching intent, builds a ticket
 * from it and asks for room info. When room info arrives it sets up a keynote view and manager,
 * while a live controller connects with the ticket and feeds messages into onMessage. Those
 * messages turn keynote pages, draw strokes, start or end the class, update sections and
 * exercises, and show or hide the teacher's video window. Local page turns, strokes and exercise
 * answers go back through the same controller as user data. keynoteManager and liveController stay
 * null until room info arrives and the session starts, so most handlers check them first.
 */
package com.vallenix.tutor.live.tutorial;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.base.BaseActivity;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.data.question.solution.QuestionWithSolution;
import com.vallenix.tutor.live.data.stroke.Stroke;
import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.EdgeServer;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.RoomServer;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;
import com.vallenix.tutor.live.helper.LiveEngineHelper;
import com.vallenix.tutor.live.helper.NetworkStatusCheckHelper;
import com.vallenix.tutor.live.helper.PermissionHelper;
import com.vallenix.tutor.live.keynote.KeynoteView;
import com.vallenix.tutor.live.network.api.TutorialExerciseApi;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.videoengine.ViERenderer;

import unnamed.ResourceIds.ViewIds;
import unnamed.ResourceIds.LayoutIds;
import unnamed.ResourceIds.StringIds;
import unnamed.ResourceIds.ColorIds;
import unnamed.DialogHelper;
import unnamed.JsonUtils;
import unnamed.ViewBinder;
import unnamed.AppLogger;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.ScreenHelper;
import unnamed.LiveController;
import unnamed.DefaultLiveController;
import unnamed.LiveMessageListener;
import unnamed.LiveMessage;
import unnamed.InsertPageMessage;
import unnamed.MembershipMessage;
import unnamed.PageMessage;
import com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfo;
import unnamed.ExerciseAnswer;
import unnamed.MediaStatusMessage;
import unnamed.StrokeMessage;
import unnamed.SectionsMessage;
import unnamed.SectionMessage;
import unnamed.QuestionSection;
import com.vallenix.tutor.live.engine.tutorial.userdata.Section;
import unnamed.Logger;
import unnamed.Logger;
import unnamed.EventLogger;
import unnamed.FrogLogs;
import unnamed.SizeCalculator;
import unnamed.BarController;
import unnamed.LiveConnector;
import unnamed.KeynoteSettingsFactory;
import unnamed.TicketFactory;
import unnamed.ExercisePageListener;
import unnamed.KeynoteManager;
import unnamed.RoomInfoCallback;
import unnamed.ConfirmExitListener;
import unnamed.PermissionRationaleListener;
import unnamed.ConnectCallback;
import unnamed.CameraPermissionCallback;
import unnamed.SubmitConfirmListener;
import unnamed.SubmitCallback;
import unnamed.SizeDialogListener;
import unnamed.ExercisePageCallback;
import unnamed.RemoteVideoTouchListener;
import unnamed.ClickListener;
import unnamed.ToolbarManager;
import unnamed.PageInfo;
import unnamed.SectionInfo;
import unnamed.ExerciseBar;
import unnamed.ImmersiveUtils;
import unnamed.StatusBarHelper;

/**
 * The activity implements every listener interface itself, so controller messages, view clicks,
 * keynote-manager events, exercise-bar events and keynote-load events all land on this one object
 * and share its fields.
 */
public class LivePlayActivity extends BaseActivity
        implements LiveMessageListener<LiveMessage>, View.OnClickListener, ExercisePageListener,
        KeynoteManager.Listener, ExerciseBar.Listener, KeynoteView.KeynoteLoadListener {


    protected ViewGroup exceptionStatusContainer;
    protected View headBar;
    protected View bottomBar;
    public ExerciseBar exerciseBar;
    public ToolbarManager liveStatus;
    public Episode episode;
    protected View liveContainer;
    protected ViewGroup remoteVideoContainer;
    protected StrokeView strokeView;
    /**
     * Stays null until setupKeynote receives room info that carries a keynote; the view is then
     * created once and reused.
     */
    protected FrameLayout keynoteContainer = null;
    protected KeynoteView keynoteView = null;
    protected BarController barController;
    protected View.OnTouchListener remoteVideoTouchListener;
    protected Dialog connectingDialog;

    /**
     * Built in onCreate from the episode; a null result finishes the activity before any view
     * wiring happens.
     */
    public Ticket ticket;
    /**
     * Created on the first room info with a keynote, and updated in place on later ones. Handlers
     * reached before then must check it for null.
     */
    public KeynoteManager keynoteManager;
    /**
     * Assigned in initLiveSession, which reuses an existing controller rather than building a
     * second one.
     */
    public LiveController liveController;

    /**
     * Pairs pauseLiveSession with resumeLiveSession, so repeated pauses or resumes do not call the
     * controller twice.
     */
    private boolean videoPaused;
    /**
     * Created once by startEngineHelper and stopped in onDestroy through releaseEngineHelper.
     */
    private LiveConnector engineHelper;
    private View toggleVideoView;
    /**
     * Created lazily by layoutVideoWindow and added to the inner video container once, then reused
     * for every later openVideo call.
     */
    private View videoRenderer;
    private Dialog errorDialog;
    private Dialog submittingDialog;
    /**
     * Created on the first QoS report. Unstable and UDP-connecting callbacks that arrive before
     * that report are dropped because of the null checks.
     */
    private NetworkStatusCheckHelper networkStatusHelper;
    private Logger liveInfoLogger = Logger.of("liveInfo");
    private EventLogger oneToOneLogger;
    /**
     * Every view in this list is bound to onClick at the end of onCreate.
     */
    private int[] controlViewIds = {
            ViewIds.live_toggle_video, ViewIds.live_camera,
            ViewIds.live_help, ViewIds.live_back};


    /**
     * The touch listener is built in the constructor so it already exists when onCreate attaches
     * it to the remote video container.
     */
    public LivePlayActivity() {
        remoteVideoTouchListener =  new RemoteVideoTouchListener(this);
    }

    /**
     * Static entry point that lets code holding the activity start the session; it delegates to
     * the private initLiveSession.
     */
    public static void startLiveSession(final LivePlayActivity livePlayActivity) {
        livePlayActivity.initLiveSession();
    }

    /**
     * Static entry point for submitting an answer from outside the class; it goes to the same path
     * as a direct submission, including the last-exercise check.
     */
    public static void submitExercise(final LivePlayActivity livePlayActivity, ExerciseAnswer exerciseAnswer) {
        livePlayActivity.submitExerciseAnswer(exerciseAnswer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The aspect ratio is static, so it changes every KeynoteView in the process. It is set to
        // 16:9 here and put back to 4:3 in onDestroy.
        KeynoteView.aspectRatio = 16.0/9;
        oneToOneLogger = FrogLogs.createLogger("1v1Live");
        liveInfoLogger.info("liveLifeCycle", "onCreate", "begin");
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutId, so a subclass can swap the layout as long as it keeps
        // the same view ids.
        setContentView(getLayoutId());
        StatusBarHelper.init(this);
        setupWindow();

        liveContainer = findViewById(ViewIds.live_container);
        toggleVideoView = findViewById(ViewIds.live_toggle_video);
        // The toggle's selected state records whether the user wants the teacher's video. Several
        // handlers read it later to decide whether to reopen the window, and it starts off.
        toggleVideoView.setSelected(false);
        remoteVideoContainer = (ViewGroup) findViewById(ViewIds.live_remote_video_container);
        keynoteContainer = (FrameLayout) findViewById(ViewIds.live_keynote_container);
        strokeView = (StrokeView) findViewById(ViewIds.live_stroke_view);
        exceptionStatusContainer = (ViewGroup)findViewById(ViewIds.live_exception_status_container);
        headBar = findViewById(ViewIds.live_head_bar);
        bottomBar = findViewById(ViewIds.live_bottom_bar);


        // Read from the "liveEpisode" extra. From here on, onCreate dereferences episode without
        // checking it for null.
        episode = (Episode)getIntent().getSerializableExtra("liveEpisode");
        ticket = createTicket(episode);
        // A null ticket means no session can be built. The activity finishes and returns early, so
        // none of the bars, listeners or engine helper are set up.
        if (ticket == null) {
            finish();
            return;
        }
        ViewBinder.setText(liveContainer, ViewIds.live_course_desc, episode.joinTitle());
        if (remoteVideoContainer != null) {
            remoteVideoContainer.setOnTouchListener(remoteVideoTouchListener);
        }

        barController = new BarController(headBar, bottomBar, false);
        exerciseBar = new ExerciseBar(findViewById(ViewIds.live_exercise_bar), episode.id);
        exerciseBar.setListener(this);
        liveStatus = ToolbarManager.create(exceptionStatusContainer, getLayoutInflater());
        liveStatus.setEpisode(episode);
        liveStatus.setBarController(barController);
        // The engine connector starts before setupLive sends the room-info request.
        startEngineHelper();
        liveInfoLogger.info("liveLifeCycle", "onCreate", "end");

        // setupLive ends by requesting room info. The control buttons are bound to onClick after
        // that.
        setupLive();
        ViewBinder.bindClick(getWindow().getDecorView(), controlViewIds, this);
    }

    /**
     * The request is asynchronous. RoomInfoCallback is given this activity so the result can reach
     * it later.
     */
    private void requestRoomInfo() {
        LiveEngineHelper.requestRoomInfo(episode.id,
                new RoomInfoCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.live_activity_live;
    }

    /**
     * A protected hook that subclasses may override. It wires the stroke callback and click
     * listeners, records a display event with the episode id, and then requests room info.
     */
    protected void setupLive() {
        strokeView.setStrokeCallBack(this);
        setupClickListeners();
        oneToOneLogger.extra("episodeId", episode.id).track("display");
        requestRoomInfo();
    }

    protected void setupWindow() {
        ScreenHelper.setup(this, 3);
    }

    /**
     * Subclasses may override this. Returning null makes onCreate finish the activity immediately.
     */
    protected Ticket createTicket(Episode episode) {
        return TicketFactory.create(episode);
    }

    /**
     * Teardown runs in this order: pause the controller, detach this listener, then stop it, so no
     * messages reach the activity while it is going away. After that the keynote manager and
     * engine connector are released and any open dialogs are dismissed.
     */
    @Override
    public void onDestroy() {
        KeynoteView.aspectRatio = 4.0/3;
        liveInfoLogger.info("liveLifeCycle", "onDestroy", "begin");
        if (liveController != null) {
            liveController.pause();
            liveController.removeListener(this);
            liveController.stop();
        }
        if (keynoteManager != null) {
            keynoteManager.release();
        }
        releaseEngineHelper();
        dismissSubmittingDialog();
        if (connectingDialog != null) {
            connectingDialog.dismiss();
            connectingDialog = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        super.onDestroy();
        liveInfoLogger.info("liveLifeCycle", "onDestroy", "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means onRecordError only receives
        // events while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        liveInfoLogger.info("liveLifeCycle", "onStop", "begin");
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Leaving the screen closes the remote video and hides its container. onRestart reopens it
        // if the toggle is still selected.
        if (liveController != null) {
            hideVideo();
        }
        liveInfoLogger.info("liveLifeCycle", "onStop", "end");
    }

    @Override
    protected void onRestart() {
        liveInfoLogger.info("liveLifeCycle", "onRestart", "begin");
        super.onRestart();
        // The window reopens only when a controller exists and the user had video turned on.
        // resumeLiveSession then undoes any pause made for help or the camera.
        if (liveController != null) {
            if (toggleVideoView.isSelected()) {
                showVideoWindow();
            }
        }
        resumeLiveSession();
        liveInfoLogger.info("liveLifeCycle", "onRestart", "end");
    }

    @Override
    protected void onResume() {
        liveInfoLogger.info("liveLifeCycle", "onResume", "begin");
        super.onResume();
        // Immersive mode is applied again on resume and on every focus change, because the system
        // may bring the bars back in between.
        applyImmersiveMode();
        liveInfoLogger.info("liveLifeCycle", "onResume", "end");
    }

    @Override
    protected void onPause() {
        liveInfoLogger.info("liveLifeCycle", "onPause", "begin");
        super.onPause();
        liveInfoLogger.info("liveLifeCycle", "onPause", "end");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        applyImmersiveMode();
    }

    private void applyImmersiveMode() {
        ImmersiveUtils.setImmersiveMode(getWindow().getDecorView());
    }

    /**
     * The listener is added before connect, so messages sent during connection are not missed.
     * connect is called on the liveController field; both callers pass that field, so it is the
     * same object.
     */
    private void attachController(LiveController controller) {
        controller.addListener(this);
        liveController.connect(ticket);
    }

    private void showVideoWindow() {
        layoutVideoWindow(true);
    }

    /**
     * Called for OPEN_DEVICE and START_SEND. If the user wants video, the window is laid out again
     * without resetting its margins; otherwise the controller's video is stopped.
     */
    private void toggleVideoState() {
        if (toggleVideoView.isSelected()) {
            layoutVideoWindow(false);
        } else {
            liveController.stopVideo();
        }
    }

    /**
     * Does nothing without a controller or a video container. The window is sized to 30% of the
     * container's shorter side, at 4:3. For a 1920x1080 container: height = 1080*0.3 = 324 and
     * width = 324*4/3 = 432.
     */
    private void layoutVideoWindow(boolean needSet) {
        if (liveController == null)
            return;
        if (remoteVideoContainer == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = remoteVideoContainer.getLayoutParams();
        layoutParams.height = (int) (Math.min(liveContainer.getHeight(), liveContainer.getWidth()) * 0.3);
        layoutParams.width = (int) (layoutParams.height * 4.0 / 3);
        remoteVideoContainer.setLayoutParams(layoutParams);
        ViewBinder.showView(remoteVideoContainer, false);
        FrameLayout innerContainer = (FrameLayout) remoteVideoContainer.findViewById(ViewIds.live_inner_video_container);
        if (videoRenderer == null) {
            videoRenderer = ViERenderer.CreateRenderer(this);
            innerContainer.addView(videoRenderer);
        }
        // Video is opened only when the teacher has a camera and is present. Otherwise the
        // container shows the status text set by updateCameraStatus.
        if (liveStatus.teacherHasCamera()) {
            if (liveStatus.isTeacherPresent()) {
                liveController.openVideo(videoRenderer);
            }
        }
        // needSet is true only through showVideoWindow; it zeroes the container's margins. The
        // toggleVideoState path keeps the current margins.
        if (needSet) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) remoteVideoContainer.getLayoutParams();
            marginParams.setMargins(0, 0, 0, 0);
            remoteVideoContainer.setLayoutParams(marginParams);
        }
        // Always finishes by showing the status overlay and hiding the video frame.
        // onVideoKeyframeReceived swaps them back once frames actually arrive.
        updateCameraStatus();
    }

    /**
     * The container is hidden even when there is no controller, so the UI still matches the toggle
     * state.
     */
    private void hideVideo() {
        if (liveController != null) {
            liveController.closeVideo();
        }
        ViewBinder.hideView(remoteVideoContainer, false);
    }

    /**
     * The flag is set only when a controller exists. Without a controller nothing is paused, and
     * the matching resume does nothing.
     */
    private void pauseLiveSession() {
        if (videoPaused)
            return;
        if (liveController != null) {
            liveController.pause();
            videoPaused = true;
        }
    }

    /**
     * Resumes only after a recorded pause, so calling it from onRestart and onActivityResult both
     * is harmless.
     */
    private void resumeLiveSession() {
        if (!videoPaused)
            return;
        if (liveController != null) {
            liveController.resume();
            videoPaused = false;
        }
    }

    private void startEngineHelper() {
        // 只初始化一次
        if (engineHelper == null) {
            ConnectCallback callback = new ConnectCallback(this);
            this.engineHelper = new LiveConnector(this, null, callback);
        }
        // start runs on every call, even when the connector was already created.
        this.engineHelper.start();
    }

    protected void releaseEngineHelper() {
        if (engineHelper != null) {
            engineHelper.stop();
        }
    }

    /**
     * Help pauses the live session before showing the help screen. The session resumes later
     * through onRestart or onActivityResult.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.live_toggle_video) {
            liveInfoLogger.info("user", "toggleVideo", v.isSelected());
            toggleVideo(v);
        } else if (id == ViewIds.live_camera) {
            openCamera();
        } else if (id == ViewIds.live_back) {
            liveInfoLogger.info("user", "click", "back");
            onBackPressed();

        } else if (id == ViewIds.live_help) {
            liveInfoLogger.info("user", "click", "help");
            pauseLiveSession();
            LiveAndroid.getDelegate().showHelp(this);
        }
    }

    /**
     * The session is paused before asking for the camera permission. Request code 102 matches the
     * branch in onRequestPermissionsResult that calls this method again once the permission is
     * granted.
     */
    private void openCamera() {
        liveInfoLogger.info("user", "openCamera", null == liveStatus ? false : liveStatus.isToolbarShown());

        if (null != episode) {
            pauseLiveSession();
            int requestCode = 102;
            PermissionHelper.requestPermissions(this, new String[]{"android.permission.CAMERA"},
                    new CameraPermissionCallback(this), requestCode);
        }
    }

    /**
     * Tells the remote side which page to show. Without a controller nothing is sent, and an
     * IOException is printed and swallowed, so the local page may change while the remote side
     * does not.
     */
    private void sendPageChange(int page) {
        PageMessage pageMessage = new PageMessage();
        pageMessage.setPage(page);
        if (liveController != null) {
            try {
                liveController.sendUserData(pageMessage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selection is set after the window is shown and cleared before it is hidden, so the selected
     * state always ends up matching what the user asked for.
     */
    protected void toggleVideo(View v) {
        if (!v.isSelected()) {
            showVideoWindow();
            v.setSelected(true);
        } else {

            v.setSelected(false);
            hideVideo();
        }
    }

    public void showToolBars() {
        barController.show();
    }

    /**
     * Any earlier submitting dialog is dismissed first, so at most one exists. A dim amount of 0
     * keeps the keynote visible behind it.
     */
    private void showSubmittingDialog() {
        this.dismissSubmittingDialog();
        this.submittingDialog = DialogHelper.createProgressDialog(this, null, getString(StringIds.live_submitting), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        DialogHelper.setDimAmount(this.submittingDialog, 0);
    }

    public void dismissSubmittingDialog() {
        if (submittingDialog != null) {
            submittingDialog.dismiss();
            submittingDialog = null;
        }
    }

    /**
     * Needs a connected controller, otherwise only a toast is shown. The answer is built from the
     * question section of the current page's section plus the exercise bar's answers. A null
     * answer sends nothing, and an empty answer goes through a confirmation dialog that holds the
     * answer until the user agrees.
     */
    private void collectAndSubmitExercise() {
        if (liveController == null || !liveController.isConnected()) {
            ToastUtils.show(this, "连接已断开，请退出房间重新进入");
            return;
        }
        List exercise = exerciseBar.getAnswers();
        AppLogger.info("Exercise result " + exercise);
        PageInfo pageInfo = keynoteManager.getPageInfo(keynoteManager.getCurrentPage());
        SectionInfo sectionInfo = keynoteManager.getSectionInfo(pageInfo.sectionIndex);
        ExerciseAnswer answer = keynoteManager.getExerciseHelper().buildAnswer((QuestionSection) sectionInfo.section, exercise);
        if (answer != null) {
            if (TextUtils.isEmpty(answer.getAnswer()))
                DialogHelper.showConfirm(this, null, ResourceUtils.getString(StringIds.live_confirm_submit_empty_answer), new SubmitConfirmListener(this, answer));
            else
                this.submitExerciseAnswer(answer);
        }
    }


    /**
     * The next page is read before anything is sent. On the last exercise, all answers collected
     * by the exercise helper are submitted through the API behind a progress dialog, and the
     * single answer is sent without turning the page. Otherwise the answer is sent and the page is
     * advanced.
     */
    private void submitExerciseAnswer(ExerciseAnswer answer) {
        int teacherPage = keynoteManager.getNextPage();
        if (this.keynoteManager.isLastExercise()) {
            this.showSubmittingDialog();
            new TutorialExerciseApi().submitExercise(
                    episode.id, keynoteManager.getExerciseHelper().getAnswers()).enqueue(new SubmitCallback(this));
            sendExerciseAnswer(answer, teacherPage, false);
        } else {
            sendExerciseAnswer(answer, teacherPage, true);
        }
    }

    /**
     * If sendUserData throws, the page change is skipped and the error is only logged.
     */
    private void sendExerciseAnswer(ExerciseAnswer answer, int teacherPage, boolean triggerPage) {
        try {
            liveController.sendUserData(answer);
            if (triggerPage) {
                int curPageId = keynoteManager.getCurrentPageId();
                int curIndex = keynoteManager.getExerciseIndex(curPageId);

                int exerciseIndex = keynoteManager.getExerciseCount(curPageId);
                // getExerciseIndex gives the current position and getExerciseCount the total. When
                // exercises remain after this one, the target moves forward by count − 1 − index.
                // Example: count 5, index 1, next page 10 gives 5 + 10 − 1 − 1 = 13.
                if (curIndex < exerciseIndex - 1) {
                    teacherPage = exerciseIndex + teacherPage - curIndex - 1;
                }
                // The page is sent to the remote side first and then synced locally, so both sides
                // end on the same page.
                sendPageChange(teacherPage);
                keynoteManager.syncPage(teacherPage);
            }
        } catch (IOException e) {
            AppLogger.error("sendUserDataFail", e);
        }
    }

    /**
     * Reopens the window if the user wants video, resumes the controller and reports the video
     * media status back. Any exception in these steps is logged and not rethrown.
     */
    @Override
    public void onVideoStopped() {
        if (toggleVideoView.isSelected()) {
            showVideoWindow();
        }
        if (liveController != null) {
            try {
                liveController.resume();
                MediaStatusMessage message = new MediaStatusMessage();
                message.setMediaType(CommonEnum.MediaType.VIDEO);
                liveController.sendUserData(message);
            } catch (Exception e) {
                AppLogger.error("sendUserDataFail", e);
            }
        }
    }

    /**
     * The controller is stopped before the size result is shown. A new alert is created only if no
     * error dialog is currently showing, so repeated size reports do not stack dialogs.
     */
    @Override
    public void onPageSize(int width, int height) {
        if (this.liveController != null) {
            this.liveController.stop();
        }
        SizeCalculator.SizeResult sizeResult = SizeCalculator.calculate(width, height);
        if (this.errorDialog == null || !this.errorDialog.isShowing()) {
            this.errorDialog = DialogHelper.showAlert(this, null, sizeResult.message,
                    new SizeDialogListener(this, width, height, sizeResult), false);
        }
    }

    @Override
    public void onMessage(LiveMessage message) {
        // liveStatus sees every message first, so the teacher-presence and camera state read in
        // the cases below already includes this message.
        liveStatus.onMessage(message);
        switch (message.getType()) {
            case ROOM_INFO:
                handleRoomInfo((RoomInfo) message);
                break;
            case PAGE_TO:
                // A page change from the remote side also ends any wait for a submission.
                dismissSubmittingDialog();
                PageMessage pageMessage = (PageMessage) message;
                if (keynoteManager != null)
                    keynoteManager.syncPage(pageMessage.getPage());
                break;
            case STROKE:
                StrokeMessage sm = (StrokeMessage) message;
                // The stroke is drawn right away and, once a keynote manager exists, stored by
                // stroke id so onPageShown can redraw it.
                Stroke stroke = new Stroke(sm);
                strokeView.addStroke(stroke);
                if (keynoteManager != null)
                    keynoteManager.getStrokeStore().put(sm.getStrokeId(), stroke);
                break;
            case START_CLASS:
                liveStatus.update();
                // The timer restarts from 0 and runs for the episode length, endTime − startTime.
                barController.startTimer(0, episode.endTime - episode.startTime);
                break;
            case END_CLASS:
                liveStatus.onClassEnd();
                // Sets result code 3000 before finishing, so the calling screen can tell the class
                // ended.
                setResult(3000);
                finishWithReason("endClass");
                break;
            case UPDATE_SECTION_RESULT:
            // Both message types arrive here. Sections are taken from whichever message class is
            // present, and the bar is refreshed even when no sections were applied.
            case UPDATE_SECTION:
                List<Section> sectionList = null;
                if(message instanceof SectionsMessage) {
                    sectionList = ((SectionsMessage)message).getSections();
                } else if(message instanceof SectionMessage) {
                    sectionList = ((SectionMessage)message).getSections();
                }
                if (sectionList != null && keynoteManager != null)
                    keynoteManager.updateSections(sectionList);
                barController.refresh();
                break;
            case INSERT_PAGE_AFTER:
                if (keynoteManager != null)
                    keynoteManager.insertPage((InsertPageMessage) message);
                break;
            case START_EXERCISE:
                if (keynoteManager != null) {
                    keynoteManager.setExerciseStatus(CommonEnum.ExerciseStatus.ON_GOING);
                }
                break;
            case END_EXERCISE:
                if (keynoteManager != null) {
                    // Clears the collected answers before marking the exercise as finished, and
                    // then resets the exercise bar whether or not a manager exists.
                    keynoteManager.getExerciseHelper().clear();
                    keynoteManager.setExerciseStatus(CommonEnum.ExerciseStatus.AFTER);
                }
                exerciseBar.reset();
                break;
            case MEMBERSHIP:
                // Works out whether the current page is an exercise so liveStatus and the bar
                // refresh below can treat it differently.
                boolean currentIsExercise = false;
                if (keynoteManager != null) {
                    PageInfo pageInfo = keynoteManager.getPageInfo(keynoteManager.getCurrentPage());
                    QuestionSection questionSection = findExerciseQuestion(pageInfo);
                    if (questionSection != null) {
                        currentIsExercise = true;
                    }
                }
                liveStatus.onMembership((MembershipMessage) message, currentIsExercise);
                // The window is shown only when the teacher is among the members and the user
                // wants video. Every other case stops the video and shows the status text.
                if (episode.teacher != null && ToolbarManager.containsMember(episode.teacher.id,
                        (MembershipMessage) message) && toggleVideoView.isSelected()) {
                    showVideoWindow();
                } else {
                    if (liveController != null) {
                        liveController.stopVideo();
                    }
                    updateCameraStatus();
                }
                // While the teacher is present the page text is updated. The bar is refreshed only
                // off exercise pages, so the exercise bar is not reset.
                if (liveStatus.isTeacherPresent()) {
                    if (keynoteManager != null) {
                        PageInfo pageInfo = keynoteManager.getPageInfo(keynoteManager.getCurrentPage());
                        barController.setPageText(keynoteManager.getPageText(pageInfo));
                        if (!currentIsExercise) {
                            barController.refresh();
                        }
                    }
                }
                break;

            case OPEN_DEVICE:
            case START_SEND:
                toggleVideoState();
                break;
            // Device closed or sending stopped: the video is stopped and the status text explains
            // why.
            case CLOSE_DEVICE:
            case STOP_SEND:
                if (liveController != null) {
                    liveController.stopVideo();
                }
                updateCameraStatus();
                break;

        }
    }

    /**
     * The first keyframe shows that frames are arriving, so the video frame is shown and the
     * status overlay hidden, which reverses updateCameraStatus.
     */
    @Override
    public void onVideoKeyframeReceived() {
        AppLogger.debug("onVideoKeyframeReceived");
        if (remoteVideoContainer != null) {
            View cameraStatus = remoteVideoContainer.findViewById(ViewIds.live_camera_status);
            View videoFrame = remoteVideoContainer.findViewById(ViewIds.live_inner_video_container);
            ViewBinder.showView(videoFrame, false);
            ViewBinder.hideView(cameraStatus, false);
        }
    }

    /**
     * Level 0 logs at debug, 1 at error, and any other value at info. The episode id falls back to
     * 0 when there is no episode.
     */
    @Override
    public void onEngineTrace(String message, int level) {
        int episodeId = 0;
        if (this.episode != null) {
            episodeId = this.episode.id;
        }
        if (level == 0) {
            liveInfoLogger.debug("engine", "episodeId", episodeId, "engineTrace", message);
        } else if (level == 1) {
            liveInfoLogger.error("engine", "episodeId", episodeId, "engineTrace", message);
        } else {
            liveInfoLogger.info("engine", "episodeId", episodeId, "engineTrace", message);
        }
    }

    /**
     * These four network callbacks only set flags on the status helper. They are ignored until the
     * first QoS report has created it.
     */
    @Override
    public void onUnstableCleared() {
        if (this.networkStatusHelper != null) {
            this.networkStatusHelper.setForceUnstable(false);
        }
    }

    @Override
    public void onUnstableForced() {
        if (this.networkStatusHelper != null) {
            this.networkStatusHelper.setForceUnstable(true);
        }
    }

    @Override
    public void onUdpConnectingDone() {
        if (this.networkStatusHelper != null) {
            this.networkStatusHelper.setUdpConnecting(false);
        }
    }

    @Override
    public void onUdpConnecting() {
        if (this.networkStatusHelper != null) {
            this.networkStatusHelper.setUdpConnecting(true);
        }
    }

    @Override
    public void onEngineEvent(int eventCode) {
    }

    /**
     * The helper is created from the network status text view on the first report. A missing
     * teacher is passed as id 0.
     */
    @Override
    public void onNetworkQos(NetworkQos[] networkQos) {
        if (this.networkStatusHelper == null) {
            this.networkStatusHelper = new NetworkStatusCheckHelper(
                    (TextView) this.findViewById(ViewIds.live_network_status)
                    );
        }
        int teacherId = this.episode.teacher == null ? 0 : this.episode.teacher.id;
        int edgeServerId = LiveAndroid.getDelegate().getEdgeServerId();
        this.networkStatusHelper.updateFromQos(networkQos, edgeServerId, teacherId);
    }

    @Override
    public void onAvStatus(AVServiceStatus status) {

    }

    /**
     * Server changes reported by the engine are forwarded to LiveEngineHelper.
     */
    @Override
    public void onRoomServer(RoomServer server) {
        LiveEngineHelper.setRoomServer(server);
    }

    @Override
    public void onEdgeServer(EdgeServer server) {
        LiveEngineHelper.addEdgeServer(server);
    }

    @Override
    public void onEdgeServerRemoved(EdgeServer server) {
        LiveEngineHelper.removeEdgeServer(server);
    }

    @Override
    public void onEngineReady() {

    }
    /**
     * Always hides the video frame and shows the status text, then picks the text. A room that has
     * not started (start time 0) with no teacher present, or missing room info, or a teacher id of
     * 0, gives the "teacher not come" text. Otherwise the first failing check wins: teacher
     * absent, no camera, camera closed. When all checks pass, the loading text is shown.
     */
    protected void updateCameraStatus() {
        if (remoteVideoContainer == null) {
            return;
        }
        View status = remoteVideoContainer.findViewById(ViewIds.live_camera_status);
        View videoFrame = remoteVideoContainer.findViewById(ViewIds.live_inner_video_container);
        if (status == null || videoFrame == null) {
            return;
        }
        ViewBinder.hideView(videoFrame, false);
        ViewBinder.showView(status, false);
        // bringToFront keeps the status text above the renderer view that was added to the
        // container.
        status.bringToFront();
        RoomInfo roomInfo = liveStatus.getRoomInfo();
        if (roomInfo != null && (roomInfo.getStartTime() == 0) && !liveStatus.isTeacherPresent()) {
            ViewBinder.setText(remoteVideoContainer, ViewIds.live_camera_text, ResourceUtils.getString(StringIds.live_teacher_not_come));
        } else {
            if (roomInfo == null || (roomInfo.getTeacherId() == 0)) {
                ViewBinder.setText(remoteVideoContainer, ViewIds.live_camera_text, ResourceUtils.getString(StringIds.live_teacher_not_come));
            } else {
                if (!liveStatus.isTeacherPresent()) {
                    ViewBinder.setText(remoteVideoContainer, ViewIds.live_camera_text, "老师已离开");
                } else if (!liveStatus.teacherHasCamera()) {
                    ViewBinder.setText(remoteVideoContainer, ViewIds.live_camera_text, "老师没有摄像头");
                } else if (!liveStatus.isTeacherCameraOpened()) {
                    ViewBinder.setText(remoteVideoContainer, ViewIds.live_camera_text, "老师未开启摄像头");
                } else {
                    ViewBinder.setText(remoteVideoContainer, ViewIds.live_camera_text, "视频加载中");
                }
            }
        }
    }
    /**
     * Null pages are ignored. Once the exercise is done, the bar is only refreshed. An exercise
     * section shows the question in the exercise bar. Any other page makes the toolbar visibility
     * follow liveStatus.
     */
    @Override
    public void showKeynotePage(PageInfo pageInfo, int currentView) {
        if (pageInfo == null)
            return;
        AppLogger.info("Keynote manager show page : " + currentView + JsonUtils.toJson(pageInfo.page));
        barController.setPageText(keynoteManager.getPageText(pageInfo));
        if (liveStatus.isExerciseDone()) {
            barController.refresh();
        }else {
            QuestionSection section = findExerciseQuestion(pageInfo);
            if (section != null) {
                showExercisePage(section, currentView);
                liveStatus.update();
            } else {
                barController.setVisible(liveStatus.isToolbarShown());
            }
        }
    }

    /**
     * Events for a page that is no longer current are ignored, so late loads cannot draw strokes
     * over the wrong page.
     */
    @Override
    public void onPageShown(String keynoteId, int pageNo, Rect size, Bitmap snapshot) {
        AppLogger.info("page size " + size);
        if (keynoteManager != null && keynoteManager.isCurrentPage(keynoteId, pageNo)) {
            liveInfoLogger.info("derived", "afterPageShow", snapshot != null,
                    "file", keynoteId, "page", pageNo, "rect", size);

            PageInfo pageInfo = keynoteManager.getPageInfo(keynoteManager.getCurrentPage());

            // The page rect is set before strokes are loaded. The view is then cleared and
            // refilled: first the strokes saved in the page itself, then the strokes stored under
            // this page id.
            keynoteManager.getStrokeStore().setPageRect(size);
            strokeView.reset();
            List<Stroke> pageData = Stroke.fromProtoList(pageInfo.page.getStrokes());
            strokeView.loadStrokes(pageData);
            List<Stroke> userData = keynoteManager.getStrokeStore().getStrokes(pageInfo.page.getId());
            strokeView.loadStrokes(userData);
        }
    }

    /**
     * Returns the section only when its type is QUESTION and its role is EXERCISE, and null in
     * every other case. keynoteManager must be non-null before calling.
     */
    protected QuestionSection findExerciseQuestion(PageInfo pageInfo) {
        SectionInfo sectionInfo = keynoteManager.getSectionInfo(pageInfo.sectionIndex);
        QuestionSection section = null;
        if ((sectionInfo.section.getType() == com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum.KeynoteSectionType.QUESTION)) {
            section = (QuestionSection) sectionInfo.section;
            if (section.getRole() != com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum.QuestionRole.EXERCISE) {
                section = null;
            }
        }
        return section;
    }

    /**
     * The connecting dialog is dismissed in every case. Null room info shows a toast and finishes.
     * Otherwise liveStatus gets the episode and room info before the keynote is set up.
     */
    protected void handleRoomInfo(RoomInfo roomInfo) {
        this.dismissConnectingDialog();
        if (roomInfo == null) {
            ToastUtils.show(this, "房间还没有创建");
            finishWithReason("roomUnCreated");
        } else {
            liveStatus.setEpisode(episode);
            liveStatus.setRoomInfo(roomInfo);
            this.setupKeynote(roomInfo);
        }
        if (roomInfo != null && episode != null) {
            // A start time of 0 or below resets the timer to 0. Otherwise the elapsed time is
            // server time minus start time: for example 1000000 − 940000 = 60000 as the starting
            // offset.
            if (roomInfo.getStartTime() <= 0) {
                barController.resetTimer(0, episode.endTime - episode.startTime);
            } else {
                long current = LiveAndroid.getDelegate().getServerTime() - roomInfo.getStartTime();
                barController.startTimer(current, episode.endTime - episode.startTime);
            }
        }
        updateCameraStatus();
    }

    /**
     * Room info without a keynote returns before anything is created. The view is built once to
     * fill the container, and the manager is created once and updated afterwards. The listener,
     * the stroke-store binding, attach and load run on every call.
     */
    protected void setupKeynote(final RoomInfo roomInfo) {
        if (roomInfo == null || roomInfo.getKeynote() == null) {
            return;
        }
        if (this.keynoteView == null) {
            this.keynoteView = new KeynoteView(this);
            this.keynoteContainer.addView(this.keynoteView);
            this.keynoteView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            this.keynoteView.setBackgroundColor(ResourceUtils.getColor(ColorIds.live_background_grey_1));

        }

        if (this.keynoteManager == null) {
            this.keynoteManager = KeynoteManager.create(roomInfo,
                    this.episode, createKeynoteSettings());
        } else {
            this.keynoteManager.update(roomInfo, this.episode);
        }

        this.keynoteManager.setListener(this);
        this.keynoteManager.getStrokeStore().bind(strokeView);
        this.attachKeynote(true);
        this.loadCourseKeynote();
    }

    protected void attachKeynote(boolean flag) {
        this.keynoteManager.attach(keynoteView, flag, this);
    }

    /**
     * The callback is null here, unlike the exercise-page reload, which passes one.
     */
    protected void loadCourseKeynote() {
        this.keynoteManager.loadKeynote(episode, null);
    }

    /**
     * getExerciseCount goes to exerciseStart and getExerciseIndex to exercisePage, and both are
     * passed to the bar. The bar gets the question even when it is null.
     */
    private void showExercisePage(QuestionSection section, int currentPage) {
        if (keynoteManager == null) {
            AppLogger.debug("Keynote manager uninit");
            return;
        }
        int exerciseStart = keynoteManager.getExerciseCount(currentPage);
        int exercisePage = keynoteManager.getExerciseIndex(currentPage);
        QuestionWithSolution qs = keynoteManager.getQuestion(section);
        this.exerciseBar.showQuestion(qs, exercisePage, exerciseStart);
        if (qs != null) {
            keynoteManager.getExerciseHelper().setQuestion(section);
        }
        // When the question is not loaded yet, the keynote is loaded again with a callback that
        // carries the section and both indices, so the page can be shown once loading finishes.
        if (qs == null) {
            this.keynoteManager.loadKeynote(this.episode, new ExercisePageCallback(this, section, exercisePage, exerciseStart));
        }
    }

    @Override
    public void onExerciseBarChanged() {
    }

    /**
     * The stroke id is set to the current page number, then the stroke is sent and stored. Any
     * exception, including a null controller, is logged at debug; if the send fails, the stroke is
     * not stored.
     */
    @Override
    public void onStrokeAdded(Stroke stroke) {
        try {
            stroke.setId(keynoteManager.getCurrentPage());
            StrokeMessage m = stroke.toProto();
            liveController.sendUserData(m);
            keynoteManager.getStrokeStore().put(stroke.getId(), stroke);
        } catch (Exception e) {
            AppLogger.debug(e.getMessage());
        }
    }

    /**
     * Dismisses only a dialog that is showing while the activity is not finishing, but always
     * clears the field, so the next show starts fresh.
     */
    protected void dismissConnectingDialog() {
        if (connectingDialog != null && connectingDialog.isShowing() && !isFinishing()) {
            try {
                connectingDialog.dismiss();
            } catch (Exception e) {
                AppLogger.error("dismissDialogFail", e);
            }

        }
        connectingDialog = null;
    }

    protected void showConnectingDialog() {
        this.dismissConnectingDialog();
        this.connectingDialog = DialogHelper.createProgressDialog(this, null,
                getString(StringIds.live_connecting), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        DialogHelper.setDimAmount(connectingDialog, 0);
    }

    /**
     * The timer starts at server time minus the episode start time. An existing controller is
     * reused, otherwise a DefaultLiveController is created; both paths attach and connect it with
     * the ticket.
     */
    private void initLiveSession() {
        showConnectingDialog();
        barController.startTimer(LiveAndroid.getDelegate().getServerTime() - episode.startTime,
                episode.endTime - episode.startTime);
        if (liveController != null) {
            liveInfoLogger.info("derived", "reuseController", true);
            attachController(liveController);
        } else {
            liveInfoLogger.info("derived", "reuseController", false);
            liveController = new DefaultLiveController();
            attachController(liveController);
        }
    }
    /**
     * The mask and the stroke view share one ClickListener instance.
     */
    private void setupClickListeners() {
        ClickListener listener = new ClickListener(this);
        findViewById(ViewIds.live_mask).setOnClickListener(listener);
        strokeView.setOnClickListener(listener);
    }

    /**
     * Back never finishes the activity directly. It asks for confirmation, and ConfirmExitListener
     * handles the answer.
     */
    @Override
    public void onBackPressed() {

        DialogHelper.showConfirm(this, null, "确认退出？", new ConfirmExitListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 128 resumes the session that was paused before that activity was launched.
        if (requestCode == 128) {
            resumeLiveSession();
        }
    }

    /**
     * Logs the reason for finishing, so each exit path (end of class, no room, no record
     * permission) can be told apart.
     */
    public void finishWithReason(String reason) {
        liveInfoLogger.info("liveLifeCycle", "finish", reason);
        this.finish();
    }

    protected KeynoteSettingsFactory.KeynoteSettings createKeynoteSettings() {
        return KeynoteSettingsFactory.getDefault();
    }

    /**
     * The page change is sent to the remote side before it is shown locally. The same order is
     * used for page down.
     */
    @Override
    public void onPageUp() {
        int targetPage = keynoteManager.getPreviousPage();
        sendPageChange(targetPage);
        keynoteManager.showPage(targetPage, true);
        liveInfoLogger.info("user", "pageUp", targetPage);
    }

    @Override
    public void onPageDown() {
        int targetPage = keynoteManager.getNextPage();
        sendPageChange(targetPage);
        keynoteManager.showPage(targetPage, true);
        liveInfoLogger.info("user", "pageDown", targetPage);
    }

    @Override
    public void onExerciseStart() {
    }

    @Override
    public void onExerciseStop() {
    }

    /**
     * Submission goes through collectAndSubmitExercise, which checks the connection and handles
     * empty answers.
     */
    @Override
    public void onSubmitQuestion() {
        liveInfoLogger.info("user", "click", "submitQuestion");
        collectAndSubmitExercise();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAuthorized = PermissionHelper.allGranted(grantResults);
        // Code 102 matches openCamera: a grant opens the camera again, and a denial shows a
        // settings tip. For code 101, only a denial does something: it shows a tip whose listener
        // reacts to the user's choice.
        if(requestCode == 102) {
            if(isAuthorized) {
                openCamera();
            } else {
                PermissionHelper.showSettingsTip(this,
                        "请在\"设置-应用-示例课堂-权限\"中开启相机权限,以正常使用拍照等功能");
            }
        } else if(requestCode == 101){
            if (!isAuthorized) {
                PermissionHelper.showSettingsTipWithListener(this,
                        "请在\"设置-应用-示例课堂-权限\"中开启录音和存储权限,以正常使用教室功能",
                        new PermissionRationaleListener(this));
            }
        }
    }

    /**
     * Runs on the main thread. faq and cancel both finish the activity, while error shows a
     * message and keeps the room open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordError(PermissionHelper.RecordEvent recordEvent){
        switch (recordEvent) {
            case faq:
                finishWithReason("noRecordPermission");
                break;
            case error:
                PermissionHelper.showError(this, "无法录音");
                break;
            case cancel:
                finishWithReason("noRecordPermission");
                break;
        }
    }
}
