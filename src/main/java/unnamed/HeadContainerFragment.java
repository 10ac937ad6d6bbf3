/*
 * Base fragment whose layout holds a head stub and a content area. On view setup it inflates a
 * subclass-chosen head layout into the stub and attaches the content. The resulting head view is
 * then handed to setupHead.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.zensazo.tutor.teacher.R;

public abstract class HeadContainerFragment extends NavbarFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linear;
    }

    @Override
    protected final void initInflateViewStub(View rootView) {
        super.initInflateViewStub(rootView);
        View view = inflateHeadStub(R.id.head, getHeadLayoutId());
        setupHead(view);
    }

    /**
     * Returns null when the id does not resolve to a ViewStub, for example once it has already
     * been inflated, so setupHead must accept null.
     */
    protected View inflateHeadStub(int id, int resId) {
        View stub = findView(id);
        if (stub instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) stub;
            viewStub.setLayoutResource(resId);
            View view = viewStub.inflate();
            // Injection and content attachment run only after inflation, so they can see the views
            // of the new head.
            ActivityInitializer.inject(this, view);
            HeadLayoutHelper.attachContent(this, findView(R.id.content));
            return view;
        }
        return null;
    }

    protected int getHeadLayoutId() {
        return R.layout.navbar;
    }

    protected abstract int getHeadType();

    protected abstract void setupHead(View head);
}
