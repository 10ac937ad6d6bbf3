/*
 * Course calendar that titles each episode by category, lesson number and student nickname, and
 * picks the detail fragment for each category. CourseCalendarFragment calls the title methods and
 * getFragmentClass. A RefreshEvent on the default EventBus, received between onCreate and
 * onDestroy, reloads the schedule through loadSchedule.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.fragment.CourseInfoFragment;
import com.vallenix.tutor.fragment.season.LessonInfoFragment;

import java.util.Locale;

import de.greenrobot.event.EventBus;

public class EpisodeRouteFragment extends CourseCalendarFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(RefreshEvent event) {
        loadSchedule();
    }

    /**
     * Builds the category description, then the 1-based lesson number, then a space and the
     * nickname when one is set; for example, ordinal 2 gives "第3次课". An episode that is not an
     * EpisodeTeacherInfo gets an empty string, and a null category leaves the leading space from
     * the format.
     */
    @Override
    protected String getSerialTitle(Episode episode) {
        StringBuilder stringBuilder = new StringBuilder();
        if (episode instanceof EpisodeTeacherInfo) {
            EpisodeCategory category = episode.getEpisodeCategory();
            if (category != null) {
                stringBuilder.append(category.getDesc());
            }
            //从0计数 显示时+1
            int serialNumber = episode.getSerialOridinal() + 1;
            stringBuilder.append(String.format(Locale.getDefault(), " 第%d次课", serialNumber));
            EpisodeTeacherInfo info = (EpisodeTeacherInfo) episode;
            if (info.student != null && info.student.getNickname() != null) {
                stringBuilder.append(" ").append(info.student.getNickname());
            }
        }
        return stringBuilder.toString();
    }

    @Override
    protected String getTutorialTitle(Episode episode) {
        StringBuilder stringBuilder = new StringBuilder();
        if (episode instanceof EpisodeTeacherInfo) {
            EpisodeCategory category = episode.getEpisodeCategory();
            if (category != null) {
                stringBuilder.append(category.getDesc());
            }
            EpisodeTeacherInfo info = (EpisodeTeacherInfo) episode;
            if (info.student != null && info.student.getNickname() != null) {
                stringBuilder.append(" ").append(info.student.getNickname());
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public Class<? extends Fragment> getFragmentClass(EpisodeCategory category) {
        Class<? extends Fragment> clazz;
        // lecture, season and lesson map to LessonInfoFragment; serial, tutorial and any other
        // value fall back to CourseInfoFragment.
        switch (category) {
            case lecture:
            case season:
            case lesson:
                clazz = LessonInfoFragment.class;
                break;
            case serial:
            case tutorial:
            default:
                clazz = CourseInfoFragment.class;
                break;
        }
        return clazz;
    }

}
