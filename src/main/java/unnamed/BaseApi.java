package unnamed;

import java.util.Map;

/**
 * Base of the live module's Retrofit APIs (com.vallenix.tutor.live.network.api); each builds its
 * service from the shared Retrofit client.
 */
public class BaseApi {

    protected Map<String, String> getQueryParams() {
        return CommonParams.get();
    }
}
