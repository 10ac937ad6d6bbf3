package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Starts the system album and camera for a fragment; the result comes back to its
 * onActivityResult under the given request code.
 */
public class IntentLauncher {

    /**
     * The album answers with the picked image's content URI as the result's data.
     */
    public static void pickImage(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(fragment, intent, requestCode);
    }

    /**
     * The camera writes the photo to outputPath and answers with no data, so the caller reads the
     * same path back.
     */
    public static void takePhoto(Fragment fragment, int requestCode, String outputPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        start(fragment, intent, requestCode);
    }

    public static void launch(Fragment fragment, int requestCode) {
        pickImage(fragment, requestCode);
    }

    public static void launch(Fragment fragment, int requestCode, String outputPath) {
        takePhoto(fragment, requestCode, outputPath);
    }

    private static void start(Fragment fragment, Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showBriefToast(fragment, "没有可用的应用");
        }
    }
}
