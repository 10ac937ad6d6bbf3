/*
 * Base for presenters whose lifecycle hooks are empty except two. onDestroy cancels every queued
 * request tagged with this presenter's tag(), which is the tag ApiRequester uses when built with
 * it. onUpdate asks the host to finish.
 */
package unnamed;

import android.os.Bundle;

import com.vallenix.tutor.network.VolleyManager;

/**
 * 展示型Presenter的基类，包含PresenterLifecycle的基本实现。
 *
 */
public abstract class BasePresenter implements PresenterLifecycle{
    private PresenterHost host;

    public <T extends PresenterHost> void setHost(T host) {
        this.host = host;
    }

    public void onRestore(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {
        cancelRequests();
    }

    public void onSave(Bundle outState) {}

    public void onNewIntent(Bundle args) {}

    public void onUpdate() {
        if (host != null) {
            host.finish();
        }
    }

    @Override
    public String tag() {
        // The tag is the presenter's toString(), so overriding toString changes which requests
        // cancelRequests reaches.
        return toString();
    }

    /**
     * Cancels all pending network requests sent with the {@link #tag()} value as a tag.
     */
    public void cancelRequests() {
        VolleyManager.INSTANCE.cancelByTag(tag());
    }

}
