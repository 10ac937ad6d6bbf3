/*
 * Extends BaseTeacherApiC with the current teacher's account calls on the tutor-teacher service.
 * These read and update price settings; read, bind and verify a bank account; and read
 * identification, integrated status and detail info. Every call builds its path through
 * teacherUrl, which this class sets to the tutor-teacher/teachers prefix.
 */
package unnamed;

import com.vallenix.tutor.api.BaseTeacherApiC;

/**
 * 教师相关api
 */
public class TeacherApi extends BaseTeacherApiC {

    /**
     * 构造
     */
    public TeacherApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }
    
    public ApiRequest getPricesSettings(ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(0, teacherUrl("current/prices-settings"), params, callback);
    }
    
    public ApiRequest updatePrice(double price, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // The price is cut to an int before it is sent; for example, 99.9 becomes 99.
        params.put("price", (int)price);
        return request(1, teacherUrl("current/price"), params, callback);
    }
    
    public ApiRequest bindBankAccount(String bank, String bankCardNumber, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // The bank name and card number are sent as given, with no emptiness checks.
        params.put("bank", bank);
        params.put("bankCardNumber", bankCardNumber);
        return request(1, teacherUrl("current/bank-account"), params, callback);
    }
    
    public ApiRequest getBankAccount(ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(0, teacherUrl("current/bank-account"), params, callback);
    }
    
    public ApiRequest verifyBankPassword(String password, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        params.put("encodedPassword", password);
        // Uses the same bank-account path as binding and reading, told apart by request code 3;
        // the password goes under encodedPassword exactly as the caller passes it.
        return request(3, teacherUrl("current/bank-account"), params, callback);
    }
    
    public ApiRequest getIdentification(ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(0, teacherUrl("current/identification"), params, callback);
    }
    
    /**
     * 获取老师的整合状态
     */
    public ApiRequest getIntegratedTeacherStatus(ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        return request(0, teacherUrl("current/integrated-teacher-status"), params, callback);
    }

    /**
     * Paths such as current/bank-account are passed as one segment that contains a slash.
     */
    protected String teacherUrl(Object... path) {
        return ServiceUrls.buildUrl("tutor-teacher", "teachers", path);
    }

    /**
     * Gets teacher detail info.
     * @param callback api call back
     * @return request
     */
    public ApiRequest getDetailInfo(ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // Here current and detail-info are passed as separate segments.
        return request(0, teacherUrl("current", "detail-info"), params, callback);
    }
}
