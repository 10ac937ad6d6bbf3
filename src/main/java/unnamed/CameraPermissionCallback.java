/*
 * Launches the camera once permission is granted, saving the photo to the external cache and
 * expecting the result under request 128.
 */
package unnamed;

import com.vallenix.tutor.live.helper.PermissionHelper;
import com.vallenix.tutor.live.tutorial.LivePlayActivity;

import java.io.File;

/**
 * With the camera allowed, the student takes a photo of the solution (request 128).
 */
public class CameraPermissionCallback implements PermissionHelper.PermissionCallback {
    private final LivePlayActivity activity;

    public CameraPermissionCallback(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // The file is named by episode id, so each retake in the same episode writes the same
        // file.
        File file = new File(activity.getExternalCacheDir(), "solution_" + activity.episode.id + ".jpg");
        activity.startActivityForResult(PermissionHelper.createImageCaptureIntent(activity, file), 128);
    }
}
