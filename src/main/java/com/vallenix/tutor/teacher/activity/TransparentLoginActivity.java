/*
 * Runs a login with no screen of its own and reports the outcome through the activity result to
 * the fragment that started it. onCreate reads the credentials from the intent. checkAccount may
 * first check the phone number's registration, then login sends the credentials,
 * checkTeacherStatus fetches and stores the teacher status, and handleLoginSuccess saves the user.
 * Each network step starts only from the previous step's callback, so the chain always runs in
 * that order. Every exit goes through finishWithResult, which toasts a non-empty message and
 * finishes with -1 on success or 0 otherwise.
 */
package com.vallenix.tutor.teacher.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.User;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.vallenix.tutor.teacher.TutorApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.zensazo.tutor.teacher.R;

import unnamed.ApiCallback;
import unnamed.ApiErrorFormatter;
import unnamed.ApiResponse;
import unnamed.DialogUtils;
import unnamed.JsonUtils;
import unnamed.NavbarFragment;
import unnamed.PresenterLifecycle;
import unnamed.ResourceUtils;
import unnamed.SessionManager;
import unnamed.StatusCodeUtils;
import unnamed.StringUtils;
import unnamed.TeacherApi;
import unnamed.TeacherStatusChecks;
import unnamed.ToastUtils;
import unnamed.UserAccountApi;

/**
 * 透明的登录Activity
 */
public class TransparentLoginActivity extends Activity implements PresenterLifecycle {
    /**
     * Builds the launch intent and starts it through the fragment, so the result comes back to
     * that fragment's onActivityResult under requestCode. Nothing happens when the fragment or its
     * activity is null. Empty strings are left out of the intent, and onCreate turns the missing
     * extras back into "".
     */
    public static void start(NavbarFragment fragment, int requestCode, String email,
                             String phoneNumber, String password, boolean checkIsTeacher)
    {
        if (fragment == null)
            return;
        FragmentActivity fa = fragment.getActivity();
        if (fa == null)
            return;
        Intent intent = new Intent(fa, TransparentLoginActivity.class);
        if (!StringUtils.isEmpty(email))
        {
            intent.putExtra("email", email);
        }
        if (!StringUtils.isEmpty(phoneNumber))
        {
            intent.putExtra("phone_number", phoneNumber);
        }
        if (!StringUtils.isEmpty(password))
        {
            intent.putExtra("password", password);
        }
        intent.putExtra("check_is_teacher", checkIsTeacher);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * When false, checkAccount skips the registration check and goes straight to login.
     */
    private boolean checkIsTeacher;
    private String email = "";
    private String phoneNumber = "";
    private String password = "";
    UserAccountApi loginApi = new UserAccountApi(this);
    TeacherApi teacherStatusApi = new TeacherApi(this);

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        Intent intent = getIntent();
        if (intent != null)
        {
            phoneNumber = StringUtils.nullToEmpty(intent.getStringExtra("phone_number"));
            email = StringUtils.nullToEmpty(intent.getStringExtra("email"));
            password = StringUtils.nullToEmpty(intent.getStringExtra("password"));
            checkIsTeacher = intent.getBooleanExtra("check_is_teacher", false);
        }
        // No content view is set; control passes directly into the login chain.
        checkAccount();
    }

    private void checkAccount()
    {
        if (!checkIsTeacher)
        {
            login();
            return;
        }
        loginApi.checkAccountRegistered(phoneNumber, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> req, ApiResponse rsp)
            {
                login();
            }

            @Override
            public void onError(Request<ApiResponse> req, NetApiException error)
            {
                if (error != null)
                {
                    // A 403 ends with the rate-limit message. A 412 whose business status is 3
                    // asks the user through a dialog, and any other 412 status continues to login.
                    // A 412 without exception data falls out of the switch to the generic failure
                    // below, as does every other code.
                    switch (error.code)
                    {
                    case 403:
                        finishWithResult(false, ResourceUtils.getString(R.string.request_too_much_10_min));
                        return;
                    case 412:
                        NetApiException.ApiExceptionData data = error.getApiExceptionData();
                        if (data != null)
                        {
                            switch (data.businessStatus)
                            {
                            case 3:
                                showAlreadyRegisteredDialog();
                                return;
                            default:
                                login();
                                return;
                            }
                        }
                    default:
                    }
                }
                // The generic failure text is the check_account_fail string and the formatted
                // error code, joined by a space.
                finishWithResult(false, String.format("%s %s", ResourceUtils.getString(R.string.check_account_fail),
                                ApiErrorFormatter.formatErrorCode(error)));
            }
        });
    }

    /**
     * The positive button continues to login. The negative button finishes with failure and an
     * empty message, so no toast appears.
     */
    private void showAlreadyRegisteredDialog()
    {
        DialogUtils.ConfirmCallback cb = new DialogUtils.DefaultConfirmCallback() {
            @Override
            public String getPositiveText()
            {
                return ResourceUtils.getString(R.string.direct_login);
            }

            @Override
            public String getNegativeText()
            {
                return ResourceUtils.getString(R.string.cancel);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
                finishWithResult(false, "");
            }

            @Override
            public void onPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                login();
            }
        };
        DialogUtils.showDialog(this, ResourceUtils.getString(R.string.msg_already_reg), null, cb, false);
    }

    /**
     * Email, phone number and password are always sent together; any that were not supplied are
     * "".
     */
    private void login()
    {
        loginApi.loginUser(email, phoneNumber, password,
                new ApiCallback(this) {
                    @Override
                    public void onSuccess(Request<ApiResponse> req, ApiResponse rsp)
                    {
                        // A successful response whose data does not parse to a User is passed to
                        // ApiCallback's own onSuccess instead of continuing to the teacher-status
                        // step.
                        User user = JsonUtils.fromJson(rsp.data, User.class);
                        if (user != null)
                        {
                            checkTeacherStatus(user);
                        }
                        else
                        {
                            super.onSuccess(req, rsp);
                        }
                    }

                    @Override
                    public void onError(Request<ApiResponse> req, NetApiException error)
                    {
                        // The order of checks matters: 401 and 403 come first, then codes for
                        // which isNotReservedRange is false report a network error, then server
                        // errors. Any code left over is a plain login failure.
                        if (error.code == 401)
                        {
                            finishWithResult(false, ResourceUtils.getString(R.string.login_failed));
                            return;
                        }
                        if (error.code == 403)
                        {
                            finishWithResult(false,
                                            ResourceUtils.getString(R.string.request_too_much_10_min));
                            return;
                        }
                        if (!StatusCodeUtils.isNotReservedRange(error.code))
                        {
                            finishWithResult(false, ResourceUtils.getString(R.string.net_error));
                            return;
                        }
                        if (StatusCodeUtils.isServerError(error.code))
                        {
                            finishWithResult(false, ResourceUtils.getString(R.string.server_error));
                            return;
                        }
                        finishWithResult(false, ResourceUtils.getString(R.string.login_failed));
                    }
                });
    }

    /**
     * user is final so the anonymous callback can hand it to handleLoginSuccess once the status
     * arrives.
     */
    private void checkTeacherStatus(final User user)
    {
        teacherStatusApi.getIntegratedTeacherStatus(new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> req, ApiResponse rsp)
            {
                // There are three separate failure exits, each with its own message: no data, data
                // that does not parse, and a fired teacher.
                if ((rsp == null) || (rsp.data == null))
                {
                    finishWithResult(false, ResourceUtils.getString(R.string.teacher_status_null));
                    return;
                }
                IntegratedTeacherStatus status = JsonUtils.fromJson(rsp.data,
                                IntegratedTeacherStatus.class);
                if (status == null)
                {
                    finishWithResult(false, ResourceUtils.getString(R.string.teacher_status_format_fail));
                    return;
                }
                if (TeacherStatusChecks.isFired(status))
                {
                    // For a fired teacher the activity finishes only on the dialog's positive
                    // action, because onNegative does nothing. The status is not saved on this
                    // path.
                    SessionManager.showFiredDialog(TransparentLoginActivity.this, new DialogUtils.ClickCallback() {
                        @Override
                        public void onPositive()
                        {
                            finishWithResult(false, "");
                        }

                        @Override
                        public void onNegative() {}
                    });
                    return;
                }
                // The status is saved only here, after all checks have passed, and before
                // handleLoginSuccess finishes the activity.
                SessionManager.saveTeacherStatus(status);
                handleLoginSuccess(user);
            }

            @Override
            public void onError(Request<ApiResponse> req, NetApiException error)
            {
                finishWithResult(false, ResourceUtils.getString(R.string.teacher_status_error,
                                new Object[] { ApiErrorFormatter.formatErrorCode(error) }));
            }
        });
    }

    /**
     * The result intent is always empty. An empty msg shows no toast. Success uses the regular
     * toast and failure the brief one. -1 and 0 are the values of Activity.RESULT_OK and
     * RESULT_CANCELED.
     */
    private void finishWithResult(boolean success, String msg)
    {
        Intent data = new Intent();
        if (!StringUtils.isEmpty(msg))
        {
            if (success)
            {
                ToastUtils.showToast(this, msg);
            }
            else
            {
                ToastUtils.showBriefToast(this, msg);
            }
        }
        setResult(success ? -1 : 0, data);
        finish();
    }

    /**
     * The user must be saved before SessionManager.currentUserId() is read for the crash report.
     */
    protected void handleLoginSuccess(User user)
    {
        SessionManager.saveCurrentUser(user);
        CrashReport.setUserId(String.valueOf(SessionManager.currentUserId()));
        // Crash reporting is enabled only after the user id has been attached to CrashReport.
        TutorApplication.getInstance().enableCrashReporting();
        finishWithResult(true, "");
    }

    @Override
    public String tag()
    {
        return toString();
    }
}
