/*
 * Base screen for the app's activities: it logs lifecycle steps, opens other activities or hosted
 * fragments, and cancels its network requests on destroy. With exitConfirm on, the first back
 * press only shows a toast and arms a 3-second window in which a second press exits; otherwise a
 * back press is first offered to StateCheck listeners and reaches the default handling only when
 * none of them is ready.
 */
package com.vallenix.tutor.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.vallenix.tutor.network.VolleyManager;
import com.zensazo.tutor.teacher.R;

import java.util.List;

import unnamed.FragmentHelper;
import unnamed.Logger;
import unnamed.PresenterLifecycle;
import unnamed.StateCheck;
import unnamed.ToastUtils;

public class BaseActivity extends FragmentActivity implements PresenterLifecycle {

    /**
     * whether confirm to exit
     */
    private boolean exitConfirm = false;

    /**
     * True only during the 3000 ms after a first back press while exitConfirm is set.
     */
    private boolean exitPending;

    protected Logger lifecycleLogger = Logger.of(this);

    private List<StateCheck> backPressListeners;

    public Activity getActivity() {
        return this;
    }

    public void openActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void openFragment(Class<? extends Fragment> fragment, Bundle arguments) {
        openFragmentForResult(fragment, arguments, 0);
    }

    /**
     * A requestCode of 0 means no result is wanted, so the fragment is started with startActivity;
     * any other code goes through startActivityForResult.
     */
    public void openFragmentForResult(Class<? extends Fragment> fragment, Bundle arguments, int requestCode) {
        Intent intent = FragmentHelper.builder(this).withFragment(fragment, arguments).build();
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleLogger.info("onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleLogger.info("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleLogger.info("onPause");
    }

    /**
     * The default toString gives the class name plus a hash, so each instance has its own tag;
     * requests must carry this tag for cancelRequests to reach them.
     */
    @Override
    public String tag() {
        return this.toString();
    }

    public void cancelRequests() {
        VolleyManager.INSTANCE.cancelByTag(this.tag());
    }

    /**
     * The name this screen is logged under.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests tagged with tag() are cancelled each time the activity is destroyed,
        // configuration changes included.
        cancelRequests();
        lifecycleLogger.info("onDestroy");
    }

    @Override
    public void onBackPressed() {
        if (exitConfirm) {
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                ToastUtils.showToast(this, this.getString(R.string.tip_exit_app_next_back_pressed) + getString(R.string.app_name));
                // The Handler binds to the calling thread's looper and clears the flag after 3000
                // ms; a second press before then exits.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 3000);
            }
        } else if (!dispatchBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true at the first listener whose isReady() is true, which swallows the back press;
     * with no listeners it returns false.
     */
    protected boolean dispatchBackPressed() {
        if (backPressListeners != null) {
            for (StateCheck stateCheck : backPressListeners) {
                if (stateCheck.isReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isExitConfirm() {
        return exitConfirm;
    }

    public void setExitConfirm(boolean exitConfirm) {
        this.exitConfirm = exitConfirm;
    }
}
