/*
 * Base fragment for screens with a navigation bar. It relays each lifecycle callback to the
 * presenters registered with addLifecycleCallback, wires the navbar's click handling, and turns
 * NetApiException codes into user messages. Start and resume reach presenters after the fragment's
 * own handling. Pause, stop and destroy reach them before it. Messages are shown as toasts only
 * while the fragment is attached to an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.tutor.common.netapi.NetApiException;
import com.zensazo.tutor.teacher.R;

public abstract class NavbarFragment extends BaseFragment {
    protected LayoutInflater layoutInflater;
    /**
     * Holds every presenter registered through addLifecycleCallback; each dispatch method below
     * forwards one lifecycle event to all of them.
     */
    private PresenterGroup lifecycleHelper = new PresenterGroup();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore runs here and again in onCreateView, so presenters added between the two calls
        // see only the second restore.
        lifecycleHelper.dispatchRestore(savedInstanceState);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        layoutInflater = inflater;
        super.onViewReady(inflater, rootView, savedInstanceState);
        // Every view inside the navbar gets the same listener, and onNavbarItemClicked tells them
        // apart by id.
        ViewUtils.setClickListenerRecursive(rootView.findViewById(R.id.navbar), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNavbarItemClicked(v);
            }
        });
    }

    /**
     * By default only the left navbar item does anything, and it goes back; subclasses override
     * this to handle other items.
     */
    protected void onNavbarItemClicked(View v) {
        if (v.getId() == R.id.navbar_left) {
            goBack();
        }
    }

    @Override
    protected void setNavbarTitle(String title) {
        setText(R.id.navbar_title, title);
    }

    @Override
    protected void setNavbarTitleRes(int title) {
        setText(R.id.navbar_title, ResourceUtils.getString(title));
    }

    protected void addLifecycleCallback(BasePresenter callback) {
        this.lifecycleHelper.add(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleHelper.dispatchResume();
    }

    @Override
    public void onPause() {
        // Presenters pause, stop and destroy before the fragment does, the reverse of start and
        // resume.
        this.lifecycleHelper.dispatchPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        this.lifecycleHelper.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        this.lifecycleHelper.dispatchStop();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleHelper.dispatchStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.lifecycleHelper.dispatchSave(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.lifecycleHelper.dispatchRestore(savedInstanceState);
        return view;
    }

    protected void navigateToLogin() {
        SessionManager.logout(getActivity());
    }

    @Override
    public Context getContext() {
        // Falls back to the application while detached, so callers never get null, but showMessage
        // then declines to toast.
        return (Context) (getActivity() == null ? AppEnv.getApplication() : getActivity());
    }

    private void showMessage(String message) {
        if (getContext() instanceof Activity) {
            ToastUtils.showBriefToast(getContext(), message);
        }
    }

    private void showMessage(int msgId) {
        if (getContext() instanceof Activity) {
            ToastUtils.showBriefToast(getContext(), msgId);
        }
    }

    /**
     * Code 401 logs out as a side effect. Codes 900, 901 and 902 are network failures. Any other
     * code gives request_error followed by the formatted code, for example for a 403.
     */
    protected String getErrorMessage(NetApiException exception) {
        String message;
        if (exception == null) return ResourceUtils.getString(R.string.unknown_error);
        switch (exception.code) {
            case 401:
                navigateToLogin();
                message = ResourceUtils.getString(R.string.auth_failed);
                break;
            case 404:
                message = ResourceUtils.getString(R.string.not_found);
                break;
            case 500:
                message = ResourceUtils.getString(R.string.server_error);
                break;
            case 900:
                message = ResourceUtils.getString(R.string.time_out);
                break;
            case 901:
                message = ResourceUtils.getString(R.string.net_error);
                break;
            case 902:
                message = ResourceUtils.getString(R.string.net_error);
                break;
            default:
                message = String.format("%s %s", ResourceUtils.getString(R.string.request_error), ApiErrorFormatter.formatErrorCode(exception));
                break;
        }
        return message;
    }

    protected String getErrorDetail(NetApiException exception) {
        // Appends the formatted code in parentheses to the message; for a 401 this also triggers
        // the logout inside getErrorMessage.
        if (exception != null) return String.format("%s(%s)", getErrorMessage(exception), ApiErrorFormatter.formatErrorCode(exception));
        else return "";
    }

    public void showError(NetApiException exception) {
        if (exception == null) showMessage(R.string.unknown_error);
        else
            switch (exception.code) {
                // A 401 only logs out, with no toast, so a failed session does not also produce an
                // error message.
                case 401:
                    navigateToLogin();
                    break;
                default:
                    showMessage(getErrorMessage(exception));
            }
    }

    public void showError(String title, String message) {
        showMessage(String.format("%s,%s", title, message));
    }

    public void showLoadFailed() {
        showMessage(R.string.load_failed);
    }

    @Override
    protected void onFinished(boolean isSuccess) {
        // The result goes back with an empty Intent, so callers can read only OK or CANCELED.
        int result = isSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        setResult(result, new Intent());
    }
}
