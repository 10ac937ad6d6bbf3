/*
 * Runs the reset-password screen: phone, verification code, new password and confirmation.
 * ViewUtils.watchTextFilled reports field state to onFilled, which enables or disables submit.
 * Get-code rejects an empty phone and otherwise passes the number to VerifyCodePresenter. The
 * presenter's callbacks start the countdown button, show toasts, or open confirmation dialogs.
 * Submit checks the passwords with PasswordValidator and calls bindPhone. On success a toast is
 * shown; when it is dismissed, TransparentLoginActivity starts with request code 220, and an OK
 * result from it is passed on through deliverResult.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallenix.tutor.teacher.activity.TransparentLoginActivity;
import com.vallenix.tutor.ui.TimerButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

/**
 * 找回密码
 */
public class RetrievePasswordFragment extends NavbarFragment implements ViewUtils.OnTextFilledListener, VerifyCodePresenter.VerifyCodeView {
    /**
     * Countdown button: started by onVerifyCodeSent and cancelled in onDestroyView.
     */
    @ViewInject(R.id.get_verification_code)
    TimerButton sendCodeButton;

    @ViewInject(R.id.phone_num)
    TextView phoneView;

    @ViewInject(R.id.verification_code)
    TextView codeView;

    @ViewInject(R.id.new_password)
    TextView newPasswordView;

    @ViewInject(R.id.password_confirm)
    TextView confirmPasswordView;

    @ViewInject(R.id.submit)
    View submitView;

    /**
     * Created at the end of onViewReady, with this fragment as its view. submitReset returns early
     * while it is null.
     */
    private VerifyCodePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_retrieve_password;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        setNavbarTitleRes(R.string.reset_password_title);
        // Submit starts disabled, before text watching begins.
        onFilled(false);
        ViewUtils.watchTextFilled(this, phoneView, codeView, newPasswordView, confirmPasswordView);
        sendCodeButton.configureDefault();
        Bundle args = getArguments();
        // An optional "phone_number" argument prefills the phone field; with no arguments the
        // field is left as it is.
        if (args!=null) {
            String phoneNum = args.getString("phone_number");
            if (phoneView != null) {
                phoneView.setText(phoneNum);
            }
        }
        if(getActivity() != null) {
            // With ADJUST_NOTHING, the window is neither resized nor panned when the soft keyboard
            // opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        presenter = new VerifyCodePresenter(this);
    }

    @OnClick({R.id.submit, R.id.get_verification_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submitReset();
                break;
            case R.id.get_verification_code:
                requestCode();
                break;
            default:
                break;
        }
    }

    private String getPhoneNumber() {
        // Gives "" when the view is missing, so callers can test length without a null check.
        return (phoneView != null) ? phoneView.getText().toString() : "";
    }

    private String getVerificationCode() {
        return (codeView != null) ? codeView.getText().toString() : "";
    }

    private void requestCode() {
        // Only emptiness is checked here; other problems come back from the presenter's callbacks.
        if (getPhoneNumber().length() == 0) {
            ToastUtils.showBriefToast(getActivity(), R.string.phone_number_cant_empty);
        } else {
            presenter.verifyCode(getPhoneNumber());
        }
    }

    private void submitReset() {
        if (newPasswordView == null || confirmPasswordView == null || presenter == null) {
            return;
        }
        CharSequence newPwd = newPasswordView.getText();
        CharSequence newPwd2 = confirmPasswordView.getText();
        String mobile = getPhoneNumber();
        String code = getVerificationCode();
        // The validator gets both entries. A null or empty return means validation failed, and
        // nothing is sent.
        String password = PasswordValidator.validatePassword(getActivity(), newPwd.toString(), newPwd2.toString());
        if (!TextUtils.isEmpty(password)) {
            // Argument order is mobile, password, code.
            presenter.bindPhone(mobile, password, code);
        }
    }

    @Override
    public void onFilled(boolean filled) {
        if (submitView != null) {
            submitView.setEnabled(filled);
        }
    }

    @Override
    public void showProgress(String title, String message) {
        showLoadingDialog(title, message);
    }

    /**
     * Stops the countdown when the views are torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sendCodeButton != null) {
            sendCodeButton.cancel();
        }
    }

    @Override
    public void onVerifyCodeSent() {
        if (sendCodeButton != null) {
            sendCodeButton.start();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showBriefToast(getActivity(), message);
    }

    @Override
    public void showVerifyError() {
        // Asks the user to confirm the number currently in the phone field before a code is sent.
        if (phoneView != null) {
            showConfirmPhoneDialog(phoneView.getText().toString());
        }
    }

    /**
     * phoneNum is captured, so OK sends the code to the number shown in the dialog even if the
     * field changes later. Modify only dismisses the dialog.
     */
    private void showConfirmPhoneDialog(final String phoneNum) {
        DialogUtils.showDialog(getActivity(),
                ResourceUtils.getString(R.string.send_verification_code_to),
                phoneNum,
                new DialogUtils.ConfirmCallback() {
                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.ok);
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (presenter != null) {
                            presenter.sendVerifyCode(phoneNum);
                        }
                    }

                    @Override
                    public String getNegativeText() {
                        return ResourceUtils.getString(R.string.modify);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public int getPositiveTextColor() {
                        return 0;
                    }

                    @Override
                    public int getNegativeTextColor() {
                        return 0;
                    }
                }, true);
    }

    /**
     * The presenter's success callback is shown to the user as the phone_num_not_registered
     * message; it does not move the flow forward.
     */
    @Override
    public void onSuccess() {
        ToastUtils.showBriefToast(getActivity(), R.string.phone_num_not_registered);
    }

    @Override
    public void onPhoneValid() {
        ToastUtils.showToast(getActivity(), R.string.verification_code_sent);
    }

    @Override
    public void showSubmitting() {
        showLoadingDialog(null, R.string.reseting_password);
    }

    /**
     * Login waits until the success toast is dismissed; mobile and password are captured for it.
     */
    @Override
    public void onBindSuccess(final String mobile, final String password) {
        ToastUtils.showToastWithDismiss(this, ResourceUtils.getString(R.string.reset_password_success),
                new ToastUtils.DismissCallback() {
                    @Override
                    public void onDismiss() {
                        loginAfterReset(mobile, password);
                    }
                });
    }

    @Override
    public void onUnauthorized() {
        ToastUtils.showBriefToast(getActivity(), R.string.verification_code_wrong);
    }

    @Override
    public void onTimeout() {
        ToastUtils.showBriefToast(getActivity(), R.string.verification_code_invalid);
    }

    @Override
    public void onForbidden() {
        ToastUtils.showBriefToast(getActivity(), R.string.request_too_fast);
    }

    /**
     * Shows login progress, then starts the login screen with this fragment as the result target.
     * Request code 220 is handled in onActivityResult.
     */
    public void loginAfterReset(String mobile, String password) {
        showLoginProgress();
        TransparentLoginActivity.start(
                this, 220,
                "", mobile, password, false);
    }

    public void showLoginProgress() {
        showLoadingDialog(null, R.string.progress_login);
    }

    @Override
    public void onBlocked() {
        ToastUtils.showBriefToast(getActivity(), R.string.phone_num_wrong_format);
    }

    @Override
    public void onPhoneBound() {
        // Dialog opened when the presenter reports the phone as bound. OK only dismisses. Modify
        // also clears the phone field so another number can be entered.
        DialogUtils.showDialog(getActivity(), ResourceUtils.getString(R.string.rerrieve_password_not_teacher),
                getPhoneNumber(),
                new DialogUtils.ConfirmCallback() {
                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.ok);
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public String getNegativeText() {
                        return ResourceUtils.getString(R.string.modify);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        if (phoneView != null) {
                            phoneView.setText("");
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public int getPositiveTextColor() {
                        return 0;
                    }

                    @Override
                    public int getNegativeTextColor() {
                        return 0;
                    }
                }, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 220, the login progress is always hidden. Only RESULT_OK is forwarded, with a new
        // empty Intent, so the login's data is not passed on. super runs afterwards for every
        // request code.
        switch (requestCode) {
            case 220:
                hideProgress();
                if (resultCode == Activity.RESULT_OK) {
                    deliverResult(resultCode, new Intent());
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
