package unnamed;

import com.vallenix.tutor.live.helper.StatusTipHelper;

/**
 * A screen that shows the room's status tips (connecting, reconnecting...).
 */
public class StatusTipHost {

    public interface StatusTipListener {
        void onStatusTip(StatusTipHelper.STATUS_TIP tip, boolean active);
    }
}
