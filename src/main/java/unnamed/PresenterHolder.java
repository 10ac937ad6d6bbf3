/*
 * Keeps a list of presenters and passes each activity lifecycle callback to every one of them in
 * turn, in the order they were added. A presenter only gets the callbacks that come after its add
 * call.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches the hosting activity's lifecycle to its presenters, in the order they were added.
 */
public class PresenterHolder {
    /**
     * Uses the raw Presenter type, so presenters with different view types can share one list.
     */
    private final List<Presenter> presenters = new ArrayList<>();

    public void add(Presenter presenter) {
        // Adding the same presenter twice is ignored, so it never gets a callback twice. contains
        // compares with equals, which is identity unless a presenter overrides it.
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        for (Presenter presenter : presenters) {
            presenter.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        for (Presenter presenter : presenters) {
            presenter.onStart();
        }
    }

    public void onResume() {
        for (Presenter presenter : presenters) {
            presenter.onResume();
        }
    }

    public void onPause() {
        for (Presenter presenter : presenters) {
            presenter.onPause();
        }
    }

    public void onStop() {
        for (Presenter presenter : presenters) {
            presenter.onStop();
        }
    }

    public void onDestroy() {
        for (Presenter presenter : presenters) {
            presenter.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (Presenter presenter : presenters) {
            presenter.onSaveInstanceState(outState);
        }
    }
}
