/*
 * Builds account, verification, version, survey and feedback requests. Each one fills a
 * FormRequestParams and hands it, with a callback, to the inherited post or request call. Account
 * and verifier paths are resolved through accountsUrl and verifierUrl, which name a service for
 * ServiceUrls.serviceUrl. Login credentials and the SMS phone number are RSA-encrypted before
 * sending, and the other methods send their arguments as given. TutorUser copies the fields it
 * needs from a User and picks the school by study phase.
 */
package com.vallenix.tutor.api;

import android.text.TextUtils;

import com.vallenix.tutor.common.data.School;
import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.common.data.User;

import unnamed.AppEnv;
import unnamed.ApiRequester;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.BaseModel;
import unnamed.ServiceUrls;
import unnamed.FormRequestParams;
import unnamed.PresenterLifecycle;

import unnamed.RsaEncryptor;
import unnamed.StringUtils;

public class UserApiC extends ApiRequester {
    public UserApiC(PresenterLifecycle presenterLifecycle) {
        super(presenterLifecycle);
    }

    public ApiRequest loginUser(String email, String phone, String password, ApiRequester.ApiCallback<ApiResponse> callback) {
        String emailStr = "";
        String phoneStr = "";
        String pswd = "";
        // Blank inputs stay empty rather than being encrypted. Any encryption exception is
        // rethrown unchecked, so the caller gets a RuntimeException instead of a request.
        try {
            pswd = StringUtils.isBlank(password) ? "" : RsaEncryptor.encrypt(password);
            phoneStr = StringUtils.isBlank(phone) ? "" : RsaEncryptor.encrypt(phone);
            emailStr = StringUtils.isBlank(email) ? "" : RsaEncryptor.encrypt(email);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        FormRequestParams params = FormRequestParams.create()
                .put("password", pswd)
                .put("persistent", true);
        // Email wins when both are given. With no email, the phone field is always sent, even as
        // an empty string when the phone is blank too.
        if (!TextUtils.isEmpty(emailStr)) {
            params.put("email", emailStr);
        } else {
            params.put("phone", phoneStr);
        }
        return post(accountsUrl("login"), params, callback);
    }

    public ApiRequest register(String phone, String password, String code, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create()
                .put("phone", phone)
                .put("password", password)
                .put("keyfrom", "yfd")
                .put("verification", code);
        return post(accountsUrl("register"), params, callback);
    }

    public ApiRequest sendSmsCode(String phone, ApiRequester.ApiCallback<ApiResponse> callback) {
        String phoneStr = "";
        try {
            // Unlike loginUser there is no blank check here, so the phone is passed to the
            // encryptor as is.
            phoneStr = RsaEncryptor.encrypt(phone);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        FormRequestParams params = FormRequestParams.create()
                .put("phone", phoneStr);
        return request(1, verifierUrl("sms"), params, callback);
    }

    public ApiRequest changePassword(String oldPassword, String newPassword, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create()
                .put("oldPassword", oldPassword)
                .put("password", newPassword)
                .put("persistent", true);
        return request(1, accountsUrl("password"), params, callback);
    }

    public ApiRequest resetPassword(String phone, String password, String code, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        params.put("phone", phone)
                .put("verification", code)
                .put("password", password);
        // accountsUrl forwards reset to ServiceUrls.serviceUrl as an extra argument after the
        // password path.
        return request(1, accountsUrl("password", "reset"), params, callback);
    }

    public ApiRequest getAppVersion(ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        String userTypeString = AppEnv.getPackageType().name();
        // userType is added only when the package type name is non-blank; otherwise the lookup is
        // sent without it.
        if (userTypeString != null && !StringUtils.isBlank(userTypeString)) {
            params.put("userType", userTypeString);
        }
        // The version lookup goes to the tutor-app-version service, not ServiceUrls.url.
        return request(0, ServiceUrls.serviceHostUrl("tutor-app-version", "apps/current"), params, callback);
    }

    public ApiRequest submitNps(int appId, int score, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create()
                .put("appId", appId)
                .put("score", score);
        // appId and score are sent as integers to the nps endpoint with no range check.
        return request(1, ServiceUrls.url("nps"), params, callback);
    }

    public ApiRequest submitFeedback(int appId, String content, String contact, String device, String imgids, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create()
                .put("appId", appId)
                .put("content", content)
                .put("contact", contact)
                .put("deviceInfo", device)
                .put("imageIds", imgids);
        return request(1, ServiceUrls.url("feedback"), params, callback);
    }

    /**
     * Both helpers only prefix a service name: accountsUrl("login") asks ServiceUrls.serviceUrl
     * for the login path of the accounts service.
     */
    private String accountsUrl(String url, Object... params) {
        return ServiceUrls.serviceUrl("accounts", url, params);
    }

    private String verifierUrl(String url, Object... params) {
        return ServiceUrls.serviceUrl("verifier", url, params);
    }

    /**
     * Holds a trimmed copy of a User filled by copyUser; the fields keep their defaults until that
     * call.
     */
    public static class TutorUser extends BaseModel {
        public int id;
        public String nickname;
        public StudyPhase studyPhase;
        public School school;

        /**
         * Copies id, nickname and phase, then resets school so an earlier value never survives.
         * chuzhong takes user.school, gaozhong takes user.gaozhong, and any other phase leaves
         * school null.
         */
        public void copyUser(User user) {
            this.id = user.getId();
            this.nickname = user.nickname;
            this.studyPhase = user.studyPhase;

            this.school = null;
            if (user.studyPhase == StudyPhase.chuzhong) {
                this.school = user.school;
            } else if (user.studyPhase == StudyPhase.gaozhong) {
                this.school = user.gaozhong;
            }

        }
    }


    public enum SchoolType {
        middleSchool,
        highSchool,
        university
    }
}
