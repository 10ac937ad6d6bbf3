/*
 * Reads, submits and checks lectures on the tutor-lecture service, and asks whether the current
 * teacher is idle in a time range. Two private helpers build the paths under the lectures and
 * teachers/current collections. getLecture delegates to getLectureByKeyfrom without a keyfrom.
 */
package unnamed;

import com.vallenix.tutor.common.data.lecture.Lecture;

/**
 * 讲座相关的api接口
 */
public class LectureApi extends ApiRequester {

    public LectureApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }

    /**
     * 往服务器获取讲座信息.
     */
    public ApiRequest getLecture(int lectureId, ApiCallback<ApiResponse> callback) {
        // A null keyfrom means no keyfrom parameter is sent.
        return getLectureByKeyfrom(lectureId, null, callback);
    }

    /**
     * 往服务器获取讲座信息.
     */
    public ApiRequest getLectureByKeyfrom(int lectureId, String keyfrom, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // A keyfrom that StringUtils.isBlank rejects is not sent either.
        if (keyfrom != null && !StringUtils.isBlank(keyfrom)) {
            params.put("keyfrom", keyfrom);
        }
        return request(0, lecturesUrl(lectureId), params, callback);
    }


    /**
     * Addresses the same lectures/{id} path as getLecture, but with request code 3 and no
     * parameters.
     */
    public ApiRequest getLectureStatus(int lectureId, ApiCallback<ApiResponse> callback) {
        FormRequestParams requestParams = FormRequestParams.create();
        return request(3, lecturesUrl(String.valueOf(lectureId)), requestParams, callback);
    }

    /**
     * post data to server.
     */
    public ApiRequest submitLecture(Lecture lecture, ApiCallback<ApiResponse> callback) {
        // The Lecture is serialized to JSON and posted to the lectures collection itself, with no
        // id segment.
        JsonRequestParams params = JsonRequestParams.create().setJson(JsonUtils.toJson(lecture));
        return request(1, lecturesUrl(), params, callback);
    }

    /**
     * 检查讲座内容.
     * @param name 讲座名称
     * @param description 讲座描述
     */
    public ApiRequest checkLectureContent(String name, String description, ApiCallback<ApiResponse> callback) {
        FormRequestParams requestParams = FormRequestParams.create();
        // Only non-empty fields are sent, and the description travels under the content key.
        if (!StringUtils.isEmpty(name)) {
            requestParams.put("name", name);
        }
        if (!StringUtils.isEmpty(description)) {
            requestParams.put("content", description);
        }
        // The check-content path is passed as one string that includes its slashes.
        return request(1, ServiceUrls.buildUrl("tutor-lecture", "teachers/lectures/check-content"), requestParams, callback);
    }

    public ApiRequest getIdleTimes(long startTime, long endTime, ApiCallback<ApiResponse> callback) {
        FormRequestParams param = FormRequestParams.create();
        // Both bounds are sent as raw long values, in whatever unit the caller supplies.
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        return request(0, teacherCurrentUrl("is-idle"), param, callback);
    }

    private String teacherCurrentUrl(Object... ids) {
        return ServiceUrls.buildUrl("tutor-lecture", "teachers/current", ids);
    }


    private String lecturesUrl(Object... ids) {
        return ServiceUrls.buildUrl("tutor-lecture", "lectures", ids);
    }

}
