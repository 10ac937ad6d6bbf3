/*
 * Sends user account requests: password login, phone verification codes, password retrieval and
 * the current app lookup. Each method fills a RequestParams and passes it with a URL to the
 * inherited request call. Login, verification and retrieval build their URL with buildUsersUrl
 * under API_PREFIX/users. TutorUser is a plain model with an id, nickname and School.
 */
package com.vallenix.tutor.common.api;

import android.text.TextUtils;

import com.vallenix.tutor.common.data.School;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppConfig;
import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.BaseModel;
import unnamed.CryptoUtils;
import unnamed.HashUtils;
import unnamed.RequestParams;
import unnamed.ResponseCallback;
import unnamed.StringUtils;

public class UserApi extends BaseApi {

    public UserApi(ApiClient client) {
        super(client);
    }

    public final ApiRequest loginWithPassword(String email, String phone, String password, ResponseCallback<ApiResponse> callback) {
        RequestParams params = RequestParams.create()
            .put("password", password).put("persistent", true);
        // A non-empty email wins, and otherwise phone is sent even if it is null or empty.
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        } else {
            params.put("phone", phone);
        }
        return request(buildUsersUrl("login"), params, callback);
    }

    public final ApiRequest sendVerificationCode(String phone, String type, boolean isStudent, ResponseCallback<ApiResponse> callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        StringBuilder builder = new StringBuilder(phone);
        // The plain text is phone:millis, with a third :digest part for students, and the whole
        // string is encrypted by CryptoUtils before it is sent as info.
        builder.append(":").append(System.currentTimeMillis());
        if (isStudent) {
            String digest = String.valueOf(HashUtils.digest("example" + phone));
            // Keeps only the last six characters of the digest's string form.
            digest = digest.substring(digest.length() - 6);
            builder.append(":").append(digest);
        }
        RequestParams params = RequestParams.create()
                .put("info", CryptoUtils.encrypt(builder.toString()))
                .put("type", type);
        return request(buildUsersUrl("phone/verification"), params, callback);
    }

    public final ApiRequest retrievePassword(String email, String phone, String verification, ResponseCallback<ApiResponse> callback) {
        RequestParams params = RequestParams.create();
        // With no email, phone and verification code are sent together, and with an email only the
        // email is sent.
        if (TextUtils.isEmpty(email)) {
            params.put("phone", phone).put("verification", verification);
        } else {
            params.put("email", email);
        }
        return request(buildUsersUrl("password/retrieve"), params, callback);
    }

    public final ApiRequest getCurrentApp(ResponseCallback<ApiResponse> callback) {
        RequestParams params = RequestParams.create();
        String userType = AppConfig.currentApp.name();
        // userType is the enum name of AppConfig.currentApp and is added only when it is not
        // blank.
        if (userType != null && !StringUtils.isBlank(userType)) {
            params.put("userType", userType);
        }
        return request(0, ApiUrls.build("apps/current"), params, callback);
    }

    /**
     * Appends each argument's string form after a slash, so buildUsersUrl("login") yields
     * API_PREFIX + "/users/login".
     */
    public static String buildUsersUrl(Object... paths) {
        StringBuilder builder = new StringBuilder(ApiUrls.API_PREFIX);
        builder.append("/users");
        for (Object path : paths) {
            builder.append("/").append(path);
        }

        return builder.toString();
    }

    public static class TutorUser extends BaseModel {

        public int id;

        public String nickname;

        public School school;
    }
}
