/*
 * A base fragment that switches one head stub area between a loading indicator, a reload prompt
 * and the real body. onViewReady starts in the loading state. A subclass later calls stopLoading
 * or showContent, which hides the init status view, inflates the layout from getHeadType into the
 * body stub, binds annotated fields to it and passes it to setupBody. The reload button leads back
 * through showLoading and then refresh.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zensazo.tutor.teacher.R;

public abstract class AbstractLoadFragment extends HeadContainerFragment {
    /**
     * Set only by showContent and never cleared here, so it stays true once the body has been
     * inflated.
     */
    boolean loaded = false;

    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);
        showLoading();
    }

    public void showInitError() {
        // The status stub is inflated first so that findView(R.id.init_status) below finds the
        // view to rebind.
        inflateHeadStub(R.id.load_status, getLoadStatusLayout());
        
        ViewBinder.of(findView(R.id.init_status))
                .setVisibility(R.id.init_loading, View.GONE)
                .setVisibility(R.id.init_reload, View.VISIBLE)
                .setClickListener(R.id.init_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        refresh();
                    }
                });
    }

    protected void showContent() {
        ViewUtils.hide(findView(R.id.init_status), true);
        
        View body = inflateHeadStub(R.id.body, getHeadType());
        // The body is inflated after onCreateView injected the views, so its fields are bound here.
        if (body != null) com.lidroid.xutils.ViewUtils.inject(this, body);
        // setupBody runs after the injection, so subclass fields bound by annotation are already
        // set when it reads them.
        if (body != null) setupBody(body);
        
        loaded = true;
    }

    protected void showLoading() {
        inflateHeadStub(R.id.load_status, getLoadStatusLayout());
        
        // The reload listener is cleared as well as hidden, so only showInitError arms it again.
        ViewBinder.of(findView(R.id.init_status))
                .setVisibility(R.id.init_loading, View.VISIBLE)
                .setVisibility(R.id.init_reload, View.GONE)
                .setClickListener(R.id.init_reload, (View.OnClickListener) null);
    }

    /** Ends the loading state: the progress dialog goes and the body is shown. */
    @Override
    public void stopLoading() {
        super.stopLoading();
        showContent();
    }

    protected void showLoadFailedState() {
        showInitError();
    }

    /** Scrolls the page's pull-to-refresh list back to its first row. */
    protected void scrollToTop() {
        View list = findView(R.id.pull_refresh_view);
        if (list instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) list).setSelection(0);
        }
    }

    protected int getLoadStatusLayout() {
        return R.layout.view_init_status;
    }

    /** Screens override refresh to load their content; here it does nothing. */
    protected void refresh() { }

    @Override
    protected abstract int getHeadType();

    protected abstract void setupBody(View body);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linear_load;
    }
}
