/*
 * Activity that, when FragmentHelper reports it reusable, hosts a fragment through a
 * FragmentHelper and lets that fragment hold back back presses.
 */
package com.vallenix.tutor.common.activity;

import android.os.Bundle;

import unnamed.BaseFragment;
import unnamed.FragmentHelper;

public class ReusingActivity extends BaseActivity {

    private FragmentHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (FragmentHelper.isReusable(this)) {
            helper = new FragmentHelper(this);
        }
        // attach and init run before super.onCreate and restore after it; helper stays null for
        // launches that are not reusable.
        if (helper != null) {
            helper.attach();
            helper.init();
        }
        super.onCreate(savedInstanceState);
        if (helper != null) {
            helper.restore();
        }
    }

    @Override
    public void onBackPressed() {
        if (isExitConfirm()) {
            super.onBackPressed();
        } else if (helper == null || !(helper.fragment instanceof BaseFragment)) {
            super.onBackPressed();
        } else {
            // A BaseFragment that reports ready consumes the press; otherwise the base handling
            // runs.
            if (!((BaseFragment) helper.fragment).isReady()) {
                super.onBackPressed();
            }
        }
    }
}
