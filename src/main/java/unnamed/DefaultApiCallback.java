/*
 * Adds on-screen error reporting to ApiCallback's own error handling.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;

/**
 * An API callback whose errors are shown by the owning screen.
 */
public abstract class DefaultApiCallback extends ApiCallback {
    public DefaultApiCallback() {
    }

    public DefaultApiCallback(PresenterLifecycle owner) {
        super(owner);
    }

    @Override
    public void onError(Request<ApiResponse> request, NetApiException error) {
        // The base handling runs first. The error is shown only when the owner is a
        // NavbarFragment; for any other owner nothing more happens.
        super.onError(request, error);
        if (owner instanceof NavbarFragment) {
            ((NavbarFragment) owner).showError(error);
        }
    }
}
