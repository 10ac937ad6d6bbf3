/*
 * Drives the live lecture room screen: it builds a LecturePresenter before the base lifecycle
 * runs, then wires views, the exercise bar, the chat panel and the enter-room overlay once content
 * is ready. The presenter calls back through the LecturePresenterListener methods to show
 * questions, answer reports, online counts and status tips. Room user-data messages pick between a
 * RoomInfoController and a MicController, rebuild the ExerciseController, and are then forwarded
 * to whichever controllers exist. Leaving goes through exitRoom, which merges the presenter's exit
 * intent, and onDestroy releases controllers, presenter, chat panel and network monitor.
 */
package com.vallenix.tutor.live.lecture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.data.ExerciseType;
import com.vallenix.tutor.live.data.question.Question;
import com.vallenix.tutor.live.data.question.UserAnswer;
import com.vallenix.tutor.live.data.question.solution.QuestionWithSolution;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;
import com.vallenix.tutor.live.helper.PermissionHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.ui.LectureAnswerReportView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds;
import com.vallenix.tutor.live.chat.ChatFragment;
import unnamed.DialogHelper;
import unnamed.ViewBinder;
import unnamed.ResourceUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import unnamed.FrogLogs;
import unnamed.WindowHelper;
import unnamed.AnswerReport;
import unnamed.UserData;
import unnamed.RoomStateData;
import unnamed.MicInfo;
import com.vallenix.tutor.live.lecture.LecturePresenter;
import unnamed.NetworkMonitor;
import unnamed.ViewUtils;
import unnamed.ExerciseControllerImpl;
import unnamed.StatusTipHost;
import unnamed.StatusTipListenerImpl;
import unnamed.DelayedInitTask;
import unnamed.ExerciseBarCallbackImpl;
import unnamed.StatisticsClickListener;
import unnamed.ChatPanelImpl;
import unnamed.EnterRoomHelperImpl;
import unnamed.ConfirmSubmitListener;
import unnamed.NetworkStateCallback;
import unnamed.NetworkErrorCallback;
import com.vallenix.tutor.live.lecture.MicController;
import unnamed.ChatPanel;
import unnamed.RoomInfoController;
import unnamed.ExerciseController;
import unnamed.EnterRoomHelper;
import unnamed.ExerciseBar;
import unnamed.RecessExerciseView;

public class LectureRoomActivity extends BaseLectureRoomActivity implements View.OnClickListener, RecessExerciseView.RecessExerciseListener, LecturePresenter.LecturePresenterListener, ExerciseBar.ExerciseBarListener {
    private LecturePresenter presenter;
    private Dialog confirmDialog;
    private LectureAnswerReportView answerReportView;

    private EnterRoomHelper myEnterRoomHelper;
    private TextView memberCountView;
    private TextView onlineStudentCountView;
    private ViewGroup rootContainer;
    private ExerciseBar exerciseBarController;
    private RoomInfoController roomInfoController;
    /**
     * Set by onRoomReady and cleared by the first onRoomPaused after it, so pauseLecture and
     * roomInfoController.pause run at most once per onRoomReady.
     */
    private boolean paused = false;
    private ExerciseController exerciseController;
    /**
     * While this list is non-null, status texts are buffered here; showStatusText hands them
     * straight to the enter-room helper only once it is null.
     */
    public List<String> messageQueue = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracker and presenter are set up before super.onCreate, so any override the base
        // class reaches during creation, such as getEpisodeId, sees a non-null presenter.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        WindowHelper.setupWindow(getActivity(), 3);
        this.eventTracker = FrogLogs.createLogger("lessonLive");
        this.presenter = new LecturePresenter(this.getLoaderManager(), this.eventTracker);
        this.addPresenter(this.presenter);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initNetworkMonitor needs getActivity for the monitor.
        initNetworkMonitor();
    }

    @Override
    public void onRoomReady() {
        paused = true;
        presenter.resumeLecture();
        if (roomInfoController != null) {
            roomInfoController.resume();
        }
    }

    @Override
    public void onRoomPaused() {
        if (paused) {
            paused = false;
            presenter.pauseLecture();
            if (roomInfoController != null) {
                roomInfoController.pause();
            }
        }
    }

    @Override
    public void onRoomResumed() {
    }

    @Override
    public void onDestroy() {
        // Controllers and the chat panel are released before super.onDestroy; the exit event is
        // sent last and still reads the episode id from the presenter.
        if (micController != null) {
            micController.stop();
        }
        if (exerciseController != null) {
            exerciseController.release();
        }
        this.presenter.release();
        if (this.chatPanel != null) {
            this.chatPanel.release();
        }
        super.onDestroy();
        releaseNetworkMonitor();

        if (eventTracker != null) {
            eventTracker.addParam("episodeId", getEpisodeId()).send("exit");
        }
    }

    @Override
    public int getEpisodeId() {
        // Yields 0 whenever the presenter has not been created yet.
        return (this.presenter == null) ? 0 : this.presenter.getEpisodeId();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.live_fragment_lecture_room;
    }

    @Override
    public void beforeContentReady() {
        super.beforeContentReady();
        // Listeners are registered before content is ready, so presenter callbacks reach this
        // activity and the status tip listener from the start.
        this.presenter.addListener(this);
        this.presenter.addRecessListener(this);
        this.presenter.addStatusListener(this.statusTipListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new delayed task is posted on every resume, 400 ms later.
        new Handler().postDelayed(new DelayedInitTask(this), 400L);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        this.rootContainer = (ViewGroup) getRootView();
        this.exerciseBarController = new ExerciseBar(this.findViewById(ResourceIds.ViewIds.live_view_live_single_question_exercise_bar), this.getEpisodeId());
        this.exerciseBarController.setListener(this);
        this.exerciseBarController.setCallback(new ExerciseBarCallbackImpl(this));
        this.memberCountView = (TextView) this.findViewById(ResourceIds.ViewIds.live_member_count);
        this.memberCountView.setVisibility(View.VISIBLE);
        this.statisticsView = (TextView) this.findViewById(ResourceIds.ViewIds.live_engine_statistics);
        this.statisticsView.setOnClickListener(new StatisticsClickListener(this));
        // Clears the bar; the countdown argument is not read by resetExerciseBar.
        this.resetExerciseBar(false);
        // Must follow the rootContainer assignment, since it appends the enter-room view to that
        // container.
        this.initPhoneListener();
    }

    public void initPhoneListener() {
        ViewBinder viewHelper = ViewBinder.of(this.getRootView());
        Episode episode = this.presenter.getEpisode();
        // Without an episode the room exits at once with no delay, and the chat panel and
        // enter-room helper are not built.
        if (episode == null) {
            exitRoom("episodeNull", 0, null);
        } else {
            viewHelper.setText(ResourceIds.ViewIds.live_course_desc, episode.getName()).setText(ResourceIds.ViewIds.live_teacher_name_ctrl, this.presenter.getTeacherName());
            this.onlineStudentCountView = (TextView) findViewById(ResourceIds.ViewIds.live_online_stu_count);
            if (episode.getTeam() != null) {
                // 没有组队情况下不展示
                onlineStudentCountView.setVisibility(View.VISIBLE);
            }
            // Routes clicks on every id in clickableIds to this activity's onClick.
            ViewBinder.bind(this.getRootView(), this.clickableIds, this);
            this.ballotContainer = (ViewGroup) this.findViewById(ResourceIds.ViewIds.live_ballot_container);

            this.chatPanel = new ChatPanelImpl(this, this.findViewById(ResourceIds.ViewIds.live_container), this.getContentHeight(), this.presenter.getTeamInfo(), this.eventTracker, this.getEpisodeId());
            // Inflated without a parent and added as the last child of the root, so it draws above
            // the views added earlier.
            this.enterRoomView = (ViewGroup) View.inflate(this.getContext(), ResourceIds.LayoutIds.live_view_lecture_enter_room, null);
            this.rootContainer.addView(this.enterRoomView);
            this.myEnterRoomHelper = new EnterRoomHelperImpl(this, this.enterRoomView);
        }
    }

    @Override
    public View getVideoView() {
        return this.chatPanel.getVideoView();
    }

    @Override
    public void onClick(View v) {
        // A missing presenter turns any click into an immediate exit.
        if (this.presenter == null) {
            exitRoom("lectureRoomPresenterNull", 0, null);
        } else {
            int id = v.getId();
            if (id == ResourceIds.ViewIds.live_message) {
                View chatBar = this.findViewById(ResourceIds.ViewIds.live_message);
                if (chatBar != null) {
                    // The message button's selected state is taken as the current chat state, so
                    // passing its inverse toggles the chat.
                    this.updateChatVisibility(!chatBar.isSelected(), true);
                }
            } else if (id == ResourceIds.ViewIds.live_back) {
                exitRoom("backPressed", 0, null);
            } else {
                super.onClick(v);
            }
        }
    }

    @Override
    public long getServerTime() {
        return LiveAndroid.getTimeSource().getServerTime();
    }

    @Override
    public void resetExerciseBar(boolean countdown) {
        if (this.exerciseBarController != null) {
            this.exerciseBarController.reset();
        }
    }

    @Override
    public void showQuestion(QuestionWithSolution question, int index, int count, boolean canEdit) {
        if (this.exerciseBarController != null) {
            // An index at or past count means all questions are done: the answer container is
            // shown, which may start the exercise, and the bar gets index clamped to count with
            // the final flag true. For example, index 5 and count 5 give showQuestion(q, 5, 5,
            // canEdit, true), while index 2 gives (q, 2, 5, canEdit, false).
            if (index >= count) {
                this.showAnswerContainer();
                this.exerciseBarController.showQuestion(question, count, count, canEdit, true);
            } else {
                this.exerciseBarController.showQuestion(question, index, count, canEdit, false);
            }
        }
    }

    @Override
    public void hideLoading() {
        this.myEnterRoomHelper.hide();
    }

    @Override
    public void onExtraSetup() {
        if (this.presenter != null) {
            this.presenter.prepareExtras();
        }
    }

    @Override
    public void setTimeOffset(long offset) {
        View bellView = this.findViewById(ResourceIds.ViewIds.live_playing_bell);
        if (bellView != null) {
            // The bell shows the formatted offset and slides from one own height above into place
            // over 1200 ms; with a 60 px bell it starts at y = -60.
            ViewBinder.setText(bellView, ResourceIds.ViewIds.live_time, TimeUtils.format(offset));
            bellView.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(0F, 0F, -bellView.getHeight(), 0F);
            animationSet.addAnimation(translateAnimation);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.setDuration(1200L);
            bellView.startAnimation(animationSet);
        }
    }

    @Override
    public void onExerciseStart() {
        View bellView = this.findViewById(ResourceIds.ViewIds.live_playing_bell);
        if (bellView != null) {
            // The reverse slide runs from its place to one height above, and the bell is hidden.
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(0F, 0F, 0F, -bellView.getHeight());
            animationSet.addAnimation(translateAnimation);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.setDuration(1200L);
            bellView.startAnimation(animationSet);
            bellView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            // Shows or hides the TCP connecting tip to match the flag.
            this.statusTipHelper.activateTip(StatusTipHelper.STATUS_TIP.TCP_CONNECTING);
        } else {
            this.statusTipHelper.deactivateTip(StatusTipHelper.STATUS_TIP.TCP_CONNECTING);
        }
    }

    @Override
    public void setRecessMode(boolean show) {
        // Only leaving recess mode acts here, by clearing the audio connecting tip; entering it
        // changes nothing.
        if (!show) {
            this.statusTipHelper.deactivateTip(StatusTipHelper.STATUS_TIP.AUDIO_CONNECTING);
        }
    }

    @Override
    public void setPageCount(int count) {
        // A page count of exactly 1 turns on the audio connecting tip; other counts leave the tips
        // unchanged.
        if (count == 1) {
            this.statusTipHelper.activateTip(StatusTipHelper.STATUS_TIP.AUDIO_CONNECTING);
        }
    }

    @Override
    public void setPageFlag(int value, boolean isReview) {

        // The review or normal format string is picked by isReview, and counts above 9999 are
        // passed as the text "9999+"; for example, 12000 shows as "9999+" and 350 as 350.
        String memberCount = String.format(
                ResourceUtils.getString(isReview ? ResourceIds.StringIds.live_class_total_online_format : ResourceIds.StringIds.live_normal_class_total_online_format),
                value > 9999 ? "9999+" : value);
        this.memberCountView.setText(memberCount);

    }

    @Override
    public void setPageState(int value) {
        String onlineCountFormat = String.format(
                ResourceUtils.getString(ResourceIds.StringIds.live_class_online_format), value);
        this.onlineStudentCountView.setText(onlineCountFormat);
    }

    @Override
    public void showAnswerReport(UserAnswer answer, Question question, AnswerReport report) {
        // Each report replaces the previous one: the container is emptied and a fresh report view
        // is filled with the answer, the presenter's total user count, the question and the
        // report.
        if (ViewUtils.isValid(this.answerReportContainer)) {
            this.answerReportContainer.removeAllViews();
            this.answerReportContainer.setVisibility(View.VISIBLE);
            if (this.getContext() != null) {
                this.answerReportView = new LectureAnswerReportView(this.getContext());
                this.answerReportContainer.addView(this.answerReportView);
                this.answerReportView.setUserAnswer(answer);
                this.answerReportView.setTotalCount(this.presenter.getTotalUserCountOrZero());
                this.answerReportView.setQuestion(question);
                this.answerReportView.setReport(report);
            }

        }
    }

    @Override
    public void updateAnswerReport(AnswerReport report) {
        // Only updates a view that showAnswerReport has already built; a null report is ignored.
        if (this.answerReportView != null && report != null) {
            this.answerReportView.setTotalCount(this.presenter.getTotalUserCountOrZero());
            this.answerReportView.setReport(report);
        }
    }

    @Override
    public void showMyRank(SingleQuestionReport.SubmittedTimeRank rank) {
        if (this.answerReportView != null) {
            this.answerReportView.setMyRank(rank);
        }
    }

    @Override
    public void refreshAnswerReport() {
        // Refreshes only while a report view exists and the container still holds a child.
        if (this.answerReportView != null && this.answerReportContainer.getChildCount() > 0) {
            this.answerReportView.setTotalCount(this.presenter.getTotalUserCountOrZero());
            this.answerReportView.updateCountStatus();
        }
    }

    @Override
    public boolean isAnswerContainerShown() {
        // A container counts as shown only if it exists, is visible and has at least one child, so
        // a visible but empty container is treated as hidden.
        return (this.answerReportContainer != null && this.answerReportContainer.getVisibility() == View.VISIBLE && this.answerReportContainer.getChildCount() > 0);
    }

    public void showAnswerContainer() {
        // Because of that rule, presenter.startExercise runs whenever the container is hidden or
        // empty, and does not run again while a report is displayed.
        if (this.answerReportContainer != null && !this.isAnswerContainerShown()) {
            this.answerReportContainer.setVisibility(View.VISIBLE);
            this.presenter.startExercise();
        }
    }

    @Override
    public void hideAnswerContainer() {
        if (this.answerReportContainer != null) {
            this.answerReportContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this.getActivity();
    }

    @Override
    public void startWaitTimer() {
        if (this.presenter != null) {
            this.presenter.startWaitTimer();
        }
    }

    @Override
    public void stopWaitTimer() {
        if (this.presenter != null) {
            this.presenter.stopWaitTimerTask();
        }
    }

    @Override
    public void showExercise() {
        this.showAnswerContainer();
    }

    @Override
    public void hideAnswerReport() {
        this.hideAnswerContainer();
    }

    @Override
    public void onSubmitExercise() {
        if (this.exerciseBarController != null) {
            List<Integer> answers = this.exerciseBarController.getSelectedAnswers();
            // A non-empty selection is submitted directly; a null or empty one opens a
            // confirmation dialog that gets the same list, and the dialog is kept so an
            // END_EXERCISE message can dismiss it.
            if (answers != null && !answers.isEmpty()) {
                this.presenter.submitAnswers(answers);
            } else {
                this.confirmDialog = DialogHelper.showConfirmDialog(this.getActivity(), ResourceUtils.getString(ResourceIds.StringIds.live_confirm_submit_empty_answer),
                        new ConfirmSubmitListener(this, answers), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 139 refreshes the bar controller; every other code goes to the base
            // class.
            case 139:
                if (this.getBarController() != null) {
                    this.getBarController().refresh();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showNetworkQos(NetworkQos[] networkQoses) {

    }

    private void initNetworkMonitor() {
        Activity activity = getActivity();
        // The monitor is created once with both callbacks; later calls start the existing instance
        // again.
        if (null != activity && null == networkMonitor) {
            NetworkStateCallback networkStateCallback = new NetworkStateCallback(this);
            NetworkErrorCallback networkErrorCallback = new NetworkErrorCallback(this);
            networkMonitor = new NetworkMonitor(activity, networkStateCallback, networkErrorCallback);
        }

        networkMonitor.start();
    }

    protected void releaseNetworkMonitor() {
        if (null != networkMonitor) {
            networkMonitor.stop();
        }
    }

    @Override
    public void updateChatVisibility(boolean show, boolean animate) {
        // The old visibility is read before super changes it, so the chat panel is shown or hidden
        // only on a real change; if the chat is already visible and show is true, neither call
        // runs.
        boolean show_old = this.findViewById(ResourceIds.ViewIds.live_chat_wrapper).getVisibility() == View.VISIBLE;
        super.updateChatVisibility(show, animate);
        if (show_old != show) {
            if (show) {
                this.chatPanel.show();
            } else {
                this.chatPanel.hide();
            }
        }
    }

    @Override
    public boolean isLectureActive() {
        // This screen always reports an active lecture.
        return true;
    }

    @Override
    public BaseLecturePlayPresenter getPlayPresenter() {
        return presenter;
    }

    @Override
    protected Class getChatFragmentClass() {
        return ChatFragment.class;
    }

    @Override
    public void showAutoCloseTip(long timeout) {
        statusTipHelper.showAutoCloseTip(timeout);
    }

    @Override
    public void showStatusText(String text) {
        // Texts are buffered in messageQueue until it is set to null, after which each one goes
        // straight to the enter-room helper.
        if (this.messageQueue == null) {
            this.myEnterRoomHelper.addMessage(text);
        } else {
            this.messageQueue.add(text);
        }
    }

    @Override
    public void showPostClass() {
        myEnterRoomHelper.showEnterRoom();
    }

    @Override
    public void onRoomReconnecting() {
        if (this.statusTipHelper != null) {
            this.statusTipHelper.activateTip(StatusTipHelper.STATUS_TIP.ROOM_RECONNECTING);
        }
    }

    @Override
    public void showUserData(UserData data) {
        // The numeric type id is mapped through UserDataType.fromInt; END_EXERCISE dismisses any
        // pending empty-answer confirmation.
        switch (UserDataType.fromInt(data.getTypeId())) {
            case END_EXERCISE:
                if (this.confirmDialog != null) {
                    this.confirmDialog.dismiss();
                }
                break;
            case ROOM_INFO:
                RoomStateData stateData = (RoomStateData) data;
                MicInfo micInfo = stateData.getMicInfo();
                // With mic info present, a new RoomInfoController is built on each ROOM_INFO
                // message and the mic block is hidden; without it, the presenter's mic state is
                // cleared and a MicController is created once and registered as a mic listener.
                if (micInfo != null) {
                    roomInfoController = new RoomInfoController(this, LiveAndroid.getEnvironment(), presenter.team, presenter.getExerciseApi());
                    roomInfoController.setMicInfo(micInfo);
                    roomInfoController.setStageInfo(stateData.getStageInfo());
                    ViewBinder.setShown(findViewById(ResourceIds.ViewIds.live_mic_block), false);
                } else {
                    this.presenter.clearMicState();
                    if (micController == null) {
                        micController = new MicController(getRootView(), this.presenter, this);
                        this.presenter.addMicListener(micController);
                    }
                    ViewBinder.setVisible(findViewById(ResourceIds.ViewIds.live_mic_block), false);
                    micController.setEventTracker(eventTracker);

                }
                // Every ROOM_INFO message rebuilds the exercise controller.
                initExerciseController();
                break;
            default:
                break;
        }
        // After the switch, every message, including the ROOM_INFO that just created a controller,
        // is forwarded to both controllers when they exist.
        if (roomInfoController != null) {
            roomInfoController.onUserData(data);
        }
        if (exerciseController != null) {
            exerciseController.onUserData(data);
        }
    }

    private void initExerciseController() {
        // The old controller is released before being replaced, so at most one instance stays
        // live.
        if (exerciseController != null) {
            exerciseController.release();
        }
        exerciseController = new ExerciseControllerImpl(this, this, getEpisodeId(), this.presenter.room);
    }

    @Override
    public void showKeynoteError(String mes) {
        ToastUtils.show(this, mes);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // microphone permission request
            case 104:
                // A grant goes to the room info controller if one exists, otherwise to the
                // presenter; a denial or empty result asks for record permission again, with a
                // hint pointing to the app settings.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (roomInfoController != null) {
                        roomInfoController.onMicGranted();
                    } else {
                        presenter.onMicPermissionGranted();
                    }
                } else {
                    PermissionHelper.requestRecordPermission(this, "请在\"设置-应用-示例应用-权限\"中开启麦克风权限,以正常使用上麦,语音等功能", null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setStatisticsVisible(boolean visible) {
        findViewById(ResourceIds.ViewIds.live_engine_statistics_container).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStatisticsText(String text) {
        statisticsView.setText(text);
    }

    @Override
    public void onExerciseTypeChanged(ExerciseType exerciseType) {
        // SINGLE clears the bar and hides the answers, QUIZ forwards the start to the exercise
        // controller, and any other type is ignored.
        switch (exerciseType) {
            case SINGLE:
                resetExerciseBar(false);
                this.hideAnswerContainer();
                break;
            case QUIZ:
                if (exerciseController != null) {
                    exerciseController.onQuizStart();
                }
                break;
        }
    }

    @Override
    public void hideExercise() {
        // 延迟退出页面.
        if (getActivity() != null && !getActivity().isFinishing()) {
            exitRoom("endClass", 3 * 1000, null);
        }
    }

    @Override
    public void exitRoom(String reason, int delay, Intent intent) {
        // The presenter's exit intent is always built; a caller-supplied intent receives its
        // extras, otherwise it is used as it is.
        Intent myIntent = presenter.getExitIntent(delay);
        if (intent == null) {
            intent = myIntent;
        } else {
            intent.putExtras(myIntent);
        }
        super.exitRoom(reason, delay, intent);
    }

    private TextView statisticsView;
    private MicController micController;
    private ViewGroup ballotContainer;
    private ChatPanel chatPanel;
    private ViewGroup enterRoomView;
    private NetworkMonitor networkMonitor;
    private int[] clickableIds = {ResourceIds.ViewIds.live_message, ResourceIds.ViewIds.live_submit, ResourceIds.ViewIds.live_back, ResourceIds.ViewIds.live_submit};
    /**
     * Created with the field and registered with the presenter in beforeContentReady.
     */
    private StatusTipHost.StatusTipListener statusTipListener = new StatusTipListenerImpl(this);
}
