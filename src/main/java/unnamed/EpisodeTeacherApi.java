/*
 * Extends EpisodeApi with the teacher-side episode calls. These page the current teacher's
 * episodes by status or by pending student request, read one episode together with its attendance,
 * keypoint count, list item and post-class report, answer student requests, and read or upload
 * episode content. The inherited URL helpers route each call to the service fixed in EpisodeApi.
 * The paging calls send limit and userType=teacher and add startCursor only for a non-empty
 * cursor. Content uploads go as JSON, and every other call uses form parameters.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.tutor.common.data.EpisodeContent;

/**
 * Api for teacher episodes.
 */
public class EpisodeTeacherApi extends EpisodeApi {

    /**
     * constructor method
     * @param liveTeacherRequesterLifecycle teacher's life cycle
     */
    public EpisodeTeacherApi(PresenterLifecycle liveTeacherRequesterLifecycle) {
        super(liveTeacherRequesterLifecycle);
    }

    /**
     * 根据状态获取老师的课程
     * @param cursor 分页cursor，为空时不传
     * @param status 需要获取的状态
     * @param limit 个数
     */
    public ApiRequest getEpisodesByStatus(String cursor, String status, int limit, ApiCallback<ApiResponse> callback) {
        // userType is always teacher here; status and limit come from the caller.
        FormRequestParams params = FormRequestParams.create()
                .put("status", status).put("limit", limit).put("userType", "teacher");
        // A null or empty cursor asks for the first page.
        if (!TextUtils.isEmpty(cursor)) {
            params.put("startCursor", cursor);
        }
        return request(0, ServiceUrls.buildUrl("tutor-teacher-episode",
                "teachers", "current", "episodes"), params, callback);
    }

    /**
     * 获取老师课程。
     * @param episodeId 课程ID
     */
    public ApiRequest getEpisode(int episodeId, ApiCallback<ApiResponse> callback) {
        // Unlike the helper-based calls, this one spells out the full
        // teachers/current/episodes/{id} path.
        return request(0, ServiceUrls.buildUrl("tutor-teacher-episode",
                "teachers", "current", "episodes", episodeId), FormRequestParams.create(), callback);
    }
    
    /**
     * 获取学生统计
     * @param studentId 学生id
     * @param teacherId 教师id
     */
    public ApiRequest getStudentStatistics(int studentId, int teacherId, ApiCallback<ApiResponse> callback) {
        // One student id is sent under the studentIds key, together with teacherId.
        FormRequestParams requestParams =
                FormRequestParams.create().put("teacherId", teacherId).put("studentIds", studentId);
        // buildDefaultUrl is used, so no named service is given for this path.
        return request(0, ServiceUrls.buildDefaultUrl("teacher-students/statistics"), requestParams, callback);
    }

    /**
     * 获取课后报告
     * @param episodeId 课程ID
     * @param callback
     * @return
     */
    public ApiRequest getPostclassReport(int episodeId, ApiCallback<ApiResponse> callback) {
    	FormRequestParams params = FormRequestParams.create();
    	// exerciseUrl routes this to tutor-exercise under
    	// episodes/{id}/reports/season-postclass-report.
    	return request(0, exerciseUrl(episodeId, "reports", "season-postclass-report"), params, callback);
    }

    /**
     * 获取有学生请求反馈的课程.
     * @param cursor 分页cursor，为空时不传
     * @param limit 个数
     */
    public ApiRequest getEpisodesWithPendingRequest(String cursor, int limit, ApiCallback<ApiResponse> callback) {
        // Uses the same paging parameters as getEpisodesByStatus, but with no status filter.
        FormRequestParams params = FormRequestParams.create().put("limit", limit).put("userType", "teacher");
        if (!TextUtils.isEmpty(cursor)) {
            params.put("startCursor", cursor);
        }
        return request(0,
                teacherUrl("current", "episodes-with-pending-request"), params, callback);
    }

    /**
     * 获取课程相关的请求
     */
    public ApiRequest getEpisodeRequests(int episodeId, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // current/episode-requests contains its own slash and is passed as one segment, followed
        // by the episode id.
        return request(0, teacherUrl("current/episode-requests", episodeId), params, callback);
    }

    /**
     * 接受请求.
     * @param requestId 请求ID
     * @param reply 回复内容
     */
    public ApiRequest acceptRequest(int requestId, String reply, ApiCallback<ApiResponse> callback) {
        // acceptRequest and rejectRequest differ only in the action segment they pass to
        // respondRequest.
        return respondRequest(requestId, "accept", reply, callback);
    }

    /**
     * 拒绝请求
     * @param requestId 请求ID
     * @param reply 回复内容
     */
    public ApiRequest rejectRequest(int requestId, String reply, ApiCallback<ApiResponse> callback) {
        return respondRequest(requestId, "reject", reply, callback);
    }

    /**
     * 回复请求.
     * @param requestId 请求ID
     * @param action 处理行为
     * @param reply 回复内容
     */
    public ApiRequest respondRequest(int requestId, String action, String reply, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // The reply is optional; a null or empty reply sends only the action, with no reply field.
        if (!TextUtils.isEmpty(reply)) {
            params.put("reply", reply);
        }
        // Builds tutor-student-request/requests/{requestId}/{action}; for example, id 42 with
        // accept gives requests/42/accept.
        return request(1, studentRequestUrl(requestId, action), params, callback);
    }

    /**
     * 获取课程的出勤信息
     */
    public ApiRequest getAttendanceInfo(int episodeId, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(0, episodeUrl(episodeId, "attendance-info"), params, callback);
    }

    /**
     * @param episodeIdStr 课程 id
     */
    public ApiRequest getKeypointCount(int episodeIdStr, ApiCallback<ApiResponse> callback) {
        FormRequestParams requestParams = FormRequestParams.create();
        // The int id is converted with Integer.toString and followed by the
        // content/permit-keypoint-count segment.
        return request(0,
        		episodeUrl(Integer.toString(episodeIdStr), "content/permit-keypoint-count"), requestParams, callback);
    }

    /**
     * 获取老师与指定学生最近一次课的课程内容。
     * @param studentId
     */
    public ApiRequest getLatestEpisodeContent(String studentId, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // The student is chosen by query parameter, while the path names only the current teacher.
        params.put("studentId", studentId);
        return request(0,
                teacherUrl("current/latest-episode-with-student/episode-content"), params, callback);
    }

    /**
     * 上传课程内容。
     */
    public ApiRequest uploadEpisodeContent(String episodeId, EpisodeContent content, ApiCallback<ApiResponse> callback) {
        // The whole EpisodeContent is serialized by JsonUtils and sent as a JSON body to
        // episodes/{episodeId}/content.
        JsonRequestParams params = JsonRequestParams.create().setJson(JsonUtils.toJson(content));
        return request(1, episodeUrl(episodeId, "content"), params, callback);
    }

    /**
     * 获取课程的列表项信息.
     * @param episodeId ep id
     */
    public ApiRequest getEpisodeListItem(int episodeId, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // This path uses the singular episode segment, unlike the episodes segment in getEpisode.
        return request(0,
                ServiceUrls.buildUrl("tutor-teacher-episode", "teachers", "current", "episode", episodeId, "list-item"),
                params,
                callback);
    }

}
