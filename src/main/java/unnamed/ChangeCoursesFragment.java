/*
 * Lists episodes that have a pending change request for the teacher, page by page, and opens the
 * matching detail screen when a row is tapped. The base load-list fragment drives paging: it calls
 * requestPage with a cursor and limit, hands each response to parseItems, and renders rows through
 * the adapter from createAdapter. Rows are bound by CourseItemViews with the time formatter from
 * MyCoursesNowFragment. A RefreshEvent posted on the default EventBus between onCreate and
 * onDestroy scrolls the list back to the top.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.common.fragment.TutorLoadListFragment;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.common.widget.ListView;
import com.vallenix.tutor.fragment.CourseInfoFragment;
import com.vallenix.tutor.fragment.season.LessonInfoFragment;
import com.google.gson.reflect.TypeToken;
import com.zensazo.tutor.teacher.R;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 待处理问题
 */

public class ChangeCoursesFragment extends TutorLoadListFragment implements AdapterView.OnItemClickListener, ListView.StatisticsListener {

    protected EpisodeTeacherApi requester = new EpisodeTeacherApi(this);
    /**
     * One static formatter shared by all instances; it labels start dates as today, tomorrow or
     * month-day, measured from the device clock.
     */
    public static final EpisodeTeacherInfoFormatter episodeFormatter = new MyCoursesNowFragment.EpisodeTimeFormatter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so onEvent only fires while
        // the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by EventBus for each posted RefreshEvent; it only scrolls and does not reload the
     * data.
     */
    public void onEvent(RefreshEvent event) {
        scrollToTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_courses;
    }

    @Override
    public void onRefreshStarted() {
    }

    @Override
    public void onLoadMoreStarted() {
    }

    @Override
    protected void requestPage(String cursor, int limit, final ApiRequester.ApiCallback<ApiResponse> callback) {
        requester.getEpisodesWithPendingRequest(cursor, limit, new DefaultApiCallback(this) {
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
                // A null exception is logged as code -1, which matches neither branch below, so
                // only the base callback reacts to it.
                int errorCode = exception == null ? -1 : exception.code;
                Analytics.logEvent("my_class_now", "load_fail", String.valueOf(errorCode));
                if (callback != null) {
                    callback.onError(request, exception);
                }
                // The base callback runs first; after it, 401 opens the login page and 403 shows
                // the empty state.
                if (errorCode == 401) {
                    SessionManager.openLoginPage(ChangeCoursesFragment.this);
                } else if (errorCode == 403) {
                    showEmptyState();
                }
            }
        });
    }

    @Override
    protected List<?> parseItems(ApiResponse rsp, boolean cursor) {
        // Rows come from the list array inside the data object; Gson's getAsJsonObject throws if
        // data is not a JSON object.
        return JsonUtils.listFromJson(rsp.data.getAsJsonObject().get("list"), new TypeToken<List<EpisodeTeacherInfo>>() {
        }.getType());
    }


    @Override
    protected BaseListAdapter createAdapter() {
        // The adapter is built once, and later calls return that same instance.
        if (adapter != null) {
            return adapter;
        }
        adapter = new SectionListBase() {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = CourseItemViews.bindCourseItem((EpisodeTeacherInfo) getItem(position), layoutInflater, convertView, parent, episodeFormatter);
                // The first row gets 10dp top and 5dp bottom padding, the last row 5dp top and
                // none below, and the rest 5dp on each side. In a one-row list position 0 is also
                // the last row, but the first branch wins, so it gets 10dp/5dp.
                if (position == 0) {
                    v.setPadding(0, ScreenUtils.dpToPx(10.0F), 0, ScreenUtils.dpToPx(5.0F));
                } else if (position == getCount() - 1) {
                    v.setPadding(0, ScreenUtils.dpToPx(5.0F), 0, 0);
                } else {
                    v.setPadding(0, ScreenUtils.dpToPx(5.0F), 0, ScreenUtils.dpToPx(5.0F));
                }
                return v;
            }
        };
        return adapter;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);
        setNavbarTitleRes(R.string.my_change_courses_request);
        // The fragment is its own item-click and statistics listener, so taps reach onItemClick
        // below.
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setBackgroundColor(ResourceUtils.getColor(R.color.background_grey_1));
        listView.setmStatisticsListener(this);
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.no_course;
    }

    @Override
    protected View getReloadView() {
        View reloadView = super.getReloadView();
        TextView textView = (TextView) reloadView.findViewById(R.id.load_more);
        textView.setTextColor(ResourceUtils.getColor(R.color.common_orange));
        return reloadView;
    }

    @Override
    protected View getNoMoreView() {
        View noMoreView = super.getNoMoreView();
        TextView textView = (TextView) noMoreView.findViewById(R.id.load_more);
        if (textView != null) {
            textView.setTextColor(ResourceUtils.getColor(R.color.text_grey));
        }
        return noMoreView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        EpisodeTeacherInfo episodeTeacherInfo = (EpisodeTeacherInfo) adapter.getItem(position);
        // The detail screen gets the episode id and from_change_courses=true, and both targets use
        // request code 107.
        bundle.putInt("episode_id", episodeTeacherInfo.id);
        EpisodeCategory category = EpisodeCategory.fromValue(episodeTeacherInfo.category);
        bundle.putBoolean("from_change_courses",true);
        // serial and tutorial open CourseInfoFragment, lesson, season and lecture open
        // LessonInfoFragment, and any other category starts nothing.
        switch (category) {
            case serial:
            case tutorial:
                startFragmentForResult(CourseInfoFragment.class, bundle, 107);
                break;
            case lesson:
            case season:
            case lecture:
                startFragmentForResult(LessonInfoFragment.class, bundle, 107);
                break;
        }
    }
}
