/*
 * Runs a small-class live room screen: a LiveController presenter drives the room and calls back
 * through LiveController.View methods, and the activity passes each incoming LiveEvent to the
 * video, interaction, ballot, microphone, status and chat handlers. Setup is spread over the
 * lifecycle: the controller is created in onCreate, the video, interaction and ballot modules in
 * beforeContentReady, the lecture views in onContentReady, and the microphone and status objects
 * only in releasePhoneListener. Chat lines that arrive before the message panel exists are
 * buffered and added once it is built. On destroy the modules are released, the network monitor is
 * stopped and an exit event is logged.
 */
package com.vallenix.tutor.live.small;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.helper.PermissionHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BallotCardView;
import unnamed.FrogLogs;
import unnamed.HandsUpRunnable;
import unnamed.InteractionModule;
import unnamed.InteractionView;
import unnamed.LectureEventListener;
import unnamed.LectureMessagePanel;
import unnamed.LectureView;
import unnamed.LiveChatFragment;
import com.vallenix.tutor.live.small.LiveController;
import unnamed.LiveEvent;
import unnamed.MessagePanel;
import unnamed.MicController;
import unnamed.NetworkMonitor;
import unnamed.OnlineStateListener;
import unnamed.Presenter;
import unnamed.ReconnectListener;
import unnamed.ResourceUtils;
import unnamed.ResourceIds;
import unnamed.ResumeRunnable;
import unnamed.RoomPresenter;
import unnamed.StatisticsClickListener;
import unnamed.StatusModule;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.VideoPlayer;
import unnamed.WindowHelper;

public class SmallLiveActivity extends BaseSmallActivity implements LiveController.View {

    private LiveChatFragment chatFragment;
    private LiveController liveController;

    private LectureView lectureView;
    private VideoModule videoModule;
    private BallotCardModule ballotModule;
    private InteractionModule interactionModule;

    private TextView onlineCountView;
    private NetworkMonitor networkMonitor;
    private MessagePanel messagePanel;
    private ViewGroup lectureEnterContainer;
    private MicController micController;
    private StatusModule statusModule;
    private TextView engineStatisticsView;

    /**
     * Set by enterRoom and cleared by leaveRoom, so stopRoom runs at most once for each startRoom.
     */
    private boolean needResume = false;
    /**
     * Buffers chat lines until initLectureViews builds the message panel; it is then set to null,
     * and addChatMessage uses that null as the sign that the panel exists.
     */
    private List<String> pendingMessages = new ArrayList<>();
    private int[] clickIds = new int[]{
            ResourceIds.id.live_hands_up_container,
            ResourceIds.id.live_back
    };

    /**
     * The controller is created and added as a presenter before super.onCreate, so it is already
     * registered when the base activity's creation runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        WindowHelper.applyFlags(getActivity(), 3);
        eventTracker = FrogLogs.createLogger("smallLive");
        liveController = new LiveController();
        addPresenter((Presenter) liveController);
        super.onCreate(savedInstanceState);
        initNetworkMonitor();
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.live_activity_small_live;
    }

    /**
     * The interaction and ballot modules read the episode id from the controller, so the
     * controller has to exist before this runs.
     */
    @Override
    public void beforeContentReady() {
        super.beforeContentReady();
        videoModule = new VideoModule();
        liveController.attachView(this);
        interactionModule = new InteractionModule(getEpisodeId());

        ballotModule = new BallotCardModule(getEpisodeId(), liveController.getBallotManager());

    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume work runs 400 ms later on a Handler bound to the current thread's looper.
        new Handler().postDelayed(new ResumeRunnable(this), 400);
    }


    @Override
    public void onContentReady() {
        super.onContentReady();


        onlineCountView = (TextView) findViewById(ResourceIds.id.live_small_online_count);
        ViewUtils.setClickListeners(getRootView(), clickIds, this);

        initLectureViews();
    }

    /**
     * The enter-room layout is inflated without a parent and then added to the root, and the
     * message panel is built on it before any buffered lines are added.
     */
    private void initLectureViews() {
        ViewGroup container = (ViewGroup) getRootView();
        lectureEnterContainer = (ViewGroup) View.inflate(getContext(),
                ResourceIds.layout.live_view_lecture_enter_room, null);
        container.addView(lectureEnterContainer);
        messagePanel = new LectureMessagePanel(this, lectureEnterContainer, container);
        if (pendingMessages != null) {
            for (String pending : pendingMessages) {
                messagePanel.addMessage(pending);
            }
            pendingMessages = null;
        }
        engineStatisticsView = (TextView) findViewById(ResourceIds.id.live_engine_statistics);
        engineStatisticsView.setOnClickListener(new StatisticsClickListener(this));

        lectureView = new LectureView();
        lectureView.setup(container);
        lectureView.setListener(new LectureEventListener(this));
        videoModule.bindView(lectureView);

        InteractionView interactionView = new InteractionView();
        interactionView.setup(container);
        interactionModule.bindView(interactionView);

        BallotCardView ballotCardView = new BallotCardView();
        ballotCardView.setup(container);
        ballotModule.bindView(ballotCardView);
    }

    @Override
    public View getVideoView() {
        return lectureView.getVideoView();
    }

    /**
     * With no controller, any click leaves the room with a reason string instead of acting on the
     * view.
     */
    @Override
    public void onClick(View v) {
        if (liveController == null) {
            exitRoom("englishLivePresenterNull", 0, null);
            return;
        }
        int id = v.getId();
        if (id == ResourceIds.id.live_hands_up_container) {
            // The button is disabled to block repeated presses, and the posted runnable gets the
            // view back after 3000 ms.
            v.setEnabled(false);
            v.postDelayed(new HandsUpRunnable(this, v), 3000);
            if (micController != null) {
                micController.raiseHand();
            }
            if (null != eventTracker) {
                eventTracker.put("episodeId", getEpisodeId())
                        .put("userId", LiveAndroid.getDelegate().getUserId())
                        .track("handsUp");
            }
        } else if (id == ResourceIds.id.live_back) {
            exitRoom("backPressed", 0, null);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onIdle() {
        if (liveController != null) {
            liveController.onIdle();
        }
        if (statusModule != null) {
            statusModule.setIdle(true);
        }
    }

    @Override
    public int getEpisodeId() {
        // Returns 0 when there is no controller, which is also what the modules created in
        // beforeContentReady get in that case.
        return null == liveController ? 0 : liveController.getEpisodeId();
    }

    @Override
    public void showStatusView(int numOfStudents) {
        onlineCountView.setText(String.format(ResourceUtils.getString(ResourceIds.string.live_small_student_count), numOfStudents));
    }

    @Override
    public RoomPresenter getRoomPresenter() {
        return liveController;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void initChatWindow() {
        // The fragment is created before super.initChatWindow, which can then reach it through
        // getChatFragment.
        chatFragment = new LiveChatFragment();
        chatFragment.init(liveController.getApi(), getLoaderManager(), eventTracker, getEpisodeId());
        super.initChatWindow();
    }

    @Override
    protected BaseSmallChatFragment getChatFragment() {
        return chatFragment;
    }

    @Override
    public void enableImmersiveMode() {
        onEnterRoom();
        if (statusTip != null) {
            statusTip.hideTip();
        }
    }

    @Override
    public void onHistoryLoaded(int episodeId, int userId) {
        videoModule.stop();
        chatFragment.getMessages().refresh();
    }

    @Override
    public void onMessageReceived(LiveEvent event) {
        // Every module gets the same event in this order, ending with the chat list.
        videoModule.updateInfo(event);
        interactionModule.handleEvent(event);
        ballotModule.handleEvent(event);
        micController.handleEvent(event);
        statusModule.handleEvent(event);
        chatFragment.getMessages().addMessage(event);
    }

    @Override
    public void onVideoStopped() {
        videoModule.start();
    }

    @Override
    public void onVideoChanged(VideoPlayer videoPlayer) {
        videoModule.setPlayer(videoPlayer);
    }

    @Override
    public void enterRoom() {
        needResume = true;
        liveController.startRoom();
    }

    @Override
    public void leaveRoom() {
        if (needResume) {
            needResume = false;
            liveController.stopRoom();
        }
    }

    @Override
    public void setupRoom() {

    }

    @Override
    public void refreshChat() {
        messagePanel.refresh();
    }

    @Override
    public void showPlayingBell(long duration) {
        View view = findViewById(ResourceIds.id.live_playing_bell);
        if (view != null) {
            ViewUtils.setText(view, ResourceIds.id.live_time, TimeUtils.formatTime(duration));
            view.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(0.0f, 0.0f, -view.getHeight(), 0.0f));
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setDuration(1200L);
            view.startAnimation(set);
        }
    }

    @Override
    public void initPhoneListener() {
        View view = findViewById(ResourceIds.id.live_playing_bell);
        if (view != null) {
            view.setVisibility(View.GONE);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(0.0f, 0.0f, 0.0f, -view.getHeight()));
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setDuration(1200L);
            view.startAnimation(set);
        }
    }

    @Override
    public void updateTcpStatus(boolean status) {
        if (status) {
            // True shows the TCP-connecting tip and false hides it.
            statusTip.activateTip(StatusTipHelper.STATUS_TIP.TCP_CONNECTING);
        } else {
            statusTip.deactivateTip(StatusTipHelper.STATUS_TIP.TCP_CONNECTING);
        }
    }

    @Override
    public void updateAudioStatus(boolean status) {
        // Only hides the audio-connecting tip; true leaves it as it is, and onAudioStateChanged is
        // what shows it.
        if (!status) {
            statusTip.deactivateTip(StatusTipHelper.STATUS_TIP.AUDIO_CONNECTING);
        }
    }

    @Override
    public void onAudioStateChanged(int transmitFailSession) {
        // Only value 1 shows the audio-connecting tip; every other value is ignored here.
        switch (transmitFailSession) {
            case 1:
                statusTip.activateTip(StatusTipHelper.STATUS_TIP.AUDIO_CONNECTING);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(SmallLiveActivity.this, message);
    }

    @Override
    public void releasePhoneListener() {
        micController = new MicController(getRootView(), this, liveController.getApi(),
                eventTracker, getEpisodeId(), liveController.getRoomInfo());
        statusModule = new StatusModule(getRootView(), SmallLiveActivity.this, SmallLiveActivity.this);
    }

    @Override
    public void setStatisticsVisible(boolean visible) {
        findViewById(ResourceIds.id.live_engine_statistics_container).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStatisticsText(String statisticsText) {
        engineStatisticsView.setText(statisticsText);
    }

    @Override
    public void showTimer(long seconds) {
        statusTip.showAutoCloseTip(seconds);
    }

    @Override
    public void addChatMessage(String message) {
        if (pendingMessages == null) {
            messagePanel.addMessage(message);
        } else {
            pendingMessages.add(message);
        }
    }

    @Override
    public void clearChat() {
        messagePanel.clear();
    }

    @Override
    public void showReconnecting(){
        if(statusTip != null){
            statusTip.activateTip(StatusTipHelper.STATUS_TIP.ROOM_RECONNECTING);
        }
    }

    @Override
    public Dialog createDialog(String message, String appName) {
        return null;
    }


    @Override
    public void onEnterRoom() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 139 only resets the control bars and is not passed to the base class.
        switch (requestCode) {
            case 139:
                if (null != controlBars) {
                    controlBars.reset();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDestroy() {
        liveController.release();
        videoModule.resetView();
        interactionModule.release();
        ballotModule.resetView();

        if (null != micController) {
            micController.release();
        }
        if (null != statusModule) {
            statusModule.release();
        }

        super.onDestroy();
        stopNetworkMonitor();
        if (null != eventTracker) {
            eventTracker.put("episodeId", getEpisodeId()).track("exit");
        }
    }

    /**
     * The monitor is created once with listeners bound to this activity and started on each call.
     */
    private void initNetworkMonitor() {
        Activity activity = getActivity();
        if (activity != null && networkMonitor == null) {
            OnlineStateListener onlineStateListener = new OnlineStateListener(this);
            ReconnectListener reconnectListener = new ReconnectListener(this);
            networkMonitor = new NetworkMonitor(activity, onlineStateListener, reconnectListener);
        }
        networkMonitor.start();
    }

    protected void stopNetworkMonitor() {
        if (null != networkMonitor) {
            networkMonitor.stop();
        }
    }

    @Override
    public String getRoomTitle() {
        return liveController.getRoomTitle();
    }

    @Override
    public void onRetry() {
        liveController.retry();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any permission was refused, the record permission is asked for again with an
        // explanation; otherwise 104 raises a hand and 105 starts the audio test.
        if (!PermissionHelper.allGranted(grantResults)) {
            PermissionHelper.requestRecordPermission(this,
                    "请在\"设置-应用-示例学堂-权限\"中开启麦克风权限,以正常使用上麦,语音等功能", null);
        } else {
            switch (requestCode) {
                case 104:
                    micController.raiseHand();
                    break;
                case 105:
                    micController.startAudioTest();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void exitRoom(String event, int exitCode, Intent data) {
        Intent exitIntent = liveController.getExitIntent(exitCode);
        if (null == data) {
            data = exitIntent;
        } else {
            data.putExtras(exitIntent);
        }
        super.exitRoom(event, exitCode, data);
    }
}
