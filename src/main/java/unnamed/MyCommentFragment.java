/*
 * Lists the comments on one teacher's episodes, optionally limited to one EpisodeCategory, on top
 * of CommentListFragment. onCreate reads the teacher id, category and reply-line flag from the
 * arguments, and onViewReady replaces the default title with one matching the category.
 * refreshStat and requestPage both send the teacher id and category, and requestPage adds the
 * selected rating.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.CommentStat;
import com.vallenix.tutor.common.data.EpisodeComment;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.google.gson.reflect.TypeToken;
import com.zensazo.tutor.teacher.R;

import java.lang.reflect.Type;
import java.util.List;

public class MyCommentFragment extends CommentListFragment {
    private EpisodeCommentApi teacherCommentApi;

    private int teacherId;

    // 默认是全部类型的评价
    private EpisodeCategory category = EpisodeCategory.unknown;

    // 是否需要显示reply、complain的行条
    private boolean showReplyLine = true;

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        // Runs after super.onViewReady, so this title replaces the default one; unknown and any
        // unlisted category keep the student_judge title.
        switch (category) {
        case tutorial:
            setNavbarTitle(ResourceUtils.getString(R.string.tutorial_judge));
            break;
        case lecture:
            setNavbarTitle(ResourceUtils.getString(R.string.lecture_judge));
            break;
        case season:
            setNavbarTitle(ResourceUtils.getString(R.string.season_judge));
            break;
        case lesson:
            setNavbarTitle(ResourceUtils.getString(R.string.lesson_judge));
            break;
        default:
            setNavbarTitle(ResourceUtils.getString(R.string.student_judge));
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        teacherCommentApi = new EpisodeCommentApi(this);

        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = new Bundle();
        // Any exception here skips the remaining reads, e.g. a failing category cast leaves
        // showReplyLine at its default true. A missing TEACHER_ID gives 0.
        try {
            teacherId = bundle.getInt("TEACHER_ID");
            if (bundle.containsKey("episode_category")) {
                category = (EpisodeCategory) bundle.getSerializable("episode_category");
            }
            showReplyLine = bundle.getBoolean("show_reply_comment_line", true);
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    protected void refreshStat() {
        teacherCommentApi.getTeacherCommentStat(teacherId, category, new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                // A missing body and an unparsable stat report different error codes; valid counts
                // go to showStat.
                if (response == null || response.data == null) {
                    showError("刷新评价统计数据失败", "U1001");
                    return;
                }

                CommentStat commentStat = JsonUtils.fromJson(response.data, CommentStat.class);
                if (commentStat != null) {
                    showStat(commentStat);
                } else {
                    showError("刷新评价统计数据失败", "U1002");
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                // 数据统计显示失败，不管他
            }
        });
    }

    @Override
    protected void requestPage(String cursor, int count, ApiRequester.ApiCallback<ApiResponse> callback) {
        // The rating value comes from the filter last picked in the base class.
        teacherCommentApi.getTeacherEpisodes(teacherId, cursor, count, getCommentRate().getValue(), category, callback);
    }

    @Override
    protected List<?> parseItems(ApiResponse data, boolean isPagination) {
        Type type = new TypeToken<List<EpisodeComment>>() {
        }.getType();
        // Reads the list array inside the response data object; isPagination does not change the
        // parsing.
        return JsonUtils.listFromJson(data.data.getAsJsonObject().get("list"), type);
    }

    @Override
    protected boolean isReplyable() {
        // The show_reply_comment_line argument decides whether rows offer reply and complain.
        return showReplyLine;
    }

    @Override
    protected String getLogPage() {
        return "myComment";
    }
}
