/*
 * Reads the phone number, a carrier label and the device id from the telephony service obtained at
 * construction, swallowing any exception those calls throw.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CarrierInfo {
    private TelephonyManager telephony;
    private String subscriberId;

    public CarrierInfo(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns "" only when the call throws; otherwise whatever the service returns, which may be
     * null.
     */
    public String getPhoneNumber() {
        String phoneNumber = "";
        try {
            phoneNumber = telephony.getLine1Number();
        } catch (Exception e) {

        }
        return phoneNumber;
    }

    /**
     * If the call throws, the subscriberId kept from an earlier call is used instead. Two prefixes
     * map to "mobile" and one each to "unicom" and "telecom". Any other prefix, and an empty or
     * null id, give "".
     */
    public String getCarrierName() {
        String name = "";
        try {
            subscriberId = telephony.getSubscriberId();
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(subscriberId)) {
            if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                name = "mobile";
            } else if (subscriberId.startsWith("46001")) {
                name = "unicom";
            } else if (subscriberId.startsWith("46003")) {
                name = "telecom";
            }
        }
        return name;
    }

    /**
     * As with the phone number, "" only on an exception; a null from the service is passed
     * through.
     */
    public String getDeviceId() {
        String imei = "";
        try {
            imei = telephony.getDeviceId();
        } catch (Exception e) {

        }
        return imei;
    }
}
