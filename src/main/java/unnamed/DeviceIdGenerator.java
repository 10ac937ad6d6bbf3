/*
 * Derives a stable numeric device id. Build properties, the telephony device id and the Android id
 * are joined into a fingerprint, turned into a name-based UUID string, and the first eight bytes
 * of that string's MD5 are kept. The result is cached in a static field for the process.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceIdGenerator {

    /**
     * 0 means not yet computed.
     */
    private static long cachedId = 0;

    public DeviceIdGenerator() {
    }

    /**
     * A hash that comes out 0 (its failure value) leaves the cache looking empty, so the next call
     * builds the fingerprint again.
     */
    public static long getDeviceId(Context context) {
        if (cachedId == 0) {
            String fingerprint = buildFingerprint(context);
            cachedId = hash(fingerprint);
        }
        return cachedId;
    }

    private static long hash(String source) {
        long result = 0;
        try {
            result = Md5.hashToLong(source);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Yields null when there is no telephony service or the call throws. String concatenation in
     * the fingerprint then writes it as the text "null".
     */
    private static String readImei(Context context) {
        String result = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm != null ? tm.getDeviceId() : null;
        } catch (Exception e) {
        }
        return result;
    }

    private static String readAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Fields within a group are joined with "_" and the four groups with "|". nameUUIDFromBytes
     * gives an MD5-based UUID, so equal fingerprints always give the same string. getBytes uses
     * the platform default charset.
     */
    private static String buildFingerprint(Context context) {
        final String cpu = Build.CPU_ABI + "_" + Build.CPU_ABI2;
        final String io = Build.HARDWARE + "_" + Build.BOARD + "_" + Build.DEVICE + "_" + Build.PRODUCT;
        final String system = Build.BRAND + "_" + Build.MODEL + "_" + Build.MANUFACTURER;
        final String info = readImei(context) + "_" + Build.SERIAL + "_"
                + readAndroidId(context);
        final String fingerprint = cpu + "|" + io + "|" + system + "|" + info;

        return UUID.nameUUIDFromBytes(fingerprint.getBytes()).toString();
    }
}
