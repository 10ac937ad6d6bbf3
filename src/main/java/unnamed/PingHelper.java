package unnamed;

import com.vallenix.tutor.live.engine.client.PingConfig;
import com.vallenix.tutor.live.engine.client.PingResult;

/**
 * Pings for the native live client. No field of PingConfig or PingResult is read or set by any
 * Java caller, so the answer is an empty result.
 */
public class PingHelper {

    public static PingResult ping(PingConfig pingConfig) {
        return new PingResult();
    }
}
