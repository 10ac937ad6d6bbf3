/*
 * Builds requests against the tutor-comment service. It lists comments for a teacher or an episode
 * with cursor paging, fetches a teacher's comment statistics, reads an episode's comments or
 * comment rate, and replies to or complains about a comment. Most calls reach paths under comments
 * through commentUrl, while the stat and comment-rate calls spell out their own teachers or
 * episodes paths. Optional filters are added to the form only when they are set, so the server
 * sees an absent key rather than an empty value.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.tutor.common.data.course.EpisodeCategory;

/**
 * Api for episode comment.
 */
public class EpisodeCommentApi extends ApiRequester {

    /**
     * constructor method
     * @param requesterLifecycle requester's life cycle
     */
    public EpisodeCommentApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }
    
    /**
     * 获取指定教师的评论列表。
     * @param teacherId 指定的教师id
     * @param startCursor 分页cursor，为空时不传
     * @param limit 每次请求的个数
     * @param sortField 作为rate参数传递，为空时不传
     * @param category 课程类型，为空或unknown时不传
     */
    public ApiRequest getTeacherEpisodes(int teacherId, String startCursor, int limit, 
            String sortField, EpisodeCategory category, ApiCallback<ApiResponse> callback) {
        // teacherId and limit are always sent; the three filters below are optional.
        FormRequestParams params = FormRequestParams.create().put("teacherId", teacherId).put("limit", limit);
        // A null cursor and an empty cursor both mean the first page, so neither adds startCursor.
        if (startCursor != null && !"".equals(startCursor)) {
            params.put("startCursor", startCursor);
        }
        if (sortField != null && !"".equals(sortField)) {
            params.put("rate", sortField);
        }
        // EpisodeCategory.unknown is treated like null, and no category filter is sent.
        if (category != null && category != EpisodeCategory.unknown) {
            params.put("category", category.getValue());
        }
        return request(0, commentUrl(), params, callback);
    }
    
    /**
     * Fetches a teacher's comment statistics, optionally narrowed to one category under the same
     * rule that unknown means no filter.
     */
    public ApiRequest getTeacherCommentStat(int teacherId, EpisodeCategory category, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        if (category != null && category != EpisodeCategory.unknown) {
            params.put("category", category.getValue());
        }
        // The teacher id is turned into a string and placed between the teachers and stat
        // segments.
        return request(0, ServiceUrls.buildUrl("tutor-comment", "teachers", 
                String.valueOf(teacherId), "stat"), params, callback);
    }
    
    /**
     * 获取指定课程的评论列表。
     * @param episodeId 课程ID
     * @param startCursor 分页上一次最后一个列表项的Id
     * @param limit 分页大小
     * @param sortField 作为rate参数传递，为空时不传
     */
    public ApiRequest getEpisodeComments(int episodeId, String startCursor, int limit,
                                         String sortField, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // TextUtils.isEmpty covers both null and empty, matching the explicit checks in
        // getTeacherEpisodes.
        if (!TextUtils.isEmpty(startCursor)) {
            params.put("startCursor", startCursor);
        }
        params.put("limit", limit);
        // episodeId picks the episode on the same comments endpoint that getTeacherEpisodes
        // filters by teacherId.
        params.put("episodeId", episodeId);
        if (!TextUtils.isEmpty(sortField)) {
            params.put("rate", sortField);
        }
        return request(0, commentUrl(), params, callback);
    }

    /**
     * 按ID获取评论。
     * @param episodeId ID
     */
    public ApiRequest getCommentsByEpisode(int episodeId, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // Here the episode id is a path segment under comments, not a query parameter.
        return request(0, commentUrl(episodeId), params, callback);
    }
    
    /**
     * Sends the reply text as the content field to comments/{commentId}/reply; the text is passed
     * on as given.
     */
    public ApiRequest replyToComment(int commentId, String content, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create().put("content", content);
        return request(1, commentUrl(commentId, "reply"), params, callback);
    }
    
    /**
     * Reads an episode's comment rate from the episodes collection of tutor-comment, not from
     * comments.
     */
    public ApiRequest rateEpisode(int episodeId, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(0, ServiceUrls.buildUrl("tutor-comment", "episodes", 
                episodeId, "comment-rate"), params, callback);
    }
    
    /**
     * Sends no body parameters; the comment id and the complain segment alone identify the action.
     */
    public ApiRequest complainComment(int commentId, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(1, commentUrl(commentId, "complain"), params, callback);
    }
    
    /**
     * Shared tutor-comment/comments prefix used by most calls in this class.
     */
    protected String commentUrl(Object... path) {
        return ServiceUrls.buildUrl("tutor-comment", "comments", path);
    }
}
