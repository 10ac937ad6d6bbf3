/*
 * Base class for room presenters. It holds its view and has empty lifecycle hooks that subclasses
 * override and that PresenterHolder calls.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A live room presenter: it holds its view and follows the hosting activity's lifecycle.
 */
public class Presenter<V> {

    public interface BaseView {
        Context getContext();

        Bundle getArguments();
    }

    protected V view;

    public void bindView(V view) {
        this.view = view;
    }

    public void attachView(V view) {
        bindView(view);
    }

    public void release() {
        // view is null after this, so subclass code that runs later must check it before use.
        view = null;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
