/*
 * Fragment that lists pending ("live") episodes on top of a loading list base. setupViews prepares
 * the API and styles the list, requestCourses fetches each page, parseCourseList turns data.list
 * into episodes, and CourseListAdapter shows them. Tapping a row opens CourseInfoFragment for that
 * episode, and some results coming back reload the list. While the fragment is resumed, a local
 * UPDATE_LISTVIEW broadcast also reloads it. Statistics are tagged tabAfter when the instance is a
 * MyCoursesPastFragment and tabBefore otherwise, so that subclass shares this code.
 */
package com.vallenix.tutor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.tutor.common.fragment.TutorLoadListFragment;
import com.vallenix.tutor.data.Episode;
import com.vallenix.tutor.data.EpisodeTeacherInfo;
import com.google.gson.JsonElement;
import com.zensazo.tutor.teacher.R;

import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseListAdapter;
import unnamed.CourseListAdapter;
import unnamed.CourseListCallback;
import unnamed.EpisodeApi;
import unnamed.EpisodeListType;
import unnamed.JsonHelper;
import unnamed.ListStatisticsListener;
import unnamed.Logger;
import unnamed.MyCoursesPastFragment;
import unnamed.ResourceUtils;
import unnamed.ResponseCallback;
import unnamed.StatisticsHelper;

/**
 * 课程列表页面
 */
public class MyCoursesNowFragment extends TutorLoadListFragment implements
        AdapterView.OnItemClickListener, ListStatisticsListener
{
    /**
     * Public and created in setupViews only when it is still null, so a value set beforehand is
     * kept; requestCourses needs it to be non-null.
     */
    public EpisodeApi api;
    /**
     * Replaced with a new instance on every onResume and unregistered in onPause.
     */
    private MsgReceiver msgReceiver;
    
    private BaseListAdapter adapter;
    
    /**
     * Holds a strong reference to its fragment and reloads that fragment on every broadcast it
     * receives.
     */
    public static class MsgReceiver extends BroadcastReceiver
    {
        final MyCoursesNowFragment fragment;

        public MsgReceiver(final MyCoursesNowFragment fragment)
        {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Logger logger = fragment.logger;
            Object[] logArgs = new Object[] { "receive push broadcast: REFRESH" };
            // LocalBroadcastManager delivers registered broadcasts on the main thread, so reload
            // runs there.
            fragment.reload();
        }
    }
    
    //helper 
    public static LayoutInflater getInflater(MyCoursesNowFragment fragment)
    {
        // These static accessors give callers that hold only a fragment reference access to its
        // inflater, its main_page view and its list update.
        return fragment.layoutInflater;
    }
    public static View getMainPageView(MyCoursesNowFragment fragment)
    {
        return fragment.findView(R.id.main_page);
    }
    public static void refreshList(MyCoursesNowFragment fragment)
    {
        fragment.updateListView();
    }
    
    @Override
    protected final int getLayoutId()
    {
        return R.layout.fragment_my_courses_now;
    }
    
    @Override
    protected final void setupViews(final LayoutInflater inflater, final View container , final Bundle savedInstanceState)
    {
        
        if (api==null) api = new EpisodeApi(this);
        super.setupViews(inflater, container, savedInstanceState);
        // 当没课程的时候，显示的背景图片
        ImageView emptyImage = (ImageView) findView(R.id.empty_image);
        // The empty image is optional in the layout; if the view is missing, setting its image is
        // skipped.
        if (emptyImage != null)
        {
            emptyImage.setImageResource(R.drawable.no_course);
        }
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setBackgroundColor(ResourceUtils.getColor(R.color.background_grey));
        // Registers this fragment as the list's statistics listener, which onRefresh and
        // onLoadMore serve.
        listView.setmStatisticsListener(this);
        
    }
    
    @Override
    public String getEmptyText()
    {
        return "目前尚无待上的课程";
    }
    
    @Override
    protected final BaseListAdapter getAdapter()
    {
        // The adapter is created once and reused, so onItemClick reads items from the same
        // instance the list shows.
        if (this.adapter != null)
        {
            return this.adapter;
        }
        
        this.adapter = new CourseListAdapter(this);
        return this.adapter;
    }
    
    @Override
    public void requestCourses(String url, final ResponseCallback<ApiResponse> callback)
    {
        // Always asks for the "live" episode list; CourseListCallback wraps the caller's callback
        // together with this fragment.
        api.getEpisodes(url, "live", new CourseListCallback(this, this, callback));
    }
    
    @Override
    protected final List<? extends Object> parseCourseList(final ApiResponse rr)
    {
        
        // rr.data must be a JSON object, because Gson's getAsJsonObject throws otherwise; its
        // "list" member is converted with the episode list type.
        final JsonElement ele = rr.data.getAsJsonObject().get("list");
        return JsonHelper.fromJsonTree(ele, new EpisodeListType(this).getType());
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (this instanceof MyCoursesPastFragment) {
            StatisticsHelper.logClick("tabAfter", "classCell");
        }
        else {
            StatisticsHelper.logClick("tabBefore", "classCell");
        }
        // 课程
        Bundle arg = new Bundle();
        // Each item is cast to EpisodeTeacherInfo, so the adapter must hold only that type.
        EpisodeTeacherInfo episode = (EpisodeTeacherInfo) adapter.getItem(position);
        // The bundle key is the fully qualified name of com.vallenix.tutor.data.Episode, and its
        // value is the episode id.
        arg.putInt(Episode.class.getName(), episode.id);
        // onActivityResult matches request code 107 to reload after result 1021 or 1022.
        startFragmentForResult(CourseInfoFragment.class, arg, 107);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 101, RESULT_OK reloads and then falls through to default, which also calls
        // super. Other codes except 107 go only to super. For 107, the list reloads only on result
        // 1021 or 1022, and super is not called.
        switch (requestCode) {
        case 101:
            if (resultCode == Activity.RESULT_OK) {
                reload();
            }
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        case 107:
            if (resultCode != 1021 && resultCode != 1022) {
                break;
            }
            reload();
        }
    }
    
    @Override
    protected final String getNoMoreText()
    {
        return ResourceUtils.getString(R.string.no_more_course);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        msgReceiver = new MsgReceiver(this);
        // Listens only for the UPDATE_LISTVIEW action, and only from registration here until
        // onPause.
        IntentFilter mItemViewListClickFilter = new IntentFilter();
        mItemViewListClickFilter.addAction("com.vallenix.tutor.activity.UPDATE_LISTVIEW");
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(msgReceiver,
                mItemViewListClickFilter);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // A failure to unregister is logged by its message and not rethrown, so the pause
        // finishes.
        try
        {
            LocalBroadcastManager.getInstance(this.getActivity())
                    .unregisterReceiver(msgReceiver);
        }
        catch (Exception e)
        {
            this.logger.log(new Object[] { e.getMessage() });
        }
    }
    
    @Override
    public final void onRefresh()
    {
        //埋点
        if (this instanceof MyCoursesPastFragment) {
            StatisticsHelper.logAction("tabAfter", "refresh");
        }
        else {
            StatisticsHelper.logAction("tabBefore", "refresh");
        }
    }
    
    @Override
    public final void onLoadMore()
    {
        //埋点
        if (this instanceof MyCoursesPastFragment) {
            StatisticsHelper.logAction("tabAfter", "loadMore");
        }
        else {
            StatisticsHelper.logAction("tabBefore", "loadMore");
        }
    }
    @Override
    protected final View createLoadingFooter()
    {
        // Reuses the base loading footer and recolours its load_more text orange; the end footer
        // below uses grey.
        final View v = super.createLoadingFooter();
        TextView loadMore = (TextView)v.findViewById(R.id.load_more);
        loadMore.setTextColor(ResourceUtils.getColor(R.color.common_orange));
        return v;
    }
    @Override
    protected final View createEndFooter()
    {
        final View v = super.createEndFooter();
        TextView loadMore = (TextView)v.findViewById(R.id.load_more);
        loadMore.setTextColor(ResourceUtils.getColor(R.color.text_grey));
        return v;
    }
}
