/*
 * Shows a teacher the details of one lecture episode in a pull-to-refresh list whose only real row
 * is an inflated header view. The episode id from the arguments goes to a presenter, which loads
 * data and calls back through the EpisodeView methods; each callback fills header fields from the
 * presenter's getters. Loading starts on every resume, on pull-to-refresh, and on a local
 * broadcast received while resumed. Taps on header rows open season detail, attendance, comments
 * or a QQ group join. The header must be inflated in setupBody before any callback writes to it.
 */
package com.vallenix.tutor.fragment.season;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.common.widget.ListView;
import com.vallenix.tutor.data.season.SeasonPostClassReport;
import com.vallenix.tutor.helper.SeasonCourseStatusHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import unnamed.Analytics;
import unnamed.AttendanceFragment;
import unnamed.BaseListAdapter;
import unnamed.CourseStatusBinder;
import unnamed.SeasonInfoPresenter;
import unnamed.QqGroupHelper;
import unnamed.RefreshResultFragment;
import unnamed.ResourceUtils;
import unnamed.SeasonDetailFragment;
import unnamed.TeacherProfileCommentFragment;
import unnamed.ToastUtils;
import unnamed.ViewBinder;
import unnamed.ViewUtils;

/**
 * 讲座的讲次详细信息
 */
@Deprecated
public class SeasonInfoFragment extends RefreshResultFragment implements
        View.OnClickListener, ListView.OnRefreshListener, ListView.StatisticsListener,
        SeasonInfoPresenter.EpisodeView
{
    @ViewInject(R.id.pull_refresh_view)
    private ListView listView;

    private SeasonInfoPresenter presenter;

    private View headerView;

    private LinearLayout courseStatusContainer;

    private MsgReceiver msgReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The arguments must be present; Bundle.getInt yields 0 when the key is missing.
        int episodeId = getArguments().getInt("episode_id");
        // The presenter is created and registered before super.onCreate. Later methods such as
        // refresh and onRefresh use it without a null check.
        this.presenter = new SeasonInfoPresenter(episodeId);
        addLifecycleCallback(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState)
    {
        super.onViewReady(inflater, contentView, savedInstanceState);
        // The view is attached only after the base class has laid out the content, so presenter
        // callbacks find the list and header ready.
        this.presenter.setView(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloading on each resume picks up changes made in screens opened from here, such as
        // attendance or comments.
        refresh();
        // A new receiver is registered on each resume and unregistered in onPause, so broadcasts
        // arrive only while the fragment is resumed and at most one receiver from this fragment is
        // registered at a time.
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.vallenix.tutor.activity.UPDATE_LISTVIEW");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(msgReceiver);
        }
        catch (Exception e)
        {
            // Failures are only logged, so pausing always completes.
            logger.error(e.getMessage());
        }
    }

    public class MsgReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A broadcast carrying the UPDATE_LISTVIEW action triggers the same load(false) as a
            // manual pull-to-refresh.
            onRefresh();
        }
    }

    @Override
    protected int getHeadType()
    {
        return R.layout.fragment_course_info_teacher;
    }

    @Override
    protected void setupHead(View container)
    {
        ViewBinder.bind(container).setTextRes(R.id.navbar_title, R.string.course_detail);
    }

    @Override
    protected void setupBody(View contentView)
    {
        initListView();
    }

    @Override
    protected void refresh()
    {
        presenter.load(true);
    }

    @Override
    public void onStatusLoaded(boolean mayComplete)
    {
        // If the season or episode is missing, the page closes through refreshPage instead of
        // showing partial content.
        if (this.presenter == null || this.presenter.getSeason() == null
                || this.presenter.getEpisode() == null)
        {
            refreshPage();
            return;
        }
        showContent();
        if (this.listView != null)
        {
            // Stops the pull-to-refresh spinner whether or not the list was pulled.
            this.listView.onRefreshComplete();
        }
        if (mayComplete)
        {
            // mayComplete set to true also scrolls the list back to the header.
            scrollToTop();
        }

        // Each update reads presenter getters and writes into headerView, so they depend only on
        // the null checks above, not on each other.
        updateSeasonItemInfo();
        updateSoldCount();
        updateQqGroup();
        updateDateAndTime();
        updateCourseStatus();
    }

    @Override
    public void hideLoading()
    {
        if (this.listView != null)
        {
            this.listView.onRefreshComplete();
        }
    }

    @Override
    public void refreshPage()
    {
        // Here refreshing the page means closing the fragment, not reloading it.
        finish();
    }

    @Override
    @OnClick({ R.id.bar_seasonitem_title, R.id.bar_join_qq_group, R.id.bar_comment,
            R.id.attandance_entry_wrapper })
    public void onClick(View v)
    {
        // Clicks arrive both through the annotation and through the listeners set in initListView;
        // any id not listed here is ignored.
        switch (v.getId())
        {
            case R.id.bar_seasonitem_title:
                openSeasonPage();
                break;
            case R.id.bar_join_qq_group:
                joinQqGroup();
                break;
            case R.id.attandance_entry_wrapper:
                openAttendance();
                break;
            case R.id.bar_comment:
                openComments();
                break;
        }
    }

    private void openAttendance()
    {
        // Unlike the other click targets, attendance checks for a missing presenter before use.
        if (this.presenter == null)
        {
            return;
        }
        // 签到入口点击量
        Analytics.logClick(new String[] { "classCell", "seasonAttendance" });
        Bundle args = new Bundle();
        args.putInt("episode_id", this.presenter.getEpisodeId());
        startFragment(AttendanceFragment.class, args);
    }

    public void openSeasonPage()
    {
        Bundle args = new Bundle();
        args.putInt("season_id", this.presenter.getSeasonId());
        startFragment(SeasonDetailFragment.class, args);
    }

    public void joinQqGroup()
    {
        String groupToken = this.presenter.getGroupToken();
        // A null or empty token means there is no group yet, so the tap does nothing;
        // updateQqGroup shows the matching "not ready" text.
        if (!TextUtils.isEmpty(groupToken))
        {
            QqGroupHelper.joinGroup(getActivity(), groupToken);
        }
    }

    public void openComments()
    {
        // Comments open only when there are ratings. This matches showCommentStats, which disables
        // the row at zero.
        if (this.presenter.getRateCount() > 0)
        {
            Bundle args = new Bundle();
            args.putInt("episode_id", this.presenter.getEpisodeId());
            startFragment(TeacherProfileCommentFragment.class, args);
        }
    }

    private void initListView()
    {
        // The list is passed as parent so the header gets its layout params, but attachToRoot is
        // false because the adapter returns the view itself at position 0.
        this.headerView = this.layoutInflater.inflate(R.layout.view_seasonitem_info_teacher,
                this.listView, false);
        this.listView.setDivider(null);
        this.listView.setOnRefreshListener(this);
        // A transparent selector keeps row presses from being highlighted; each bar in the header
        // handles its own press state.
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setmStatisticsListener(this);
        // There are two rows, each with its own view type (type equals position), so the header is
        // never recycled into the second slot; row 1 is an empty View created on each call.
        this.listView.setAdapter(new BaseListAdapter()
        {
            @Override
            public int getViewTypeCount()
            {
                return 2;
            }

            @Override
            public int getCount()
            {
                return 2;
            }

            @Override
            public int getItemViewType(int position)
            {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                return position == 0 ? headerView : new View(getActivity());
            }
        });
        ViewUtils.setClickListeners(headerView, new int[] { R.id.bar_seasonitem_title,
                R.id.bar_join_qq_group, R.id.bar_comment, R.id.attandance_entry_wrapper }, this);

        // Cached here but looked up again in updateCourseStatus before use.
        courseStatusContainer = (LinearLayout) headerView.findViewById(R.id.course_status_container);
    }

    private void updateSeasonItemInfo()
    {
        // The ordinal is shown plus one, so ordinal 0 appears as 1 in the season_item_num text,
        // followed by a space and the episode name.
        ViewBinder.bind(this.headerView)
                .setText(
                        R.id.seasonitem_name,
                        ResourceUtils.getString(
                                R.string.season_item_num,
                                (this.presenter.getEpisode().getSeasonOridinal() + 1))
                                + " " + this.presenter.getEpisodeName())
                .setText(R.id.lesson_name, this.presenter.getPurchasedText());
    }

    private void updateSoldCount()
    {
        ViewBinder.bind(this.headerView).setText(R.id.sold_count,
                this.presenter.getSoldCountText());
    }

    private void updateQqGroup()
    {
        String groupQq = this.presenter.getGroupQq();
        ViewBinder binder = ViewBinder.bind(this.headerView);
        // With a group number the row shows the prefix plus the number and an arrow; otherwise it
        // shows the "not ready" text, hides the arrow and gets a plain white background.
        if (!TextUtils.isEmpty(groupQq))
        {
            binder.setText(R.id.season_qq, ResourceUtils.getString(R.string.season_qq_prefix) + " " + groupQq);
            binder.setVisibility(R.id.season_qq_right_arrow, View.VISIBLE);
        }
        else
        {
            binder.setText(R.id.season_qq, ResourceUtils.getString(R.string.season_qq_not_ready));
            binder.setVisibility(R.id.season_qq_right_arrow, View.GONE);
            binder.setBackgroundResource(R.id.bar_join_qq_group, R.color.background_white);
        }
    }

    private void updateDateAndTime()
    {
        ViewBinder.bind(this.headerView).setText(R.id.seasonitem_date_and_time,
                this.presenter.getEpisodeTime());
    }

    private void updateCourseStatus()
    {
        this.courseStatusContainer =
                (LinearLayout) this.headerView.findViewById(R.id.course_status_container);
        // Clearing first keeps repeated loads from stacking duplicate rows; then one row is added
        // per CourseStep constant, in enum order.
        this.courseStatusContainer.removeAllViews();
        for (SeasonCourseStatusHelper.CourseStep step : SeasonCourseStatusHelper.CourseStep.values())
        {
            View statusView =
                    this.layoutInflater.inflate(R.layout.view_course_status_item_teacher,
                            this.courseStatusContainer, false);
            // The binder's return value is added, not the inflated view, so the binder may
            // substitute its own view.
            statusView = CourseStatusBinder.bindCourseStatus(statusView, this.courseStatusContainer,
                    SeasonCourseStatusHelper.create(this.presenter.getEpisode(), step));
            this.courseStatusContainer.addView(statusView);
        }
    }

    @Override
    public void showCommentStats()
    {
        // For example, 3 ratings give "3条", dark text, an enabled row and a visible arrow; 0 gives
        // the no_comment text, grey text, a disabled white row, and an INVISIBLE arrow that still
        // keeps its space.
        int rateCount = this.presenter.getRateCount();
        boolean hasRate = rateCount > 0;
        ViewBinder b = ViewBinder.bind(this.headerView);
        b.setText(R.id.comment_count,
                hasRate ? String.format("%d条", rateCount)
                        : ResourceUtils.getString(R.string.no_comment))
                .setTextResWithColor(R.id.comment_text, R.string.student_comment,
                        hasRate ? ResourceUtils.getColor(R.color.text_light_black)
                                : ResourceUtils.getColor(R.color.text_grey))
                .setEnabled(R.id.student_comments, hasRate)
                .setBackgroundResource(
                        R.id.student_comments,
                        hasRate ? R.drawable.selector_press_gray_normal_white
                                : R.color.background_white)
                .setVisibility(R.id.arrow, hasRate ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showPostClassReport()
    {
        SeasonPostClassReport report = this.presenter.getPostClassReport();
        // A null report leaves the wrapper as it was; this method never hides it.
        if (report != null)
        {
            ViewBinder.bind(this.headerView)
                    .setVisibility(R.id.post_exercise_wrapper, View.VISIBLE)
                    .setText(
                            R.id.post_exercise_status,
                            ResourceUtils.getString(R.string.season_post_exercise_finished_status,
                                    report.getFinishedCount()));
        }
    }

    @Override
    public void showCompletedState()
    {
        // The attendance entry is revealed only through this callback.
        ViewBinder.bind(this.headerView).setVisibility(R.id.attandance_entry_wrapper,
                View.VISIBLE);
    }

    @Override
    public void showEpisodeError(boolean isInit, NetApiException ex)
    {
        // The init error is shown only for a failure on the first load, while showError runs for
        // every failure.
        if (isInit)
        {
            showInitError();
        }
        super.showError(ex);
    }

    // pull to refresh callbacks.

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh passes false, while refresh() passes true.
        this.presenter.load(false);
    }

    @Override
    public void onRefreshStarted()
    {
        // empty
    }

    @Override
    public void onLoadMoreStarted()
    {
        // empty
    }

    @Override
    public void onImageUploaded(int errCode)
    {
        // Only code -1 is handled, with a refund alert toast; every other code is ignored.
        switch (errCode)
        {
            case -1:
                ToastUtils.showBriefToast(getActivity(), R.string.alert_tutor_has_refund);
                break;
            default:
                break;
        }
    }
}
