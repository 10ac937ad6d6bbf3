/*
 * Derives a device identifier once, at class initialization, and exposes two 64-bit hashes of it.
 * computeDeviceUuid joins build properties with the telephony device id, the serial and the secure
 * Android id, and turns the result into a name-based UUID. tutorAndroidHash hashes that UUID
 * behind a fixed prefix and deviceHash hashes it alone, both through Md5Hasher.hashToLong.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Stable per-device identifier derived from hardware and system properties.
 */
public class DeviceIdentifier {
    /**
     * This field must be declared before the two hashes, because static fields initialize in
     * textual order; placed after them, the hashes would read null and hash the text "null".
     */
    private static final String deviceUuid = computeDeviceUuid();
    public static final long tutorAndroidHash = DeviceIdentifier
            .hashToLong("tutor-android-" + DeviceIdentifier.deviceUuid);
    public static final long deviceHash = DeviceIdentifier.hashToLong(DeviceIdentifier.deviceUuid);

    public static long hashToLong(String text) {
        long hash = 0;
        try {
            // Any failure yields 0, so a hash of 0 can also mean that hashing failed.
            hash = Md5Hasher.hashToLong(text);
        } catch (Exception e) {
        }

        return hash;
    }

    private static String readDeviceId() {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppEnv.getApplication().getApplicationContext()
                    .getSystemService("phone");
            // A missing service or any exception, such as a denied phone-state permission, gives
            // null, which then enters the UUID input as the text "null".
            deviceId = telephonyManager != null ? telephonyManager.getDeviceId() : null;
        } catch (Exception e) {
        }

        return deviceId;
    }

    private static String readAndroidId() {
        ContentResolver resolver = AppEnv.getApplication().getApplicationContext().getContentResolver();
        String androidId = Settings.Secure.getString(resolver, "android_id");
        return androidId;
    }

    private static String computeDeviceUuid() {
        // nameUUIDFromBytes makes a type 3 UUID from the MD5 of the bytes, so the same inputs
        // always give the same UUID. getBytes uses the platform default charset.
        UUID uuid = UUID.nameUUIDFromBytes((Build.CPU_ABI + "_" + Build.CPU_ABI2
                + "|" + Build.HARDWARE + "_" + Build.BOARD + "_" + Build.DEVICE + "_" + Build.PRODUCT
                + "|" + Build.BRAND + "_" + Build.MODEL + "_" + Build.MANUFACTURER
                + "|"
                + (DeviceIdentifier.readDeviceId() + "_" + Build.SERIAL + "_"
                + DeviceIdentifier.readAndroidId()))
                .getBytes());
        return uuid.toString();
    }

}
