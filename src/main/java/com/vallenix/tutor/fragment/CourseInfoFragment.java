/*
 * Shows one course episode's details to a teacher as the header row of a two-row pull-to-refresh
 * list, driven by an EpisodePresenter built in onCreate from the "episode_id" argument. The
 * presenter loads data and calls back through the EpisodeView methods; onDetailLoaded then binds
 * the student, schedule, serial info, status steps and comment into headerView. Header clicks lead
 * to dialing, the student profile, replying, or a complaint confirmation. Reloads come from
 * pull-to-refresh, a local broadcast that is registered only between onResume and onPause, and
 * child-screen results that set needRefresh2 and skipRefresh for the next onResume.
 */
package com.vallenix.tutor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.tutor.common.data.EpisodeComment;
import com.vallenix.tutor.common.data.EpisodeContent;
import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.common.widget.ListView;
import com.vallenix.tutor.helper.CourseCourseStatusHelper;
import com.vallenix.tutor.teacher.activity.ReplyCommentActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import unnamed.Analytics;
import unnamed.BaseListAdapter;
import unnamed.CommentBinder;
import unnamed.CourseStatusBinder;
import unnamed.DateFormatter;
import unnamed.DialogUtils;
import unnamed.EpisodeAlterationPresenter;
import unnamed.EpisodePresenter;
import de.greenrobot.event.EventBus;
import unnamed.ComplainInfo;
import unnamed.IntValue;
import unnamed.KeyPointPreviewFragment;
import unnamed.KeyPointSettingFragment;
import unnamed.KeyboardPaddingHelper;
import unnamed.RefreshResultFragment;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.StudentInfoFragment;
import unnamed.ToastUtils;
import unnamed.TutorRangeFragment;
import unnamed.ViewBinder;
import unnamed.ViewUtils;

/**
 * 课程页面.
 */
public class CourseInfoFragment extends RefreshResultFragment
        implements View.OnClickListener,
        ListView.OnRefreshListener,
        ListView.StatisticsListener,
        EpisodeAlterationPresenter.EpisodeAlterationView,
        EpisodePresenter.EpisodeView {

    /**
     * Read by onResume to decide whether to reload. resetRefreshFlags puts it back to true after
     * each resume, so a resume reloads by default; only a request-128 result with code 1025 whose
     * extra is false makes the next resume skip the reload.
     */
    private boolean needRefresh2;
    /**
     * Passed as the second argument of loadDetail in onResume; every path shown sets it to false.
     */
    private boolean skipRefresh;

    /**
     * Analytics category for click events: "oneBefore" when the from_tab_now argument is true,
     * otherwise "oneAfter".
     */
    private String fromTab = "oneAfter";

    private EpisodePresenter presenter;
    @ViewInject(R.id.pull_refresh_view)
    private ListView listView;
    private View headerView;
    private View keyboardPadding;
    private KeyboardPaddingHelper keyboardPaddingHelper;
    private LinearLayout stateDescLayout;

    private MsgReceiver msgReceiver;
    private String replyTargetTag;

    /**
     * Registered in onResume for the UPDATE_LISTVIEW action. Any broadcast it receives reloads the
     * detail with both flags false, the same call that pull-to-refresh makes.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            logger.debug("receive push broadcast: REFRESH");
            presenter.loadDetail(false, false);
        }
    }

    /**
     * Rebinds the comment area of headerView from presenter.getComment(), and does nothing until
     * both presenter and headerView exist. With no comment it clears the text and hides the judge,
     * reply and reply/complain rows. Otherwise it fills the text, rating, date and reply, then
     * sets the reply and complain button states.
     */
    public void refreshComment() {
        if (presenter != null) {
            if (headerView != null) {
                EpisodeComment comment = presenter.getComment();
                ViewBinder binder = ViewBinder.bind(headerView);
                if (comment == null) {
                    binder.setText(R.id.comment_text, "")
                            .setVisibility(R.id.judge_wrapper, View.GONE)
                            .setVisibility(R.id.reply_text, View.GONE)
                            .setVisibility(R.id.reply_complain_line, View.GONE);
                } else {
                    CommentBinder.bindCommentText(binder, comment);
                    binder.setVisibility(R.id.judge_wrapper, View.VISIBLE);
                    CommentBinder.bindJudgeView(binder, comment);
                    binder.setText(R.id.comment_date, DateFormatter.formatRelativeDay(comment.createdTime) + "\t");
                    CommentBinder.bindReplyText(binder, comment);
                    bindReplyState(binder, comment);
                    bindComplainState(binder, comment);
                    binder.setVisibility(R.id.reply_complain_line, View.VISIBLE);
                }
            }
        }
    }

    /**
     * Ends the pull-to-refresh spinner; the guard covers the case where listView has not been
     * injected or has gone.
     */
    @Override
    public void onRefreshed() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onDetailLoaded(boolean showContent) {
        onRefreshed();
        if (showContent) {
            showContent();
        }
        final EpisodeTeacherInfo info = presenter.getTeacherInfo();
        if (info != null) {
            final EpisodeCategory episodeCategory = info.getEpisodeCategory();
            bindStudentInfo(info.student);
            bindCourseDateTime(info.startTime, info.endTime, episodeCategory, info.getClassHour());
            bindStatusSteps();
            refreshComment();
        }
    }

    /**
     * The complain button and the "complained" marker never show together: complained=true hides
     * complain_wrapper and shows complained_wrapper, and false does the reverse.
     */
    private void bindComplainState(final ViewBinder binder, EpisodeComment comment) {
        if (binder == null || comment == null) {
            return;
        }
        final boolean complained = comment.complained;
        binder.setVisibility(R.id.complain_wrapper, complained ? View.GONE : View.VISIBLE);
        binder.setVisibility(R.id.complained_wrapper, complained ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the reply button only while the comment has no first reply content; once a reply
     * exists, the button is hidden.
     */
    private void bindReplyState(final ViewBinder binder, EpisodeComment comment) {
        if (comment == null || binder == null) {
            return;
        }
        binder.setVisibility(R.id.reply_wrapper,
                StringUtils.isEmpty(CommentBinder.getFirstReplyContent(comment)) ? View.VISIBLE : View.GONE);
    }

    /**
     * The presenter is created and registered as a lifecycle callback before super.onCreate.
     * refresh(), onResume and MsgReceiver use presenter without a null check, so it must exist
     * from here on.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        // A missing argument bundle or key gives episode id 0.
        final int episodeId = bundle.getInt("episode_id", 0);
        presenter = new EpisodePresenter(episodeId);
        addLifecycleCallback(presenter);
        super.onCreate(savedInstanceState);

        // When the key is absent, fromTab keeps its default "oneAfter".
        if (bundle.containsKey("from_tab_now")) {
            if (bundle.getBoolean("from_tab_now")) {
                fromTab = "oneBefore";
            } else {
                fromTab = "oneAfter";
            }
        }

        // Sets needRefresh2 to true so the first onResume loads the detail.
        this.resetRefreshFlags();
    }

    @Override
    protected int getHeadType()    {
        return R.layout.fragment_course_info_teacher;
    }

    @Override
    protected void setupHead(View headView) {
        final ViewBinder binder = ViewBinder.bind(headView);
        binder.setTextRes(R.id.navbar_title, R.string.course_detail);
    }

    /**
     * initListView must run first because it finds keyboardPadding and builds the list. The helper
     * is created only when both exist; without it, a reply click shows an error toast instead.
     */
    @Override
    protected void setupBody(View bodyView) {
        initListView();
        if (keyboardPadding != null && listView != null) {
            keyboardPaddingHelper = new KeyboardPaddingHelper(listView, keyboardPadding);
        }
    }

    /**
     * Base-class refresh hook; it passes true as the first loadDetail flag, whereas
     * pull-to-refresh and the broadcast pass false.
     */
    @Override
    protected void refresh() {
        presenter.loadDetail(true, false);
    }

    /**
     * Attaches this fragment as the presenter's view only after the base class has finished its
     * view setup.
     */
    @Override
    protected void onViewReady(LayoutInflater inflater, View container, Bundle savedInstanceState) {
        super.onViewReady(inflater, container, savedInstanceState);
        presenter.setView(this);
    }

    /**
     * Reads info and comment from the presenter once per click, and each branch logs an analytics
     * event under fromTab first. The phone and student actions need a loaded student; without one
     * they show a retry toast.
     */
    @Override
    public void onClick(View v) {
        final EpisodeTeacherInfo info = presenter.getTeacherInfo();
        final EpisodeComment comment = presenter.getComment();
        switch (v.getId()) {
            case R.id.phone_wrapper:
                Analytics.logEvent(fromTab, "call");
                if (info != null && info.student != null) {
                    dialTeacher();
                } else {
                    ToastUtils.showToast(getActivity(), "出问题啦，等会再试吧~");
                }
                break;
            case R.id.student:
                Analytics.logEvent(fromTab, "studentProfile");
                if (info != null && info.student != null) {
                    IdName student = new IdName();
                    student.setId(info.student.getId());
                    student.setName(info.student.getNickname());
                    StudentInfoFragment.start(this, student, true);
                } else {
                    ToastUtils.showToast(getActivity(), "出问题啦，等会再试吧~");
                }
                break;
            case R.id.reply_wrapper:
                Analytics.logEvent(fromTab, "replyComment");
                if (keyboardPaddingHelper != null) {
                    keyboardPaddingHelper.setMode(2);
                    ReplyCommentActivity.start(this, comment, replyTargetTag, keyboardPaddingHelper);
                } else {
                    ToastUtils.showBriefToast(getActivity(), ResourceUtils.getString(R.string.ui_error));
                }
                break;
            case R.id.complain_wrapper:
                Analytics.logEvent(fromTab, "replyComment");
                DialogUtils.showDialog(getActivity(),
                        ResourceUtils.getString(R.string.complain_confirm_text), null,
                        new DialogUtils.DefaultConfirmCallback() {

                            @Override
                            public String getPositiveText() {
                                return ResourceUtils.getString(R.string.ok);
                            }

                            @Override
                            public String getNegativeText() {
                                return ResourceUtils.getString(R.string.cancel);
                            }

                            // presenter.deleteComment runs only when the user confirms the dialog.
                            @Override
                            public void onPositiveClick(final DialogInterface dialog) {
                                super.onPositiveClick(dialog);
                                presenter.deleteComment();
                            }

                        }, false);

                break;
            default:
                break;

        }
    }

    /**
     * Dials the student phone number held by the presenter and does nothing when it is blank.
     * ACTION_DIAL only opens the dialer with the number filled in. If no installed app resolves
     * the intent, a toast is shown instead, because startActivity would otherwise throw.
     */
    private void dialTeacher() {
        String phone = presenter.getStudentPhone();
        if (!StringUtils.isBlank(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            PackageManager pm = getActivity().getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                startActivity(intent);
            } else {
                ToastUtils.showBriefToast(this,"手机上没有安装打电话的应用");
            }
        }
    }

    /**
     * With a student, the phone row shows the number, or "无" with the row disabled when the number
     * is blank. The first-class badge shows only for a student's first episode and is hidden
     * otherwise, including when student is null.
     */
    private void bindStudentInfo(final EpisodeTeacherInfo.UserInfo student) {
        final ViewBinder binder = ViewBinder.bind(headerView);
        if (student != null) {
            String phone = presenter.getStudentPhone();
            if (!StringUtils.isBlank(phone)) {
                binder.setText(R.id.phone, String.format("%s", phone));
            } else {
                binder.setText(R.id.phone, String.format("%s", "无"));
                binder.setEnabled(R.id.phone, false);
            }
        }
        View firstClass = binder.findView(R.id.first_class);
        if (student != null && student.isFirstEpisode()) {
            if (null != firstClass) {
                ViewUtils.show(firstClass, false);
            }
        } else {
            if (null != firstClass) {
                ViewUtils.hide(firstClass, false);
            }
        }
        if (student != null) {
            binder.setText(R.id.student_name, student.getNickname());
        }
    }

    /**
     * Does nothing when category is null, which also skips bindSerialInfo. For a tutorial with
     * classHour 3, the text is the formatted time range followed by "（3课时）"; a one-hour tutorial
     * or any other category gets the range alone.
     */
    private void bindCourseDateTime(final long startTime, final long endTime, final EpisodeCategory category, final int classHour) {
        if (category != null) {
            final CharSequence result;
            final StringBuilder courseDateTime = new StringBuilder();
            courseDateTime.append(DateFormatter.formatTimeRangeWithDate(startTime, endTime));
            // 课程类别为辅导课且课时数大于1
            if (EpisodeCategory.tutorial == category && classHour > 1) {
                courseDateTime.append(String.format("（%d课时）", classHour));
            }
            result = courseDateTime.toString();
            final ViewBinder binder = ViewBinder.bind(headerView);
            binder.setText(R.id.course_date_and_time, result);
            bindSerialInfo();
        }
    }

    /**
     * The serial row is visible only when the presenter reports a serial course. Its first text
     * joins the grade name with the region name, or with the keypoint catalog name when the region
     * is empty. The second fills serial_info_template_times with the ordinal and then the total,
     * e.g. 3 and 10.
     */
    public void bindSerialInfo() {
        EpisodeTeacherInfo info = presenter.getTeacherInfo();
        if (info != null) {
            final boolean isSerial = presenter.isSerial();
            final ViewBinder binder = ViewBinder.bind(headerView);
            binder.setVisibility(R.id.serial_line, isSerial ? View.VISIBLE : View.GONE);
            if (isSerial) {
                binder.setText(R.id.grade_textbook_tv, StringUtils.join("， ",
                        presenter.getGradeName(),
                        StringUtils.firstNonEmpty(presenter.getRegionName(),
                                presenter.getKeypointCatalogName())));
                final int totalCount = presenter.getSerialTotalCount();
                final int serialOrdinal = presenter.getSerialOrdinalNumber();
                binder.setText(R.id.course_arrange_tv,
                        String.format(ResourceUtils.getString(R.string.serial_info_template_times),
                                serialOrdinal, totalCount));
            }
        }

    }

    /**
     * Opens keypoint setting with request code 128, the same code TutorRangeFragment uses, so
     * onActivityResult handles both screens alike. The catalog and phase are put in the bundle
     * only when they are non-null.
     */
    @Override
    public void onTeacherInfoWithCatalog(EpisodeTeacherInfo info,
            KeypointCatalog appliedKeypointCatalog, StudyPhase studyPhase) {
        Analytics.logEvent(presenter.getEpisodeId(), "click", "setContent_tutorial_app");
        Bundle bundle = new Bundle();
        bundle.putSerializable("episode_teacher_info", info);
        if (appliedKeypointCatalog != null) {
            bundle.putSerializable("keypoint_catalog", appliedKeypointCatalog);
        }
        if (studyPhase != null) {
            bundle.putSerializable("studyPhase", studyPhase);
        }

        startFragmentForResult(KeyPointSettingFragment.class, bundle, 128);

    }

    /**
     * Opens the tutor range screen only when both info and a default phase exist; the analytics
     * event is logged even when nothing opens.
     */
    @Override
    public void onTeacherInfoLoaded(EpisodeTeacherInfo info, StudyPhase defaultPhase) {
        Analytics.logEvent(presenter.getEpisodeId(), "click", "setContent_tutorial_app");
        if (info != null && defaultPhase != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("episode_teacher_info", info);
            bundle.putSerializable("studyPhase", defaultPhase);
            bundle.putBoolean("is_catalog_modify", false);

            startFragmentForResult(TutorRangeFragment.class, bundle, 128);
        }
    }

    /**
     * The event is logged first; the preview screen opens only for non-null content, in
     * non-setting preview mode.
     */
    @Override
    public void onContentLoaded(EpisodeContent content) {
        Analytics.logEvent(presenter.getEpisodeId(), "click", "viewContent_tutorial_app");
        if (content != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_key_point_set_preview", false);
            bundle.putSerializable("episode_content", content);
            startFragment(KeyPointPreviewFragment.class, bundle);
        }
    }

    /**
     * Single-button notice: the negative text is null here, unlike the complaint dialog, which
     * supplies a cancel label.
     */
    @Override
    public void onNotFound() {
        DialogUtils.showDialog(getActivity(),
                ResourceUtils.getString(R.string.course_gone), null,
                new DialogUtils.DefaultConfirmCallback() {

                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.ok);
                    }

                    @Override
                    public String getNegativeText() {
                        return null;
                    }

                }, false);
    }

    /**
     * Rebuilds the status list inside headerView's state_desc from scratch: one item per
     * CourseStep, then up to three footer rows for the in-class exercise, the completed-class
     * report and the post-class exercise.
     */
    private void bindStatusSteps() {
        // stateDescLayout is kept in a field, so if this lookup fails or headerView is null, a
        // layout found on an earlier call is reused.
        try {
            if (headerView != null) {
                stateDescLayout = (LinearLayout) headerView.findViewById(R.id.state_desc);
            }
        } catch (Exception ignored) {

        }
        if (stateDescLayout != null) {
            // Clearing first stops repeated loads from stacking duplicate rows.
            stateDescLayout.removeAllViews();
            final EpisodeTeacherInfo info = presenter.getTeacherInfo();
            // info is read without a null check. The only caller, onDetailLoaded, has already checked
            // it.
            Episode.EpisodeStatus status = Episode.EpisodeStatus.fromString(info.status);
            for (CourseCourseStatusHelper.CourseStep courseStep : CourseCourseStatusHelper.CourseStep.values()) {
                View view = layoutInflater
                        .inflate(R.layout.view_course_status_item_teacher, stateDescLayout, false);
                View.OnClickListener setContentListener = null;
                // Only the set_material step gets a click listener, which asks the presenter to
                // show content; every other step is bound with a null listener.
                if (CourseCourseStatusHelper.CourseStep.set_material == courseStep) {
                    setContentListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (presenter != null) {
                                presenter.showContent();
                            }
                        }
                    };
                }

                view = CourseStatusBinder.bindCourseStatus(view, stateDescLayout,
                        CourseCourseStatusHelper.create(info, courseStep), setContentListener);
                stateDescLayout.addView(view);
            }
            // Holds the last footer row added, so its bottom line can be hidden at the end.
            View childView = null;
            // The in-class exercise row needs both exercise data and a COMPLETED status.
            if (info.inClassExercise != null && status == Episode.EpisodeStatus.COMPLETED) {
                // 课中练习完成的特殊处理
                childView = layoutInflater
                        .inflate(R.layout.view_course_status_botom_item, stateDescLayout, false);
                ViewUtils.setText(childView, android.support.v4.R.id.text,
                        new StringBuilder()
                                .append(ResourceUtils.getString(R.string.course_status_in_exercise_finished))
                                .append(formatExerciseDesc(info.inClassExercise)));
                stateDescLayout.addView(childView);
            }
            if (status == Episode.EpisodeStatus.COMPLETED) {
                childView = layoutInflater
                        .inflate(R.layout.view_course_status_botom_item, stateDescLayout, false);
                ViewUtils.setText(childView, android.support.v4.R.id.text, buildStatusHtml(
                        R.string.course_status_teacher_inclass_report,
                        R.string.course_status_teacher_prepare_ps));
                stateDescLayout.addView(childView);
            }
            // 课后练习状态
            if (info.postClassExercise != null) {
                childView = layoutInflater
                        .inflate(R.layout.view_course_status_botom_item, stateDescLayout, false);
                Episode.EpisodeExerciseMeta postExecise = info.postClassExercise;
                // Checked in order: completed shows the results summary, then "no exercise
                // needed", and otherwise "unfinished".
                if (postExecise.isCompleted()) {
                    ViewUtils.setText(childView, android.support.v4.R.id.text,
                            new StringBuilder()
                                    .append(ResourceUtils
                                            .getString(R.string.course_status_post_exercise_finished))
                                    .append(formatExerciseDesc(info.postClassExercise)));
                } else {
                    if (postExecise.donotNeedExercise()) {
                        ViewUtils.setText(childView, android.support.v4.R.id.text,
                                ResourceUtils
                                        .getString(R.string.course_status_not_need_post_exercise));
                    } else {
                        ViewUtils.setText(childView, android.support.v4.R.id.text,
                                ResourceUtils
                                        .getString(R.string.course_status_post_exercise_unfinished));
                    }
                }
                stateDescLayout.addView(childView);
            }
            // If no footer row was added, childView stays null and no line is changed, so the last
            // CourseStep item keeps its own.
            if (childView != null) {
                ViewUtils.invisible(childView.findViewById(R.id.line_bottom), false);
            }
        }
    }

    /**
     * Reloads if flagged, then resets the flags so a later resume reloads again by default. A
     * fresh receiver is registered on each resume and unregistered in onPause, so only one is
     * active while resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh2) {
            presenter.loadDetail(true, skipRefresh);
        }
        resetRefreshFlags();
        msgReceiver = new MsgReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.vallenix.tutor.activity.UPDATE_LISTVIEW");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(msgReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A failed unregister is only logged, so onPause still completes.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(msgReceiver);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * Pull-to-refresh callback, also reused by onCommentDeleted and by request 201 results to
     * reload the detail.
     */
    @Override
    public void onRefresh() {
        presenter.loadDetail(false, false);
    }

    @Override
    public void onRefreshStarted() {
        Analytics.logEvent(fromTab, "refresh");
    }

    @Override
    public void onLoadMoreStarted() {
    }

    /**
     * The list always has exactly two rows: row 0 is the single headerView that holds all the
     * content, and row 1 is an empty placeholder. Because the same headerView instance is returned
     * every time, its bound state survives scrolling and refreshes. Click listeners for the four
     * header ids are attached once here and routed to onClick.
     */
    private void initListView() {
        keyboardPadding = findView(R.id.keyboardpadding);
        headerView = layoutInflater.inflate(R.layout.view_course_info_teacher, listView, false);
        listView.setDivider(null);
        listView.setOnRefreshListener(this);
        listView.setmStatisticsListener(this);
        // ColorDrawable(0) is fully transparent, so rows show no press highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setAdapter(new BaseListAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so the list never hands the header to row 1
                // as a convertView.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position == 0) {
                    return headerView;
                } else {
                    return new View(getActivity()); // 占位用的内容
                }

            }
        });

        ViewUtils.setClickListeners(headerView, new int[] {
                R.id.student,
                R.id.phone_wrapper,
                R.id.reply_wrapper,
                R.id.complain_wrapper
        }, this);
    }

    @Override
    public void onCommentDeleted() {
        this.onRefresh();
    }

    /**
     * Builds and attaches an alteration presenter with this fragment as its EpisodeAlterationView.
     */
    @Override
    public void onPresenterReady(ComplainInfo complainInfo) {
        new EpisodeAlterationPresenter(getActivity(), layoutInflater, this, complainInfo).attach();
    }

    /**
     * A duplicate complaint shows a toast and then reloads the same way as after a deleted
     * comment.
     */
    @Override
    public void onConflict() {
        ToastUtils.showBriefToast(getActivity(), R.string.toast_dup_complain);
        onCommentDeleted();
    }

    /**
     * Only codes -1, -2 and -3 produce a message, and -3 uses the longer toast; 0 and any other
     * code show nothing here.
     */
    @Override
    public void onImageUploaded(final int errorCode) {
        switch (errorCode) {
            case -1:
                ToastUtils.showBriefToast(getActivity(), R.string.complain_not_belong_to_user);
                break;
            case -2:
                ToastUtils.showBriefToast(getActivity(), R.string.complain_not_found);
                break;
            case -3:
                ToastUtils.showToast(getActivity(), R.string.alert_tutor_has_refund);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplained() {
        ToastUtils.showToast(getActivity(), R.string.complained);
    }

    @Override
    public View getRootView() {
        // Null until initListView has inflated the header.
        return headerView;
    }

    /**
     * An error on the first fetch also shows the initial error state; every error then goes to
     * showError.
     */
    @Override
    public void showRequestError(boolean isFirstFetch, NetApiException e) {
        if (isFirstFetch) {
            showInitError();
        }
        super.showError(e);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is replaced so that getBooleanExtra below cannot fail on null.
        if (data == null) {
            data = new Intent();
        }
        switch (requestCode) {
            // Request 128 comes from either the keypoint setting or the tutor range screen.
            // RESULT_OK marks a reload for the next onResume and posts the episode id as an
            // IntValue on EventBus.
            case 128:
                if (resultCode == Activity.RESULT_OK) {
                    needRefresh2 = true;
                    skipRefresh = false;
                    if (presenter != null) {
                        int eidId = presenter.getEpisodeId();
                        EventBus.getDefault().post(new IntValue(eidId));
                    }
                } else if (resultCode == 1025) {
                    needRefresh2 = data.getBooleanExtra("need_refresh_course_info", true);
                    skipRefresh = false;
                }
                break;
            // Request 201 with RESULT_OK reloads at once instead of waiting for onResume.
            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    this.onRefresh();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Restores the defaults: reload on the next resume, with skipRefresh false.
     */
    private void resetRefreshFlags() {
        needRefresh2 = true;
        skipRefresh = false;
    }

    /**
     * Rounds elapsedTime / 60 up to whole minutes, with a minimum of one: 130 gives 2.17 and then
     * 3, and 0 gives 1. Accuracy is an integer percentage truncated by integer division, e.g. 7 of
     * 9 correct gives 700 / 9 = 77. Zero questions give 0 instead of dividing by zero. The
     * template gets question count, difficulty, minutes and accuracy in that order.
     */
    public String formatExerciseDesc(Episode.EpisodeExerciseMeta info) {
        double minutes = (double) info.elapsedTime / 60.0f;
        final int minute = (int) Math.ceil(minutes);
        final int minuteTime = minute == 0 ? 1 : minute;// 最少一分钟
        final int accuracy = info.questionCount == 0 ? 0 : info.correctCount * 100 / info.questionCount;
        String desc = String.format(ResourceUtils.getString(R.string.pre_exercise_desc),
                info.questionCount, info.difficulty, minuteTime, accuracy);
        return desc;
    }

    /**
     * Joins two string resources as HTML spans, the main text in #666666 and the sub-text in the
     * lighter #999999, and parses them into one styled Spanned. Resource text goes in unescaped,
     * so any markup it contains is interpreted.
     */
    public static Spanned buildStatusHtml(int text, int subText) {
        return Html.fromHtml(String.format("<font color=%s>%s</font>", "#666666", ResourceUtils.getString(text))
                + String.format("<font color=%s>%s</font>", "#999999", ResourceUtils.getString(subText)));
    }

}
