package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.small.userdata.Stage;
import com.vallenix.tutor.live.small.BaseSmallActivity;

/**
 * Shows the room's class state from its events: before the start it waits for the teacher and
 * then for the start; after it an absent teacher shows as absent or as having left, and a present
 * teacher shows the classroom, or the recess with its countdown while the current stage is one.
 * While paused, events are kept but not shown; resume shows the state they left. A phone call
 * holds the display until the phone is idle again.
 */
public class StatusModule {
    private final View root;
    private final BaseSmallActivity activity;
    private RoomPresenter.RoomView view;
    private RoomInfo roomInfo;
    private boolean paused;
    private boolean idle = true;

    public StatusModule(View root, BaseSmallActivity activity) {
        this.root = root;
        this.activity = activity;
        this.view = activity;
    }

    public StatusModule(View root, Context context, BaseSmallActivity activity) {
        this(root, activity);
    }

    public void handleEvent(LiveEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            case ROOM_INFO:
                roomInfo = (RoomInfo) event;
                break;
            case MEMBERSHIP:
                if (roomInfo == null) {
                    return;
                }
                roomInfo.setMembership((Membership) event);
                break;
            default:
                return;
        }
        update();
    }

    public void onEvent(LiveEvent event) {
        handleEvent(event);
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
        update();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        update();
    }

    public void release() {
        view = ViewFactory.create(RoomPresenter.RoomView.class);
    }

    private void update() {
        if (roomInfo == null || paused || !idle) {
            return;
        }
        Membership membership = roomInfo.getMembership();
        boolean teacherInRoom = membership != null && membership.isTeacherInRoom();
        if (roomInfo.getStartTime() <= 0) {
            if (!teacherInRoom) {
                view.showTeacherAbsence();
            } else {
                Episode episode = activity.getRoomPresenter().getEpisode();
                view.showWaitStart(episode == null ? 0 : episode.startTime);
            }
        } else if (!teacherInRoom) {
            if (roomInfo.getTeacherLeaveTime() > 0) {
                view.showTeacherLeave();
            } else {
                view.showTeacherAbsence();
            }
        } else if (inRecess()) {
            view.showRecess(activity.getRecessEndTime());
        } else {
            view.showClassroom();
        }
    }

    private boolean inRecess() {
        StageInfo stageInfo = roomInfo.getStageInfo();
        return stageInfo != null && stageInfo.getCurrentStageIndex() < stageInfo.getStages().size()
                && ((Stage) stageInfo.getStages().get(stageInfo.getCurrentStageIndex())).getStageType() == Stage.StageType.RECESS;
    }
}
