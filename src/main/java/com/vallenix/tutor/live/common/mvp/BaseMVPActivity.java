/*
 * Forwards the activity lifecycle to presenters registered through addPresenter. The presenters
 * live in a PresenterHolder that is created on the first registration. Each override calls the
 * superclass first and then the holder, and skips the holder when no presenter was ever added.
 * onCreate forwards only if the holder already exists at that moment, so presenters must be added
 * before this onCreate runs to receive the saved state. onContentReady runs the beforeContentReady
 * hook ahead of the superclass.
 */
package com.vallenix.tutor.live.common.mvp;

import android.os.Bundle;

import com.vallenix.tutor.live.common.base.BaseActivity;

import unnamed.Presenter;
import unnamed.PresenterHolder;

/**
 * 基类activity，用于帮助activity生命周期中调用presenter的方法
 */
public abstract class BaseMVPActivity extends BaseActivity {
    /**
     * Null until the first addPresenter call; every lifecycle override checks for null so that
     * activities without presenters pay nothing.
     */
    private PresenterHolder presenterHolder;

    /**
     * Lazily creates the holder, so adding presenters in any order all go into one shared holder.
     */
    public void addPresenter(Presenter presenter) {
        if (presenterHolder == null) {
            presenterHolder = new PresenterHolder();
        }
        presenterHolder.add(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenterHolder != null) {
            presenterHolder.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onContentReady() {
        // The beforeContentReady hook runs before the superclass handles onContentReady. By default it
        // does nothing.
        beforeContentReady();
        super.onContentReady();
    }

    /**
     * Subclasses override this to prepare state that the superclass's onContentReady will read.
     */
    public void beforeContentReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenterHolder != null) {
            presenterHolder.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenterHolder != null) {
            presenterHolder.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenterHolder != null) {
            presenterHolder.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenterHolder != null) {
            presenterHolder.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenterHolder != null) {
            presenterHolder.onStart();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenterHolder != null) {
            presenterHolder.onSaveInstanceState(outState);
        }
    }
}
