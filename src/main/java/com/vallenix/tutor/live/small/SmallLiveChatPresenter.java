/*
 * Keeps the small-class chat input in step with the local user's ban and quiz state, sends the
 * user's own messages and decides which incoming live events go into the chat list.
 * onMessageReceived updates two flags, banned and inQuiz, from ban, room, page and ballot-card
 * events. When a case changes them, refreshInputState gives the view the matching enabled state
 * and hint, and posts a keyboard-hide event if input is blocked. Messages sent here are added
 * locally at once and tagged with a per-instance clientId, so their server echo is dropped. Before
 * attachView and after detachView, view holds a ChatView made by ViewFactory.
 */
package com.vallenix.tutor.live.small;

import android.app.LoaderManager;
import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.chat.FullWidthChatActivity;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.engine.small.userdata.BallotCardState;

import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import unnamed.BallotCardStages;
import unnamed.BanEvent;
import unnamed.BanInfoEvent;
import unnamed.BaseChatPresenter;
import unnamed.ChatMessage;
import unnamed.EventLogger;
import unnamed.LiveEvent;
import unnamed.MessageSender;
import unnamed.NicknameFormatter;
import unnamed.PageStateEvent;
import unnamed.RoomInfo;
import unnamed.StringUtils;
import unnamed.StudentEnterResult;
import unnamed.UnbanEvent;
import unnamed.ViewFactory;

public class SmallLiveChatPresenter extends BaseChatPresenter {
    private MessageSender messageSender;
    /**
     * Random per-instance id stamped on each outgoing message; together with the sender id it lets
     * onMessageReceived skip the echo of messages this instance already added.
     */
    private int clientId;
    /**
     * Input is allowed only while both inQuiz and banned are false, as isChatAllowed shows.
     */
    private boolean inQuiz;
    private boolean banned;
    private User user;
    private EventLogger eventLogger;
    private ChatView view = ViewFactory.create(ChatView.class);

    public interface ChatView extends BaseChatPresenter.BaseChatView {
        void setInputState(boolean enabled, ChatHint hint);
    }

    public SmallLiveChatPresenter(MessageSender messageSender, LoaderManager loaderManager, EventLogger eventLogger, int episodeId) {
        super(loaderManager, episodeId);
        this.messageSender = messageSender;
        this.eventLogger = eventLogger;
        this.user = LiveAndroid.getUser();
        // Only needs to tell instances of the same user apart, so the UUID's int hash is enough.
        clientId = UUID.randomUUID().hashCode();
    }

    @Override
    public void attachView(BaseChatPresenter.BaseChatView view) {
        super.attachView(view);
        // A null view leaves the current view in place.
        if (view != null) {
            this.view = (ChatView) view;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        view = ViewFactory.create(ChatView.class);
    }

    public boolean isChatAllowed() {
        return !banned && !inQuiz;
    }

    /**
     * Blank text returns without sending. An IOException from messageSender propagates before
     * logging and before the local add, so a failed send never shows up in the list.
     */
    public void sendMessage(String text) throws IOException {
        if (StringUtils.isBlank(text)) {
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setSenderId(user.getId());
        // A missing nickname is derived from the user id and stored on the shared user object, so
        // later sends reuse it.
        if (TextUtils.isEmpty(user.nickname)) {
            user.nickname = NicknameFormatter.format(user.id);
        }
        message.setNickname(user.nickname);
        message.setContent(text);
        message.setClientId(clientId);

        messageSender.send(message);
        if (eventLogger != null) {
            eventLogger
                    .addParam("episodeId", getEpisodeId())
                    .addParam("userId", user.getId())
                    .report("sendMessage");
        }

        // The message is shown locally right away because its echo, with the same sender id and
        // clientId, is filtered out in onMessageReceived; the view is then told with code 5.
        addMessage(message);
        if (view != null) {
            view.onDataLoaded(5, null);
        }
    }


    /**
     * Hint text shown beside the input; DEFAULT is empty and goes with enabled input.
     */
    public enum ChatHint {
        DEFAULT(""),
        BAN("你已被禁言"),
        IN_QUIZ("测验期间不能发言");
        private String hint;

        ChatHint(String hint) {
            this.hint = hint;
        }

        public String getHint() {
            return hint;
        }
    }

    public void openFullWidthChat() {
        postFullWidthEvent();
    }


    protected void postFullWidthEvent(){
        EventBus.getDefault().post(new FullWidthChatActivity.HideKeyboardEvent());
    }

    private void refreshInputState() {
        // Blocking input for either reason also posts HideKeyboardEvent.
        if (inQuiz || banned) {
            postFullWidthEvent();
        }
        // Ban takes priority: with both flags true the hint is BAN, not IN_QUIZ.
        if (banned) {
            view.setInputState(false, ChatHint.BAN);
        } else if (inQuiz) {
            view.setInputState(false, ChatHint.IN_QUIZ);
        } else {
            view.setInputState(true, ChatHint.DEFAULT);
        }
    }

    public void onMessageReceived(LiveEvent event) {
        if (event == null) {
            return;
        }
        // Starts true and each case clears it when the event did not concern this user or carried
        // no state change. PAGE_STATE, ROOM_INFO and STUDENT_ENTER_RESULT keep it true even when
        // their nested state is null, so input is refreshed anyway.
        boolean stateChanged = true;
        switch (event.getEventType()) {
            case SEND_MESSAGE:
                ChatMessage message = (ChatMessage) event;
                // Dropped only when both ids match this instance; the same user sending from
                // another instance has a different clientId, so that message is still added.
                if (message.getSenderId() != user.getId() || message.getClientId() != clientId) {
                    addMessage(event);
                }
                stateChanged = false;
                break;
            case BAN_INFO:
                BanInfoEvent banInfoEvent = (BanInfoEvent) event;
                if (banInfoEvent.getUserId() == getUserId()) {
                    // State 1 bans and state 2 unbans; any other value changes nothing and skips
                    // the refresh.
                    if (banInfoEvent.getState() == 1) {
                        banned = true;
                    } else if (banInfoEvent.getState() == 2) {
                        banned = false;
                    } else {
                        stateChanged = false;
                    }
                } else {
                    stateChanged = false;
                }
                break;
            case BAN:
                BanEvent banEvent = (BanEvent) event;
                if (banEvent.getTargetUserId() == getUserId()) {
                    banned = true;
                    // Ban and unban notices enter the chat only when they target this user.
                    addMessage(event);
                } else {
                    stateChanged = false;
                }
                break;
            case UNBAN:
                UnbanEvent unbanEvent = (UnbanEvent) event;
                if (unbanEvent.getTargetUserId() == getUserId()) {
                    banned = false;
                    addMessage(event);
                } else {
                    stateChanged = false;
                }
                break;
            case PAGE_STATE:
                PageStateEvent pageStateEvent = (PageStateEvent) event;
                if (pageStateEvent.getBallotState() != null) {
                    inQuiz = BallotCardStages.isInQuiz(pageStateEvent.getBallotState());
                }
                break;
            case STUDENT_ENTER_RESULT:
                StudentEnterResult studentEnterResult = (StudentEnterResult) event;
                if (studentEnterResult.getUserState() != null) {
                    banned = studentEnterResult.getUserState().isBanned();
                }
                if (studentEnterResult.getRoomInfo() != null && studentEnterResult.getRoomInfo().getBallotInfo() != null && studentEnterResult.getRoomInfo().getBallotInfo() != null && studentEnterResult.getRoomInfo().getBallotInfo().getState() != null) {
                    inQuiz = BallotCardStages.isInQuiz(studentEnterResult.getRoomInfo().getBallotInfo().getState());
                }
                break;
            case ROOM_INFO:
                RoomInfo roomInfo = (RoomInfo) event;
                if (roomInfo.getBallotInfo() != null && roomInfo.getBallotInfo().getState() != null) {
                    inQuiz = BallotCardStages.isInQuiz(roomInfo.getBallotInfo().getState());
                }
                break;
            case BALLOT_CARD_STATE:
                inQuiz = BallotCardStages.isInQuiz((BallotCardState) event);
                break;
            // Start, stop and publish all count as a quiz; only END_BALLOT_CARD or a state-based
            // check clears inQuiz.
            case START_BALLOT_CARD:
            case STOP_BALLOT_CARD:
            case PUBLISH_BALLOT_CARD:
                inQuiz = true;
                break;
            case END_BALLOT_CARD:
                inQuiz = false;
                break;
            default:
                stateChanged = false;
                break;
        }
        if (stateChanged) {
            refreshInputState();
        }
    }


    public boolean isInQuiz() {
        return inQuiz;
    }

    public boolean isBanned() {
        return banned;
    }

    private int getUserId() {
        return user.getId();
    }
}
