/*
 * Controls Android audio routing and volume through one instance built eagerly when the class
 * loads. start() saves the current audio mode and switches to the play or record mode from
 * EngineParameters. It then detects the available routes, registers receivers for Bluetooth, SCO,
 * headset and volume broadcasts, and picks a route. stop() stops SCO, unregisters the receivers,
 * and restores the saved speakerphone state and audio mode. Volume and headset plug state go to
 * WebRtcAudioManager, and static methods that take a SpeakerManager expose its private state and
 * methods outside the class.
 */
package com.vallenix.tutor.live.engine;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;

import org.webrtc.voiceengine.WebRtcAudioManager;

import unnamed.BluetoothReceiver;
import unnamed.EventLogger;
import unnamed.FrogLogs;
import unnamed.HeadsetReceiver;
import unnamed.ScoReceiver;
import unnamed.VolumeReceiver;

public class SpeakerManager {
    // Assigned by the constructor.
    private static EngineParameters engineParameters;
    private static final String TAG = SpeakerManager.class.getSimpleName();
    /**
     * Created during class initialization, which is also when the constructor assigns
     * engineParameters. The static fields declared after this line are initialized only after the
     * constructor returns, so the constructor must not read or set them.
     */
    private static SpeakerManager instance = new SpeakerManager(LiveAndroid.getContext());
    /**
     * Starts as 3, Android's music stream, and applyVolumeControl overwrites it with the stream
     * the activity reports back.
     */
    private static int volumeStream = 3;
    private static boolean recordMode = false;
    private static int savedVolume = -1;
    private EventLogger eventLogger = FrogLogs.createLogger("speakerManager");
    private AudioManager audioManager;
    private Context context;
    private BroadcastReceiver volumeReceiver;
    private BroadcastReceiver headsetReceiver;
    private BroadcastReceiver bluetoothReceiver;
    private BroadcastReceiver scoReceiver;
    /**
     * Guards activate and deactivate, so repeated start() or stop() calls do nothing and receivers
     * are registered and unregistered once per cycle.
     */
    private boolean started;
    // -1: not saved yet, otherwise 1 for on and 0 for off.
    private int savedSpeakerphoneState = -1;
    // -2: not saved yet.
    private int savedAudioMode = -2;
    // Indexed by route: 0 speaker, 1 bluetooth headset, 2 wired headset.
    private final boolean[] routeAvailable = new boolean[3];
    /**
     * -1 initially, 1 when SCO was already on, 2 after startBluetoothSco was requested, 3 after
     * stopBluetoothSco was requested; setScoState can also set it.
     */
    private int scoState = -1;

    /**
     * Holds the audio mode, stream and record source for playing and recording; the constructor
     * fills them through setForReplay, so values are ready as soon as the object exists.
     */
    static class EngineParameters extends BaseData {
        AndroidModeVolumeParams androidModeVolumeParams = new AndroidModeVolumeParams();

        static class AndroidModeVolumeParams extends BaseData {
            private int modeForPlay;
            private int modeForRecord;
            private int recordSource;
            private int volumeStreamForPlay;
            private int volumeStreamForRecord;

            private AndroidModeVolumeParams() {
            }

            /**
             * These are Android constants. Play keeps normal mode (0) on the music stream (3),
             * while record uses in-call mode (2), still on the music stream, with the
             * voice-communication record source (7).
             */
            public void setForReplay() {
                this.recordSource = 7;
                this.volumeStreamForPlay = 3;
                this.volumeStreamForRecord = 3;
                this.modeForPlay = 0;
                this.modeForRecord = 2;
            }
        }

        private EngineParameters() {
            this.androidModeVolumeParams.setForReplay();
        }
    }

    public interface VolumeListener {
    }

    public static int setScoState(SpeakerManager manager, int state) {
        manager.scoState = state;
        return state;
    }

    public static void refreshVolume(SpeakerManager manager) {
        manager.refreshVolume();
    }

    public static void reportVolume(SpeakerManager manager, int currentVolume, int maxVolume) {
        manager.reportVolume(currentVolume, maxVolume);
    }

    public static void updateHeadsetStatus(SpeakerManager manager, boolean plugged) {
        manager.updateHeadsetStatus(plugged);
    }

    /**
     * Returns the live array, not a copy, so writes through it change what updateRouteState sees.
     */
    public static boolean[] getRouteAvailable(SpeakerManager manager) {
        return manager.routeAvailable;
    }

    public static void updateRouteState(SpeakerManager manager) {
        manager.updateRouteState();
    }

    public static int getScoState(SpeakerManager manager) {
        return manager.scoState;
    }

    public static SpeakerManager getInstance() {
        return instance;
    }

    /**
     * recordMode is stored first so applyAudioMode picks the matching mode. The stream is set only
     * for an existing, non-finishing activity, and volumeStream is read back from it; the audio
     * mode is applied even when the activity is null. Example: recordMode true sets the activity
     * to stream 3 and the audio mode to 2.
     */
    public static void applyVolumeControl(Activity activity, boolean recordMode) {
        SpeakerManager.recordMode = recordMode;
        if (activity != null && !activity.isFinishing()) {
            if (SpeakerManager.recordMode) {
                activity.setVolumeControlStream(engineParameters.androidModeVolumeParams.volumeStreamForRecord);
            } else {
                activity.setVolumeControlStream(engineParameters.androidModeVolumeParams.volumeStreamForPlay);
            }
            volumeStream = activity.getVolumeControlStream();
        }
        instance.applyAudioMode();
    }

    public static void configureForReplay() {
        engineParameters.androidModeVolumeParams.setForReplay();
    }

    public static int getVolumeStream() {
        return volumeStream;
    }

    public static void start() {
        instance.activate();
    }

    public static void stop() {
        instance.deactivate();
    }

    /**
     * Pushes the wired-headset flag (routeAvailable[2]) and the current and maximum volume of the
     * stream to WebRtcAudioManager.
     */
    public static void onVolumeListener(VolumeListener volumeListener) {
        SpeakerManager speakerManager = instance;
        SpeakerManager speakerManager2 = instance;
        speakerManager.updateHeadsetStatus(speakerManager2.routeAvailable[2]);
        instance.reportVolume(getCurrentVolume(), getMaxVolume());
    }

    /**
     * Reads the volume of volumeStream and returns -1 when there is no AudioManager or the call
     * throws; getMaxVolume follows the same rule.
     */
    public static int getCurrentVolume() {
        if (instance.audioManager != null) {
            try {
                return instance.audioManager.getStreamVolume(getVolumeStream());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return -1;
    }

    public static int getMaxVolume() {
        if (instance.audioManager != null) {
            try {
                return instance.audioManager.getStreamMaxVolume(getVolumeStream());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return -1;
    }

    public static int getRecordSource() {
        return engineParameters.androidModeVolumeParams.recordSource;
    }

    /**
     * "audio" is the AUDIO_SERVICE name; each construction replaces the static engineParameters
     * with fresh replay defaults.
     */
    private SpeakerManager(Context ctx) {
        this.context = ctx;
        this.audioManager = (AudioManager) ctx.getSystemService("audio");
        engineParameters = new EngineParameters();
    }

    /**
     * The mode is saved before setMode so stop() can return to it, and a SecurityException from
     * setMode is only logged. Routes must be detected before updateRouteState reads them.
     */
    private void activate() {
        if (!this.started) {
            this.started = true;
            saveAudioMode();
            try {
                this.audioManager.setMode(getAudioMode());
            } catch (SecurityException e) {
                Log.e(TAG, "set audio mode failed: " + e.getMessage());
            }
            detectRoutes();
            registerBluetoothReceivers();
            registerHeadsetReceiver();
            registerVolumeReceiver();
            updateRouteState();
        }
    }

    private void applyAudioMode() {
        this.audioManager.setMode(getAudioMode());
    }

    /**
     * Runs only after a matching activate, which keeps each unregister call paired with a
     * registration; the speakerphone state and audio mode are restored last.
     */
    private void deactivate() {
        if (this.started) {
            this.started = false;
            stopSco();
            unregisterVolumeReceiver();
            unregisterHeadsetReceiver();
            unregisterBluetoothReceivers();
            restoreSpeakerphone();
            restoreAudioMode();
        }
    }

    private int getAudioMode() {
        return recordMode ? engineParameters.androidModeVolumeParams.modeForRecord : engineParameters.androidModeVolumeParams.modeForPlay;
    }

    /**
     * The speaker is always marked available, so right after detection updateRouteState always
     * finds a route.
     */
    private void detectRoutes() {
        this.routeAvailable[2] = this.audioManager.isWiredHeadsetOn();
        this.routeAvailable[1] = isBluetoothHeadsetConnected();
        this.routeAvailable[0] = true;
    }

    /**
     * Saving before the change means the first change after a restore records the device's own
     * state, not one set here.
     */
    private void enableSpeakerphone() {
        saveSpeakerphoneState();
        this.audioManager.setSpeakerphoneOn(true);
    }

    private void disableSpeakerphone() {
        saveSpeakerphoneState();
        this.audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Only the first call since the last restore records a value. Example: the speakerphone is off
     * at start, enabling saves 0, a later disable keeps 0, and restore turns it off again.
     */
    private void saveSpeakerphoneState() {
        if (this.savedSpeakerphoneState == -1) {
            this.savedSpeakerphoneState = this.audioManager.isSpeakerphoneOn() ? 1 : 0;
        }
    }

    private void restoreSpeakerphone() {
        if (this.savedSpeakerphoneState != -1) {
            this.audioManager.setSpeakerphoneOn(this.savedSpeakerphoneState == 1);
            this.savedSpeakerphoneState = -1;
        }
    }

    /**
     * Registers at most once while the field is set. registerReceiver returns a non-null Intent
     * only for a matching sticky broadcast, and only then is the volume pushed at once.
     */
    private void registerVolumeReceiver() {
        if (this.volumeReceiver == null) {
            this.volumeReceiver = new VolumeReceiver(this);
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            if (this.context.registerReceiver(this.volumeReceiver, localIntentFilter) != null) {
                refreshVolume();
            }
        }
    }

    private void unregisterVolumeReceiver() {
        if (this.volumeReceiver != null) {
            this.context.unregisterReceiver(this.volumeReceiver);
            this.volumeReceiver = null;
        }
    }

    private void refreshVolume() {
        int volume = getCurrentVolume();
        int maxVolume = getMaxVolume();
        instance.reportVolume(volume, maxVolume);
    }

    private void saveAudioMode() {
        // Only the first call since the last restore saves a mode. -2 marks "not saved".
        if (this.savedAudioMode == -2) {
            this.savedAudioMode = this.audioManager.getMode();
        }
    }

    /**
     * The marker returns to -2 even if setMode throws, so the next start saves the mode afresh.
     */
    private void restoreAudioMode() {
        if (this.savedAudioMode != -2) {
            try {
                this.audioManager.setMode(this.savedAudioMode);
            } catch (SecurityException e) {
                Log.e(TAG, "set audio mode failed: " + e.getMessage());
            }
            this.savedAudioMode = -2;
        }
    }

    /**
     * The loop tries wired headset (2), then Bluetooth (1), then speaker (0). Example:
     * availability {true, true, false} fails at 2 and stops at 1, while all false walks past 0 and
     * yields -1.
     */
    private void updateRouteState() {
        // Pick the highest available route, -1 if none.
        int route = 2;
        while (true) {
            if (route < 0) {
                route = -1;
                break;
            }
            if (this.routeAvailable[route]) {
                break;
            }
            route--;
        }
        // SCO is managed only on the voice-call stream (0): it is started for the Bluetooth route
        // and stopped for any other.
        if (volumeStream == 0) {
            if (route == 1) {
                startSco();
            } else {
                stopSco();
            }
        }
        // The speaker route turns the speakerphone on, Bluetooth leaves it unchanged, and the
        // wired headset or no route turns it off.
        switch (route) {
            case 0:
                enableSpeakerphone();
                break;
            case 1:
                break;
            case 2:
                disableSpeakerphone();
                break;
            default:
                disableSpeakerphone();
                break;
        }
    }

    private void updateHeadsetStatus(boolean plugged) {
        WebRtcAudioManager.updateHeadsetPlugStatus(plugged);
    }

    private void reportVolume(int currentVolume, int maxVolume) {
        WebRtcAudioManager.updateCurrentVolume(currentVolume, maxVolume);
    }

    /**
     * Turning the speakerphone on here records its original state for restore. There is no null
     * check, so each call registers a new receiver; the started flag keeps this to once per cycle.
     */
    private void registerHeadsetReceiver() {
        if (!this.audioManager.isSpeakerphoneOn()) {
            enableSpeakerphone();
        }
        IntentFilter intentFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        this.headsetReceiver = new HeadsetReceiver(this);
        this.context.registerReceiver(this.headsetReceiver, intentFilter);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this must follow its register call; the same holds for the Bluetooth and SCO
     * receivers.
     */
    private void unregisterHeadsetReceiver() {
        this.context.unregisterReceiver(this.headsetReceiver);
        this.headsetReceiver = null;
    }

    private void registerBluetoothReceivers() {
        registerBluetoothReceiver();
        registerScoReceiver();
    }

    private void unregisterBluetoothReceivers() {
        unregisterBluetoothReceiver();
        unregisterScoReceiver();
    }

    private void registerBluetoothReceiver() {
        this.bluetoothReceiver = new BluetoothReceiver(this);
        this.context.registerReceiver(this.bluetoothReceiver, new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"));
    }

    private void unregisterBluetoothReceiver() {
        this.context.unregisterReceiver(this.bluetoothReceiver);
        this.bluetoothReceiver = null;
    }

    private void registerScoReceiver() {
        this.scoReceiver = new ScoReceiver(this);
        this.context.registerReceiver(this.scoReceiver, new IntentFilter("android.media.ACTION_SCO_AUDIO_STATE_UPDATED"));
    }

    private void unregisterScoReceiver() {
        this.context.unregisterReceiver(this.scoReceiver);
        this.scoReceiver = null;
    }

    /**
     * Does nothing in state 1 or 2. If SCO is already on, only the state becomes 1; otherwise the
     * state becomes 2 before startBluetoothSco, and an exception from that call is only logged as
     * an event.
     */
    private void startSco() {
        if (this.scoState != 1 && this.scoState != 2) {
            if (this.audioManager.isBluetoothScoOn()) {
                this.scoState = 1;
                return;
            }
            this.scoState = 2;
            try {
                this.audioManager.startBluetoothSco();
            } catch (Exception e) {
                this.eventLogger.logEvent("call_startBluetoothSco_fail");
            }
        }
    }

    /**
     * Acts only from state 1 or 2, so from -1 or 3 nothing is sent; if stopBluetoothSco throws,
     * the state stays 3.
     */
    private void stopSco() {
        if (this.scoState == 1 || this.scoState == 2) {
            this.scoState = 3;
            try {
                this.audioManager.stopBluetoothSco();
            } catch (Exception e) {
                this.eventLogger.logEvent("call_stopBluetoothSco_fail");
            }
        }
    }

    /**
     * API 18 and later get the adapter from the Bluetooth service, and older versions use the
     * default adapter; an exception there returns false. Profile 1 is the headset profile and
     * state 2 means connected, so the result is true only for an enabled adapter with a connected
     * headset; a failed state query counts as 0.
     */
    private boolean isBluetoothHeadsetConnected() {
        boolean connected = false;
        BluetoothAdapter adapter;
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                adapter = ((BluetoothManager) this.context.getSystemService("bluetooth")).getAdapter();
            } catch (Exception e) {
                Log.e(TAG, "BluetoothManager.getAdapter exception" + e);
                return connected;
            }
        } else {
            try {
                adapter = BluetoothAdapter.getDefaultAdapter();
            } catch (Exception e) {
                Log.e(TAG, "BluetoothAdapter.getDefaultAdapter exception", e);
                return connected;
            }
        }
        if (adapter == null) {
            this.eventLogger.logEvent("BluetoothAdapter_is_null");
        } else {
            int state;
            try {
                state = adapter.getProfileConnectionState(1);
            } catch (Exception e2) {
                Log.e(TAG, "BluetoothAdapter.getProfileConnectionState exception", e2);
                state = 0;
            }
            if (adapter.isEnabled() && state == 2) {
                connected = true;
            }
        }
        return connected;
    }
}
