/*
 * Lists the teacher's finished episodes on the same list screen as the upcoming tab, but asks for
 * status "settled" and has its own tab selection, empty text and row formatter. Dates are measured
 * from server time. Rows outside today and tomorrow show month and day, plus the year when the
 * date is not in the current year.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.fragment.MyCoursesFragment;
import com.zensazo.tutor.teacher.R;

import java.util.Locale;

/**
 * 已上课程
 */
public class MyCoursesPastFragment extends MyCoursesFragment {

    @Override
    protected void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);
        // Marks the past tab selected and the upcoming tab unselected, the reverse of
        // MyCoursesNowFragment.
        ViewUtils.setSelected(findView(R.id.courses_now), false);
        ViewUtils.setSelected(findView(R.id.courses_past), true);
    }

    /**
     * 已上的课即已结课, 向后台请求数据的时候 API参数status改为settled
     */
    @Override
    protected void requestPage(String cursor, int limit, final ApiRequester.ApiCallback<ApiResponse> callback) {
        // Analytics use my_class_past; as in the upcoming tab, 401 opens login, 403 shows the
        // empty state, and a null exception is logged as -1.
        presenter.getEpisodesByStatus(cursor, "settled", limit, new DefaultApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse rsp) {
                Analytics.logEvent("my_class_past", "load_succ");
                ViewUtils.show(findView(R.id.main_page), false);
                if (callback != null) {
                    callback.onSuccess(request, rsp);
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException exception) {
                int errorCode = exception == null ? -1 : exception.code;
                Analytics.logEvent("my_class_past", "load_fail", String.valueOf(errorCode));
                if (callback != null) {
                    callback.onError(request, exception);
                }
                if (errorCode == 401) {
                    SessionManager.openLoginPage(MyCoursesPastFragment.this);
                } else if (errorCode == 403) {
                    showEmptyState();
                }
            }
        });
    }

    @Override
    protected String getEmptyText() {
        return "目前尚无已上的课程";
    }

    @Override
    protected EpisodeTeacherInfoFormatter getDisplayConfig() {
        // A new formatter is built on each call rather than shared.
        return new EpisodeTeacherInfoFormatter() {
            @Override
            protected String formatStartDate(EpisodeTeacherInfo episode) {
                // Today and tomorrow are measured from currentServerTime, not the device clock
                // used by EpisodeTimeFormatter; today needs both start and end inside the current
                // day.
                long currentTime = DateFormatter.currentServerTime();
                long dayStart = DateFormatter.startOfDay(currentTime);
                long nextDayStart = dayStart + 86400000L;
                if (episode.startTime >= dayStart && episode.endTime < nextDayStart) {
                    return ResourceUtils.getString(R.string.today);
                } else if (episode.startTime >= nextDayStart && episode.startTime < nextDayStart + 86400000L) {
                    return ResourceUtils.getString(R.string.tomorrow);
                } else {
                    // Other dates leave out the year only when isThisYear holds; otherwise the
                    // yyyy年M月d日 pattern adds it.
                    if (DateFormatter.isThisYear(episode.startTime)) {
                        return DateFormatter.formatWithPattern(episode.startTime, "M月d日");
                    } else {
                        return DateFormatter.formatWithPattern(episode.startTime, "yyyy年M月d日");
                    }
                }
            }

            @Override
            protected String getPlaceholderText(EpisodeTeacherInfo ti) {
                String result = "";
                // Only lecture, season and lesson show minutes, so a 45-minute lesson (2,700,000
                // ms) gives "（45分钟）". Serial, tutorial and any other category give an empty
                // string.
                switch (CourseItemViews.getCategory(ti)) {
                    case lecture:
                    case season:
                    case lesson:
                        result = String.format(Locale.getDefault(), "（%d分钟）", (ti.endTime - ti.startTime) / 60000L);
                        break;
                }
                return result;
            }
        };
    }
}
