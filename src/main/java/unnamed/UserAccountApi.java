/*
 * Extends UserApiC with token refresh and revocation, a check by phone of whether an account is
 * registered, and a region lookup by parent id. The token calls put the token itself into the
 * tokens path and always send the appType teacher_android_v2.
 */
package unnamed;

import com.vallenix.tutor.api.UserApiC;

/**
 * User Account相关api
 */
public class UserAccountApi extends UserApiC {
    
    /**
     * 构造
     */
    public UserAccountApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }

    public ApiRequest refreshToken(String token, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create().put("appType", "teacher_android_v2");
        // Refresh and revoke share the tokens/{token} path and differ only by request code, 1
        // against 3.
        return request(1, ServiceUrls.buildDefaultUrl("tokens", token), params, callback);
    }

    public ApiRequest revokeToken(String token, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create().put("appType", "teacher_android_v2");
        return request(3, ServiceUrls.buildDefaultUrl("tokens", token), params, callback);
    }

    public ApiRequest checkAccountRegistered(String phone, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams requestParams = FormRequestParams.create();
        // An empty phone is left out, so the check is then sent with no phone field.
        if (!StringUtils.isEmpty(phone)) {
            requestParams.put("phone", phone);
        }
        return request(0, ServiceUrls.buildUrl("tutor-teacher", "registrations/check-account"), requestParams, callback);
    }

    /**
     * 获取地区
     * @param parentId id
     */
    public ApiRequest getAddressByParent(String parentId, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // An empty parentId leaves out the parent key.
        if (!StringUtils.isEmpty(parentId)) {
            params.put("parent", parentId);
        }
        // This path is joined to the base URL by string concatenation instead of buildUrl.
        return request(0, ServiceUrls.getBaseUrl() + "/napi/address", params, callback);
    }
    
}
