/*
 * Derives fixed per-device numbers once, at class initialisation. Build fields, the IMEI, the
 * serial and the Android ID are joined into one string and turned into a name-based UUID.
 * tutorIdHash and globalDeviceIdHash are the first 8 bytes of the MD5 of that UUID text, taken
 * with and without a fixed prefix.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * device identity
 */
public class DeviceIdentity {
    /**
     * Declared before the two hashes so it is already set when they are computed, since static
     * fields initialise in textual order.
     */
    private static final String deviceFingerprint = buildFingerprint();

    public static final long tutorIdHash = hashToLong("tutor-android-" + deviceFingerprint);
    public static final long globalDeviceIdHash = hashToLong(deviceFingerprint);

    /**
     * Returns 0 when hashing throws.
     */
    public static long hashToLong(String data) {
        long hash = 0;
        try {
            hash = Md5Hasher2.hashToLong(data);
        } catch (Exception e) {
        }
        return hash;
    }

    private static String getImei() {
        String imei = null;
        try {
            TelephonyManager telManager = (TelephonyManager) AppEnvironment.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing phone-state permission, leaves null, which then
            // appears as the text "null" in the fingerprint.
            imei = telManager != null ? telManager.getDeviceId() : null;
        } catch (Exception e) {
        }
        return imei;
    }

    private static String getAndroidId() {
        return Settings.Secure.getString(
                AppEnvironment.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String buildFingerprint() {
        String deviceInfo = "";
        try {
            // cpu
            String cpuInfo = android.os.Build.CPU_ABI + "_" + android.os.Build.CPU_ABI2;
            // hard
            String hardInfo = android.os.Build.HARDWARE + "_" + android.os.Build.BOARD + "_" +
                    android.os.Build.DEVICE + "_" + android.os.Build.PRODUCT;
            String vendorInfo = android.os.Build.BRAND + "_" + android.os.Build.MODEL + "_" + android.os.Build.MANUFACTURER;
            String idsInfo = getImei() + "_" + android.os.Build.SERIAL + "_" + getAndroidId();
            // Android 设备号
            String infoCode = cpuInfo + "|" + hardInfo + "|" + vendorInfo + "|" + idsInfo;
            // nameUUIDFromBytes gives an MD5-based UUID, so equal input strings map to the same
            // id.
            UUID uuid = UUID.nameUUIDFromBytes(infoCode.getBytes());
            deviceInfo = uuid.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

}
