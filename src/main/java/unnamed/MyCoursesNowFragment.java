/*
 * Shows the teacher's upcoming (pending) episodes, with a top bar that either links to pending
 * change requests or reports the account status. Each page request first starts a status fetch.
 * When the teacher is not fired, the status is saved and a request summary is fetched, and its
 * count decides which bar refreshTopBar binds. The callbacks and the bar binders share the
 * teacherStatus and pendingRequestCount fields. EpisodeTimeFormatter formats the rows here and is
 * also used by ChangeCoursesFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.EpisodeRequestSummary;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.vallenix.tutor.fragment.MyCoursesFragment;
import com.zensazo.tutor.teacher.R;

import java.util.Locale;

/**
 * 待上课程
 */
public class MyCoursesNowFragment extends MyCoursesFragment {

    public static final EpisodeTeacherInfoFormatter episodeFormatter = new EpisodeTimeFormatter();
    // 需要显示的退改课的课程数量
    private int pendingRequestCount = 0;
    // 老师status
    private IntegratedTeacherStatus teacherStatus = null;

    //============================== Listener =================================
    private final View.OnClickListener changeCoursesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startFragment(ChangeCoursesFragment.class, new Bundle());
        }
    };

    private final View.OnClickListener profileListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startFragment(TeacherWaitActivateFragment.class, new Bundle());
        }
    };

    private final View.OnClickListener statusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startFragment(TeacherHideStatusFragment.class, new Bundle());
        }
    };

    //============================== Api Requester =================================
    // for request status api
    private TeacherApi topBarLoader = new TeacherApi(this);

    @Override
    protected void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);
        ViewUtils.setSelected(findView(R.id.courses_now), true);
        ViewUtils.setSelected(findView(R.id.courses_past), false);
        // Runs before either fetch returns, so with no status loaded yet bindStatusTopBar returns
        // early and the callbacks fill the bar later.
        refreshTopBar();
    }

    private void refreshTopBar() {
        // Any positive count shows the change-request bar; zero, the initial value, shows the
        // status bar instead.
        if (pendingRequestCount > 0) {
            bindPendingTopBar();
        } else {
            bindStatusTopBar();
        }
    }

    @Override
    protected void requestPage(String cursor, int limit, final ApiRequester.ApiCallback<ApiResponse> callback) {
        // Started on every page request, including load-more pages, so status and summary are
        // fetched again each time, independently of the episode request below.
        loadTeacherStatus();
        // Only episodes with status "pending" are listed; 401 opens login, 403 shows the empty
        // state, and a null exception is logged as -1.
        presenter.getEpisodesByStatus(cursor, "pending", limit, new DefaultApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse rsp) {
                Analytics.logEvent("my_class_now", "load_succ");
                ViewUtils.show(findView(R.id.main_page), false);
                if (callback != null) {
                    callback.onSuccess(request, rsp);
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException exception) {
                int errorCode = exception == null ? -1 : exception.code;
                Analytics.logEvent("my_class_now", "load_fail", String.valueOf(errorCode));
                if (callback != null) {
                    callback.onError(request, exception);
                }
                if (errorCode == 401) {
                    SessionManager.openLoginPage(MyCoursesNowFragment.this);
                } else if (errorCode == 403) {
                    showEmptyState();
                }
            }
        });
    }

    private void loadPendingRequests() {
        presenter.getEpisodeRequestSummary(new DefaultApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse rsp) {
                // Missing data reports code U1001 and an unparsable summary reports U1002; in both
                // cases the previous count and bar stay.
                if (rsp == null || rsp.data == null) {
                    showError("获取退改课信息失败", "U1001");
                } else {
                    EpisodeRequestSummary summary = JsonUtils.fromJson(rsp.data, EpisodeRequestSummary.class);
                    if (summary == null) {
                        showError("获取退改课信息失败", "U1002");
                    } else {
                        pendingRequestCount = summary.getPendingRequestCount();

                        // 展示顶部栏
                        refreshTopBar();
                    }
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException exception) {
                // Failures give no feedback and leave the count and the top bar as they were.
                return;
            }
        });
    }

    private void loadTeacherStatus() {
        topBarLoader.getIntegratedTeacherStatus(new DefaultApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse rsp) {
                // A null response, null data or an unparsable status ends here without touching
                // the top bar.
                if (rsp == null || rsp.data == null) {
                    return;
                }
                teacherStatus = JsonUtils.fromJson(rsp.data, IntegratedTeacherStatus.class);
                if (teacherStatus == null) {
                    return;
                }

                // A fired teacher gets a dialog whose positive button logs out; no summary is
                // fetched on this path, so the top bar is not refreshed.
                if (TeacherStatusChecks.isFired(teacherStatus)) {
                    SessionManager.showFiredDialog(getActivity(), new DialogUtils.ClickCallback() {
                        @Override
                        public void onPositive() {
                            SessionManager.logout(getActivity());
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                } else {
                    SessionManager.saveTeacherStatus(teacherStatus);
                    // The summary is fetched only after the status is saved, so the status bar has
                    // data to bind when the count is zero.
                    loadPendingRequests();
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException exception) {
                return;
            }
        });
    }

    private void bindStatusTopBar() {
        if (teacherStatus == null) {
            return;
        }
        String result = "";
        View.OnClickListener onClickListener = null;
        String closedRecord = "";
        boolean hidden = false;
        // Not yet activated shows the profile text and opens the activation screen. Activated and
        // hidden shows the hidden text, opens the status screen and sets hidden. Activated and
        // visible shows its text with no listener but with a closed-record key for a closeable
        // bar. Any other status keeps empty text, a null listener and an empty key.
        if (TeacherStatusChecks.isInactivated(teacherStatus)) {// 等待审核
            result = ResourceUtils.getString(R.string.profile_passed_topbar_text);
            onClickListener = profileListener;
        } else if (TeacherStatusChecks.isActivated(teacherStatus)) {
            if (TeacherStatusChecks.isHidden(teacherStatus)) { // 老师处于隐藏状态
                result = ResourceUtils.getString(R.string.status_hidden);
                onClickListener = statusListener;
                hidden = true;
            } else { // 老师处于已审核状态
                result = ResourceUtils.getString(R.string.status_activated_topbar_text);
                closedRecord = "my_courses_topbar_activated_closed";
            }
        }
        ViewGroup view = getTopBarWrapper();
        if (view != null) {
            CourseItemViews.showTopbar(view, result, onClickListener);
            CourseItemViews.showCloseableTopbar(view, closedRecord);
            // resetTopbarClosed receives true only from the hidden branch.
            CourseItemViews.resetTopbarClosed(hidden);
        }
    }

    private void bindPendingTopBar() {
        ViewGroup viewGroup = getTopBarWrapper();
        if (viewGroup != null) {
            CourseItemViews.showRefundTopbar(viewGroup, pendingRequestCount, changeCoursesListener);
        }
    }

    private ViewGroup getTopBarWrapper() {
        // Any exception from the lookup is caught and becomes null, which both binders treat as no
        // bar.
        try {
            return (ViewGroup) findView(R.id.topbar_wrapper);
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected String getEmptyText() {
        return "目前尚无待上的课程";
    }


    @Override
    protected EpisodeTeacherInfoFormatter getDisplayConfig() {
        return episodeFormatter;
    }

    /**
     * format the time of ongoing episodes
     * today, tomorrow(time), Date(time)
     */
    public static class EpisodeTimeFormatter extends EpisodeTeacherInfoFormatter {
        @Override
        protected String formatStartDate(EpisodeTeacherInfo episode) {
            // Day bounds come from the device clock: today runs from this midnight for 86400000 ms
            // (24 hours), and tomorrow is the next 24 hours.
            long dayStart = DateFormatter.startOfDay(System.currentTimeMillis());
            long nextDayStart = dayStart + 86400000L;
            // Today needs both start and end before the next midnight. An episode from 23:00 today
            // to 00:30 tomorrow fails this, and it starts before nextDayStart, so it is not
            // tomorrow either and gets month-day text.
            if (episode.startTime >= dayStart && episode.endTime < nextDayStart) {
                return ResourceUtils.getString(R.string.today);
            } else if (episode.startTime >= nextDayStart && episode.startTime < nextDayStart + 86400000L) {
                return ResourceUtils.getString(R.string.tomorrow);
            } else {
                return DateFormatter.formatMonthDay(episode.startTime);
            }
        }

        @Override
        protected String getPlaceholderText(EpisodeTeacherInfo ti) {
            int classHour = ti.getClassHour();
            String result = "";
            switch (CourseItemViews.getCategory(ti)) {
                case lecture:
                case season:
                case lesson:
                    // Minutes are the duration in ms divided by 60000, truncated; 19:00 to 20:30
                    // is 5,400,000 ms, which gives "（90分钟）".
                    result = String.format(Locale.getDefault(), "（%d分钟）", (ti.endTime - ti.startTime) / 60000L);
                    break;
                case serial:
                case tutorial:
                    // Class hours show only above one: classHour 2 gives "（2课时）", while 1 or less
                    // gives an empty string, as do categories not listed.
                    if (classHour > 1) {
                        result = String.format(Locale.getDefault(), "（%d课时）", classHour);
                    }
                    break;
                default:
                    break;
            }
            return result;
        }
    }
}
