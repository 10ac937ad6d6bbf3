/*
 * Shows one lesson episode's details inside a pull-to-refresh list whose only real row is a header
 * view. A LessonInfoPresenter built from the episode_id argument loads the data and calls back
 * through the EpisodeDetailView methods. Those methods bind the title and time, the keynote,
 * attendance, exercise and comment lines, and the list of lessons the episode belongs to. Loads
 * start from refresh on every resume, from a pull on the list, and from a local broadcast that is
 * registered only between onResume and onPause. Expired episodes and load errors come through the
 * same callbacks, and an expired episode closes the page.
 */
package com.vallenix.tutor.fragment.season;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.activity.ReusingFullscreenActivity;
import com.vallenix.tutor.common.data.season.AssignedGroup;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.common.widget.ListView;
import com.vallenix.tutor.data.lesson.Lesson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.util.List;
import java.util.Locale;

import unnamed.BaseListAdapter;
import unnamed.ClipboardUtils;
import unnamed.LessonInfoPresenter;
import unnamed.IntentBuilder;
import unnamed.KeynotePreviewFragment;
import unnamed.RefreshResultFragment;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.TeacherProfileCommentFragment;
import unnamed.ToastUtils;
import unnamed.ViewBinder;

/**
 * 课程详情界面，需要在参数中传入 episode_id
 */
public class LessonInfoFragment extends RefreshResultFragment implements
        ListView.OnRefreshListener, ListView.StatisticsListener, LessonInfoPresenter.EpisodeDetailView {

    @ViewInject(R.id.pull_refresh_view)
    private ListView listView;

    /**
     * Created in onCreate and given this fragment as its view in onViewReady; every displayed
     * value is read from it.
     */
    private LessonInfoPresenter presenter;

    private MsgReceiver receiver;

    /**
     * Single row that holds all content; inflated in setupListView and returned by the adapter for
     * position 0.
     */
    private View headerView;

    /**
     * Found inside headerView; when the layout lacks it this stays null and showCommentStats adds
     * no lesson rows.
     */
    private LinearLayout belongLessonContainer;

    public LessonInfoFragment() {
    }

    /**
     * Any broadcast with the UPDATE_LISTVIEW action reloads the episode the same way a pull does.
     */
    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments must be non-null; a missing episode_id key reads as 0. The presenter is
        // registered as a lifecycle callback before super.onCreate runs.
        int episodeId = getArguments().getInt("episode_id");
        presenter = new LessonInfoPresenter(episodeId);
        addLifecycleCallback(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        presenter.setView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, then registers a fresh receiver; onPause unregisters it, so
        // broadcasts sent while paused are not received.
        refresh();

        receiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vallenix.tutor.activity.UPDATE_LISTVIEW");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An exception from unregistering is logged rather than thrown out of onPause.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }
    /*------------------------------------------------------------------------------*/

    @Override
    protected int getHeadType() {
        return R.layout.fragment_course_info_teacher;
    }

    @Override
    protected void setupHead(View v) {
        ViewBinder.bind(v).setTextRes(R.id.navbar_title, R.string.course_detail);
    }

    // body
    @Override
    protected void setupBody(View v) {
        setupListView();
    }

    @Override
    protected void refresh() {
        // This path passes true; pull-to-refresh in onRefresh passes false.
        presenter.loadEpisode(true);
    }

    /*------------------------------------------------------------------------------*/

    @Override
    public void setExerciseVisible(boolean visible) {
        // Ends any pull animation whatever the outcome; content replaces the loading state only
        // when visible is true.
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (visible) {
            showContent();
        }

    }

    @Override
    public void hideLoading() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * Reloading here means closing the page; showEpisodeExpired calls it after setNeedRefresh.
     */
    public void reload() {
        finish();
    }

    @Override
    public void showAttendance() {
        // Binds the header title, the time and the sold-ticket count formatted into the
        // sell_count_people string.
        ViewBinder.bind(headerView)
        .setText(R.id.season_info_title, presenter.getTitle())
        .setText(R.id.season_info_time, presenter.getTimeText())
        .setText(R.id.season_info_sell_count,
                ResourceUtils.getString(R.string.sell_count_people, presenter.getValidTicketCount()));
    }

    @Override
    public void showRelatedLessons() {
        boolean isCompleted = presenter.isCompleted();
        boolean hasKeynote = presenter.getEpisode().keynoteInfo != null;
        String courseware = ResourceUtils.getString(hasKeynote ? R.string.season_view_keynote
                : R.string.season_no_keynote_added);
        String attendance = ResourceUtils.getString(R.string.generate_later);
        boolean hasAttendance = true;
        // A negative rate hides the attendance line. A rate of 0 or more shows it, formatted to
        // one decimal once the episode is completed (87.54 becomes 出勤率 87.5%), and shows the
        // generate_later text before that.
        float rate = presenter.getAttendanceRate();
        if (rate < 0) {
            hasAttendance = false;
        } else {
            if (isCompleted) {
                attendance = String.format(Locale.getDefault(), "出勤率 %.1f%%", rate);
            }
        }
        String comment = ResourceUtils.getString(R.string.no_comment);
        int countOfCommentToTeacher = presenter.getCommentCount();
        // With comments the text is blanked and the row gets an arrow and a click target; without
        // comments the no_comment text shows.
        boolean hasComment = countOfCommentToTeacher > 0;
        if (hasComment) {
            comment = "";
        }
        boolean hasAfterClassExercise = false;
        String afterClassExercise = "";
        int count = presenter.getPostClassExerciseCount();
        // The exercise line appears only for completed episodes with a count of 0 or more; a
        // negative count keeps it hidden.
        if (count >= 0 && isCompleted) {
            hasAfterClassExercise = true;
            afterClassExercise = ResourceUtils.getString(R.string.exercise_finish, count);
        }
        boolean isFailed = presenter.isFailed();
        // A failed episode replaces the three texts with the wu string and reveals the status
        // wrapper, while line visibility still follows the rules above.
        if (isFailed) {
            attendance = ResourceUtils.getString(R.string.wu);
            afterClassExercise = ResourceUtils.getString(R.string.wu);
            comment = ResourceUtils.getString(R.string.wu);
        }
        ViewBinder binder = ViewBinder
                .bind(headerView)
                .setText(R.id.season_info_keynote, courseware)
                .setVisibility(R.id.season_info_keynote_arrow, hasKeynote ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.season_info_attendance_line, hasAttendance ? View.VISIBLE : View.GONE)
                .setText(R.id.season_info_attendance, attendance)
                .setVisibility(R.id.season_info_after_class_exercise_line,
                        hasAfterClassExercise ? View.VISIBLE : View.GONE)
                .setText(R.id.season_info_after_class_exercise, afterClassExercise)
                .setText(R.id.season_info_comment, comment)
                .setVisibility(R.id.season_info_comment_arrow, hasComment ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.season_info_course_status_wrapper, isFailed ? View.VISIBLE : View.GONE);
        // Click listeners are attached only when there is a comment list or keynote to open.
        if (hasComment) {
            binder.setClickListener(R.id.season_info_comment_line, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentActivity();
                }
            });
        }
        if (hasKeynote) {
            binder.setClickListener(R.id.season_info_keynote_line, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openKeynoteActivity();
                }
            });
        }
    }

    /** 打开评论页面 */
    public void openCommentActivity() {
        Bundle b = new Bundle();
        b.putInt("episode_id", presenter.getEpisodeId());
        openActivity(TeacherProfileCommentFragment.class, b);
    }

    private void openKeynoteActivity() {
        // The keynote preview opens in a full-screen activity hosting KeynotePreviewFragment, with
        // arguments built from the episode via toLiveEpisode.
        Bundle b = KeynotePreviewFragment.newArguments(presenter.getEpisode().toLiveEpisode());
        Intent intent = IntentBuilder.create(this, ReusingFullscreenActivity.class)
                .withFragment(KeynotePreviewFragment.class, b).build();
        startActivity(intent);
    }

    @Override
    public void showCommentStats() {
        ViewBinder binder = ViewBinder.bind(headerView);
        // Binds the lessons from getRelatedLessons: null or empty hides the whole wrapper;
        // otherwise the container is cleared and rebuilt, so repeated loads do not stack rows.
        List<Lesson> lessons = presenter.getRelatedLessons();
        if (lessons == null || lessons.size() == 0) {
            binder.setVisibility(R.id.lesson_info_belong_lesson_wrapper, View.GONE);
            return;
        } else {
            binder.setVisibility(R.id.lesson_info_belong_lesson_wrapper, View.VISIBLE);
        }
        if (belongLessonContainer != null) {
            belongLessonContainer.removeAllViews();
            // Null lessons and failed inflations are skipped. Only the row at the last index hides
            // its divider; with three lessons, rows 0 and 1 keep it.
            for (int i = 0; i < lessons.size(); i++) {
                final Lesson lesson = lessons.get(i);
                if (lesson == null) {
                    continue;
                }
                View belongLessonView = layoutInflater.inflate(R.layout.view_lesson_info_belong_lesson, null);
                if (belongLessonView == null) {
                    continue;
                }
                String tmpStr = ResourceUtils.getString(R.string.no_qq_group);
                boolean canCopyQQ = false;
                final String qq;
                AssignedGroup[] groups = lesson.getGroups();
                // Only the first group's QQ number is shown; without groups the no_qq_group text
                // appears and no copy action is set.
                if (groups == null || groups.length <= 0) {
                    qq = "";
                } else {
                    canCopyQQ = true;
                    qq = StringUtils.nullToEmpty(groups[0].getQQ());
                    tmpStr = ResourceUtils.getString(R.string.qq_group, qq);
                }
                final boolean hideDivider = i >= (lessons.size() - 1) ? true : false;
                ViewBinder tmpBinder = ViewBinder
                        .bind(belongLessonView)
                        .setText(R.id.belong_lesson_name, StringUtils.nullToEmpty(lesson.getName()))
                        .setText(R.id.belong_lesson_qq, tmpStr)
                        .setVisibility(R.id.belong_lesson_divider, hideDivider ? View.GONE : View.VISIBLE);
                if (canCopyQQ) {
                    try {
                        TextView tmpView = (TextView) tmpBinder.findView(R.id.belong_lesson_qq);
                        if (tmpView != null) {
                            tmpView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        ClipboardUtils.copyToClipboard(activity, qq);
                                        ToastUtils.showToast(activity, R.string.already_copy_qq_to_clipboard);
                                    }
                                    // Returns false, so the long press is not reported as consumed
                                    // after copying.
                                    return false;
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
                belongLessonContainer.addView(belongLessonView);
            }
        }
    }

    @Override
    public void showEpisodeExpired() {
        ToastUtils.showToast(this, R.string.alert_tutor_has_refund);
        setNeedRefresh(true);
        reload();
    }

    @Override
    public void showLoadError(boolean showErrorView, NetApiException error) {
        // The full error screen appears only when showErrorView is true; the error itself is
        // always passed to showError.
        if (showErrorView) {
            showInitError();
        }
        super.showError(error);
    }

    private void setupListView() {
        // Inflated against listView for its layout params but not attached; the adapter supplies
        // it as a row.
        headerView = layoutInflater.inflate(R.layout.view_season_info_new_teacher, listView, false);
        listView.setDivider(null);
        listView.setOnRefreshListener(this);
        // A transparent selector, so pressing the header row shows no highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setmStatisticsListener(this);
        // Two rows, each with its own view type (type equals position): row 0 is always the same
        // headerView and row 1 a fresh empty View, so recycling never mixes them.
        listView.setAdapter(new BaseListAdapter() {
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

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position == 0) {
                    return headerView;
                } else {
                    return new View(getActivity());
                }
            }
        });
        try {
            if (headerView != null) {
                belongLessonContainer = (LinearLayout) headerView
                        .findViewById(R.id.lesson_info_belong_lesson_container);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadMoreStarted() {
    }

    @Override
    public void onRefreshStarted() {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the broadcast receiver both land here.
        presenter.loadEpisode(false);
    }
}
