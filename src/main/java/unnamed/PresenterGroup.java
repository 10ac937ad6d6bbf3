/*
 * Holds presenters in insertion order and forwards each lifecycle event to every one of them in
 * that order. Presenters are never removed, even after dispatchDestroy.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * Represents a group of {@link BasePresenter}.
 *
 * Dispatches lifecycle events to the presenters.
 */
public class PresenterGroup {
    private List<BasePresenter> presenters = new LinkedList<BasePresenter>();

    public void add(BasePresenter presenter) {
        // Duplicates are detected by equals, so adding the same presenter twice still gives one
        // callback per event.
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    /**
     * 分发onRestore
     * @param savedInstanceState
     */
    public void dispatchRestore(Bundle savedInstanceState) {
        for (BasePresenter presenter : presenters) {
            presenter.onRestore(savedInstanceState);
        }
    }

    public void dispatchStart() {
        for (BasePresenter presenter : presenters) {
            presenter.onStart();
        }
    }

    public void dispatchResume() {
        for (BasePresenter presenter : presenters) {
            presenter.onResume();
        }
    }

    public void dispatchPause() {
        for (BasePresenter presenter : presenters) {
            presenter.onPause();
        }
    }

    public void dispatchStop() {
        for (BasePresenter presenter : presenters) {
            presenter.onStop();
        }
    }

    public void dispatchDestroy() {
        // Each onDestroy cancels that presenter's tagged requests; the list keeps the presenters
        // afterwards.
        for (BasePresenter presenter : presenters) {
            presenter.onDestroy();
        }
    }

    public void dispatchSave(Bundle outState) {
        // Every presenter writes into the same Bundle, so keys must not collide or a later
        // presenter overwrites an earlier one's value.
        for (BasePresenter presenter : presenters) {
            presenter.onSave(outState);
        }
    }

    public void dispatchNewIntent(Bundle args) {
        for (BasePresenter presenter : presenters) {
            presenter.onNewIntent(args);
        }
    }
}
