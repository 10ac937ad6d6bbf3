/*
 * Builds requests for the teacher's episode calendar and interaction summary. It also provides URL
 * helpers that subclasses combine with their own path segments. Each helper fixes a service and
 * collection name and hands the caller's segments to ServiceUrls.buildUrl.
 */
package unnamed;

/**
 * 课程相关的api接口.
 */
public class EpisodeApi extends ApiRequester {

    /**
     * 构造
     * @param requesterLifecycle
     */
    public EpisodeApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }
    
    /**
     * 获取教师排课日历
     */
    public ApiRequest getCurrentEpisodes(ApiCallback<ApiResponse> callback) {
    	// No query parameters are added, but an empty params object is still passed to request.
    	FormRequestParams params = FormRequestParams.create();
    	return request(0, ServiceUrls.buildUrl("tutor-teacher-episode", "teachers/current", "episodes/calendar"), params, callback);
    }
    
    /**
     * 获取老师学生交互统计
     */
    public ApiRequest getEpisodeRequestSummary(ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // teacherUrl supplies tutor-teacher-episode and teachers, so the segments here are
        // teachers, current and episode-request-summary.
        return request(0, teacherUrl("current", "episode-request-summary"), params, callback);
    }
    
    /**
     * Callers add segments such as current, or an id, after the teachers segment.
     */
    protected String teacherUrl(Object... path) {
        return ServiceUrls.buildUrl("tutor-teacher-episode", "teachers", path);
    }
    
    protected String episodeUrl(Object... path) {
        return ServiceUrls.buildUrl("tutor-teacher-episode", "episodes", path);
    }
    
    protected String exerciseUrl(Object... path) {
        return ServiceUrls.buildUrl("tutor-exercise", "episodes", path);
    }
    
    /**
     * Points at a different service, tutor-student-request; EpisodeTeacherApi uses it to answer
     * student requests.
     */
    protected String studentRequestUrl(Object... path) {
        return ServiceUrls.buildUrl("tutor-student-request", "requests", path);
    }
}
