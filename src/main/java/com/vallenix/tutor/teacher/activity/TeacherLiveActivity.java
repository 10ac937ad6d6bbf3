/*
 * Runs the teacher's live broadcast screen. It builds the video render view and controls, reads
 * the episode and ticket from the launching intent, and hands them to a LiveController together
 * with itself as that controller's Callback. The controller then drives the UI through the
 * Callback methods: volume, course and layer text, ready, reconnecting, waiting, disconnect and
 * authentication failure. Button taps and lifecycle events call back into the controller to start,
 * switch camera, pause, resume and release. At most one alert dialog is kept in alertDialog, with
 * alertMessage naming which alert it is, and the listener classes reach the controller and
 * alertMessage through the static accessors.
 */
package com.vallenix.tutor.teacher.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.activity.BaseActivity;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.module.BeautifyPanel;
import com.vallenix.tutor.ui.LivePlayVolumeBar;
import com.zensazo.tutor.teacher.R;

import org.webrtc.videoengine.ViERenderer;

import unnamed.AuthenticationFailedDialogListener;
import unnamed.DeviceDisconnectedDialogListener;
import unnamed.DialogHelper;
import unnamed.ExitConfirmDialogListener;
import unnamed.LiveBeautifyListener;
import com.vallenix.tutor.teacher.activity.LiveController;
import unnamed.LiveReporter;
import unnamed.AppLogger;
import unnamed.ImmersiveUtils;

public class TeacherLiveActivity extends BaseActivity implements View.OnClickListener, LiveController.Callback {

    private LiveController liveController;
    private BeautifyPanel beautifyPanel;

    private View renderView;
    private LivePlayVolumeBar volumeBar;
    private View volumeBarContainer;
    private TextView courseNameView;
    private View closeRoomButton;
    private View switchCameraButton;
    private View beautifyButton;
    private TextView exceptionView;

    private AlertMessage alertMessage = AlertMessage.UNKNOWN;
    private Dialog alertDialog;

    // Accessors used by the listener classes
    public static LiveController getLiveController(TeacherLiveActivity activity) {
        return activity.liveController;
    }

    public static AlertMessage setAlertMessage(TeacherLiveActivity activity, AlertMessage alertMessage) {
        activity.alertMessage = alertMessage;
        return alertMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_play);
        // Keeps the display on for the whole broadcast while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The views, including the render view, exist before the controller is created below, so
        // the controller can ask for them through the Callback from the start.
        initViews();

        Intent intent = getIntent();
        Episode episode = (Episode) intent.getSerializableExtra("episode");
        Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
        // Without both extras the activity finishes early and liveController stays null; onDestroy
        // and onDeviceDisconnected check for that case.
        if (episode == null || ticket == null) {
            AppLogger.error("episode or ticket is null");
            this.finish();
            return;
        }

        // The third argument is the code from getEpisodeTypeCode, for example 2 for a tutorial
        // episode.
        LiveReporter.getInstance().report(getPageName(),
                0,
                getEpisodeTypeCode(episode));

        liveController = new LiveController(episode, ticket, this);
    }

    protected void initViews() {
        FrameLayout frameLayout = ((FrameLayout) findViewById(R.id.surface_view_container));
        volumeBarContainer = findViewById(R.id.volume_bar_container);
        volumeBar = ((LivePlayVolumeBar) findViewById(R.id.volume_bar));
        courseNameView = ((TextView) findViewById(R.id.course_name));
        closeRoomButton = findViewById(R.id.close_room);
        switchCameraButton = findViewById(R.id.switch_camera);
        exceptionView = ((TextView) findViewById(R.id.exception_view));

        // This view is what getRenderView hands to the controller for video output.
        renderView = ViERenderer.CreateRenderer(this);
        frameLayout.addView(renderView);

        findViewById(R.id.layer_start).setOnClickListener(this);
        closeRoomButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        exceptionView.setOnClickListener(this);

        beautifyButton = findViewById(R.id.beautify);
        beautifyButton.setOnClickListener(this);
        beautifyPanel = new BeautifyPanel(getWindow().getDecorView().getRootView(), new LiveBeautifyListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layer_start:
                // Starting hides the mask and any exception text and reveals the live controls
                // before the controller starts the broadcast.
                findViewById(R.id.mask_layer).setVisibility(View.GONE);
                courseNameView.setVisibility(View.VISIBLE);
                switchCameraButton.setVisibility(View.VISIBLE);
                beautifyButton.setVisibility(View.VISIBLE);
                volumeBarContainer.setVisibility(View.VISIBLE);
                exceptionView.setVisibility(View.GONE);
                liveController.startLive();
                break;
            case R.id.close_room:
                // Before the live has started the room closes at once; after it has started, the
                // user must confirm through the exit dialog.
                if (liveController.isLiveStarted()) {
                    showExitConfirm();
                } else {
                    finish();
                }
                break;
            case R.id.beautify:
                beautifyPanel.setPanelVisible(true);
                break;
            case R.id.switch_camera:
                liveController.switchCamera();
                break;
            default:
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied on every focus change, for example when focus comes back
        // after a dialog closes.
        applyImmersiveMode();
    }

    private void applyImmersiveMode() {
        ImmersiveUtils.setImmersiveMode(getWindow().getDecorView());
    }

    // LiveController.Callback
    @Override
    public View getRenderView() {
        return renderView;
    }

    @Override
    public void updateVolume(int volumeLevel) {
        volumeBar.setVolumeLevel(volumeLevel);
    }

    @Override
    public void setCourseName(String courseName) {
        // A null name shows as empty text.
        courseNameView.setText(courseName == null ? "" : courseName);
    }

    @Override
    public void setLayerInfo(String episodeTitle, String currentPlayTime, String totalPlayTime) {
        TextView episodeTitleTV = ((TextView) findViewById(R.id.layer_course));
        TextView currentPlayTimeTV = ((TextView) findViewById(R.id.layer_lesson));
        TextView totalPlayTimeTV = ((TextView) findViewById(R.id.layer_time));
        episodeTitleTV.setText(episodeTitle);
        currentPlayTimeTV.setText(currentPlayTime);
        totalPlayTimeTV.setText(totalPlayTime);
    }

    @Override
    public void onReady() {
        exceptionView.setVisibility(View.GONE);
        // Enabling the start layer here means a tap on it can start the live once the controller
        // reports that it is ready.
        findViewById(R.id.layer_start).setEnabled(true);
    }

    @Override
    public void onDeviceDisconnected() {
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            if (alertDialog != null && alertDialog.isShowing()) {
                // A disconnect alert already on screen is left alone, so repeated disconnect
                // callbacks show one dialog; any other alert is dismissed and replaced.
                if (alertMessage == AlertMessage.DEVICE_DISCONNECTED) {
                    return;
                }
                alertDialog.dismiss();
            }
            alertMessage = AlertMessage.DEVICE_DISCONNECTED;
            alertDialog = DialogHelper.showDialog(this,
                    null,
                    AlertMessage.DEVICE_DISCONNECTED.getMessage(),
                    new DeviceDisconnectedDialogListener(this), false);
            // The controller is told only after the dialog is up; the null check covers an
            // activity that finished early in onCreate.
            if (liveController != null) liveController.handleDeviceDisconnected();
        }
    }

    @Override
    public void onWaitingForDevice() {
        exceptionView.setText("等待老师 iPad 连接中");
        exceptionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReconnecting(boolean b) {
        // true shows the reconnecting notice in the exception view, and false hides it.
        if (b) {
            exceptionView.setText("音视频服务重连中");
            exceptionView.setVisibility(View.VISIBLE);
        } else {
            exceptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        if (!isFinishing()) {
            // Follows the same single-dialog rule as onDeviceDisconnected, keyed on
            // AUTHENTICATION_FAILED, but the controller is not notified here.
            if (alertDialog != null && alertDialog.isShowing()) {
                if (alertMessage == AlertMessage.AUTHENTICATION_FAILED) {
                    return;
                }
                alertDialog.dismiss();
            }
            alertMessage = AlertMessage.AUTHENTICATION_FAILED;
            alertDialog = DialogHelper.showDialog(this,
                    null,
                    AlertMessage.AUTHENTICATION_FAILED.getMessage(),
                    new AuthenticationFailedDialogListener(this), false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void showExitConfirm() {
        // A second exit request while the confirm dialog is up does nothing; any other alert is
        // dismissed and replaced by the confirm dialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            if (alertMessage == AlertMessage.CONFIRM_EXIT) {
                return;
            }
            alertDialog.dismiss();
        }
        alertMessage = AlertMessage.CONFIRM_EXIT;
        alertDialog = DialogHelper.showDialog(this,
                null,
                AlertMessage.CONFIRM_EXIT.getMessage(),
                new ExitConfirmDialogListener(this), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        liveController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        liveController.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A showing dialog is dismissed before the window goes away; the controller is then
        // released if it was ever created.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (liveController != null) {
            liveController.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation, even before the live starts, unlike the close button.
        showExitConfirm();
    }

    // Alert Message
    public enum AlertMessage {
        /**
         * Each constant carries the text shown in its alert dialog; UNKNOWN, with empty text, is
         * the starting value before any alert has been shown.
         */
        DEVICE_DISCONNECTED("双设备直播连接已断开"),
        CONFIRM_EXIT("退出后将停止双设备直播，是否退出？"),
        AUTHENTICATION_FAILED("连接失败，请确认你的手机和 iPad 登录同一个帐号"),
        UNKNOWN("");

        private String message;

        AlertMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private int getEpisodeTypeCode(Episode episode) {
        // Maps the category to a report code: tutorial gives 2, small gives 1, any other category
        // gives 0, and -1 is returned when the episode or its category is null.
        int result = -1;
        if (episode != null && episode.getEpisodeCategory() != null) {
            switch (episode.getEpisodeCategory()) {
                case tutorial:
                    result = 2;
                    break;
                case small:
                    result = 1;
                    break;
                default:
                    result = 0;
            }
        }
        return result;
    }
}
