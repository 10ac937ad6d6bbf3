/*
 * A screen is built in onCreateView: it inflates the layout, inflates its stubs, injects views,
 * runs onViewReady and then applies the remembered navbar state. The many navigation aliases all
 * lead to startFragmentForResult, and the result aliases lead to setResult. The progress helpers
 * share the single progressDialog and pendingTip fields. onDestroy closes the dialog and cancels
 * the network requests tagged with tag().
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

/**
 * Base of the app's screens: each is a fragment hosted by its own activity (see FragmentHelper).
 * It inflates getLayoutId(), binds the xUtils annotations, and opens, finishes and answers pages.
 */
public abstract class BaseFragment extends Fragment implements PresenterLifecycle {
    /**
     * All three names refer to one Logger.
     */
    protected Logger logger = Logger.of(this);
    protected Logger log = logger;
    protected Logger usageLogger = logger;

    private View rootView;
    private Dialog progressDialog;
    private boolean backPressEnabled = true;
    /**
     * Remembered so that a setNavbarShown call made before the view exists still takes effect when
     * onCreateView applies it.
     */
    private boolean navbarShown = true;
    /**
     * The delayed-dialog runnable currently in force. Clearing or replacing it disables the older
     * runnable, because the runnable checks its own identity against this field.
     */
    private Runnable pendingTip;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is built when the activity is finishing. rootView then stays null, so findView
        // returns null.
        if (getActivity().isFinishing()) {
            return null;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Stubs are inflated before injection and onViewReady so that the views inside them exist
        // when those steps look them up by id.
        initInflateViewStub(rootView);
        com.lidroid.xutils.ViewUtils.inject(this, rootView);
        onViewReady(inflater, rootView, savedInstanceState);
        setNavbarShown(navbarShown);
        return rootView;
    }

    protected void initInflateViewStub(View rootView) {
    }

    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
    }

    @Override
    public String tag() {
        // A per-instance tag. onDestroy uses it to cancel the Volley requests that this page
        // tagged.
        return toString();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Returns null before the view is built. The cast is unchecked, so asking for the wrong
        // view type fails with ClassCastException where the result is used.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    protected String getViewText(int id) {
        // Unlike setText, this throws when the screen lacks the view.
        return ((TextView) findView(id)).getText().toString();
    }

    /** Sets the text of the view when the screen has it (a body inflated later may not yet). */
    protected void setText(int id, CharSequence text) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(text);
        }
    }

    protected void setViewText(int id, CharSequence text) {
        setText(id, text);
    }

    /**
     * An empty hook here. Screens that have a title override it.
     */
    protected void setNavbarTitle(String title) {
    }

    protected void setNavbarTitleRes(int title) {
    }

    protected TextView setNavbarItemText(int id, int textRes) {
        return setNavbarItemText(id, ResourceUtils.getString(textRes));
    }

    protected TextView setNavbarItemText(int id, String text) {
        TextView view = (TextView) findView(id);
        view.setText(text);
        // A null text hides the item (GONE), while an empty string keeps it visible and blank.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return view;
    }

    public void startFragment(Class<? extends Fragment> fragment, Bundle args) {
        startFragmentForResult(fragment, args, 0);
    }

    public void openFragment(Class<? extends Fragment> fragment, Bundle args) {
        startFragment(fragment, args);
    }

    public void startPage(Class<? extends Fragment> fragment, Bundle args) {
        startFragment(fragment, args);
    }

    public void openActivity(Class<? extends Fragment> fragment, Bundle args) {
        startFragment(fragment, args);
    }

    /**
     * A requestCode of 0 asks for no result.
     */
    public void startFragmentForResult(Class<? extends Fragment> fragment, Bundle args, int requestCode) {
        Intent intent = FragmentHelper.builder(getActivity()).withFragment(fragment, args).build();
        // With code 0 startActivity is used, so onActivityResult never fires. Callers that need
        // the result must pass a nonzero code, such as 121.
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    public void openFragmentForResult(Class<? extends Fragment> fragment, Bundle args, int requestCode) {
        startFragmentForResult(fragment, args, requestCode);
    }

    public void startPageForResult(Class<? extends Fragment> fragment, Bundle args, int requestCode) {
        startFragmentForResult(fragment, args, requestCode);
    }

    public void launchFragmentForResult(Class<? extends Fragment> fragment, Bundle args, int requestCode) {
        startFragmentForResult(fragment, args, requestCode);
    }

    public void openActivityForResult(Class<? extends Fragment> fragment, Bundle args, int requestCode) {
        startFragmentForResult(fragment, args, requestCode);
    }

    public void openActivity(Class<? extends Activity> activity) {
        // This overload takes an activity class rather than a fragment and passes no arguments.
        startActivity(new Intent(getActivity(), activity));
    }

    /**
     * Gives the page's result to its opener and closes the page.
     */
    public void setResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        // On a page that is no longer attached, the result is dropped and nothing closes.
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    public void deliverResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    public void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    public void finishWithRefreshResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void finishPage() {
        finish();
    }

    public void finishFragment() {
        finish();
    }

    /** Leaves the page, keeping a result that it set before (a multi-select page confirms so). */
    public void goBack() {
        finish();
    }

    /**
     * isSuccess is ignored: the page closes either way.
     */
    protected void onFinished(boolean isSuccess) {
        finish();
    }

    public Dialog showMessage(String title, String message, DialogUtils.ConfirmCallback callback) {
        return DialogUtils.showDialog(getActivity(), title, message, callback == null ? new DialogUtils.DefaultConfirmCallback() : callback, true);
    }

    public void setNavbarShown(boolean shown) {
        navbarShown = shown;
        View navbar = findView(R.id.navbar);
        if (navbar != null) {
            navbar.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setBackPressEnabled(boolean enabled) {
        backPressEnabled = enabled;
    }

    /**
     * Asked by the host on a back press: true when this page handled it.
     */
    public boolean isReady() {
        // When back presses are disabled, onBackPressed is not called at all and false is
        // returned.
        return backPressEnabled && onBackPressed();
    }

    /**
     * By default a page handles no back press. Pages override this and return true to consume it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setRetainState(boolean retain) {
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(retain);
    }

    public Dialog showProgressDialog(String title, String message) {
        // Dismissing first means only one dialog is held at a time, and it also cancels a pending
        // tip. If the page is detached, null is returned.
        dismissProgressDialog();
        if (getActivity() != null) {
            progressDialog = DialogUtils.showLoadingDialog(getActivity(), title, message);
        }
        return progressDialog;
    }

    public Dialog showProgressDialog(String title, int message) {
        return showProgressDialog(title, ResourceUtils.getString(message));
    }

    public Dialog showLoadingDialog(String title, String message) {
        return showProgressDialog(title, message);
    }

    public Dialog showLoadingDialog(String title, int message) {
        return showProgressDialog(title, message);
    }

    public void showProgress(String title, String message) {
        showProgressDialog(title, message);
    }

    public void showProgress(String title, int message) {
        showProgressDialog(title, message);
    }

    public void showLoading(String title, String message) {
        showProgressDialog(title, message);
    }

    public void showLoading(String title, int message) {
        showProgressDialog(title, message);
    }

    public void dismissProgressDialog() {
        // Clearing the tip means a delayed dialog that has not yet appeared never will.
        pendingTip = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared whether or not the dialog was showing.
        progressDialog = null;
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    public void hideLoadingDialog() {
        dismissProgressDialog();
    }

    /**
     * Shows the loading dialog after delayMillis, unless the page hides it before then.
     */
    public void showLoadingTip(final String title, final int message, long delayMillis) {
        // Cancels any earlier tip and closes any open dialog before the new delay starts.
        dismissProgressDialog();
        pendingTip = new Runnable() {
            @Override
            public void run() {
                // A tip is dropped if pendingTip has moved on or the page is detached. For
                // example, with a tip due at 500 ms and hideLoading at 300 ms, pendingTip is null
                // when the runnable runs, so no dialog appears.
                if (pendingTip == this && isAdded()) {
                    showProgressDialog(title, message);
                }
            }
        };
        // The posted runnable is never removed. An outdated one simply does nothing when it runs.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(pendingTip, delayMillis);
    }

    /** Leaves the page: finishes its activity. */
    public void exit() {
        finish();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void stopLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        // Requests are cancelled after teardown, by the same tag that tag() gives.
        com.vallenix.tutor.network.VolleyManager.INSTANCE.cancelByTag(tag());
    }
}
