/*
 * Extends BaseActivity with an optional ReusingActivityDelegate, which is created only when
 * canReuse accepts this activity. The delegate is initialised and attached before
 * BaseActivity.onCreate runs the onContentReady hook, gets onCreated after that hook, and its
 * component may take over back presses.
 */
package com.vallenix.tutor.live.common.base;

import android.os.Bundle;

import unnamed.BackPressInterceptor;
import unnamed.ReusingActivityDelegate;

/**
 * 支持组件复用的基类Activity.
 */
public class ReusingActivity extends BaseActivity {

    private ReusingActivityDelegate delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ReusingActivityDelegate.canReuse(this)) {
            delegate = new ReusingActivityDelegate(this);
        }
        if (delegate != null) {
            delegate.init();
            delegate.attach();
        }
        super.onCreate(savedInstanceState);
        if (delegate != null) {
            delegate.onCreated();
        }
    }
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs unless the delegate's component is a BackPressInterceptor
        // whose interceptBackPressed returns true.
        if(delegate == null || !(delegate.component instanceof BackPressInterceptor)){
            super.onBackPressed();
        }else if(!((BackPressInterceptor)delegate.component).interceptBackPressed()){
            super.onBackPressed();
        }
    }
}
