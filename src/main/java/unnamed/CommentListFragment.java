/*
 * Shows a paged list of student comments with a four-way rating filter, per-rating counts, and
 * per-item reply and complaint actions. Subclasses supply the page request, item parsing, stat
 * request and log page. A filter click stores the chosen CommentRate, clears the adapter and calls
 * onRefresh, which reloads the counts through refreshStat before the base class reload. Complaints
 * and finished replies do not reload the whole list: refreshComment fetches one comment and swaps
 * it into commentAdapter by id. Unsent reply text is kept in replyContents by comment id and
 * handed back when that comment's reply button is pressed again.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.CommentStat;
import com.vallenix.tutor.common.data.EpisodeComment;
import com.vallenix.tutor.common.fragment.TutorLoadListFragment;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.CommentRate;
import com.vallenix.tutor.teacher.activity.ReplyCommentActivity;
import com.zensazo.tutor.teacher.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CommentListFragment extends TutorLoadListFragment {
    /**
     * The four filter wrappers, in the order all, good, medium, bad. initClickEvent registers one
     * shared listener on these ids and resetJudgeSelection deselects each of them, so a new
     * wrapper added here is covered by both.
     */
    private int[] judgeNumberWrapperIds = {R.id.all_judge_number_wrapper, R.id.good_judge_number_wrapper,
            R.id.medium_judge_number_wrapper, R.id.bad_judge_number_wrapper};

    /**
     * Made by onViewReady when it finds both views.
     */
    private KeyboardPaddingHelper keyboardHelper;

    /**
     * Drives complainComment and refreshComment; subclasses create their own api objects for
     * paging and stats.
     */
    protected EpisodeCommentApi commentApi = new EpisodeCommentApi(this);

    /**
     * Current rating filter. It starts at ALL to match the wrapper initClickEvent marks selected,
     * and in this class it is only reassigned by a filter click.
     */
    private CommentRate commentRate = CommentRate.ALL;

    /**
     * Unsent reply drafts keyed by comment id. They are filled when the reply screen comes back
     * cancelled with text, and read back when that comment's reply button is tapped.
     */
    private Map<Integer, String> replyContents = new HashMap<Integer, String>();
    /**
     * Found in onViewReady; together with listView it is needed to build keyboardHelper.
     */
    private View keyboardPadding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    /**
     * Default navbar title, set in onViewReady; subclasses may override this or replace the title
     * after calling super.onViewReady.
     */
    protected String getTitle() {
        return ResourceUtils.getString(R.string.student_judge);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        // Called first because the setup below uses listView, which this class never assigns
        // itself.
        super.onViewReady(inflater, contentView, savedInstanceState);

        setNavbarTitle(getTitle());

        // 默认问题就是不需要行间的分隔线。具体需要更改那就自己设置
        listView.setDivider(null);
        // 不需要下拉刷新
        listView.setDisableRefresh(true);
        // 评价的点击筛选
        initClickEvent(contentView);

        // Tapping anywhere in the error page hides it, shows the loading state and runs a full
        // onRefresh, reloading both the counts and the list.
        ViewUtils.setClickListenerRecursive(findView(R.id.error_page), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hide(findView(R.id.error_page), false);
                showLoading();
                onRefresh();  // 全部刷新
            }
        });

        // 键盘顶着的view
        keyboardPadding = contentView.findViewById(R.id.keyboardpadding);
        // If either view is missing, keyboardHelper stays null and the reply click in bindReply
        // then does nothing.
        if (listView != null && keyboardPadding != null)
            keyboardHelper = new KeyboardPaddingHelper(listView, keyboardPadding);
        Analytics.logEvent(getLogPage(), "enterMyComment");
    }

    /**
     * A null stat switches to the load-failed state. Otherwise the all count is the sum of the
     * other three, e.g. 3 good, 1 medium and 2 inferior show 6 under all.
     */
    protected void showStat(CommentStat stat) {
        if (stat == null) {
            showLoadFailedState();
            return;
        }

        setText(R.id.good_judge_number, String.valueOf(stat.getGoodRateCount()));
        setText(R.id.medium_judge_number, String.valueOf(stat.getMediumRateCount()));
        setText(R.id.bad_judge_number, String.valueOf(stat.getInferiorRateCount()));
        setText(R.id.all_judge_number, String.valueOf(stat.getGoodRateCount() + stat.getMediumRateCount()
                + stat.getInferiorRateCount()));
    }

    protected String getCommentText(EpisodeComment comment) {
        // Returns an empty string for a null comment, so callers can set the result as text
        // directly.
        return comment == null ? "" : CommentBinder.getEpisodeDesc(comment);
    }

    /**
     * Hook for subclasses: when false, getView hides the whole reply/complain line instead of
     * binding it.
     */
    protected boolean isReplyable() {
        return true;
    }

    /**
     * Sets both visibility and text on every bind, clearing the text when hidden, because a
     * recycled item view would otherwise keep the previous comment's grade/subject.
     */
    private void bindGradeSubject(ViewBinder binder, final EpisodeComment comment) {
        if (binder == null || comment == null) {
            return;
        }

        boolean showComment = showGradeSubject();
        binder.setVisibility(R.id.grade_subject_text, showComment ? View.VISIBLE : View.GONE)
                .setText(R.id.grade_subject_text, showComment ? getCommentText(comment) : "");
    }

    /**
     * Hook read per item by bindGradeSubject; TeacherProfileCommentFragment turns it off.
     */
    protected boolean showGradeSubject() {
        return true;
    }

    /**
     * Exactly one of the complained marker and the complain button is visible. The listener is
     * reset on every bind so a recycled view captures the current comment. The complaint request
     * only goes out after the user confirms the dialog.
     */
    private void bindComplain(ViewBinder binder, final EpisodeComment comment) {
        if (comment == null || binder == null) {
            return;
        }

        boolean isComplained = comment.complained;
        binder.setVisibility(R.id.complained_wrapper, isComplained ? View.VISIBLE : View.GONE);
        binder.setVisibility(R.id.complain_wrapper, isComplained ? View.GONE : View.VISIBLE);
        View v = binder.findView(R.id.complain_wrapper);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent(getLogPage(), "reportComment");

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

                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    super.onPositiveClick(dialog);
                                    complainComment(comment);
                                }
                            }, false);
                }
            });
        }
    }

    /**
     * The reply button is shown only while the comment has no first reply; once a reply exists it
     * is hidden.
     */
    private void bindReply(ViewBinder binder, final EpisodeComment comment, final int position) {
        if (comment != null && binder != null) {
            if (StringUtils.isEmpty(CommentBinder.getFirstReplyContent(comment))) {
                // 显示回复button
                binder.setVisibility(R.id.reply_wrapper, View.VISIBLE).setClickListener(R.id.reply_wrapper,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Restores any draft saved when an earlier reply for this comment
                                // was cancelled.
                                String saved = replyContents.get(comment.id);
                                // Without keyboardHelper the tap is ignored. Otherwise the helper
                                // is given this row's index before ReplyCommentActivity starts
                                // with it.
                                if (keyboardHelper != null) {
                                    keyboardHelper.setCurrentPosition(position);
                                    ReplyCommentActivity.start(CommentListFragment.this, comment, saved, keyboardHelper);
                                    Analytics.logEvent(getLogPage(), "replyComment");
                                }
                            }
                        });
            }
            else {
                binder.setVisibility(R.id.reply_wrapper, View.GONE);
            }
        }
    }

    /**
     * Sends the complaint and, on success, rebinds just this row from freshly fetched data instead
     * of reloading the list.
     */
    private void complainComment(final EpisodeComment comment) {
        if (comment == null || commentApi == null)
            return;

        // Captured as a final int so both callbacks reload the same comment.
        final int commentId = comment.id;
        commentApi.complainComment(commentId, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                ToastUtils.showToast(getActivity(), R.string.complained);
                // 此处重新请求一次该comment，刷新list，只刷新一条comment的数据。
                refreshComment(commentId);
                Analytics.logEvent(getLogPage(), "reportCommentSuccess");
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                // A null exception is ignored. For 403, 404 and 409 each status shows its own
                // toast first, and any non-null error then reloads the comment so the row shows
                // the server's current data.
                if (e != null) {
                    switch (e.code) {
                    case 403:
                        ToastUtils.showBriefToast(getActivity(), R.string.complain_not_found);
                        break;
                    case 404:
                        ToastUtils.showBriefToast(getActivity(), R.string.complain_not_belong_to_user);
                        break;
                    case 409:
                        ToastUtils.showBriefToast(getActivity(), R.string.toast_dup_complain);
                        break;
                    default:
                        break;
                    }
                    refreshComment(commentId);
                }
            }
        });
    }

    /**
     * Deselects all four wrappers before the clicked one is selected, so exactly one filter stays
     * highlighted.
     */
    private void resetJudgeSelection() {
        for (int id : judgeNumberWrapperIds) {
            ViewUtils.setSelected(findView(id), false);
        }
    }

    /**
     * Marks all as the initial choice, matching commentRate's initial ALL.
     */
    private void initClickEvent(View contentView) {
        // 设置默认选项
        ViewUtils.setSelected(findView(R.id.all_judge_number_wrapper), true);

        // 同时注册这几个事件处理
        ViewUtils.setClickListeners(contentView, judgeNumberWrapperIds, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the filter that is already selected does nothing, so no duplicate
                // reload starts.
                if (!v.isSelected()) {
                    // 点击筛选之后，请求数据之前！一定要刷新一下界面
                    showLoading();
                    // 点击筛选之后，要回到顶部...
                    listView.smoothScrollToPosition(0);
                    // 清除掉原始列表项
                    commentAdapter.clear();
                    // 清除掉"暂无评价"
                    listView.setEmptyText("");

                    // 重置其他选项状态
                    resetJudgeSelection();
                    // 设置本选项状态
                    v.setSelected(true);

                    // If the id matches none of the four wrappers, the filter falls back to ALL
                    // and no log event is sent.
                    CommentRate rate = CommentRate.ALL;
                    String logValue = "";
                    switch (v.getId()) {
                    case R.id.all_judge_number_wrapper:
                        rate = CommentRate.ALL;
                        logValue = "all";
                        break;
                    case R.id.good_judge_number_wrapper:
                        rate = CommentRate.GOOD;
                        logValue = "good";
                        break;
                    case R.id.medium_judge_number_wrapper:
                        rate = CommentRate.MEDIUM;
                        logValue = "ordinary";
                        break;
                    case R.id.bad_judge_number_wrapper:
                        rate = CommentRate.INFERIOR;
                        logValue = "bad";
                        break;
                    default:
                        break;
                    }

                    if (!StringUtils.isEmpty(logValue)) {
                        Analytics.logEvent(getLogPage(), logValue);
                    }

                    // Stored before onRefresh because subclasses read it through getCommentRate in
                    // requestPage.
                    commentRate = rate;
                    onRefresh();
                }
            }
        });
    }

    /**
     * The single adapter for this fragment. createAdapter returns it, so clear() on a filter
     * change and replaceItem in refreshComment work on that same list.
     */
    private BaseListAdapter commentAdapter = new BaseListAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EpisodeComment item = (EpisodeComment) getItem(position);

            View itemView = convertView;
            // 只有新建View的时候，才会去重新inflate
            if (convertView == null) {
                // attachToRoot is false because the list, not this method, adds the returned view;
                // parent is still passed for its layout params.
                itemView = layoutInflater.inflate(R.layout.adapter_comment_list, parent, false);
            }

            if (item != null) {
                ViewBinder binder = ViewBinder.bind(itemView);

                // 显示学生的昵称
                if (item.user != null) {
                    binder.setText(R.id.student_name, String.valueOf(item.user.nickname));
                }

                CommentBinder.bindCommentText(binder, item);

                bindGradeSubject(binder, item);

                // 显示评论的评价日期
                binder.setText(R.id.comment_date, DateFormatter.formatRelativeDay(item.createdTime) + "\t");

                CommentBinder.bindJudgeView(binder, item);

                CommentBinder.bindReplyText(binder, item);

                if (isReplyable()) {
                    // 本次评论的回复和投诉
                    bindReply(binder, item, position);
                    bindComplain(binder, item);
                }
                else {
                    binder.setVisibility(R.id.reply_complain_line, View.GONE);
                }

                // 更新 hdivider
                int visibility = (position == commentAdapter.getCount() - 1) ? View.INVISIBLE : View.VISIBLE;
                // Hides the divider on the last row only, e.g. with 5 items position 4 gets
                // INVISIBLE. INVISIBLE rather than GONE keeps the row height unchanged.
                binder.setVisibility(R.id.hdivider, visibility);
            }

            return itemView;
        }
    };

    @Override
    protected BaseListAdapter createAdapter() {
        // Always returns the same commentAdapter instance, never a new one.
        return commentAdapter;
    }

    @Override
    public void onRefresh() {
        // Counts are reloaded on every full refresh, before the list reload by the base class.
        refreshStat();
        super.onRefresh();
    }

    // 不再重新请求所有数据, 只需要请求该条数据
    private void refreshComment(final int commentId) {
        // A missing body and an unparsable body report different error codes. The filter matches
        // rows by id, and notifyDataSetChanged makes the list rebind them.
        commentApi.getCommentsByEpisode(commentId, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                if (response != null && response.data != null) {
                    EpisodeComment episodeComment = JsonUtils.fromJson(response.data, EpisodeComment.class);
                    if (episodeComment == null) {
                        showError("刷新评价数据失败", "U1002");
                    }
                    else {
                        commentAdapter.replaceItem(new CommentFilter() {
                            @Override
                            public boolean accept(Object obj) {
                                return obj != null && obj instanceof EpisodeComment && ((EpisodeComment) obj).id == commentId;
                            }
                        }, episodeComment);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    showError("刷新评价数据失败", "U1001");
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                showError(e);
            }
        });
    }

    @Override
    protected void showLoadFailed(View contentView) {
        // Shows the error page; its click handler from onViewReady hides it again and retries.
        ViewUtils.show(findView(R.id.error_page), false);
    }

    @Override
    protected void showEmpty(View contentView) {
        // Keeps the list visible and hides the separate empty view, so the empty message is drawn
        // through listView's own empty text.
        listView.setVisibility(View.VISIBLE);
        ViewUtils.hide(findView(R.id.empty), false);

        // 设置"暂无评价"的文字
        listView.setEmptyText(getEmptyText());
    }

    @Override
    protected String getEmptyText() {
        // Also used by showEmpty; filter clicks blank this text first so it does not show during
        // the reload.
        return ResourceUtils.getString(R.string.comments_none);
    }

    protected CommentRate getCommentRate() {
        // Read by subclasses in requestPage to pass the selected rating.
        return commentRate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 201 is handled. Missing extras leave an empty message and an id of 0.
        switch (requestCode) {
        case 201:
            String replyContent = "";
            int commentId = 0;
            if (data != null) {
                if (data.hasExtra("message")) {
                    replyContent = data.getStringExtra("message");
                }
                if (data.hasExtra("comment_id")) {
                    commentId = data.getIntExtra("comment_id", 0);
                }
            }

            // RESULT_OK reloads the replied comment alone. RESULT_CANCELED keeps non-empty text as
            // a draft, e.g. id 57 with text is saved under 57, while an id of 0 or empty text
            // stores nothing. Other result codes do nothing.
            if (resultCode == Activity.RESULT_OK) {
                // 回复评论成功，局部刷新
                refreshComment(commentId);
                Analytics.logEvent(getLogPage(), "replyCommentSuccess");
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                // 未提交的回复内容保存在内存
                if (commentId > 0 && StringUtils.isNotEmpty(replyContent)) {
                    replyContents.put(commentId, replyContent);
                }
            }
            break;
        default:
            break;
        }
    }

    // 当前的log统计页面
    protected abstract String getLogPage();

    // 刷新评价统计数据
    protected abstract void refreshStat();

    // 请求某一页的评论列表
    @Override
    protected abstract void requestPage(String cursor, int count, final ApiRequester.ApiCallback<ApiResponse> callback);

    // 解析请求过来的列表项
    @Override
    protected abstract List<? extends Object> parseItems(ApiResponse response, boolean appendMode);
}
