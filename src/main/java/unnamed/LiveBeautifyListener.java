package unnamed;

import com.vallenix.tutor.live.module.BeautifyPanel;
import com.vallenix.tutor.teacher.activity.LiveController;
import com.vallenix.tutor.teacher.activity.TeacherLiveActivity;
import com.zensazo.tutor.teacher.R;

/**
 * The teacher live's beautify panel: the live controls give way to the panel, and a changed
 * degree goes to the stream.
 */
public class LiveBeautifyListener implements BeautifyPanel.PanelCallback {
    private final TeacherLiveActivity activity;

    public LiveBeautifyListener(TeacherLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public int[] getItemIds() {
        return new int[]{R.id.course_name, R.id.close_room, R.id.switch_camera, R.id.beautify, R.id.volume_bar_container};
    }

    @Override
    public void onDegreesChanged(double smoothDegree, double whitenDegree) {
        LiveController controller = TeacherLiveActivity.getLiveController(activity);
        if (controller != null) {
            controller.enableBeautify(smoothDegree, whitenDegree);
        }
    }
}
