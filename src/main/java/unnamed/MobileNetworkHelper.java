package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * Asks before a download goes on over the mobile network.
 */
public class MobileNetworkHelper {

    public static Dialog showDialog(Activity activity, DialogUtils.ConfirmCallback callback) {
        return DialogHelper.showConfirmDialog(activity, null, "当前为移动网络，继续下载将消耗流量，是否继续？", callback, false);
    }
}
