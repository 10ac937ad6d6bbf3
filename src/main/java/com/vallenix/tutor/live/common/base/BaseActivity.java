/*
 * Base activity that inflates the subclass's layout in onCreate when getLayoutId is non-zero,
 * caches the window's root view, and then calls the onContentReady hook, so that hook can already
 * reach the views. The lifecycle callbacks log through AppLogger, and finishWithResult sets the
 * result before it finishes.
 */
package com.vallenix.tutor.live.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import unnamed.AppLogger;

public abstract class BaseActivity extends FragmentActivity {
    private View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("onCreate");
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, but the root view is still captured and
        // onContentReady still runs.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        this.rootView = getWindow().getDecorView().getRootView();
        onContentReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.debug("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.debug("onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug("onDestroy");
    }

    protected abstract int getLayoutId();

    public void onContentReady(){}

    public View getRootView(){
        return rootView;
    }

    public Activity getActivity(){
        return this;
    }

    /**
     * This calls super.finish(), so any finish() override in a subclass is not invoked on this
     * path.
     */
    public void finishWithResult(int result, Intent data){
        setResult(result, data);
        super.finish();
    }
}
