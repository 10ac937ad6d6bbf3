/*
 * Base screen for a lecture room, whose subclasses supply the play presenter, episode id, chat
 * fragment class, server time and room lifecycle hooks. onCreate registers a phone call listener,
 * stamps start times and builds the status tip helper. onContentReady binds the keynote, stroke
 * pad, bars and follow button, then asks the presenter to start the lesson; from then on the
 * presenter drives the screen through the LecturePlayView callbacks. Status overlays such as the
 * wait, recess and end-of-class layouts share one container, with currentStatus holding the layout
 * id on show and the one-second wait and recess timers tied to it. onDestroy dismisses dialogs,
 * releases timers, stops the phone listener and reports the room and chat durations.
 */
package com.vallenix.tutor.live.lecture;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.chat.BaseChatFragment;
import com.vallenix.tutor.live.common.mvp.BaseMVPActivity;
import com.vallenix.tutor.live.helper.ScreenshotHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.keynote.KeynoteView;
import com.vallenix.tutor.live.tutorial.StrokePad;
import com.vallenix.tutor.live.ui.LectureExerciseRankView;
import com.vallenix.tutor.live.ui.VolumeBar;
import com.vallenix.tutor.live.ui.widget.FixAspectFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BottomBarController;
import unnamed.ContentClickListener;
import unnamed.CountdownTimer;
import unnamed.DialogHelper;
import unnamed.EventLogger;
import unnamed.FollowTeacherClickListener;
import com.vallenix.tutor.live.data.stroke.IStroke;
import unnamed.ImmersiveUtils;
import unnamed.KeynotePdfEvent;
import unnamed.LoadDialogDelegate;
import unnamed.Logger;
import unnamed.Logger;
import unnamed.PhoneCallListener;
import com.zensazo.tutor.teacher.R;
import unnamed.RankErrorRetryListener;
import unnamed.RecessTimerRunnable;
import unnamed.ResourceUtils;
import unnamed.RoomEvent;
import unnamed.ScreenUtils;
import unnamed.ScreenshotBar;
import unnamed.ScreenshotClickListener;
import unnamed.SizeCalculator;
import unnamed.SizeConfirmListener;
import unnamed.StudentEvent;
import unnamed.TimeUtils;
import unnamed.ToastHelper;
import unnamed.ToastUtils;
import unnamed.ViewBinder;
import unnamed.ViewUtils;
import unnamed.WaitTimerRunnable;

public abstract class BaseLectureRoomActivity extends BaseMVPActivity
        implements View.OnClickListener, ScreenshotHelper.ScreenshotCallback,
        ScreenshotHelper.VideoViewProvider, BaseLecturePlayPresenter.LecturePlayView {

    /**
     * Integer division followed by multiplication rounds 160dp in pixels down to a multiple of
     * four; for example, 422 px becomes 105 * 4 = 420. getContentHeight uses this value as the
     * floor for its result.
     */
    private static int minContentWidth = (ScreenUtils.dpToPx(160.0F) / 4) * 4;

    public EventLogger eventTracker;
    private Logger logger = Logger.of("lecture");

    public StatusTipHelper statusTipHelper;

    /**
     * Layout resource id of the overlay now in the status container, or 0 after onLessonStart.
     * showStatusView and showRecessTimer compare against it to skip rebuilding the same view.
     */
    public int currentStatus;
    /**
     * Inflated on the first recess and reused by later showRecessTimer calls.
     */
    public View exceptionView;
    private KeynoteView pdfView;

    private TextView followTeacherView;

    private Fragment chatFragment;
    private ScreenshotBar screenshotBar;
    private VolumeBar teacherVolumeBar;
    protected ViewGroup answerReportContainer;

    protected ToastHelper toastHelper;

    protected ViewGroup exerciseRankContainer;
    private LectureExerciseRankView exerciseRankView;

    protected TelephonyManager telephonyManager;
    protected PhoneStateListener phoneStateListener;
    private FixAspectFrameLayout keynoteBox;
    private View waitView;

    private BottomBarController bottomBarController;

    private StrokePad strokePad;

    private Dialog errorDialog;

    private long startTime;
    private long chatStartTime;
    /**
     * Starting at 0 sends the first back press into the toast branch, since the current time minus
     * 0 exceeds 2000.
     */
    private long lastBackPressTime = 0;

    /**
     * Starts true; the keynote PDF event handler tracks nothing while it is true.
     */
    private boolean chatShown = true;

    /**
     * Ticks every second while the wait-for-start overlay is up. showStatusView and
     * showRecessTimer stop it when another overlay replaces that one, and onDestroy releases it.
     */
    private CountdownTimer waitTimer = CountdownTimer.create(new Handler(), new WaitTimerRunnable(this)).setInterval(1000L);
    private long waitStartTime;
    /**
     * Compared with getServerTime in showRecessTimer, and reset to 0 when the lesson starts.
     */
    private long recessEndTime;
    private CountdownTimer recessTimer = CountdownTimer.create(new Handler(), new RecessTimerRunnable(this)).setInterval(1000L);


    public BaseLectureRoomActivity() {
        // Created in the constructor, before onCreate, so hideLoading and showMessage work at any
        // later lifecycle point.
        toastHelper = new ToastHelper(this);
    }

    /**
     * Static accessors give outside code access to private state; setChatShown returns the value
     * it stored.
     */
    public static ScreenshotBar accessScreenshotBar(BaseLectureRoomActivity activity) {
        return activity.screenshotBar;
    }

    public static boolean setChatShown(BaseLectureRoomActivity activity, boolean chatShown) {
        activity.chatShown = chatShown;
        return chatShown;
    }

    public static boolean isChatShown(BaseLectureRoomActivity activity) {
        return activity.chatShown;
    }

    public static TextView accessFollowTeacherView(BaseLectureRoomActivity activity) {
        return activity.followTeacherView;
    }

    public static CountdownTimer accessWaitTimer(BaseLectureRoomActivity activity) {
        return activity.waitTimer;
    }

    public static View accessWaitView(BaseLectureRoomActivity activity) {
        return activity.waitView;
    }

    public static long accessWaitStartTime(BaseLectureRoomActivity activity) {
        return activity.waitStartTime;
    }

    public static CountdownTimer accessRecessTimer(BaseLectureRoomActivity activity) {
        return activity.recessTimer;
    }

    public static long accessRecessEndTime(BaseLectureRoomActivity activity) {
        return activity.recessEndTime;
    }

    public static Logger accessLogger(BaseLectureRoomActivity activity) {
        return activity.logger;
    }

    public abstract BaseLecturePlayPresenter getPlayPresenter();

    public abstract boolean isLectureActive();

    public abstract void onRoomReady();

    public abstract void onRoomPaused();

    public abstract void onRoomResumed();

    public abstract int getEpisodeId();

    protected abstract Class getChatFragmentClass();

    public abstract long getServerTime();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPhoneListener();
        // Chat starts visible, so room timing and chat timing both begin now; updateChatVisibility
        // later resets or clears chatStartTime.
        startTime = System.currentTimeMillis();
        chatStartTime = System.currentTimeMillis();
        // Nothing in this class assigns eventTracker, so the display event is tracked only if the
        // tracker was set before this point.
        if (eventTracker != null) {
            eventTracker.addParam("episodeId", getEpisodeId()).track("display");
        }
        // The helper looks up its child views right away, so the tip container must already be in
        // the content view.
        statusTipHelper = new StatusTipHelper(findViewById(R.id.live_tip_container));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume and focus gain, since the system can show the bars again while
        // the window is away.
        applyImmersiveMode();
    }

    private void initPhoneListener() {
        phoneStateListener = new PhoneCallListener(this);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Listens for call state changes until stopPhoneListener, called from onDestroy, switches
        // the listener to LISTEN_NONE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    protected void stopPhoneListener() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        applyImmersiveMode();
    }

    private void applyImmersiveMode() {
        ImmersiveUtils.setImmersiveMode(getWindow().getDecorView());
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        keynoteBox = (FixAspectFrameLayout) findViewById(R.id.live_keynote_box);
        pdfView = (KeynoteView) findViewById(R.id.live_pdf_view);
        teacherVolumeBar = (VolumeBar) findViewById(R.id.live_teacher_volume_bar);

        answerReportContainer = (ViewGroup) findViewById(R.id.live_answer_report_container);
        exerciseRankContainer = (ViewGroup) findViewById(R.id.live_exercise_rank_container);

        screenshotBar = new ScreenshotBar(findViewById(R.id.live_head_bar),
                findViewById(R.id.live_bottom_bar), true);
        View screenshotView = findViewById(R.id.live_screenshot);
        screenshotView.setOnClickListener(new ScreenshotClickListener(this, screenshotView));
        screenshotBar.setScreenshotView(screenshotView);
        // One listener serves both the exception status container and the stroke pad.
        ContentClickListener contentClickListener = new ContentClickListener(this);
        ViewBinder.bindClick(getRootView(), R.id.live_exception_status_container, contentClickListener);
        bottomBarController = new BottomBarController(findViewById(R.id.live_bottom_bar));

        strokePad = (StrokePad) findViewById(R.id.live_stroke_view);
        strokePad.setOnClickListener(contentClickListener);

        ViewBinder.setVisible(findViewById(R.id.live_message), true);
        ViewBinder.bindClick(getRootView(), new int[] {R.id.live_back}, this);
        pdfView.setLoadDialogDelegate(new LoadDialogDelegate(this));
        followTeacherView = (TextView) findViewById(R.id.live_follow_teacher);
        followTeacherView.setOnClickListener(new FollowTeacherClickListener(this));

        // Requested last, once every view and listener above is bound, so presenter callbacks that
        // touch these views find them set.
        if (getPlayPresenter() != null) {
            getPlayPresenter().requestLessonStart();
        }
    }

    public ScreenshotBar getBarController() {
        return screenshotBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rankErrorDialog != null) {
            rankErrorDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        recessTimer.release();
        waitTimer.release();
        hideLoading();
        if (bottomBarController != null) {
            bottomBarController.release();
        }

        stopPhoneListener();

        // chatStartTime is 0 once updateChatVisibility has hidden the chat and reported its time,
        // so only a chat session still open is reported here.
        if (chatStartTime != 0) reportDuration("chatDuration", chatStartTime);
        reportDuration("duration", startTime);
    }

    /**
     * Adds the episode id and TimeUtils.toSeconds(startTime) as the duration, then tracks the
     * event; does nothing when no tracker is set.
     */
    protected void reportDuration(String event, long startTime) {
        if (eventTracker != null) {
            eventTracker.addParam("episodeId", getEpisodeId())
                    .addParam("duration", TimeUtils.toSeconds(startTime))
                    .track(event);
        }
    }

    @Override
    public Bundle getExtras() {
        return getIntent() == null ? null : getIntent().getExtras();
    }

    @Override
    public void initChatWindow() {
        FragmentManager fm = getSupportFragmentManager();
        Bundle params = new Bundle();
        // The fragment is built by class name with an empty Bundle. A failure to set its chat
        // listener is ignored, but a failed commit exits the room with reason initChatWindowFail.
        chatFragment = Fragment.instantiate(this, getChatFragmentClass().getName(), params);
        if (chatFragment != null && chatFragment instanceof BaseChatFragment) {
            try {
                ((BaseChatFragment) chatFragment).setChatListener(eventTracker);
            } catch (Exception ignored) {
            }
        }
        try {
            fm.beginTransaction().replace(R.id.live_chat_wrapper, chatFragment).commit();
        } catch (Exception e) {
            exitRoom("initChatWindowFail", 0, null);
        }
    }

    /**
     * Two presses within 2000 ms exit the room. A press at t shows the toast and records t; a
     * press at t + 1500 exits, while one at t + 2500 shows the toast again and restarts the
     * window.
     */
    @Override
    public void onBackPressed() {
        //防误触，双击返回才。。
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(getContext(), "再次点击退出教室");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitRoom("backPressed", 0, null);
        }
    }

    /**
     * Every exit path logs its reason here before finishing with the given result code and data.
     */
    public void exitRoom(String reason, int resultCode, Intent data) {
        logger.logEvent("exitRoom", "reason", reason);
        finishWithResult(resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.live_back) {
            exitRoom("backPressed", 0, null);
        }
    }

    @Override
    public void loadKeynotePage(String url, int page, KeynoteView.KeynoteLoadListener listener) {
        if (ViewUtils.isValid(pdfView)) {
            pdfView.load(url, page, listener);
        }
    }

    @Override
    public void setKeynoteListener(KeynoteView.KeynoteLoadListener listener) {
        if (ViewUtils.isValid(pdfView)) {
            pdfView.setListener(listener);
        }
    }

    @Override
    public void showTimeRange(long from, long duration) {
        if (bottomBarController != null) {
            bottomBarController.setTimeRange(from, duration);
        }
    }

    @Override
    public void setTimeProgress(long progress, long total) {
        if (bottomBarController != null) {
            bottomBarController.setTimeProgress(progress, total);
        }
    }

    /**
     * Inflates the wait overlay only when it is not already shown, so repeated calls keep the same
     * view and just store the new start time and call start on the timer again. waitView is null
     * if the activity was finishing.
     */
    @Override
    public void showStartTime(long startTime) {
        if (currentStatus != R.layout.live_view_room_wait_start) {
            waitView = showStatusView(R.layout.live_view_room_wait_start);
        }
        waitStartTime = startTime;
        waitTimer.start();
    }

    private void stopWaitTimer() {
        waitTimer.stop();
    }

    @Override
    public void showRecessTimer(boolean inRecess, long endTime) {
        // Leaving recess is handled as a lesson start.
        if (!inRecess) {
            onLessonStart();
            return;
        }
        int oldStatus = currentStatus;
        currentStatus = R.layout.live_view_room_recess;
        ViewGroup root = (ViewGroup) findViewById(R.id.live_exception_status_container);
        // The recess view is inflated once and kept, but onRecessViewCreated runs on every call,
        // not just the first.
        if (exceptionView == null) {
            exceptionView = LayoutInflater.from(getActivity()).inflate(currentStatus, root, false);
        }
        onRecessViewCreated();
        // The container is rebuilt and the wait timer stopped only when the overlay actually
        // changes, so repeated recess updates keep the view in place.
        if (oldStatus != currentStatus) {
            stopWaitTimer();
            root.removeAllViews();
            root.addView(exceptionView);
            ViewBinder.showView(root, false);
        }
        onStatusViewUpdated();
        recessEndTime = endTime;
        // Less than one second left by server time shows the wait-for-teacher text and stops the
        // countdown. For example, an end 800 ms away takes this branch, while one 5000 ms away
        // starts the timer.
        if (recessEndTime - getServerTime() < 1000){
            ViewBinder.setText(exceptionView, R.id.live_text, ResourceUtils.getString(R.string.live_room_status_wait_teacher_start));
            recessTimer.stop();
        } else {
            recessTimer.start();
        }
    }

    @Override
    public long getRecessEndTime() {
        return recessEndTime;
    }

    protected void onRecessViewCreated() {}

    protected void onStatusViewUpdated() {}

    @Override
    public void hideExercise() {
        // Runs only while the activity is alive: it shows the end-of-class overlay if not already
        // shown, then exits with result code 3000.
        if (getActivity() != null && !getActivity().isFinishing()) {
            int status = R.layout.live_view_live_end_class;
            if (currentStatus != status) {
                showStatusView(status);
            }
            exitRoom("endClass", 3000, null);
        }
    }

    @Override
    public void setPageFlag(int page, boolean flag) {
    }

    @Override
    public void setPageState(int state) {
    }

    @Override
    public void setPageRange(int width, int height) {
        SizeCalculator.SizeResult sizeResult = SizeCalculator.calculate(width, height);
        // A new size dialog is built only when none exists or the last one is no longer showing,
        // so calls made while it is showing are ignored.
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = DialogHelper.showDialog(this, null, sizeResult.message,
                    new SizeConfirmListener(this, width, height, sizeResult), false);
        }
    }

    public void onExtraSetup() {

    }

    @Override
    public void onRoomEvent(@NonNull RoomEvent event) {
        // Both events go straight to the stroke pad, which is bound in onContentReady, so they
        // must not arrive earlier.
        strokePad.onStrokeMove(event);
    }

    @Override
    public void onStudentEvent(@NonNull StudentEvent event) {
        strokePad.onStrokeStart(event);
    }

    @Override
    public void onRecessEnd() {
        int status = R.layout.live_view_room_teacher_absence;
        if (currentStatus != status) {
            showStatusView(status);
        }
    }

    @Override
    public void onRankEnd() {
        int status = R.layout.live_view_room_teacher_leave;
        if (currentStatus != status) {
            showStatusView(status);
        }
    }

    @Override
    public void onLessonStart() {
        // Clearing currentStatus and recessEndTime means the next overlay request rebuilds its
        // view; the container is hidden, not emptied.
        currentStatus = 0;
        recessEndTime = 0;
        onStatusViewUpdated();
        ViewBinder.hideView((ViewGroup) findViewById(R.id.live_exception_status_container), false);
    }

    @Override
    public void onStroke(IStroke stroke) {
        strokePad.drawStroke(stroke);
    }

    @Override
    public void clearStrokes() {
        strokePad.clear();
    }

    @Override
    public void setPageProgress(int width, int height) {
        keynoteBox.setWidthAndHeight(width, height);
    }

    /**
     * Returns null and changes nothing while the activity is finishing. Otherwise each call
     * inflates a fresh view in place of the container's children, and the wait timer keeps running
     * only when the wait overlay itself is requested.
     */
    private View showStatusView(int layoutId) {
        View view = null;
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (layoutId != R.layout.live_view_room_wait_start) {
                stopWaitTimer();
            }
            currentStatus = layoutId;
            onStatusViewUpdated();
            ViewGroup root = (ViewGroup) findViewById(R.id.live_exception_status_container);
            root.removeAllViews();
            view = LayoutInflater.from(getActivity()).inflate(layoutId, root, false);
            root.addView(view);
            ViewBinder.showView(root, false);
        }
        return view;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public Dialog showMessage(String message, String title) {
        // The current toast is dismissed before the new one is shown; null is returned because no
        // dialog is created here.
        toastHelper.dismiss();
        toastHelper.show(message, title, 250L, null);
        return null;
    }

    @Override
    public void hideLoading() {
        toastHelper.dismiss();
    }

    @Override
    public void showPause() {
        // Pausing clears the toast and every status tip flag, as well as hiding the tip.
        hideLoading();
        if (statusTipHelper != null) {
            statusTipHelper.hideTip();
        }
    }

    protected BottomBarController getBottomBarController() {
        // Built on demand when onContentReady has not created it yet.
        if (bottomBarController == null) {
            bottomBarController = new BottomBarController(findViewById(R.id.live_bottom_bar));
        }
        return bottomBarController;
    }

    public void dismissBars() {
        if (screenshotBar != null) {
            screenshotBar.hideBars();
        }
    }

    @Subscribe
    public void onEvent(BaseChatFragment.GestureEvent gestureEvent) {
        // Only a single tap reacts, by hiding the screenshot bars. This subscriber receives events
        // only between onStart and onStop, where it is registered and unregistered.
        switch (gestureEvent) {
            case singleTap:
                dismissBars();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void updateChatVisibility(boolean show, boolean touched) {
        final View chatWrapper = findViewById(R.id.live_chat_wrapper);
        // The presenter hears only real changes, because the chat wrapper's current visibility is
        // compared with the requested one first.
        if (show != (chatWrapper.getVisibility() == View.VISIBLE) && getPlayPresenter() != null) {
            getPlayPresenter().onStudentEnabled(show);
        }

        final View message = findViewById(R.id.live_message);
        message.setSelected(show);
        // The message button stays visible while the chat is hidden if touched is true.
        message.setVisibility(show || touched ? View.VISIBLE : View.GONE);
        findViewById(R.id.live_audio_video_ctrl).setVisibility(show ? View.VISIBLE : View.GONE);
        chatWrapper.setVisibility(show ? View.VISIBLE : View.GONE);
        // Showing restarts the chat timer. Hiding reports the elapsed chat time once and zeroes
        // the start, so onDestroy does not report it again.
        if (show) {
            chatStartTime = System.currentTimeMillis();
        } else if (chatStartTime != 0) {
            reportDuration("chatDuration", chatStartTime);
            chatStartTime = 0;
        }
    }

    @Override
    public void setExerciseMode(boolean on) {
        // Shows the failure toast for following when on is true, and for unfollowing otherwise.
        ToastUtils.show(this, on ? "关注老师失败" : "取消关注失败");
    }

    @Override
    public void setControlsVisible(boolean on, boolean showToast) {
        // Updates the follow button's selected state, text and colour. With showToast, a success
        // toast shows, and a followTeacher event is tracked only when following.
        followTeacherView.setSelected(on);
        followTeacherView.setText(on ? "已关注老师" : "关注老师");
        followTeacherView.setTextColor(on ? ResourceUtils.getColor(R.color.live_common_orange)
                : ResourceUtils.getColor(R.color.live_text_white));
        if (showToast) {
            ToastUtils.show(this, on ? "关注老师成功" : "取消关注成功");
            if (on && eventTracker != null) {
                eventTracker.addParam("episodeId", getEpisodeId()).track("followTeacher");
            }
        }
    }

    @Override
    public void showPageIndex(int soundLevel) {
        // Passes soundLevel to the teacher volume bar, skipped until the bar is bound.
        if (teacherVolumeBar != null) {
            teacherVolumeBar.setVolume(soundLevel);
        }
    }

    @Override
    public void onCaptured(String path) {
        // The screenshot bar is reset either way. A null path means the capture failed; otherwise
        // the media scanner is told of the file so the gallery can list it.
        screenshotBar.resetScreenshot();
        if (path != null) {
            ScreenshotHelper.notifyMediaScanner(this, path);
            ToastUtils.show(this, "截图成功，请到图库中查看");
        } else {
            ToastUtils.show(this, "截图失败");
        }
    }

    /**
     * Cached result of getContentHeight; 0 means not yet computed.
     */
    private int contentHeight = 0;

    protected int getContentHeight() {
        if (contentHeight == 0) {
            // Before API 17 the ScreenUtils size is used; from 17 on, the real display metrics
            // replace it.
            int screenWidth = ScreenUtils.getScreenWidth();
            int contentWidth = screenWidth;
            // This local shadows the field and holds the screen height, not the result.
            int contentHeight = ScreenUtils.getScreenHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //真实的屏幕高度只有在17以上才能取到
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                contentWidth = metrics.widthPixels;
                contentHeight = metrics.heightPixels;
            }
            // The value is the width left beside a 4:3 area that fills the full height, floored at
            // minContentWidth. For example, 2340 x 1080 gives 1080 * 4 / 3 = 1440 and 2340 - 1440
            // = 900, while 1440 x 1080 gives 0 and falls back to the floor.
            this.contentHeight = (contentWidth - contentHeight * 4 / 3) < minContentWidth ? minContentWidth : contentWidth - contentHeight * 4 / 3;
        }

        return this.contentHeight;
    }

    @Override
    public void showExerciseRankItem(InClassExerciseRank rank) {
        exerciseRankContainer.setVisibility(View.VISIBLE);
        // The rank view is created once and re-added only when it is not already the container's
        // first child.
        if (exerciseRankView == null) {
            exerciseRankView = new LectureExerciseRankView(getContext());
        }
        if (exerciseRankContainer.getChildAt(0) != exerciseRankView) {
            exerciseRankContainer.removeAllViews();
            exerciseRankContainer.addView(exerciseRankView);
        }
        exerciseRankView.setRank(rank);
    }

    @Override
    public void hideExerciseRankView() {
        exerciseRankContainer.setVisibility(View.GONE);
    }

    private Dialog rankErrorDialog;

    @Override
    public void showRankFailed() {
        // The dialog is built once with a retry listener and shown again whenever it is not
        // showing; onDestroy dismisses it.
        if (rankErrorDialog == null) {
            rankErrorDialog = DialogHelper.showDialog(this, null,
                    "请求测验排行失败,请稍后重试,多次重试仍然失败请联系客服",
                    new RankErrorRetryListener(this), true);
        }
        if (!rankErrorDialog.isShowing()) {
            rankErrorDialog.show();
        }
    }

    @Subscribe
    public void onEvent(KeynotePdfEvent pdfEvent) {
        // Nothing is tracked unless the lecture is active, the chat is hidden and a tracker
        // exists.
        if (!isLectureActive() || chatShown || eventTracker == null) {
            return;
        }
        switch (pdfEvent.getState()) {
            // States 0 and 1 (download start and end) are tracked only for the presenter's current
            // keynote URL. States 2 and 3 (render start and end) are tracked for any event, with
            // the current keynote URL as resource id, and other states are ignored.
            case 0:
                if (pdfEvent.getKeynoteUrl() != null && pdfEvent.getKeynoteUrl().equals(getPlayPresenter().getCurrentKeynoteUrl())) {
                    eventTracker.addParam("episodeId", getEpisodeId())
                            .addParam("pdfUrl", pdfEvent.getPdfUrl())
                            .track("beginNAKeynote", "beginPdfDownload");
                }
                break;
            case 1:
                if (pdfEvent.getKeynoteUrl() != null && pdfEvent.getKeynoteUrl().equals(getPlayPresenter().getCurrentKeynoteUrl())) {
                    eventTracker.addParam("episodeId", getEpisodeId())
                            .addParam("pdfUrl", pdfEvent.getPdfUrl())
                            .addParam("code", pdfEvent.getCode())
                            .track("beginNAKeynote", "endPdfDownload");
                }
                break;
            case 2:
                eventTracker.addParam("episodeId", getEpisodeId())
                        .addParam("resourceId", getPlayPresenter().getCurrentKeynoteUrl())
                        .track("beginNAKeynote", "beginPdfRender");
                break;
            case 3:
                eventTracker.addParam("episodeId", getEpisodeId())
                        .addParam("resourceId", getPlayPresenter().getCurrentKeynoteUrl())
                        .addParam("code", pdfEvent.getCode())
                        .track("beginNAKeynote", "endPdfRender");
                break;
        }
    }
}
