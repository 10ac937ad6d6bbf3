package unnamed;

import com.android.volley.Response;

/**
 * Common listener interface for API request. Combine both {@link com.android.volley.Response.ErrorListener} and {@link com.android.volley.Response.Listener}.
 *
 */
public interface ApiResponseListener<T> extends Response.ErrorListener, Response.Listener<T> {
}
