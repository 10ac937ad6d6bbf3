package unnamed;

import android.view.View;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;

/**
 * The follow-teacher button: asks the presenter for the opposite of the state it shows.
 */
public class FollowTeacherClickListener implements View.OnClickListener {
    private final BaseLectureRoomActivity activity;

    public FollowTeacherClickListener(BaseLectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getPlayPresenter() != null) {
            activity.getPlayPresenter().setLessonState(!BaseLectureRoomActivity.accessFollowTeacherView(activity).isSelected());
        }
    }
}
