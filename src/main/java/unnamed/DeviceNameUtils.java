/*
 * Builds a readable device name from the manufacturer and model, and keeps it for later calls once
 * it is non-empty.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public class DeviceNameUtils {
    private static String cachedName = null;

    public static String getDeviceName() {
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A model that already starts with the manufacturer is used alone: "acme" with "acme X1"
        // gives "Acme X1", and "acme" with "X1" gives "Acme X1" too. The prefix test is
        // case-sensitive.
        if (model.startsWith(manufacturer)) {
            cachedName = capitalize(model);
        } else {
            cachedName = capitalize(manufacturer) + " " + model;
        }

        return cachedName;
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
