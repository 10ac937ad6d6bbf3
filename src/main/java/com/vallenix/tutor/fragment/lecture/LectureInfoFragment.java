/*
 * Shows one lecture's details to the teacher as a pull-to-refresh list whose first row is a single
 * inflated info view. EpisodeDetailPresenter does the loading: the fragment asks through refresh
 * or onRefresh, and the presenter calls back showEpisode, showCommentStat, hideLoading or
 * onLoadError, which fill or adjust that view. A load runs on every resume and again for each
 * local update broadcast received while resumed. Taps on the lecture block open its detail screen,
 * and taps on the comment row open the comment list when there are comments.
 */
package com.vallenix.tutor.fragment.lecture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.common.widget.ListView;
import com.vallenix.tutor.helper.LectureCourseStatusHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import unnamed.CourseStatusBinder;
import unnamed.EpisodeDetailPresenter;
import unnamed.LectureDetailFragment;
import unnamed.RefreshResultFragment;
import unnamed.ResourceUtils;
import unnamed.SectionListBase;
import unnamed.Analytics;
import unnamed.TeacherProfileCommentFragment;
import unnamed.ToastUtils;
import unnamed.ViewBinder;
import unnamed.ViewUtils;

/**
 * 讲座详情界面
 */
@Deprecated
public class LectureInfoFragment extends RefreshResultFragment implements View.OnClickListener, ListView.OnRefreshListener,
        ListView.StatisticsListener, EpisodeDetailPresenter.EpisodeDetailView {

    @ViewInject(R.id.pull_refresh_view)
    private com.vallenix.tutor.common.widget.ListView listView;

    private View lectureInfoView;

    private String statPrefix;

    private EpisodeDetailPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onResume triggers the first load through it.
        presenter = new EpisodeDetailPresenter();
        presenter.setHost(this);
        addLifecycleCallback(presenter);
        Bundle arg = getArguments();

        // true gives topicClassBefore and false gives topicClassAfter; with no flag statPrefix
        // stays null and the analytics calls pass null as the first element.
        if (arg != null && arg.containsKey("from_tab_now")) {
            if (arg.getBoolean("from_tab_now")) {
                statPrefix = "topicClassBefore";
            } else {
                statPrefix = "topicClassAfter";
            }
        }
    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_course_info_teacher;
    }

    @Override
    protected void setupHead(View headView) {
        ViewBinder.bind(headView).setTextRes(R.id.navbar_title, R.string.course_detail);
    }

    @Override
    protected void setupBody(View bodyView) {
        setupListView();
    }


    /**
     * refresh asks for the loading state; pull-to-refresh passes false and relies on the list's own
     * indicator.
     */
    @Override
    public void refresh() {
        presenter.loadEpisode(true);
    }

    @Override
    public void onRefresh() {
        presenter.loadEpisode(false);
    }

    @Override
    public void hideLoading() {
        if (listView != null){
            listView.onRefreshComplete();
        }
    }

    @Override
    public void showEpisode(boolean showLoading) {
        // Only when showLoading is true is the list also scrolled to the top; a pull-to-refresh
        // keeps the current scroll position.
        showContent();
        if (showLoading) {
            scrollToTop();
        }
        ViewBinder binder = ViewBinder.bind(lectureInfoView);
        // The sold count is formatted into the "%d人购买" pattern, so 12 sales shows as 12人购买.
        binder.setText(R.id.course_name, presenter.getEpisodeName())
                .setText(R.id.course_date_and_time, presenter.getTimeText())
                .setText(R.id.sold_count, String.format("%d人购买", presenter.getSoldCount()));

        renderCourseSteps();

    }

    private void renderCourseSteps(){
        LinearLayout layout = null;
        // A failed lookup is swallowed, leaving layout null so the step rows are skipped instead
        // of the whole render failing.
        try{
            layout = ViewBinder.bind(lectureInfoView).findView(R.id.state_desc);
        }
        catch (Exception ignore){
        }
        if (layout != null){
            // Cleared first because this runs on every showEpisode; without it each refresh would
            // append another full set of step rows. One status row per CourseStep value is then
            // added in enum order, each built from the current episode.
            layout.removeAllViews();
            LectureCourseStatusHelper.CourseStep steps[] = LectureCourseStatusHelper.CourseStep.values();
            for(LectureCourseStatusHelper.CourseStep step: steps){
                layout.addView(CourseStatusBinder.bindCourseStatus(layoutInflater.inflate(R.layout.view_course_status_item_teacher, layout, false), layout,
                        LectureCourseStatusHelper.create(presenter.getEpisode(), step)));
            }
        }
    }

    @Override
    public void showCommentStat() {
        final int commentCount = presenter.getCommentCount();
        // With comments, e.g. 3, the row shows "3条", dark text, is enabled with a press selector
        // and shows the arrow; with zero it shows no_comment, grey text and a plain white
        // background, is disabled, and hides the arrow while keeping its space.
        boolean hasData = commentCount > 0;
        ViewBinder binder = ViewBinder.bind(lectureInfoView);
        binder.setText(R.id.comment_count, hasData ? String.format("%d条", commentCount) : ResourceUtils.getString(R.string.no_comment))
                .setTextResWithColor(R.id.comment_text, R.string.student_comment,
                        hasData ? ResourceUtils.getColor(R.color.text_light_black) : ResourceUtils.getColor(R.color.text_grey))
                .setEnabled(R.id.student_comments, hasData)
                .setBackgroundResource(R.id.student_comments,
                        hasData ? R.drawable.selector_press_gray_normal_white : R.color.background_white)
                .setVisibility(R.id.arrow, hasData ? View.VISIBLE : View.INVISIBLE);
    }

    public void openComments() {
        Analytics.logClick(new String[]{statPrefix, "comment"});

        Bundle arg = new Bundle();
        arg.putInt("episode_id", presenter.getEpisodeId());
        startFragment(TeacherProfileCommentFragment.class, arg);
    }

    @Override
    public void onLoadError(boolean showLoading, NetApiException msg) {
        // Only a load that asked for the loading state switches to the failed state; a failed
        // pull-to-refresh keeps the current content and only reports the error.
        if (showLoading) {
            showLoadFailedState();
        }
        super.showError(msg);
    }

    @Override
    public Bundle getArguments2() {
        return getArguments();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lecture_wrapper:
                Analytics.logClick(new String[]{statPrefix, "classTitle"});
                // This is the fragment's own argument bundle, so lecture_id is written into it and
                // the whole bundle is passed on to LectureDetailFragment.
                Bundle info = getArguments2();
                info.putInt("lecture_id", presenter.getLectureId());

                startFragmentForResult(LectureDetailFragment.class, info, 213);
                break;
            case R.id.student_comments:
                // A tap with no comments is still logged but opens nothing.
                if (presenter.getCommentCount() > 0) {
                    openComments();
                } else {
                    Analytics.logClick(new String[]{statPrefix, "comment"});
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the loading state on every resume, then listens for update broadcasts until
        // onPause unregisters the receiver.
        refresh();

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
            // Broadcast refreshes go through onRefresh, so they load without the loading state,
            // the same way as a pull-to-refresh.
            LectureInfoFragment.this.onRefresh();
        }

    }

    @Override
    public void onRefreshStarted() {
        Analytics.logEvent(statPrefix, "refresh");
    }

    @Override
    public void onLoadMoreStarted() {

    }

    private void setupListView() {
        lectureInfoView = layoutInflater.inflate(R.layout.view_lecture_info_teacher, listView, false);

        listView.setDivider(null);
        listView.setOnRefreshListener(this);
        listView.setSelector(new ColorDrawable(0));
        listView.setmStatisticsListener(this);

        // Exactly two rows: row 0 is the shared info view and row 1 an empty placeholder.
        // Returning the position as the view type gives each row its own type, so the list never
        // hands the info view to row 1 as a recycled convertView.
        listView.setAdapter(new SectionListBase() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if(position == 0){
                    return lectureInfoView;
                }
                else{
                    return new View(getActivity());
                }
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        // These two ids are the only ones onClick handles.
        ViewUtils.setClickListeners(lectureInfoView,
                new int[]{R.id.lecture_wrapper, R.id.student_comments}, this);
    }

    @Override
    public void onImageUploaded(int resultCode) {
        switch (resultCode) {
            // Result code -1 shows the refund alert toast; every other code is ignored.
            case -1:
                ToastUtils.showBriefToast(getActivity(), R.string.alert_tutor_has_refund);
                break;
            default:
                break;
        }
    }
}
