/*
 * Base screen for a small-class live room, which subclasses finish by supplying the room
 * presenter, episode id, chat fragment and room entry and exit. After the content is ready it
 * looks up the keynote, stroke pad, volume and control-bar views. It then acts as the presenter's
 * RoomView, either showing the classroom or swapping a status overlay into the exception container
 * in place of the keynote and stroke pad. Drawing messages and student and room events go straight
 * to the stroke pad. Around these, it keeps paired lifecycle work: a phone-state listener from
 * onCreate to onDestroy, EventBus registration from onStart to onStop, and display and duration
 * tracking.
 */
package com.vallenix.tutor.live.small;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.mvp.BaseMVPActivity;
import com.vallenix.tutor.live.helper.ScreenshotHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.keynote.KeynoteView;
import com.vallenix.tutor.live.tutorial.StrokePad;
import com.vallenix.tutor.live.ui.RecessView;
import com.vallenix.tutor.live.ui.VolumeBar;
import com.vallenix.tutor.live.ui.WaitStartView;
import com.vallenix.tutor.live.ui.widget.FixAspectFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.zensazo.tutor.teacher.R;
import unnamed.DialogHelper;
import unnamed.ScreenUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import unnamed.RoomEvent;
import unnamed.StudentEvent;
import com.vallenix.tutor.live.engine.small.userdata.LiveMessage;
import unnamed.Logger;
import unnamed.Logger;
import unnamed.EventLogger;
import unnamed.SizeCalculator;
import unnamed.ViewUtils;
import unnamed.ImmersiveUtils;
import unnamed.ScreenshotClickListener;
import unnamed.ExceptionStatusListener;
import unnamed.LoadDialogDelegate;
import unnamed.DialogClickListener;
import unnamed.PhoneStateHandler;
import unnamed.RoomPresenter;
import unnamed.ControlBars;
import unnamed.ToolbarPresenter;

public abstract class BaseSmallActivity
        extends BaseMVPActivity
        implements View.OnClickListener, RoomPresenter.RoomView, ToolbarPresenter.ToolbarView,
        ScreenshotHelper.ScreenshotCallback, ScreenshotHelper.VideoViewProvider {

    /**
     * Rounded down to a multiple of 4 by the integer divide and multiply. For example, 426 px
     * becomes 106 * 4 = 424.
     */
    private static int minWidth = ScreenUtils.dpToPx(160.0F) / 4 * 4;

    public StatusTipHelper statusTip;
    public EventLogger eventTracker;
    public ControlBars controlBars;
    protected TelephonyManager telephonyManager;
    protected PhoneStateListener phoneListener;
    private FixAspectFrameLayout keynoteBox;
    private KeynoteView keynoteView;
    private Logger logger = Logger.of("small");
    private ViewGroup exceptionContainer;
    private StrokePad strokePad;
    private Dialog loadingDialog;
    private VolumeBar volumeBar;
    private WaitStartView waitStartView;
    private RecessView recessView;
    private long startTime;
    private long lastBackPressTime = 0;
    /**
     * Layout id of the status overlay now shown, or 0 when the classroom is shown. showStatusView
     * rebuilds the overlay only when this differs.
     */
    private int currentViewId = 0;
    /**
     * Zero means the value has not been computed yet; getContentWidth fills it in once.
     */
    private int contentWidth = 0;

    // Used by the listener classes that belong to this activity.
    public static Logger getLogger(BaseSmallActivity activity) {
        return activity.logger;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and released in onDestroy, so listening spans the whole activity
        // lifetime.
        initPhoneListener();
        startTime = System.currentTimeMillis();
        // Tracking only happens if eventTracker is already set by the time this runs.
        if (eventTracker != null) {
            eventTracker.put("episodeId", getEpisodeId())
                    .put("userId", LiveAndroid.getDelegate().getUserId())
                    .track("display");
        }
        statusTip = new StatusTipHelper(findViewById(R.id.live_tip_container));
    }

    @Override
    public void onResume() {
        super.onResume();
        enableImmersiveMode();
    }

    private void enableImmersiveMode() {
        View decorView = getWindow().getDecorView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersiveUtils.setImmersiveMode(decorView);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // With no episode the room exits at once, and none of the view fields below are looked up.
        if (getRoomPresenter().getEpisode() == null) {
            exitRoom("episodeNull", 0, null);
        } else {
            keynoteBox = (FixAspectFrameLayout) findViewById(R.id.live_keynote_box);
            keynoteView = (KeynoteView) findViewById(R.id.live_pdf_view);
            exceptionContainer = (ViewGroup) findViewById(R.id.live_exception_status_container);

            View screenshot = findViewById(R.id.live_screenshot);// 截图
            controlBars = new ControlBars(findViewById(R.id.live_head_bar), findViewById(R.id.live_foot_bar),
                    screenshot);
            screenshot.setOnClickListener(new ScreenshotClickListener(this, screenshot));

            ((TextView) findViewById(R.id.live_teacher_name)).setText(getRoomPresenter().getTeacherName());
            volumeBar = (VolumeBar) findViewById(R.id.live_teacher_volume_bar);

            ((TextView) findViewById(R.id.live_small_course_name)).setText(getRoomPresenter().getEpisode().getName());
            View volumeContainer = findViewById(R.id.live_small_volume_container);
            ViewGroup.LayoutParams layoutParams = volumeContainer.getLayoutParams();
            // The volume area gets the width left beside the keynote, as computed by
            // getContentWidth.
            layoutParams.width = getContentWidth();
            volumeContainer.setLayoutParams(layoutParams);

            // One listener instance serves both the exception container and the stroke pad.
            ExceptionStatusListener repeatOpenListener = new ExceptionStatusListener(this);
            ViewUtils.setClickListener(getRootView(), R.id.live_exception_status_container, repeatOpenListener);
            ViewUtils.setClickListener(getRootView(), R.id.live_back, this);

            strokePad = (StrokePad) findViewById(R.id.live_stroke_view);
            strokePad.setOnClickListener(repeatOpenListener);

            keynoteView.setLoadDialogDelegate(new LoadDialogDelegate(this));
        }

    }

    @Override
    public Bundle getExtras() {
        return getIntent() == null ? null : getIntent().getExtras();
    }

    @Override
    public void initChatWindow() {
        FragmentManager fm = getSupportFragmentManager();

        if (getChatFragment() != null) {
            getChatFragment().setListener(eventTracker);
        }
        // If the fragment transaction throws, the room is left with RESULT_CANCELED rather than
        // running without chat.
        try {
            fm.beginTransaction().replace(R.id.live_chat_wrapper, getChatFragment()).commit();
        } catch (Exception e) {
            exitRoom("initChatWindowFail", Activity.RESULT_CANCELED, null);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_back) {
            exitRoom("backPressed", Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void loadKeynote(String url, int duration, KeynoteView.KeynoteLoadListener listener) {
        if (ViewUtils.isValid(keynoteView)) {
            // The loaded flag is cleared before loading starts, and only when the keynote view is
            // valid.
            getRoomPresenter().setKeynoteLoaded(false);
            keynoteView.load(url, duration, listener);
        }
    }

    @Override
    public void reloadKeynote(KeynoteView.KeynoteLoadListener listener) {
        if (ViewUtils.isValid(keynoteView)) {
            getRoomPresenter().setKeynoteLoaded(false);
            keynoteView.reload(listener);
        }
    }

    @Override
    public void showAlertDialog(int width, int height) {
        SizeCalculator.SizeResult calculateSize = SizeCalculator.calculate(width, height);
        // A new dialog opens only if none is currently showing, so repeated calls do not stack
        // dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogHelper.showDialog(this, null, calculateSize.message, new DialogClickListener(this, width, height,
                    calculateSize), false);
        }
    }

    @Override
    public Dialog createDialog(String content, String rightTitle) {
        return null;
    }

    @Override
    public void releaseResources() {
    }

    public void onIdle() {

    }

    @Override
    public void showTeacherAbsence() {
        showStatusView(R.layout.live_view_room_teacher_absence);

    }

    @Override
    public void showWaitStart(long countTime) {
        showStatusView(R.layout.live_view_small_wait_start);
        waitStartView.updateStartTime(countTime);

    }

    @Override
    public void showClassroom() {
        currentViewId = 0;// lets the next status view be shown again
        exceptionContainer.setVisibility(View.GONE);
        keynoteView.setVisibility(View.VISIBLE);
        strokePad.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecess(long countTime) {
        showStatusView(R.layout.live_view_small_recess);
        recessView.updateStartTime(countTime);
    }

    @Override
    public void showTeacherLeave() {
        showStatusView(R.layout.live_view_room_teacher_leave);
    }


    @Override
    public void endClass() {
        // Nothing is shown or scheduled once the activity is finishing or gone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        showStatusView(R.layout.live_view_live_end_class);
        exitRoom("endClass", 3000, null);
    }

    /**
     * Asking again for the overlay already shown does nothing, so callers such as showRecess only
     * update the countdown. The recess and wait-start views are created once and reused; any other
     * layout is inflated fresh each time it becomes current.
     */
    private void showStatusView(int layoutId) {
        if (currentViewId != layoutId) {
            exceptionContainer.removeAllViews();
            if (layoutId == R.layout.live_view_small_recess) {
                if (recessView == null) {
                    recessView = new RecessView(this);
                }
                exceptionContainer.addView(recessView);

            } else if (layoutId == R.layout.live_view_small_wait_start) {
                if (waitStartView == null) {
                    waitStartView = new WaitStartView(this);
                }
                exceptionContainer.addView(waitStartView);

            } else {
                View.inflate(this, layoutId, exceptionContainer);
            }
            currentViewId = layoutId;

            // A countdown is stopped whenever the new layout id differs from the id it is compared
            // with here.
            if (layoutId != R.layout.live_view_room_recess && recessView != null) {
                recessView.stopCountdown();
            }
            if (layoutId != R.layout.live_view_room_wait_start && waitStartView != null) {
                waitStartView.stopCountdown();
            }
            // The overlay replaces the keynote and stroke pad, and bringToFront keeps it above
            // sibling views.
            keynoteView.setVisibility(View.GONE);
            strokePad.setVisibility(View.GONE);
            exceptionContainer.setVisibility(View.VISIBLE);
            exceptionContainer.bringToFront();
        }
    }

    public abstract RoomPresenter getRoomPresenter();

    /** The end of the recess last shown, kept while other statuses show; 0 before any. */
    public long getRecessEndTime() {
        return recessView == null ? 0 : RecessView.getStartTime(recessView);
    }

    @Override
    public void clearStrokes() {
        strokePad.clear();
    }

    @Override
    public void onLiveMessage(LiveMessage liveMessage) {
        strokePad.handleMessage(liveMessage);
    }

    @Override
    public void setKeynoteSize(int width, int height) {
        keynoteBox.setWidthAndHeight(width, height);
    }

    @Override
    public void onStudentEvent(@NonNull StudentEvent event) {
        strokePad.onStrokeStart(event);
    }

    @Override
    public void onRoomEvent(@NonNull RoomEvent event) {
        strokePad.onStrokeMove(event);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public abstract void setupRoom();

    public void toggleControls() {
        controlBars.toggle();
    }

    public abstract void enterRoom();

    public abstract void leaveRoom();

    /**
     * Only delivered between onStart and onStop, while the activity is registered with EventBus. A
     * single tap toggles the control bars, and other gestures are ignored.
     */
    @Subscribe
    public void onEvent(BaseSmallChatFragment.GestureEvent event) {
        switch (event) {
            case singleTap:
                toggleControls();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void updateVolume(int volume) {
        volumeBar.setVolume(volume);
    }

    @Override
    public void onCaptured(String path) {
        controlBars.restore();
        if (path != null) {
            ScreenshotHelper.notifyMediaScanner(this, path);
            ToastUtils.showToast(this, "截图成功，请到图库中查看");
        } else {
            ToastUtils.showToast(this, "截图失败");
        }
    }

    /**
     * Computed as screen width minus a 4:3 area the height of the screen, but never less than
     * minWidth. For example, at 1920x1080 this is 1920 - 1440 = 480 px. At 1600x1200 it is 0, so
     * minWidth is used. On API 17 and above, the real display metrics replace the ScreenUtils
     * size.
     */
    protected int getContentWidth() {
        if (contentWidth == 0) {
            int[] screenwh = new int[]{ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()};
            if (Build.VERSION.SDK_INT >= 17) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                screenwh[0] = dm.widthPixels;
                screenwh[1] = dm.heightPixels;
            }
            contentWidth = screenwh[0] - screenwh[1] * 4 / 3 < minWidth ? minWidth : screenwh[0] - screenwh[1] * 4 /
                    3;
        }

        return contentWidth;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first press only shows a toast. A second press within 2000 ms leaves the room. For
     * example, presses at 10000 and 11500 ms exit, while presses exactly 2000 ms apart show the
     * toast again.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showToast(getContext(), "再次点击退出教室");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitRoom("backPressed", Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * The reason is logged before the activity finishes with the given result code and data.
     */
    public void exitRoom(String message, int resultCode, Intent data) {
        logger.log("exitRoom", "reason", message);
        finishWithResult(resultCode, data);
    }

    /**
     * Countdowns are stopped before resources are released, and the session duration is reported
     * from the time taken in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recessView != null) {
            recessView.stopCountdown();
        }
        if (waitStartView != null) {
            waitStartView.stopCountdown();
        }
        releaseResources();
        releasePhoneListener();
        reportDuration("duration", startTime);
    }

    /**
     * Tracking is skipped when eventTracker is null. The duration is derived from the start time
     * given by the caller.
     */
    protected void reportDuration(String event, long startTime) {
        if (eventTracker != null) {
            eventTracker.put("episodeId", getEpisodeId())
                    .put("userId", LiveAndroid.getDelegate().getUserId())
                    .put("duration", TimeUtils.toSeconds(startTime))
                    .track(event);
        }
    }

    private void initPhoneListener() {
        phoneListener = new PhoneStateHandler(this);
        telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Expects initPhoneListener to have run, since it uses the manager and listener that method
     * stored.
     */
    private void releasePhoneListener() {
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    protected abstract int getEpisodeId();

    protected abstract BaseSmallChatFragment getChatFragment();
}
