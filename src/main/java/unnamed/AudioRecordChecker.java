package unnamed;

import com.vallenix.tutor.live.helper.PermissionHelper;

/**
 * Whether the microphone check is needed: where the system asks for the record permission at run
 * time, its answer already tells.
 */
public class AudioRecordChecker {

    public static boolean shouldSkipDetection() {
        return PermissionHelper.isRuntimePermissionSupported();
    }
}
