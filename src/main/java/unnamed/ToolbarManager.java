/*
 * Tracks the tutorial room's state from live messages, membership updates, room info and the
 * class-end call. After each change it recomputes one status line in a text view added to the
 * given container. The camera and exercise flags are only read through the getters. update itself
 * looks at class end, teacher presence and the room's start time, and it brings up the bar
 * controller whenever a status is shown.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfo;

/**
 * The tutorial room's state as the student sees it: whether the teacher is in the room, has a
 * camera and has it open, whether the class has ended and whether the exercise is done; the
 * status text over the room tells what is missing.
 */
public class ToolbarManager {
    private final TextView statusView;
    private Episode episode;
    private BarController barController;
    private RoomInfo roomInfo;
    private boolean teacherPresent;
    private boolean teacherHasCamera;
    private boolean teacherCameraOpened;
    private boolean exerciseOngoing;
    private boolean exerciseDone;
    private boolean classEnded;

    private ToolbarManager(TextView statusView) {
        this.statusView = statusView;
    }

    /**
     * With no container there is no status view, so update does nothing, but the flags are still
     * tracked.
     */
    public static ToolbarManager create(ViewGroup container, LayoutInflater inflater) {
        TextView statusView = null;
        if (container != null) {
            statusView = new TextView(inflater.getContext());
            container.addView(statusView);
        }
        ToolbarManager manager = new ToolbarManager(statusView);
        manager.update();
        return manager;
    }

    public static boolean containsMember(int userId, MembershipMessage membership) {
        return membership != null && membership.getMembers().contains(userId);
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public void setBarController(BarController barController) {
        this.barController = barController;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        update();
    }

    public void onMessage(LiveMessage message) {
        // Message types other than the six handled here return without calling update.
        switch (message.getType()) {
            case OPEN_DEVICE:
            case START_SEND:
                // Opening or starting to send implies the teacher has a camera. A later close
                // clears only the open flag, so hasCamera stays true.
                teacherHasCamera = true;
                teacherCameraOpened = true;
                break;
            case CLOSE_DEVICE:
            case STOP_SEND:
                teacherCameraOpened = false;
                break;
            case START_EXERCISE:
                exerciseOngoing = true;
                exerciseDone = false;
                break;
            case END_EXERCISE:
                exerciseOngoing = false;
                exerciseDone = true;
                break;
            default:
                return;
        }
        update();
    }

    public void onMembership(MembershipMessage membership, boolean currentIsExercise) {
        // With no episode or teacher the id falls back to 0, and the teacher then counts as
        // present only if 0 is in the member list.
        int teacherId = episode == null || episode.teacher == null ? 0 : episode.teacher.id;
        teacherPresent = containsMember(teacherId, membership);
        if (!teacherPresent) {
            // A teacher who is not in the room cannot have the camera open; hasCamera is left as
            // it was.
            teacherCameraOpened = false;
        }
        if (currentIsExercise) {
            // This can only switch the exercise on; a false argument never ends one, which is left
            // to END_EXERCISE.
            exerciseOngoing = true;
        }
        update();
    }

    public void onClassEnd() {
        classEnded = true;
        update();
    }

    public boolean isTeacherPresent() {
        return teacherPresent;
    }

    public boolean teacherHasCamera() {
        return teacherHasCamera;
    }

    public boolean isTeacherCameraOpened() {
        return teacherCameraOpened;
    }

    public boolean isExerciseDone() {
        return exerciseDone;
    }

    /** The toolbar gives way while an exercise is being answered. */
    public boolean isToolbarShown() {
        return !exerciseOngoing;
    }

    public void update() {
        if (statusView == null) {
            return;
        }
        String status = null;
        // Class end takes priority. The teacher's absence is reported only before the class ends,
        // and a present teacher means no status at all.
        if (classEnded) {
            status = "课程已结束";
        } else if (!teacherPresent) {
            // No room info, or a start time of 0 or less, means the teacher has not yet entered
            // the classroom. Any positive start time means the teacher was there and has left.
            status = roomInfo == null || roomInfo.getStartTime() <= 0 ? "老师还未进入教室" : "老师已离开";
        }
        statusView.setText(status);
        statusView.setVisibility(status == null ? View.GONE : View.VISIBLE);
        // The bar is brought up for every status that is shown, but update never hides it.
        if (barController != null && status != null) {
            barController.show();
        }
    }
}
