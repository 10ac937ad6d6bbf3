/*
 * Phone-number registration page: the user types phone, verification code and password, and a
 * RegisterPresenter performs the network steps and reports back through the RegisterView methods
 * here. The presenter is created in onCreate, held only weakly, registered as a lifecycle
 * callback, and re-attached to this view in onViewReady. Both "get code" and "submit" first call
 * presenter.login with the phone and continue only in its callback: get code asks for confirmation
 * and then sends the code, submit calls register. After a successful registration
 * TransparentLoginActivity logs in, and its result, or an OK from TeacherLoginFragment, finishes
 * this page.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.tutor.common.config.Config;
import com.vallenix.tutor.common.data.User;
import com.vallenix.tutor.teacher.activity.TransparentLoginActivity;
import com.vallenix.tutor.ui.TimerButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;

/**
 * 手机号码注册页面
 */
public class PhoneRegisterFragment extends NavbarFragment implements RegisterPresenter.RegisterView {
    /**
     * Request codes that onActivityResult uses to tell the manual login page from the automatic
     * login after registering.
     */
    private static final int REQUEST_LOGIN = 101;
    private static final int REQUEST_LOGIN_AFTER_REGISTER = 220;
    /**
     * Minimum password length checked on submit: "abc12" is rejected with a toast, "abc123"
     * passes.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;

    @ViewInject(R.id.phone_number)
    private EditText phoneInput;

    @ViewInject(R.id.confirm_code)
    private EditText confirmCodeInput;

    @ViewInject(R.id.get_verification_code)
    TimerButton codeButton;

    @ViewInject(R.id.password)
    private EditText passwordInput;

    @ViewInject(R.id.submit)
    private TextView submitButton;                  // 提交按钮

    /**
     * Held only weakly; each use goes through FragmentLocator.get and quietly does nothing when
     * that returns null.
     */
    private WeakReference<RegisterPresenter> presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        RegisterPresenter presenter = new RegisterPresenter();
        this.presenter = new WeakReference<>(presenter);
        addLifecycleCallback(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        setNavbarTitleRes(R.string.register);
        if (null != codeButton) {
            codeButton.configureDefault();
        }
        bindInputWatchers();

        // reset presenter view
        RegisterPresenter presenter = FragmentLocator.get(this.presenter);
        if (null != presenter) {
            presenter.setView(this);
        }

        if (getActivity() != null && getActivity().getWindow() != null) {
            // STATE_VISIBLE opens the keyboard on entry and ADJUST_NOTHING keeps the layout from
            // resizing or panning when it appears.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    private void bindInputWatchers() {
        // One watcher on all three fields, so any edit re-evaluates whether submit is enabled.
        passwordInput.addTextChangedListener(inputWatcher);
        confirmCodeInput.addTextChangedListener(inputWatcher);
        phoneInput.addTextChangedListener(inputWatcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @OnClick({R.id.submit, R.id.get_verification_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submitRegister();
                break;

            case R.id.get_verification_code:
                requestVerifyCode();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order phone, code, password, length; the first failing check shows its tip and
     * stops.
     */
    private void submitRegister() {
        final String phone = getPhone();
        if (phone.isEmpty()) {
            showEmptyFieldTip(ResourceUtils.getString(R.string.phone_number));
            return;
        }
        final String confirmCode = getConfirmCode();
        if (confirmCode.isEmpty()) {
            showEmptyFieldTip(ResourceUtils.getString(R.string.phone_number));
            return;
        }

        final String password = getPassword();
        if (password.isEmpty()) {
            showEmptyFieldTip(ResourceUtils.getString(R.string.password));
            return;
        }

        if (password.length() < PASSWORD_MIN_LENGTH) {
            showPasswordTooShort();
            return;
        }

        final RegisterPresenter registerPresenter = FragmentLocator.get(presenter);
        if (registerPresenter == null) {
            return;
        }
        // register is called only inside login's callback, so if login never calls back nothing is
        // submitted.
        registerPresenter.login(phone, new Consumer() {
            @Override
            public void accept(Object data) {
                registerPresenter.register(phone, confirmCode, password);
            }
        });
    }

    private void showPasswordTooShort() {
        ToastUtils.showBriefToast(this, ResourceUtils.getString(R.string.tip_password_too_short, PASSWORD_MIN_LENGTH));
    }

    private void showEmptyFieldTip(String field) {
        DialogUtils.showDialog(getActivity(),
               ResourceUtils.getString(R.string.field_not_empty, field),
               null,
               new DialogUtils.DefaultConfirmCallback() {
                   @Override
                   public String getPositiveText() {
                       return ResourceUtils.getString(R.string.serial_choose_time_i_known);
                   }
               },
               false);
    }

    private void requestVerifyCode() {
        // An empty phone field shows the showPhoneRegistered toast instead of contacting the
        // presenter.
        if (StringUtils.isEmpty(getPhone())) {
            showPhoneRegistered();
        } else {
            final RegisterPresenter registerPresenter = FragmentLocator.get(this.presenter);
            if (registerPresenter == null) {
                return;
            }
            final String phone = getPhone();
            registerPresenter.login(phone, new Consumer() {
                    @Override
                    public void accept(Object b) {
                        // Dismisses the progress dialog before the confirmation dialog appears.
                        hideLoading();
                        confirmSendCode(phone);
                    }
                 }
            );
        }
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            final String phone = getPhone();
            final String password = getPassword();
            final String confirmCode = getConfirmCode();

            // Enabled when all three fields are non-empty; length is not checked here, so a short
            // password can still be rejected on submit.
            boolean enabled = !phone.isEmpty() && !password.isEmpty() && !confirmCode.isEmpty();

            if (submitButton != null) {
                submitButton.setEnabled(enabled);
            }
        }
    };

    private String getTextOf(EditText view) {
        // A null view gives "", so the getters never return null and callers can call isEmpty
        // directly.
        if (view == null) {
            return "";
        } else {
            String text = view.getText().toString();
            return text == null ? "" : text;
        }
    }

    private String getPhone() {
        return getTextOf(phoneInput);
    }

    private String getPassword() {
        return getTextOf(passwordInput);
    }

    private String getConfirmCode() {
        return getTextOf(confirmCodeInput);
    }

    private void requestCodeAgain() {
        RegisterPresenter presenter = FragmentLocator.get(this.presenter);
        if (null != presenter) {
            // Reads the phone field at the time of sending, which is after the user confirmed the
            // number in confirmSendCode.
            presenter.sendVerificationCode(getPhone());
        }
    }


// RegisterView 接口

    @Override
    public void showForbidden() {
        ToastUtils.showBriefToast(this, R.string.tip_mobile_verify_code_too_frequently);
    }


    @Override
    public void showPhoneRegistered() {
        ToastUtils.showBriefToast(this, R.string.enter_valid_phone);
    }

    @Override
    public void showInvalidCode() {
        // Offers to go to login; the positive button dismisses the dialog and opens login with the
        // typed phone.
        DialogUtils.showDialog(getActivity(),
                 ResourceUtils.getString(R.string.msg_already_teacher),
                 null,
                 new DialogUtils.DefaultConfirmCallback() {
                     @Override
                     public String getPositiveText() {
                         return ResourceUtils.getString(R.string.go_to_login);
                     }

                     @Override
                     public String getNegativeText() {
                         return ResourceUtils.getString(R.string.cancel);
                     }

                     @Override
                     public void onPositiveClick(DialogInterface dialog) {
                         dialog.dismiss();
                         goToLoginWithPhone();
                     }
                 },
                 false);
    }

    @Override
    public void showCodeExpired() {
        // Same go-to-login dialog as showInvalidCode with a different message.
        DialogUtils.showDialog(getActivity(),
                 ResourceUtils.getString(R.string.msg_already_reg),
                 null,
                 new DialogUtils.DefaultConfirmCallback() {
                     @Override
                     public String getPositiveText() {
                         return ResourceUtils.getString(R.string.go_to_login);
                     }

                     @Override
                     public String getNegativeText() {
                         return ResourceUtils.getString(R.string.cancel);
                     }

                     @Override
                     public void onPositiveClick(DialogInterface dialog) {
                         dialog.dismiss();
                         goToLoginWithPhone();
                     }
                 },
                 false);
    }

    private void goToLoginWithPhone() {
        String phone = getPhone();
        // Stores the typed phone as the saved account before opening the login page without a user
        // object.
        UserPrefs.saveAccount(phone);
        openLoginPage(null);
    }

    private void openLoginPage(User user) {
        final Bundle bundle = new Bundle();
        // The user is added to the arguments only when given; this page always passes null.
        if (null != user) {
            bundle.putSerializable("account_login_data", user);
        }
        // The login page's answer arrives as REQUEST_LOGIN.
        startFragmentForResult(TeacherLoginFragment.class, bundle, REQUEST_LOGIN);
    }

    @Override
    public void showLoading() {
        showProgressDialog(null, null);
    }

    @Override
    public void showCodeLoading() {
        // Runs on the UI thread so the presenter may call it from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(null, ResourceUtils.getString(R.string.sending_verify_code));
            }
        });
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Shows the number for confirmation: OK sends the code, modify only closes the dialog so the
     * number can be edited.
     */
    public void confirmSendCode(final String phoneNumber) {
        DialogUtils.showDialog(
                 getActivity(),
                 ResourceUtils.getString(R.string.send_confirm_code),
                 phoneNumber,
                 new DialogUtils.DefaultConfirmCallback() {
                     @Override
                     public String getPositiveText() {
                         return ResourceUtils
                            .getString(R.string.ok);
                     }

                     @Override
                     public String getNegativeText() {
                         return ResourceUtils
                            .getString(R.string.modify);
                     }

                     @Override
                     public void onPositiveClick(DialogInterface dialogInterface) {
                         requestCodeAgain();
                         dialogInterface.dismiss();
                     }

                     @Override
                     public void onNegativeClick(DialogInterface dialogInterface) {
                         dialogInterface.dismiss();
                     }
                 },
                 false);
    }

    @Override
    public void showUnauthorized() {
        ToastUtils.showBriefToast(this, R.string.confirm_code_wrong);
    }

    @Override
    public void showTimeout() {
        ToastUtils.showBriefToast(this, R.string.confirm_code_timeout);
    }

    @Override
    public void showRegisterSuccessNotice() {
        // Only records the registered flag; the login step follows in onRegisterSuccess.
        UserPreferences.markRegistered();
    }

    @Override
    public void onRegisterSuccess(String phone, String password) {
        // Passes phone and password to an automatic login; its result comes back as
        // REQUEST_LOGIN_AFTER_REGISTER.
        TransparentLoginActivity.start(this, REQUEST_LOGIN_AFTER_REGISTER, "", phone, password, false);
    }

    @Override
    public void showCodeSent() {
        ToastUtils.showToast(this, R.string.verifiy_code_sent_succ);
    }

    @Override
    public void showRegistering() {
        showProgressDialog(null, R.string.registering);
    }


    @Override
    public void hideRegisterLoading() {
        if (null != codeButton) {
            // Starts the code button's countdown timer.
            codeButton.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != codeButton) {
            // Stops the countdown once the view is gone.
            codeButton.cancel();
        }
    }

    @Override
    protected void onNavbarItemClicked(View view) {
        super.onNavbarItemClicked(view);
        // Only in the test configuration, tapping the title jumps straight to
        // CompleteProfileFragment.
        if (Config.isTest()) {
            switch (view.getId()) {
                case R.id.navbar_title:
                    startFragment(CompleteProfileFragment.class, new Bundle());
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After registering, the page finishes with whatever result code the login activity
        // returned; a manual login closes it only on RESULT_OK.
        switch (requestCode) {
            case REQUEST_LOGIN_AFTER_REGISTER:
                hideLoading();
                finishWithResult(resultCode, new Intent());
                break;

            case REQUEST_LOGIN:
                // Any other result leaves this page open.
                if (resultCode == Activity.RESULT_OK) {
                    finishWithResult(Activity.RESULT_OK, new Intent());
                }
                break;
        }
    }
}
