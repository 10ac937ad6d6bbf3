/*
 * Plays back a recorded small-class lesson, online or offline as chosen by the offlineMode extra.
 * onCreate registers a SmallReplayPresenter before super.onCreate, beforeContentReady attaches
 * this activity to it, and onContentReady wires the toolbar, gesture mask, speed label and,
 * online, the enter-room overlay. initModules creates the speaking, status, video, doodle and quiz
 * modules and binds them to views under the root. Replay events from the presenter are then passed
 * to each module and to the chat presenter in onEvent, and the modules are paused and resumed
 * together. Toolbar seeks and drags on the mask both end in presenter.seek. Offline, the
 * enter-room overlay, its messages and the data-loading tip are skipped.
 */
package com.vallenix.tutor.live.small;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.helper.ScreenshotHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.lecture.ReplaySpeedParam;
import com.vallenix.tutor.live.ui.GestureMaskView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatFragment;
import unnamed.ContentModule;
import unnamed.ContentModuleListener;
import unnamed.DialogHelper;
import unnamed.DoodleCanvas;
import unnamed.DoodleModule;
import unnamed.EnterRoomModule;
import unnamed.EnterRoomModuleImpl;
import unnamed.FrogLogs;
import unnamed.FootBarHelper;
import unnamed.GestureListenerImpl;
import unnamed.LiveEvent;
import unnamed.LoadingDialog;
import unnamed.LoadingHideListener;
import unnamed.LoadingShowListener;
import unnamed.Player;
import unnamed.QuizModule;
import unnamed.QuizView;
import com.zensazo.tutor.teacher.R;
import unnamed.RoomPresenter;
import unnamed.WindowHelper;
import unnamed.ShowLoadingTask;
import unnamed.SizeCalculator;
import unnamed.SizeCallback;
import unnamed.SmallReplayPresenter;
import unnamed.SpeakingModule;
import unnamed.SpeedClickListener;
import unnamed.StatusModule;
import unnamed.ToolBar;
import unnamed.ViewUtils;

public class SmallReplayActivity extends BaseSmallActivity implements View.OnClickListener,
        SmallReplayPresenter.ReplayView, OnSeekListener, ScreenshotHelper.VideoViewProvider {
    private SmallReplayPresenter presenter;
    private ToolBar toolBar;
    /**
     * True only between onGestureDrag and onGestureDragEnd; onDragProgress uses it to tell a drag
     * preview from a buffer update.
     */
    private boolean dragging = false;

    private boolean offlineMode;

    /**
     * Views that get this activity as click listener in onContentReady.
     */
    private int[] liveViewIds = new int[]{
            R.id.live_back, R.id.live_speed
    };
    private TextView speedText;
    private ViewGroup enterRoomView;
    private EnterRoomModule enterRoomModule;
    /**
     * Messages that reach onMessage before enterRoomModule exists; onContentReady shows them and
     * sets the list to null, after which messages go straight to the module.
     */
    private List<String> pendingMessages = new ArrayList<String>();
    private GestureMaskView maskView;
    /**
     * Created once in showLoading and reused; releasePhoneListener dismisses it.
     */
    private LoadingDialog loadingDialog2;
    private ChatFragment chatFragment;

    private ContentModule contentView;
    private VideoModule videoModule;
    private QuizModule quizModule;
    private DoodleModule doodleModule;
    private SpeakingModule speakingModule;
    private StatusModule statusModule;


    public SmallReplayActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSPARENT);
        presenter = new SmallReplayPresenter();
        addPresenter(presenter);
        // With no extras, offlineMode is false; the flag also picks the logger name the tracker
        // reports under.
        offlineMode = getExtras() == null ? false : getExtras().getBoolean("offlineMode");
        eventTracker = FrogLogs.createLogger(offlineMode ? "smallOfflineReplay" : "smallOnlineReplay");
        super.onCreate(savedInstanceState);
        WindowHelper.applyFlags(getActivity(), 3);

        // Loading shows only online, and only once the presenter has an enter-room state.
        showLoadingIfOnline(offlineMode);
    }

    private void showLoadingIfOnline(boolean offLineMode){
        if(presenter.getEnterRoomState() != null && !offLineMode){
            showLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_activity_small_replay;
    }




    @Override
    public void onResume() {
        super.onResume();
        // ShowLoadingTask runs 400 ms after each resume.
        new Handler().postDelayed(new ShowLoadingTask(SmallReplayActivity.this), 400);
    }


    @Override
    public void beforeContentReady() {
        super.beforeContentReady();
        presenter.attachView(this);
    }

    private FootBarHelper createFootBarHelper() {
        return new FootBarHelper(findViewById(R.id.live_foot_bar));
    }


    private void initGestureMask() {
        maskView = (GestureMaskView) findViewById(R.id.live_mask);
        maskView.setGestureListener(new GestureListenerImpl(this));
    }


    @Override
    public void onContentReady() {
        super.onContentReady();
        initGestureMask();

        final ViewGroup rootView = (ViewGroup) getRootView();
        toolBar = new ToolBar(findViewById(R.id.live_head_bar), findViewById(R.id.live_foot_bar),
                createFootBarHelper());
        toolBar.setSeekListener(this);
        toolBar.setClickListener(speedClickListener);
        ViewUtils.setClickListeners(getRootView(), liveViewIds, this);
        speedText = (TextView) findViewById(R.id.live_speed);
        speedText.setOnClickListener(SmallReplayActivity.this);
        // Playback starts at X100, and the label's tag keeps that ReplaySpeedParam so onClick can
        // step to next().
        setPlaySpeed(ReplaySpeedParam.X100);
        if (!offlineMode) {
            // The enter-room overlay is inflated and added only online, so enterRoomModule stays
            // null offline.
            enterRoomView = (ViewGroup) View.inflate(getContext(),
                    R.layout.live_view_lecture_enter_room, null);
            rootView.addView(enterRoomView);
            enterRoomModule = new EnterRoomModuleImpl(this, enterRoomView, rootView);
            // Shows the messages that came in before the module existed, then drops the list so
            // onMessage sends later ones straight to the module.
            if (pendingMessages != null) {
                for (String message : pendingMessages) {
                    enterRoomModule.showMessage(message);
                }
                pendingMessages = null;
            }
        }
    }

    private final View.OnClickListener speedClickListener = new SpeedClickListener(this);


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_speed) {
            // Each tap steps to the speed after the one in the tag, restarts the bar hide timer
            // and logs a speedPlay click.
            setPlaySpeed(((ReplaySpeedParam) v.getTag()).next());
            controlBars.resetHideTimer();
            eventTracker.addParam("episodeId", presenter.getEpisodeId()).reportClick(new String[]{"speedPlay"});
        } else {
            super.onClick(v);
        }
    }

    private void setPlaySpeed(ReplaySpeedParam speed) {
        presenter.setSpeed(speed.getSpeed());
        speedText.setText(speed.getSpeed() + "x");
        speedText.setTag(speed);
    }

    @Override
    public void onSpeedChanged(float playSpeed) {
        // Online, the data-loading tip is also shown after the speed change.
        applySpeed(playSpeed);
        maskView.hideWard();
        if (!offlineMode) {
            statusTip.activateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
        }
    }

    /**
     * @param current 当前位置
     * @param total   总进度
     */
    @Override
    public void onProgress(long current, long total) {
        // Every progress update dismisses the loading dialog through releasePhoneListener.
        releasePhoneListener();
        toolBar.setProgress(current, total);
    }

    @Override
    public void enableImmersiveMode() {
        releasePhoneListener();
    }

    /**
     * 设置顶栏，底栏显示或隐藏
     *
     * @param visible
     */
    @Override
    public void setControlsVisible(boolean visible) {
        toolBar.setVisible(visible);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (!offlineMode) {
            if (loading) {
                statusTip.activateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
            } else {
                statusTip.deactivateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
            }
        }
    }

    @Override
    public void onDragProgress(long current, long total, boolean forward) {
        // During a drag the update moves the progress bar and shows the ward with its direction;
        // otherwise it sets the buffer bar.
        if (dragging) {
            toolBar.setProgress(current, total);
            maskView.showWard(forward, current, total);
        } else {
            toolBar.setBufferProgress(current, total);
        }
    }

    /** A swipe on the mask drags from one fraction of the replay to another. */
    public void onGestureDrag(float start, float end) {
        dragging = true;
        // start and end are fractions of the duration: with a duration of 600000 and end 0.25,
        // current is 150000; the drag counts as forward when end is not below start.
        onDragProgress((long) (presenter.getDuration() * end), presenter.getDuration(), end >= start);
    }

    /** The swipe ends: the ward goes and the replay seeks to where it was let go. */
    public void onGestureDragEnd(float start, float end) {
        dragging = false;
        maskView.hideWard();
        // A drag that ends where it began does not seek.
        if (end != start) {
            onSeek(start, end);
        }
    }

    public long getDuration() {
        return presenter.getDuration();
    }

    public long getPlayProgress() {
        return presenter.getPlayProgress();
    }

    private void applySpeed(float playSpeed) {
        presenter.changeSpeed(playSpeed);
        if (controlBars != null) {
            controlBars.resetHideTimer();
        }
    }

    /**
     * 控件 seek 监听
     */
    @Override
    public void onSeek(float start, float end) {
        // The hide timer is cancelled rather than reset, so the bars stay up after a seek.
        if (controlBars != null) {
            controlBars.cancelHideTimer();
        }
        presenter.seek(start, end);
    }

    @Override
    public void onEventSuspended(LiveEvent sysEvent) {
        // The chat presenter gets the suspending event first, then all five modules pause;
        // initPhoneListener resumes them in the same order.
        chatFragment.getChatPresenter().onLiveEvent(sysEvent);
        videoModule.pause();
        quizModule.pause();
        doodleModule.pause();
        speakingModule.pause();
        statusModule.pause();
    }

    @Override
    public void initPhoneListener() {
        chatFragment.getChatPresenter().onResume();
        videoModule.resume();
        quizModule.resume();
        doodleModule.resume();
        speakingModule.resume();
        statusModule.resume();
    }

    @Override
    public void onSwitched(boolean firstShown) {
        videoModule.onSwitched(firstShown);
    }

    @Override
    public void onVideoStart() {
        videoModule.start();
    }

    @Override
    public void onEvent(LiveEvent event) {
        videoModule.updateInfo(event);
        doodleModule.onEvent(event);
        quizModule.onEvent(event);
        speakingModule.onEvent(event);
        statusModule.onEvent(event);
        // Every event reaches the chat presenter last; onMessageReceived ignores types it does not
        // handle.
        chatFragment.getChatPresenter().onMessageReceived(event);

    }

    @Override
    public void onVideoSize(int videoWidth, int videoHeight) {
        videoModule.stop();
    }

    @Override
    public void onSizeRequest(int videoWidth, int dataVersion) {
        SizeCalculator.SizeResult result;
        // For width 600 the version follows the mode, 2 offline and 1 online, and dataVersion is
        // not used; any other width uses the given dataVersion.
        if (videoWidth == 600) {
            if (offlineMode) {
                result = SizeCalculator.calculate(videoWidth, 2);
            } else {
                result = SizeCalculator.calculate(videoWidth, 1);
            }
        } else {
            result = SizeCalculator.calculate(videoWidth, dataVersion);
        }
        DialogHelper.showDialog(this, null, result.size, new SizeCallback(this, result), false);
    }

    @Override
    public void onEnterRoomHide() {
        enterRoomModule.hide();
    }

    @Override
    public void onEnterRoomShow() {
        if (!offlineMode) {
            enterRoomModule.show();
        }
    }

    @Override
    public void onPlayerReady(Player player) {
        videoModule.setPlayer(player);
    }

    @Override
    public void enterRoom() {
        presenter.start();
    }

    @Override
    public void leaveRoom() {

    }

    @Override
    public void setupRoom() {

    }

    @Override
    public String getPageName() {
        return presenter.getPageName();
    }

    @Override
    protected int getEpisodeId() {
        // Returns 0 while the presenter does not exist yet.
        return presenter == null ? 0 : presenter.getEpisodeId();
    }

    @Override
    public void onPageLeave() {
    }

    @Override
    public void onStop() {
        if(maskView!=null){
            maskView.hideWard();
        }
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // The exit speed is logged before release, while the presenter still has it; modules are
        // released next, and the loading dialog is dismissed after super.onDestroy.
        if (presenter != null){
            if(eventTracker != null){
                eventTracker.addParam("episodeId", getEpisodeId()).addParam("speed", presenter.getCurrentSpeed()).report("exitSpeed");
            }
            presenter.release();
        }
        if(videoModule != null){
            videoModule.resetView();
        }
        if(doodleModule != null){
            doodleModule.release();
        }
        if(quizModule !=null){
            quizModule.release();
        }
        if(speakingModule != null){
            speakingModule.release();
        }
        if(statusModule != null){
            statusModule.release();
        }
        super.onDestroy();
        releasePhoneListener();
    }

    @Override
    public View getVideoView() {
        return contentView.getVideoView();
    }

    private void showLoading(){
        Activity activity = getActivity();
        // The dialog is built only once and only while an activity is attached.
        if (activity != null && loadingDialog2 == null) {
            LoadingShowListener loadingShowListener = new LoadingShowListener(this);
            LoadingHideListener loadingHideListener = new LoadingHideListener(this);
            loadingDialog2 = new LoadingDialog(activity, loadingShowListener, loadingHideListener);
        }
        loadingDialog2.show(true);
    }

    @Override
    public RoomPresenter getRoomPresenter() {
        return presenter;
    }

    protected void releasePhoneListener() {
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public void initChatWindow() {
        // getChatFragment returns this field, so it is set before super.initChatWindow runs.
        chatFragment = new ChatFragment();
        // The fragment gets the loader manager and episode id before super.initChatWindow reads
        // it.
        chatFragment.init(getLoaderManager(), getEpisodeId());
        super.initChatWindow();
    }

    @Override
    public void onMessage(String message) {
        if (!offlineMode) {
            // A null list means onContentReady has already run and the module exists.
            if (pendingMessages == null) {
                enterRoomModule.showMessage(message);
            } else {
                pendingMessages.add(message);
            }
        }
    }

    @Override
    protected BaseSmallChatFragment getChatFragment() {
        return chatFragment;
    }


    @Override
    public void initModules(int actionType) {
        // Speaking, status and quiz modules read their data from the presenter, and doodle and
        // quiz also get actionType.
        speakingModule = new SpeakingModule(getRootView(), presenter.getSpeakingData(), getEpisodeId(), presenter.getStatusData(), offlineMode);
        statusModule = new StatusModule(getRootView(), this);
        videoModule = new VideoModule();
        doodleModule = new DoodleModule(getEpisodeId(), actionType);
        quizModule = new QuizModule(getEpisodeId(), actionType, offlineMode, presenter.getQuizData());

        contentView = new ContentModule();
        contentView.setup(getRootView());

        contentView.setListener(new ContentModuleListener(this));
        // The video module draws into the content module, which also provides getVideoView.
        videoModule.bindView(contentView);

        // doodleInit
        DoodleCanvas doodleCanvasView = new DoodleCanvas();
        doodleCanvasView.setup(getRootView());
        doodleModule.setCanvas(doodleCanvasView);

        // quiz set
        QuizView quizView = new QuizView();
        quizView.setup(getRootView());
        quizModule.setView(quizView);
    }
}
