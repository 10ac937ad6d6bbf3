/*
 * Builds the one-on-one schedule requests against one service's teachers/current paths and sends
 * them through the base requester, whose lifecycle owner is passed in. The schedule path serves
 * three verbs: GET reads it, POST creates it and PUT replaces it, the last two with the schedule
 * serialised to a JSON body.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.data.course.TeacherScheduleNew;

/**
 * Requests of the one-on-one schedule: the open and bookable hours, the booked tutorials of a
 * range, and saving a new or changed schedule.
 */
public class ScheduleRequester extends ApiRequester {
    private static final String SERVICE = "tutor-teacher-episode";

    public ScheduleRequester(PresenterLifecycle lifecycle) {
        super(lifecycle);
    }

    /**
     * Sends an empty form with the GET; the current teacher is named by the path, not by a
     * parameter.
     */
    public void fetchSchedules(ApiCallback<ApiResponse> callback) {
        request(Request.Method.GET, ServiceUrls.buildUrl(SERVICE, "teachers", "current", "schedule"),
                FormRequestParams.create(), callback);
    }

    /**
     * startTime and endTime go as form parameters with the values as given by the caller.
     */
    public void fetchTutorials(long startTime, long endTime, ApiCallback<ApiResponse> callback) {
        request(Request.Method.GET, ServiceUrls.buildUrl(SERVICE, "teachers", "current", "tutorials"),
                FormRequestParams.create().put("startTime", startTime).put("endTime", endTime), callback);
    }

    /**
     * Same path as fetchSchedules, but POST with the whole schedule as JSON creates it.
     */
    public void createSchedule(TeacherScheduleNew schedule, ApiCallback<ApiResponse> callback) {
        post(ServiceUrls.buildUrl(SERVICE, "teachers", "current", "schedule"),
                JsonRequestParams.create().setJson(JsonUtils.toJson(schedule)), callback);
    }

    /**
     * PUT to the same path with the full JSON schedule sends the changed schedule in one body.
     */
    public void updateSchedule(TeacherScheduleNew schedule, ApiCallback<ApiResponse> callback) {
        request(Request.Method.PUT, ServiceUrls.buildUrl(SERVICE, "teachers", "current", "schedule"),
                JsonRequestParams.create().setJson(JsonUtils.toJson(schedule)), callback);
    }
}
