/*
 * Keeps the latest signal level reported by the telephony service in a static field that
 * getStrength reads. The level stays 0 until startListening has been called and a first callback
 * has arrived. It falls back to 0 whenever SignalLevelCalculator throws.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public class SignalStrengthMonitor {
    private static int signalLevel = 0;

    public static int getStrength() {
        return signalLevel;
    }

    public static void startListening() {
        TelephonyManager telephonyManager = (TelephonyManager) AppEnvironment.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        telephonyManager.listen(new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                try {
                    signalLevel = new SignalLevelCalculator(signalStrength).getLevel();
                } catch (Exception e) {
                    signalLevel = 0;
                }
            }
        }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

}
