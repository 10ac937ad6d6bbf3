/*
 * Shows a paged list of the teacher's courses and opens a detail screen chosen by each course's
 * category. The base list fragment drives loading: parseItems pulls each page out of the response,
 * createAdapter supplies one cached adapter, and the navbar switches between the now and past
 * subclasses through the home activity's tab controller. Several paths end in scrollToTop: a
 * RefreshEvent on the EventBus, a local broadcast while resumed, and certain detail-screen
 * results. A separate IntValue event refetches one course and patches only its phase into the rows
 * already loaded.
 */
package com.vallenix.tutor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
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
import com.vallenix.tutor.fragment.season.LessonInfoFragment;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.google.gson.reflect.TypeToken;
import de.greenrobot.event.EventBus;
import com.zensazo.tutor.teacher.R;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.CommentFilter;
import unnamed.Consumer;
import unnamed.EpisodeRouteFragment;
import unnamed.EpisodeTeacherApi;
import unnamed.EpisodeTeacherInfoFormatter;
import unnamed.CourseItemViews;
import unnamed.HomeTabController;
import unnamed.IntValue;
import unnamed.JsonUtils;
import unnamed.MyCoursesNowFragment;
import unnamed.MyCoursesPastFragment;
import unnamed.RefreshEvent;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.SectionListBase;
import unnamed.Analytics;

/**
 *
 * 已/未完成的所有课程
 * My courses
 *
 */
public abstract class MyCoursesFragment extends TutorLoadListFragment implements AdapterView.OnItemClickListener, ListView.StatisticsListener {
    protected EpisodeTeacherApi presenter;
    /**
     * Static, so every instance of both subclasses shares one formatter unless a subclass
     * overrides getDisplayConfig.
     */
    private static EpisodeTeacherInfoFormatter displayConfig = new EpisodeTeacherInfoFormatter();
    private SectionListBase adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so both onEvent handlers receive
        // events for the whole fragment lifetime, including while paused.
        EventBus.getDefault().register(this);
        LiveAndroid.initLogging();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(RefreshEvent event) {
        scrollToTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_courses;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        // Created lazily and before super.onViewReady, so it is already set when the base setup
        // runs and is kept when the view is recreated.
        if (presenter == null) {
            presenter = new EpisodeTeacherApi(this);
        }

        super.onViewReady(inflater, rootView, savedInstanceState);

        // These settings are applied only after super.onViewReady has run, on the listView the
        // base class provides.
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setBackgroundColor(ResourceUtils.getColor(R.color.background_grey_1));
        listView.setmStatisticsListener(this);
    }

    @Override
    protected void onNavbarItemClicked(View view) {
        switch (view.getId()) {
            // Request code 107 is the same one used for the detail screens opened from
            // onItemClick, so a result from the route screen goes through the same branch of
            // onActivityResult.
            case android.support.v4.R.id.left:
                Analytics.logClick(new String[]{"myClass", "calendar"});
                launchFragmentForResult(EpisodeRouteFragment.class, null, 107);
                break;
            case R.id.courses_now:
                Analytics.logClick(new String[]{"myClass", "tabBefore"});
                switchTab(MyCoursesNowFragment.class);
                break;
            case R.id.courses_past:
                Analytics.logClick(new String[]{"myClass", "tabAfter"});
                switchTab(MyCoursesPastFragment.class);
                break;
            default:
                super.onNavbarItemClicked(view);
        }
    }

    /**
     * Does nothing unless the host is HomeActivity and it returns a non-null tab controller; the
     * target class is then shown under the courses tab id.
     */
    private void switchTab(Class<? extends Fragment> clazz) {
        if (getActivity() instanceof HomeActivity) {
            HomeTabController controller = ((HomeActivity) (getActivity())).getTabController();
            if (controller != null) {
                controller.showTab(R.id.courses, clazz);
            }
        }
    }

    @Override
    protected SectionListBase createAdapter() {
        // Cached so that repeated calls return the same instance that onItemClick and onEvent read
        // from.
        if (adapter != null) {
            return adapter;
        }

        adapter = new SectionListBase() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = CourseItemViews.bindCourseItem((EpisodeTeacherInfo) getItem(position), layoutInflater, convertView, parent, getDisplayConfig());
                // Padding per row: the first row gets 10dp top and 5dp bottom, the last row 5dp
                // top and none bottom, and the others 5dp on each side, giving 10dp between
                // neighbours. With a single item the first-row branch wins, so that row gets 10dp
                // and 5dp.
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

    protected EpisodeTeacherInfoFormatter getDisplayConfig() {
        return displayConfig;
    }

    @Override
    protected List<?> parseItems(ApiResponse response, boolean refresh) {
        // Each page is the "list" array inside the response's data object; the refresh flag does
        // not change how it is parsed.
        return JsonUtils.listFromJson(response.data.getAsJsonObject().get("list"), new TypeToken<List<EpisodeTeacherInfo>>(){}.getType());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics prefix is tabAfter for the past subclass and tabBefore for any other
        // subclass; the refresh and load-more hooks below use the same rule.
        if (this instanceof MyCoursesPastFragment) {
            Analytics.logClick(new String[]{"tabAfter", "classCell"});
        } else {
            Analytics.logClick(new String[]{"tabBefore", "classCell"});
        }

        Bundle arg = new Bundle();
        EpisodeTeacherInfo info = (EpisodeTeacherInfo) adapter.getItem(position);
        int episodeId = info.id;
        arg.putInt("episode_id", episodeId);

        EpisodeCategory category = EpisodeCategory.fromValue(info.category);
        // True only for the now subclass; LectureInfoFragment reads the same key to choose its
        // analytics prefix.
        arg.putBoolean("from_tab_now", this instanceof MyCoursesNowFragment);
        // tutorial and serial open CourseInfoFragment, season, lesson and lecture open
        // LessonInfoFragment, and any other category falls to default, so the tap opens nothing.
        switch (category) {
            case tutorial:
            case serial:
                startFragmentForResult(CourseInfoFragment.class, arg, 107);
                break;
            case season:
            case lesson:
            case lecture:
                startFragmentForResult(LessonInfoFragment.class, arg, 107);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for requests 107 and 101 are handled here and never reach the superclass; only
        // other request codes are passed up.
        switch (requestCode) {
            case 107:
                switch (resultCode) {
                    // For request 107 only result codes 1021 and 1022 trigger scrollToTop; any
                    // other result, including a cancel, leaves the list as it is.
                    case 1021:
                    case 1022:
                        scrollToTop();
                        break;
                    default:
                        break;
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    scrollToTop();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected String getNoMoreText() {
        return ResourceUtils.getString(R.string.no_more_course);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is created on every resume and unregistered in onPause, so the update
        // broadcast has effect only while the fragment is resumed.
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        // 收到新消息，需要从服务器取数据来更新
        filter.addAction("com.vallenix.tutor.activity.UPDATE_LISTVIEW");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(msgReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from unregistering is logged instead of rethrown, so onPause still
            // finishes.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(msgReceiver);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    private MsgReceiver msgReceiver;

    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            logger.info("receive push broadcast: REFRESH");
            scrollToTop();
        }

    }

    @Override
    public void onRefreshStarted() {
        if (this instanceof MyCoursesPastFragment) {
            Analytics.logEvent("tabAfter", "refresh");
        } else {
            Analytics.logEvent("tabBefore", "refresh");
        }
    }

    @Override
    public void onLoadMoreStarted() {
        if (this instanceof MyCoursesPastFragment) {
            Analytics.logEvent("tabAfter", "loadMore");
        } else {
            Analytics.logEvent("tabBefore", "loadMore");
        }
    }

    @Override
    protected View getReloadView() {
        // The reload footer text is orange and the no-more footer below is grey; both read a
        // TextView with id load_more from the base footer view.
        View root = super.getReloadView();
        ((TextView) root.findViewById(R.id.load_more)).setTextColor(
                ResourceUtils.getColor(R.color.common_orange));
        return root;
    }

    @Override
    protected View getNoMoreView() {
        View root = super.getNoMoreView();
        ((TextView) root.findViewById(R.id.load_more)).setTextColor(
                ResourceUtils.getColor(R.color.text_grey));
        return root;
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.no_course;
    }

    /**
     * Refreshes one course's phase in place instead of reloading the list. Events that arrive
     * before onViewReady has created the presenter, or that carry an id of zero or less, are
     * dropped.
     */
    public void onEvent(IntValue courseId) {
        final int episodeId = courseId.getValue();
        if (presenter != null && episodeId > 0) {
            presenter.getEpisodeListItem(episodeId, new ApiCallback() {
                @Override
                public void onSuccess(Request<ApiResponse> request, ApiResponse response) {

                    // Every loaded row whose id equals the event id gets the fetched phase, while
                    // its other fields and all other rows keep their loaded values;
                    // notifyDataSetChanged then redraws. If no row matches, the data stays
                    // unchanged.
                    if (response != null && response.data != null) {
                        final EpisodeTeacherInfo info = JsonUtils.fromJson(response.data, EpisodeTeacherInfo.class);
                        if (info != null) {
                            adapter.updateItems(new CommentFilter<EpisodeTeacherInfo>() {
                                @Override
                                public boolean accept(EpisodeTeacherInfo item) {
                                    return item != null && item.id == episodeId;
                                }
                            }, new Consumer<EpisodeTeacherInfo>() {
                                @Override
                                public void accept(EpisodeTeacherInfo item) {
                                    item.phase = info.phase;
                                }
                            });
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Request<ApiResponse> request, NetApiException e) {

                }
            });
        }
    }
}
