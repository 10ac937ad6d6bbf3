/*
 * Drives sign-up: checking an account, sending an SMS code, and registering with phone, code and
 * password. Each method shows a loading state, calls UserAccountApi, and maps HTTP status codes,
 * plus for 412 a businessStatus in the error data, to specific view messages. Any other failure is
 * passed whole to showError(NetApiException). register RSA-encrypts the password before sending
 * and stops with a local U1001 error if that throws.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;

public class RegisterPresenter extends BasePresenter {

    public interface RegisterView {
        void showLoading();
        void hideLoading();

        void showCodeLoading();
        void showCodeSent();

        void showRegistering();
        void hideRegisterLoading();
        void showRegisterSuccessNotice();
        void onRegisterSuccess(String account, String password);

        void showError(String title, String code);
        void showError(NetApiException e);
        void showUnauthorized();

        void showForbidden();
        void showTimeout();

        void showPhoneRegistered();
        void showInvalidCode();
        void showCodeExpired();
    }

    private RegisterView view;
    UserAccountApi userApi;
    TeacherApi accountApi;

    public RegisterPresenter() {
        this.view = ProxyFactory.create(RegisterView.class);
        this.userApi = new UserAccountApi(this);
        this.accountApi = new TeacherApi(this);
    }

    public void setView(RegisterView view) {
        if (view != null) {
            this.view = view;
        }
    }

    /**
     * This only checks whether the account is registered; success hides loading and calls callback
     * with null, skipping a null callback.
     */
    public void login(String account, final Consumer callback) {
        view.showLoading();
        userApi.checkAccountRegistered(account, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                view.hideLoading();
                if (callback != null) {
                    callback.accept(null);
                }
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException error) {
                view.hideLoading();
                if (error != null) {
                    switch (error.code) {
                        case 403:
                            view.showForbidden();
                            return;
                        case 412:
                            // For 412 the businessStatus picks the message: 1 phone registered, 2
                            // invalid code, 3 code expired. Missing data or another status drops
                            // out of both switches to the generic showError, as does any code
                            // other than 403 and 412.
                            NetApiException.ApiExceptionData exData = error.getApiExceptionData();
                            if (exData != null) {
                                switch (exData.businessStatus) {
                                    case 1:
                                        view.showPhoneRegistered();
                                        return;
                                    case 2:
                                        view.showInvalidCode();
                                        return;
                                    case 3:
                                        view.showCodeExpired();
                                        return;
                                }
                            }
                    }
                }
                view.showError(error);
            }
        });
    }

    public void sendVerificationCode(String phone) {
        // Exceptions thrown by showCodeLoading or by the sendSmsCode call itself are caught below
        // and shown as U1001.
        try {
            view.showCodeLoading();
            userApi.sendSmsCode(phone, new ApiCallback() {
                @Override
                public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                    // Success hides both the general and the register loading states around
                    // showCodeSent.
                    view.hideLoading();
                    // success
                    view.showCodeSent();
                    view.hideRegisterLoading();
                }

                @Override
                public void onFailure(Request<ApiResponse> request, NetApiException error) {
                    if (error != null) {
                        switch (error.code) {
                            // 400 and 503 both lead to showPhoneRegistered; every listed case
                            // hides loading before its message.
                            case 400:
                                view.hideLoading();
                                view.showPhoneRegistered();
                                return;
                            case 403:
                                view.hideLoading();
                                view.showForbidden();
                                return;
                            case 503:
                                view.hideLoading();
                                view.showPhoneRegistered();
                                return;
                        }
                    }
                    view.hideLoading();
                    view.showError(error);
                }
            });
        } catch (Exception e) {
            view.showError("获取验证码出错", "U1001");
        }
    }

    /**
     * 注册
     *
     * @param phone    注册手机号码
     * @param code     短信验证码
     * @param password 注册密码
     */
    public void register(String phone, String code, String password) {
        String encryptedPassword = "";
        try {
            // Encryption comes before showRegistering, so a failure shows U1001 with no loading
            // state and no request.
            encryptedPassword = RsaEncryptor.encrypt(password);
        } catch (Exception e) {
            view.showError("注册失败", "U1001");
            return;
        }

        view.showRegistering();
        // Arguments go in the order phone, encrypted password, then code.
        userApi.register(phone, encryptedPassword, code, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                view.hideLoading();
                // A response without data counts as a failure, U1001, even though the request
                // itself succeeded.
                if (response == null || response.data == null) {
                    view.showError("注册失败", "U1001");
                } else {
                    // success
                    view.showRegisterSuccessNotice();
                    // The view gets the phone and the password as typed, not the encrypted form.
                    view.onRegisterSuccess(phone, password);
                }
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException error) {
                view.hideLoading();
                if (error != null) {
                    // 401 and 408 have their own screens and 409 a local U1002 error; other codes
                    // and a null error go to showError(error).
                    switch (error.code) {
                        case 401:
                            view.showUnauthorized();
                            return;
                        case 408:
                            view.showTimeout();
                            return;
                        case 409:
                            view.showError("注册失败", "U1002");
                            return;
                    }
                }
                view.showError(error);
            }
        });
    }

}
