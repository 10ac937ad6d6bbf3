/*
 * Login screen that pre-fills the saved account and enables the login button only while both
 * account and password fields hold text. attemptLogin validates the fields, splits the account
 * into email or phone, and hands the credentials to TransparentLoginActivity under request code
 * 220. Arguments may carry an account and password, which trigger an automatic attempt when both
 * are present, and a message shown once on resume. Results for codes 16 and 220 hide the progress
 * dialog and finish on success; code 101 passes its data through. A logged-in flag in UserPrefs is
 * set when the view is ready and cleared in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallenix.tutor.common.util.RegUtils;
import com.vallenix.tutor.teacher.activity.TransparentLoginActivity;
import com.zensazo.tutor.teacher.R;

public class LoginFragment extends NavbarFragment implements ViewUtils.OnTextFilledListener
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_base_login;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState)
    {
        super.onViewReady(inflater, contentView, savedInstanceState);

        setNavbarTitle("登录");

        setText(R.id.input_account, UserPrefs.account());
        bindListeners();
        usageLogger.log("setup login view");

        // Runs after bindListeners, so text written from the arguments lands in fields whose
        // listeners are already attached.
        restoreArguments(getArguments());

        if (getActivity() != null)
        {
            // The keyboard is shown at once, and the layout is not resized or panned when it
            // opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        UserPrefs.setLoggedIn(true);
    }

    private void restoreArguments(Bundle arguments)
    {
        if (arguments != null)
        {
            String account = arguments.getString("account");
            String password = arguments.getString("password");
            if (!TextUtils.isEmpty(account))
            {
                setText(R.id.input_account, account);
            }
            if (!TextUtils.isEmpty(password))
            {
                setText(R.id.input_password, password);
            }
            // An automatic login starts only when both account and password arrive non-empty; one
            // alone just pre-fills its field.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password))
                attemptLogin();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The message argument is shown once, then removed from the arguments so later resumes
        // don't show it again.
        if (getArguments() != null && getArguments().getString("message") != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString("message", getArguments().getString("message"));
            showMessage(null, getArguments().getString("message"), null);
            getArguments().remove("message");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        UserPrefs.setLoggedIn(false);
    }

    private void bindListeners()
    {
        findView(R.id.text_login).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                attemptLogin();
            }
        });
        findView(R.id.text_retrieve_password).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                // The current account text is passed on as the phone number; the result returns
                // under request code 16.
                bundle.putString("phone_number", getViewText(R.id.input_account));
                startFragmentForResult(RetrievePasswordFragment.class, bundle, 16);
            }
        });

        // The button starts disabled and is enabled only when onFilled reports both watched fields
        // filled.
        findView(R.id.text_login).setEnabled(false);
        ViewUtils.watchTextFilled(this, (TextView) findView(R.id.input_account), (TextView) findView(R.id.input_password));

    }

    protected void attemptLogin()
    {
        String account = getViewText(R.id.input_account);
        String password = getViewText(R.id.input_password);

        usageLogger.log("account : ", account);
        // The checks run in order: empty account, then empty password, each with its own toast and
        // no login attempt.
        if (TextUtils.isEmpty(account))
        {
            ToastUtils.showToast(this, R.string.tip_account_empty);
        }
        else if (TextUtils.isEmpty(password))
        {
            ToastUtils.showToast(this, R.string.tip_password_empty);
        }
        else
        {
            String phone = null, email = null;
            // Only an account classified as EMAIL is sent as email; every other account type is
            // sent as phone.
            RegUtils.AccountType accountType = RegUtils.getAccountType(account);
            if (accountType == RegUtils.AccountType.EMAIL)
            {
                email = account;
            }
            else
            {
                phone = account;
            }

            // The network check runs only while attached to an activity. With no activity the
            // check is skipped and the login still starts.
            if (getActivity() != null && !NetworkUtils.isNetworkConnected(getActivity()))
            {
                ToastUtils.showBriefToast(this, R.string.net_error);
            }
            else
            {
                // The progress shown here stays up until onActivityResult for code 220 hides it.
                showProgress(null, ResourceUtils.getString(R.string.progress_login));
                TransparentLoginActivity.start(this, 220, email, phone, password, true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // 忘记密码返回
            case 16:
            // Code 16 from password retrieval shares this branch. The progress is hidden, and on
            // RESULT_OK the fragment finishes with RESULT_OK and an empty Intent, so any returned
            // data is not forwarded.
            case 220:
                hideProgress();
                // 登录成功返回
                if (resultCode == Activity.RESULT_OK)
                {
                    this.finishWithResult(resultCode, new Intent());
                }
                break;
            // Unlike 220, this code forwards the returned Intent unchanged to whoever started this
            // fragment.
            case 101:
                if (resultCode == Activity.RESULT_OK)
                {
                    finishWithResult(resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFilled(boolean filled)
    {
        // Called by the text watcher set in bindListeners whenever the filled state of the two
        // fields changes.
        findView(R.id.text_login).setEnabled(filled);
    }
}
