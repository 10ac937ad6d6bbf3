/*
 * Runs the phone verification flow against the account API: sending an SMS code, checking whether
 * a phone is registered, and submitting phone, password and code. Each call shows progress, hides
 * it when the response arrives and maps HTTP error codes onto specific view callbacks, falling
 * back to a generic error. The view is fixed at construction, and a null view is replaced by a
 * placeholder.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;

/**
 * Presenter for verifying the phone
 */
public class VerifyCodePresenter extends BasePresenter {

    private final UserAccountApi phoneApi;
    private final VerifyCodeView view;

    public interface VerifyCodeView {
        // 流程type
        void showProgress(String title, String message);
        void hideProgress();
        void showSubmitting();
        void showError(NetApiException e);
        // 信息性
        void showVerifyError();
        void showToast(String msg);

        // 响应型通知
        void onBindSuccess(String mobile, String code);
        void onSuccess();


        // 反馈性提示
        void onUnauthorized();
        void onTimeout();
        void onForbidden();
        void onVerifyCodeSent();
        void onPhoneValid();

        // 状态性提示
        void onPhoneBound();
        void onBlocked();
    }

    /**
     * Constructor.
     *
     * @param view the view to be operated on
     */
    public VerifyCodePresenter(VerifyCodeView view) {
        this.view = ProxyFactory.nonNullOr(view, VerifyCodeView.class);
        this.phoneApi = new UserAccountApi(this);
    }

    /**
     * Bind the phone with verification
     *
     * @param phone     the phone number to be bound
     * @param code      the user input verification code
     * @param password  the password
     */
    public void bindPhone(final String phone, final String password, String code) {
        // Encryption failure shows a toast and returns before any progress is shown or request
        // sent.
        String encryptedPassword = "";
        try {
            encryptedPassword = RsaEncryptor.encrypt(password);
        } catch (Exception ignored) {
            view.showToast("密码加密失败");
            return;
        }

        // This opens the progress that both callbacks close with hideProgress.
        view.showSubmitting();
        // Submits through the password reset endpoint with the encrypted password.
        phoneApi.resetPassword(phone, encryptedPassword, code, new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                view.hideProgress();
                // The view receives the phone and the unencrypted password.
                view.onBindSuccess(phone, password);
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                view.hideProgress();
                // Expects a non-null exception: 408, 401 and 403 get their own callbacks, and
                // other codes get the generic error.
                if (e.code == 408) {
                    view.onTimeout();
                } else if (e.code == 401) {
                    view.onUnauthorized();
                } else if (e.code == 403) {
                    view.onForbidden();
                } else {
                    view.showError(e);
                }
            }
        });
    }

    /**
     * Verify the phone, call the callback after it is verified
     *
     * @param phone the phone to be verified
     */
    public void verifyCode(String phone) {
        this.view.showProgress(null, null);
        phoneApi.checkAccountRegistered(phone, new ApiCallback(this) {

            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                view.hideProgress();
                view.onSuccess();
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                view.hideProgress();
                // Several outcomes count as success: a plain success, an error without an
                // exception, and a 412 without business data.
                if (e == null) {
                    view.onSuccess();
                } else if (e.code == 403) {
                    view.showToast("让小猿喘口气,一分钟后再试试哈~");
                } else if (e.code == 412) {
                    NetApiException.ApiExceptionData data = e.getApiExceptionData();
                    if (data == null) {
                        view.onSuccess();
                    } else {
                        // Status 1 calls onBlocked, 3 calls onPhoneBound, and any other value
                        // shows a verify error, so a 412 carrying status 2 ends in
                        // showVerifyError.
                        switch (data.businessStatus) {
                            case 1: {
                                view.onBlocked();
                                break;
                            }
                            case 3: {
                                view.onPhoneBound();
                                break;
                            }
                            default: {
                                view.showVerifyError();
                            }
                        }
                    }
                } else {
                    view.showError(e);
                }
            }
        });
    }

    public void sendVerifyCode(String phone) {
        // 显示菊花
        view.showProgress(null, "正在发送验证码");

        // Catches only exceptions thrown while issuing the request; these show a failure toast and
        // hide progress.
        try {
            phoneApi.sendSmsCode(phone, new ApiCallback(this) {
                @Override
                public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                    view.hideProgress();
                    // The phone is reported valid before the code-sent notice.
                    view.onPhoneValid();
                    view.onVerifyCodeSent();
                }

                @Override
                public void onError(Request<ApiResponse> request, NetApiException e) {
                    // 400, 403 and 503 show fixed toasts, and other codes go to the base error
                    // handling; progress is hidden afterwards in every case.
                    if (e.code == 400) {
                        view.showToast("手机号非法");
                    } else if (e.code == 403) {
                        view.showToast("一分钟内不能重复发送请求");
                    } else if (e.code == 503) {
                        view.showToast("短信服务异常,请稍后再试");
                    } else {
                        super.onError(request, e);
                    }
                    view.hideProgress();
                }
            });
        } catch (Exception ignored) {
            view.showToast("发送验证码失败");
            view.hideProgress();
        }
    }
}
