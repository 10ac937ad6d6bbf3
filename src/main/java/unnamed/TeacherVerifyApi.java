/*
 * Handles teacher verification on the tutor-teacher-verify service. It looks up the available
 * phase, grade and subject choices and suggested schools, submits personal and material
 * verifications, and reads the latest verifies, trials and a verify result. Three private helpers
 * fix the teachers, teach-info and schools collections. The material calls build their collection
 * name from a type string, and a null body is replaced with a new object before JSON
 * serialization.
 */
package unnamed;

import com.vallenix.tutor.data.register.IntegratedPersonalVerfication;

public class TeacherVerifyApi extends ApiRequester {

    public TeacherVerifyApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }

    private String verifyUrl(Object...ids) {
        return ServiceUrls.buildUrl("tutor-teacher-verify", "teachers", ids);
    }

    private String teachInfoUrl(Object...ids) {
        return ServiceUrls.buildUrl("tutor-teacher-verify", "teach-info", ids);
    }

    private String schoolsUrl(Object...ids) {
        return ServiceUrls.buildUrl("tutor-teacher-verify", "schools", ids);
    }

    public ApiRequest getAvailablePhaseGradesSubjects(ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(0, teachInfoUrl("available-phase-grades-subjects"), params, callback);
    }

    public ApiRequest suggestSchools(String query, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // An empty query sends no query key.
        if (!StringUtils.isEmpty(query)) {
            params.put("query", query);
        }
        return request(0, schoolsUrl("suggest"), params, callback);
    }

    public ApiRequest submitPersonalVerification(IntegratedPersonalVerfication verification, ApiCallback<ApiResponse> callback) {
        // A null verification is replaced with a default-constructed one, so that object is
        // serialized instead of null.
        if (verification == null) {
            verification = new IntegratedPersonalVerfication();
        }
        JsonRequestParams params = JsonRequestParams.create().setJson(JsonUtils.toJson(verification));
        return request(1, verifyUrl("current", "verifications"), params, callback);
    }

    public ApiRequest getLatestMaterialVerifies(ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(0, verifyUrl("current", "latest-all-type-material-verifies"), params, callback);
    }

    public ApiRequest getTrials(ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(0, verifyUrl("current", "trials"), params, callback);
    }

    public ApiRequest getLatestMaterialVerify(String type, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // The type gets an s appended to form the collection; for example, type degree gives
        // current/degrees and then latest.
        return request(0, verifyUrl(String.format("current/%ss", StringUtils.nullToEmpty(type)), "latest"), params, callback);
    }

    public ApiRequest submitMaterialVerify(String type, BaseModel model, ApiCallback<ApiResponse> callback) {
        if (model == null) {
            // Same fallback as submitPersonalVerification: a null model becomes a new BaseModel.
            model = new BaseModel();
        }
        JsonRequestParams params = JsonRequestParams.create().setJson(JsonUtils.toJson(model));
        // Posts to the collection built from the type, for example current/degrees, with no latest
        // segment.
        return request(1, verifyUrl(String.format("current/%ss", StringUtils.nullToEmpty(type))), params, callback);
    }

    public ApiRequest getVerifyResult(int verifyId, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // Uses the verifies collection directly, with no helper.
        return request(0, ServiceUrls.buildUrl("tutor-teacher-verify", "verifies", String.valueOf(verifyId), "result"), params, callback);
    }

}
