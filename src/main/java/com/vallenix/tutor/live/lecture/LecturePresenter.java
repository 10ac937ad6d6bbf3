/*
 * Runs the lecture room for one episode. onCreate opens the chat window and starts entering the
 * room: it requests engine servers, builds a ticket, then creates and inits a
 * LectureLiveController, marking each EnterRoomStep as begun and then done. RoomCallback forwards
 * the controller's userdata into onUserData, which passes it to the base presenter, routes chat,
 * mic and exercise types, and finally hands it to the screen listener. Exercises load the current
 * page's question, time the answer from when it was shown, and submit it for a report. release
 * stops the wait timer and the controller before the base presenter releases.
 */
package com.vallenix.tutor.live.lecture;

import android.app.LoaderManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.data.ExerciseType;
import com.vallenix.tutor.live.data.question.ChoiceAnswer;
import com.vallenix.tutor.live.data.question.Question;
import com.vallenix.tutor.live.data.question.UserAnswer;
import com.vallenix.tutor.live.data.question.solution.QuestionWithSolution;
import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.lecture.userdata.ExerciseStatus;
import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;
import com.vallenix.tutor.live.helper.LiveEngineHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.network.api.LectureExerciseApi;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnswerReport;
import unnamed.CountdownTimer;
import unnamed.EventLogger;
import unnamed.ExerciseStatistic;
import unnamed.LectureEvents;
import unnamed.LiveCallback;
import unnamed.MessageSender;
import unnamed.RecessExerciseView;
import unnamed.StartExercise;
import unnamed.StatusTipHost;
import unnamed.UserData;

/**
 * The lecture room's presenter: enters the room (engine servers, engine start, connection, then
 * the keynote, each step shown as it goes), passes the room's userdata to the base presenter, the
 * room screen and the chat, and sends this user's userdata (chat lines) into the room.
 */
public class LecturePresenter extends BaseLecturePlayPresenter implements MessageSender {

    /**
     * What the lecture room screen shows beyond the play view.
     */
    public interface LecturePresenterListener extends LecturePlayView {
        void resetExerciseBar(boolean countdown);

        /**
         * index and count are the question's page index and the page total from the room. canEdit
         * follows room.isExerciseOngoingR at the moment the question is shown.
         */
        void showQuestion(QuestionWithSolution question, int index, int count, boolean canEdit);

        void setTimeOffset(long offset);

        void onExerciseStart();

        void setRecessMode(boolean show);

        void showAnswerReport(UserAnswer answer, Question question, AnswerReport report);

        void updateAnswerReport(AnswerReport report);

        /**
         * Gets the submitted-time rank from the same report that showAnswerReport shows.
         */
        void showMyRank(SingleQuestionReport.SubmittedTimeRank rank);

        void refreshAnswerReport();

        boolean isAnswerContainerShown();

        void hideAnswerContainer();

        void showAutoCloseTip(long timeout);

        void showPostClass();

        void setStatisticsVisible(boolean visible);

        void setStatisticsText(String text);

        void onExerciseTypeChanged(ExerciseType exerciseType);
    }

    /**
     * Hears the room's mic userdata.
     */
    public interface MicListener {
        /**
         * Called for each of the seven mic-related userdata types that onUserData routes here.
         */
        void onMicUserData(UserData userData);

        /**
         * Fired for every mic listener by the presenter's clearMicState.
         */
        void onMicStateCleared();

        /**
         * Fired for every mic listener by the presenter's onMicPermissionGranted.
         */
        void onMicPermissionGranted();
    }

    /**
     * This is null until addListener runs. The network callbacks and onUserData check it before
     * use, so replies that arrive without a listener are dropped.
     */
    private LecturePresenterListener listener;
    /**
     * The add methods append without checking for duplicates, so a listener added twice is
     * notified twice.
     */
    private final List<RecessExerciseView.RecessExerciseListener> recessListeners = new ArrayList<>();
    private final List<StatusTipHost.StatusTipListener> statusListeners = new ArrayList<>();
    private final List<MicListener> micListeners = new ArrayList<>();
    /**
     * Created in startEngine, and null before that and again after release. send throws while it
     * is null, and the volume task skips its work.
     */
    private LectureLiveController controller;
    private final RoomCallback roomCallback = new RoomCallback();
    /**
     * Set by pauseLecture and cleared by resumeLecture. The volume task shows nothing while it is
     * true.
     */
    private boolean paused;
    /**
     * The question last loaded by loadQuestion. submitAnswers answers it, and END_EXERCISE redraws
     * it when it is the question that ended.
     */
    private QuestionWithSolution currentQuestion;
    /**
     * elapsedRealtime taken when currentQuestion was shown. The submitted answer time in whole
     * seconds is measured from this value.
     */
    private long questionShownAt;
    /**
     * Taken from the last START_EXERCISE userdata and sent with each submission. It is 0 until one
     * arrives.
     */
    private long exerciseId;

    public LecturePresenter(LoaderManager loaderManager, EventLogger eventLogger) {
        super(loaderManager, eventLogger);
    }

    /**
     * Replaces any earlier screen listener rather than adding one, and binds it as the play view.
     */
    public void addListener(LecturePresenterListener listener) {
        this.listener = listener;
        bindView(listener);
    }

    public void addRecessListener(RecessExerciseView.RecessExerciseListener listener) {
        recessListeners.add(listener);
    }

    public void addStatusListener(StatusTipHost.StatusTipListener listener) {
        statusListeners.add(listener);
    }

    public void addMicListener(MicListener listener) {
        micListeners.add(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an episode the room is not entered: no chat window opens and no engine starts.
        if (getEpisode() == null) {
            return;
        }
        getView(this).initChatWindow();
        requestEngineServers();
    }

    /**
     * Step one: the room's engine servers. Without them the room shows the connection error.
     */
    private void requestEngineServers() {
        // Each step is shown first as begun (false) and then as done (true). The callbacks below
        // close the step they opened.
        showEnterRoomStep(EnterRoomStep.GET_ENGINE_SERVERS, false);
        LiveEngineHelper.requestRoomInfo(getEpisodeId(), new LiveEngineHelper.EngineServersCallback() {
            @Override
            public void onEngineServers(LiveEngineHelper.EngineServers data) {
                showEnterRoomStep(EnterRoomStep.GET_ENGINE_SERVERS, true);
                startEngine(data);
            }

            @Override
            public void onFailed(String error) {
                traceLogger.error("enterRoom", "getEngineServers", "error", "episodeId", getEpisodeId(), "error", error);
                getView(LecturePresenter.this).setPageRange(400, 0);
            }
        });
    }

    private void startEngine(LiveEngineHelper.EngineServers servers) {
        showEnterRoomStep(EnterRoomStep.START_ENGINE, false);
        // The ticket carries the episode, this user, the teacher, the persistent cookie and the
        // servers. init receives it.
        Ticket ticket = new Ticket();
        ticket.id = getEpisodeId();
        ticket.userId = LiveAndroid.getSupports().getUserId();
        ticket.teacherId = getTeacherId();
        ticket.cookie = LiveAndroid.getSupports().getCookie("persistent");
        ticket.setEngineServers(servers);
        controller = new LectureLiveController();
        // roomCallback is added before init. release removes it before stopping the controller.
        controller.addCallback(roomCallback);
        // START_ENGINE is marked done once the controller exists. CONNECT_TCP stays open until
        // RoomCallback.onConnected closes it.
        showEnterRoomStep(EnterRoomStep.START_ENGINE, true);
        showEnterRoomStep(EnterRoomStep.CONNECT_TCP, false);
        controller.init(ticket);
    }

    @Override
    public void onUserData(UserData userData) {
        // The base presenter handles the userdata first. The exercise cases below then read room
        // for the current question id.
        super.onUserData(userData);
        UserDataType type = UserDataType.fromInt(userData.getTypeId());
        // Type ids that UserDataType does not know are dropped here, so the screen listener never
        // sees them either.
        if (type == null) {
            return;
        }
        switch (type) {
            case SEND_MESSAGE:
            case BAN:
            case UNBAN:
            case ALL_BAN:
            case BAN_INFO:
                // Chat and ban types are posted on the default EventBus as ChatMessageReceived for
                // the chat to pick up.
                EventBus.getDefault().post(new LectureEvents.ChatMessageReceived(userData));
                break;
            case APPLY_MIC:
            case APPROVE_MIC:
            case CANCEL_MIC:
            case CANCEL_ALL_MIC:
            case ROOM_APPLY_MIC_STATE:
            case ROOM_ON_MIC_STATE:
            case USER_MIC_STATE:
                for (MicListener micListener : micListeners) {
                    micListener.onMicUserData(userData);
                }
                break;
            case START_EXERCISE:
                // The cast relies on START_EXERCISE userdata being a StartExercise. Its id is kept
                // for submitAnswers.
                exerciseId = ((StartExercise) userData).getExerciseId();
                // The statistic is keyed by the room's current question id and marked ONGOING.
                // END_EXERCISE marks the same id ENDED.
                room.updateExerciseStatistics(new ExerciseStatistic(room.getCurrentQuestionIdR(), ExerciseStatus.ONGOING));
                break;
            case END_EXERCISE:
                room.updateExerciseStatistics(new ExerciseStatistic(room.getCurrentQuestionIdR(), ExerciseStatus.ENDED));
                // Only when the loaded question is the one that just ended is it shown again, so
                // canEdit is taken from room.isExerciseOngoingR once more.
                if (currentQuestion != null && currentQuestion.getId() == room.getCurrentQuestionIdR() && listener != null) {
                    showCurrentQuestion();
                }
                break;
            case MEMBERSHIP:
                if (listener != null) {
                    // Refreshes the shown member count, using 0 while room info or its membership
                    // is missing.
                    listener.setPageFlag(getTotalUserCountOrZero(), false);
                }
                break;
            default:
                break;
        }
        // Every known type, whether routed above or not, reaches the screen listener last.
        if (listener != null) {
            listener.showUserData(userData);
        }
    }

    /**
     * Sends a userdata message into the room as a frame: its type id, then its body.
     */
    @Override
    public void send(UserData message) throws IOException {
        // Outside the room, before startEngine or after release, send fails with IOException
        // instead of silently dropping the message.
        if (controller == null) {
            throw new IOException("not in the room");
        }
        controller.sendUserData(message.toFrame());
    }

    @Override
    public void onPageShown(String file, int page, Rect rect, Bitmap bitmap) {
        super.onPageShown(file, page, rect, bitmap);
        // entered is shared with enterRoom, and whichever runs first hides the loading. The
        // success trace is logged only when a page is shown before enterRoom has set the flag.
        if (!entered) {
            entered = true;
            traceLogger.info("enterRoom", "success", "episodeId", getEpisodeId());
            getView(this).hideLoading();
        }
    }

    @Override
    public void enterRoom() {
        super.enterRoom();
        if (!entered) {
            entered = true;
            getView(this).hideLoading();
        }
    }

    public void resumeLecture() {
        // paused is cleared before the detector starts, so the first volume tick can show the
        // level.
        paused = false;
        startVolumeDetector();
    }

    public void pauseLecture() {
        paused = true;
        stopVolumeDetector();
    }

    @Override
    public void release() {
        // The wait timer is stopped first so no tick still polls the room. The callback is removed
        // and the controller nulled, so send and the volume task treat the room as left.
        recessWaitTimer.release();
        if (controller != null) {
            controller.removeCallback(roomCallback);
            controller.stop();
            controller = null;
        }
        super.release();
    }

    public String getTeacherName() {
        return getTeacherNickname();
    }

    public Team getTeamInfo() {
        return team;
    }

    public LectureExerciseApi getExerciseApi() {
        return exerciseApi;
    }

    public int getTotalUserCountOrZero() {
        // 0 while room info or its membership is null, otherwise the base presenter's total user
        // count.
        return getRoomInfo() == null || getRoomInfo().getMembership() == null ? 0 : getTotalUserCount();
    }

    public void prepareExtras() {
        getView(this).setKeynoteListener(this);
    }

    /**
     * The result the room hands back on leaving: the episode, and the delay before it closed.
     */
    public Intent getExitIntent(int delay) {
        // The episode goes under "liveEpisode" and the delay under "exitDelay" for the screen that
        // opened the room.
        Intent intent = new Intent();
        intent.putExtra("liveEpisode", getEpisode());
        intent.putExtra("exitDelay", delay);
        return intent;
    }

    public void clearMicState() {
        // Each mic listener is told in the order it was added.
        for (MicListener micListener : micListeners) {
            micListener.onMicStateCleared();
        }
    }

    public void onMicPermissionGranted() {
        for (MicListener micListener : micListeners) {
            micListener.onMicPermissionGranted();
        }
    }

    /**
     * Waits (checking every second) for the room's exercise to start, then has it shown.
     */
    public void startWaitTimer() {
        recessWaitTimer.start();
    }

    public void stopWaitTimerTask() {
        recessWaitTimer.stop();
    }

    /**
     * Uses a Handler bound to the looper of the thread that builds the presenter and ticks every
     * 1000 ms. The first tick that finds an ongoing exercise stops the timer before telling every
     * recess listener, so each start gives one showExercise per listener.
     */
    private final CountdownTimer recessWaitTimer = CountdownTimer.create(new Handler(), new Runnable() {
        @Override
        public void run() {
            if (room != null && room.isExerciseOngoingR()) {
                recessWaitTimer.stop();
                for (RecessExerciseView.RecessExerciseListener recessListener : recessListeners) {
                    recessListener.showExercise();
                }
            }
        }
    }).setInterval(1000L);

    /**
     * Opens the current page's question to be answered.
     */
    public void startExercise() {
        // An id of 0 or below means the current page has no question, so nothing is loaded.
        int questionId = room.getCurrentQuestionIdR();
        if (questionId > 0) {
            loadQuestion(questionId);
        }
    }

    private void loadQuestion(int questionId) {
        // The request asks for a single id, and only the first question of the reply is used.
        exerciseApi.getQuestionsByIds(getEpisodeId(), new int[]{questionId}).enqueue(new Callback<QuestionWithSolution[]>() {
            @Override
            public void onResponse(Call<QuestionWithSolution[]> call, Response<QuestionWithSolution[]> response) {
                // A failed, empty or listener-less reply leaves currentQuestion and
                // questionShownAt as they were.
                if (response.isSuccessful() && response.body() != null && response.body().length > 0 && listener != null) {
                    currentQuestion = response.body()[0];
                    // The answer time starts when the question is shown, not when the exercise
                    // started.
                    questionShownAt = SystemClock.elapsedRealtime();
                    showCurrentQuestion();
                }
            }

            @Override
            public void onFailure(Call<QuestionWithSolution[]> call, Throwable t) {
                traceLogger.error("exercise", "questions", "error", String.valueOf(t));
            }
        });
    }

    /** Shows the current question, editable only while its exercise goes on. */
    private void showCurrentQuestion() {
        // Element [0] is the question's page index and [1] the page total.
        int[] indexAndTotal = room.getIndexAndTotalPageForQuestionR();
        listener.showQuestion(currentQuestion, indexAndTotal[0], indexAndTotal[1], room.isExerciseOngoingR());
    }

    /**
     * Submits the chosen options of the current question and shows its report.
     */
    public void submitAnswers(List<Integer> answers) {
        // With no question loaded, nothing is submitted.
        if (currentQuestion == null) {
            return;
        }
        // A null list submits an empty choice. Otherwise the options are copied in order.
        int[] choices = new int[answers == null ? 0 : answers.size()];
        for (int i = 0; i < choices.length; i++) {
            choices[i] = answers.get(i);
        }
        final UserAnswer userAnswer = new UserAnswer();
        userAnswer.setQuestionId(currentQuestion.getId());
        userAnswer.setAnswer(new ChoiceAnswer(choices));
        // Whole seconds, truncated: shown at 10 000 ms and submitted at 14 900 ms gives 4.
        userAnswer.setTime((int) ((SystemClock.elapsedRealtime() - questionShownAt) / 1000));
        // The question is captured so the report pairs the answer with the question that was
        // answered, even if currentQuestion changes before the reply.
        final Question question = currentQuestion;
        exerciseApi.submitLectureExercise(getEpisodeId(), exerciseId, question.getId(), userAnswer).enqueue(new Callback<SingleQuestionReport>() {
            @Override
            public void onResponse(Call<SingleQuestionReport> call, Response<SingleQuestionReport> response) {
                if (response.isSuccessful() && response.body() != null && listener != null) {
                    listener.showAnswerReport(userAnswer, question, toAnswerReport(response.body()));
                    listener.showMyRank(response.body().getSubmittedTimeRank());
                }
            }

            @Override
            public void onFailure(Call<SingleQuestionReport> call, Throwable t) {
                traceLogger.error("exercise", "submit", "error", String.valueOf(t));
            }
        });
    }

    /**
     * totalCount is the room's member count, not the number of answers. There is one choice stat
     * per map key, in the map's iteration order. Each top-N entry becomes a User with only its id
     * and nickname set, plus its elapsed time.
     */
    private AnswerReport toAnswerReport(SingleQuestionReport report) {
        AnswerReport answerReport = new AnswerReport();
        answerReport.setTotalCount(getTotalUserCountOrZero());
        List<AnswerReport.ChoiceStat> stats = new ArrayList<>();
        if (report.getAnswerStats() != null) {
            for (java.util.Map.Entry<String, Integer> entry : report.getAnswerStats().entrySet()) {
                stats.add(new AnswerReport.ChoiceStat(entry.getKey(), entry.getValue()));
            }
        }
        answerReport.setChoiceStats(stats);
        List<AnswerReport.RankItem> topRanks = new ArrayList<>();
        if (report.getTopNCorrect() != null) {
            for (SingleQuestionReport.UserAnswerRank rank : report.getTopNCorrect()) {
                User user = new User();
                user.id = rank.getId();
                user.nickname = rank.getName();
                topRanks.add(new AnswerReport.RankItem(user, rank.getElapsedTime()));
            }
        }
        answerReport.setTopRanks(topRanks);
        return answerReport;
    }

    @Override
    public Runnable createVolumeTask() {
        return new Runnable() {
            @Override
            public void run() {
                // No level is shown before the engine starts, after release, or while paused.
                if (controller != null && !paused) {
                    getView(LecturePresenter.this).showVolume(controller.getSpeechInputLevel());
                }
            }
        };
    }

    @Override
    public boolean isPageEditable(int pageId) {
        // In this room no lecture page is ever editable.
        return false;
    }

    @Override
    public void onPostClass() {
        if (listener != null) {
            listener.showPostClass();
        }
    }

    private void notifyStatus(StatusTipHelper.STATUS_TIP tip, boolean active) {
        for (StatusTipHost.StatusTipListener statusListener : statusListeners) {
            statusListener.onStatusTip(tip, active);
        }
    }

    /**
     * The room engine's callbacks, on the main thread.
     */
    private class RoomCallback implements LiveCallback<UserData> {
        @Override
        public void onUserData(UserData data) {
            LecturePresenter.this.onUserData(data);
        }

        @Override
        public void onError(int errorCode, int kickReason) {
            // An engine error ends the loading and passes the error code and kick reason to the
            // view.
            traceLogger.error("enterRoom", "engine", "error", "errorCode", errorCode, "kickReason", kickReason);
            getView(LecturePresenter.this).setLoading(false);
            getView(LecturePresenter.this).setPageRange(errorCode, kickReason);
        }

        @Override
        public void onVideoKeyframeReceived(int userId, int streamType) {
        }

        @Override
        public void onEngineTrace(String trace, int level) {
            logEngineTrace(trace, level);
        }

        @Override
        public void onBellPlayEnded(int bellsId) {
        }

        @Override
        public void onAVServiceStatusChanged(AVServiceStatus status) {
            onAvServiceStatus(status);
        }

        @Override
        public void onConnected() {
            // Connecting closes CONNECT_TCP, opens and closes CONNECT_UDP at once, and only opens
            // GET_KEYNOTE. It also lowers the reconnecting tip.
            getView(LecturePresenter.this).setLoading(false);
            notifyStatus(StatusTipHelper.STATUS_TIP.ROOM_RECONNECTING, false);
            showEnterRoomStep(EnterRoomStep.CONNECT_TCP, true);
            showEnterRoomStep(EnterRoomStep.CONNECT_UDP, false);
            showEnterRoomStep(EnterRoomStep.CONNECT_UDP, true);
            showEnterRoomStep(EnterRoomStep.GET_KEYNOTE, false);
        }

        @Override
        public void onDisconnected() {
            getView(LecturePresenter.this).onDisconnected();
        }

        @Override
        public void onConnecting() {
            getView(LecturePresenter.this).setLoading(true);
        }

        @Override
        public void onReconnecting() {
            // The reconnecting tip is raised here and lowered by onConnected or onReconnected.
            notifyStatus(StatusTipHelper.STATUS_TIP.ROOM_RECONNECTING, true);
            getView(LecturePresenter.this).showReconnecting();
        }

        @Override
        public void onReconnected() {
            notifyStatus(StatusTipHelper.STATUS_TIP.ROOM_RECONNECTING, false);
        }

        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onNetworkQos(NetworkQos[] networkQos) {
            getView(LecturePresenter.this).showNetworkQos(networkQos);
        }
    }
}
