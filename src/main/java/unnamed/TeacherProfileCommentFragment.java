/*
 * Lists the comments on a single episode, identified by the episode_id argument, with the
 * grade/subject line hidden. Pages come from getEpisodeComments with the selected rating, and the
 * counts come from rateEpisode.
 */
package unnamed;

import android.os.Bundle;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.CommentStat;
import com.vallenix.tutor.common.data.EpisodeComment;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TeacherProfileCommentFragment extends CommentListFragment {
    private int episodeId = 0x00;

    private EpisodeCommentApi episodeCommentApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        episodeCommentApi = new EpisodeCommentApi(this);

        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = new Bundle();

        try {
            // A missing episode_id leaves 0, which makes refreshStat report an error without
            // sending a request.
            episodeId = bundle.getInt("episode_id");
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    protected String getLogPage() {
        return "teacherProfile";
    }

    @Override
    protected boolean showGradeSubject() {
        // Rows here omit the grade/subject text.
        return false;
    }

    @Override
    protected void requestPage(String cursor, int count, ApiRequester.ApiCallback<ApiResponse> callback) {
        episodeCommentApi.getEpisodeComments(episodeId, cursor, count, getCommentRate().getValue(), callback);
    }

    @Override
    protected List<? extends Object> parseItems(ApiResponse data, boolean isPagination) {
        Type type = new TypeToken<List<EpisodeComment>>() {
        }.getType();
        return JsonUtils.listFromJson(data.data.getAsJsonObject().get("list"), type);
    }

    @Override
    protected void refreshStat() {
        // Ids of 0 or below are rejected before any request is sent.
        if (episodeId <= 0) {
            showError("刷新评价统计数据失败", "U1001");
            return;
        }

        episodeCommentApi.rateEpisode(episodeId, new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                // A missing body and an unparsable stat report different error codes; valid counts
                // go to showStat.
                if (response == null || response.data == null) {
                    showError("刷新评价统计数据失败", "U1002");
                    return;
                }

                CommentStat commentStat = JsonUtils.fromJson(response.data, CommentStat.class);
                if (commentStat != null) {
                    showStat(commentStat);
                }
                else {
                    showError("刷新评价统计数据失败", "U1003");
                }
            }

            // Errors from the stat request are ignored, so the counts stay as they were.
            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
            }
        });
    }
}
