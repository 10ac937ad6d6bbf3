/*
 * Entry screen that routes according to the session. Without a login it opens the login fragment
 * for a result. Whenever it resumes with a session, it chooses home, profile completion or
 * verification from the stored teacher status and then finishes itself. It runs only as the root
 * of its task, and start bypasses that check with the skip_root_task_check extra.
 */
package com.vallenix.tutor.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.tutor.common.activity.BaseActivity;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.zensazo.tutor.teacher.R;

import unnamed.CompleteProfileFragment;
import unnamed.SessionManager;
import unnamed.TeacherStatusChecks;
import unnamed.ToastUtils;
import unnamed.VerifyProfileFragment;
import unnamed.WelcomeFragment;

/**
 * 欢迎页面为根页面, 登录页面为根页面展示页面。
 * 流程:
 * 1. 如果有session, 直接进入相应状态页面
 * 2. 如果无session, 进入登录页面
 * 3. 如果登录成功, 则进入相应状态页面
 * 4. 如果登录页面退出, 则本页面出退出。
 * */
public class WelcomeActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // An instance launched on top of other activities in its task finishes at once, unless the
        // intent asks to skip this check.
        boolean isRootTask = isTaskRoot();
        Intent intent = getIntent();
        if (intent == null)
        {
            intent = new Intent();
        }
        if (intent.getBooleanExtra("skip_root_task_check", false))
        {
            isRootTask = true;
        }
        // 非根任务且未要求跳过检查时直接退出
        if (!isRootTask)
        {
            finish();
        }
        else
        {
            setContentView(R.layout.activity_welcome);
            // Login opens only when there is no session; with a session, onResume does the
            // routing.
            if (!SessionManager.isLoggedIn())
            {
                openLogin();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (SessionManager.isLoggedIn())
        {
            navigateByStatus();
        }
    }

    private void navigateByStatus()
    {
        // A session without a stored teacher status is treated as broken: a toast is shown and the
        // user is logged out.
        IntegratedTeacherStatus status = SessionManager.getTeacherStatus();
        if (status == null)
        {
            ToastUtils.showToast(this, R.string.teacher_with_status_reason_lost);
            SessionManager.logout(getActivity());
        }
        else
        {
            // The checks run in priority order: ready to teach first, then needs more information,
            // and any other status goes to the pending page.
            if (TeacherStatusChecks.isAvailableForTeaching(status))
            {
                openHome();
            }
            else if (TeacherStatusChecks.isNeedInfo(status))
            {
                openAuditPage();
            }
            else
            {
                openPendingPage();
            }
        }
    }

    private void openPendingPage()
    {
        Bundle args = new Bundle();

        // This activity finishes right after opening the page, so it does not remain underneath
        // it.
        openFragmentForResult(VerifyProfileFragment.class, args, 241);

        finish();
    }

    private void openAuditPage()
    {
        Bundle args = new Bundle();

        openFragmentForResult(CompleteProfileFragment.class, args, 221);

        finish();
    }

    private void openHome()
    {
        openActivity(HomeActivity.class);

        finish();
    }

    private void openLogin()
    {
        Bundle args = new Bundle();

        openFragmentForResult(WelcomeFragment.class, args, 219);
    }

    /**
     * For the login result 219, RESULT_OK routes by status. In every case, including any other
     * request code, this activity finishes afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
        case 219:
            if (resultCode == Activity.RESULT_OK)
            {
                navigateByStatus();
            }
            finish();
            break;
        default:
            finish();

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets the skip flag so the root-task check passes even when launched from another activity.
     */
    public static void start(Activity activity)
    {
        if (activity != null)
        {
            Intent intent = new Intent(activity, WelcomeActivity.class);
            intent.putExtra("skip_root_task_check", true);
            activity.startActivity(intent);
        }
    }

}
