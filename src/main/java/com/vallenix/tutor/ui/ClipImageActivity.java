/*
 * Lets the user crop an image and then uploads the crop. onCreate loads the image named by the
 * "path" extra, sampled down and rotated by its EXIF angle, into a ClipImageLayout. The ok button
 * crops the image and saves it under the app's external pictures directory on a worker thread,
 * then uploads it. A successful upload returns RESULT_OK with the image id under "clip_image_id".
 * Cancel and back return RESULT_CANCELED, and missing input finishes without setting a result.
 */
package com.vallenix.tutor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.tutor.common.helper.ImageUploadHelper;
import com.zensazo.tutor.teacher.R;

import java.io.File;

import unnamed.DialogUtils;
import unnamed.ImageUtils;
import unnamed.NavbarFragment;
import com.lidroid.xutils.exception.HttpException;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

public class ClipImageActivity extends Activity implements View.OnClickListener {

    private ClipImageLayout clipLayout = null;
    private String destinationPath;
    private Dialog progressDialog;

    /**
     * imageName is stored as "destination_path" and later used as a file name under the external
     * pictures directory.
     */
    public static void start(NavbarFragment start,
                    String imagePath,
                    String imageName,
                    int requestCode) {
        Intent intent = new Intent(start.getActivity(), ClipImageActivity.class);
        intent.putExtra("path", imagePath);
        intent.putExtra("destination_path", imageName);
        start.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);

        clipLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String path = intent.getStringExtra("path");
        destinationPath = intent.getStringExtra("destination_path");
        // Both extras are required; if either is empty, the activity finishes at once.
        if (TextUtils.isEmpty(path)
                || TextUtils.isEmpty(destinationPath)) {
            finish();
            return;
        }

        int rotateDegree = ImageUtils.getExifRotation(path);
        Bitmap bitmap = ImageUtils.decodeFileSampled(path, 1024);
        // If decoding yields no bitmap, the activity finishes.
        if (bitmap == null) {
            finish();
            return;
        }

        // The rotation is applied only for a nonzero EXIF angle, so upright images are used as
        // decoded.
        if (rotateDegree == 0) {
            clipLayout.setImageBitmap(bitmap);
        } else {
            clipLayout.setImageBitmap(ImageUtils.rotateBitmap(bitmap,
                            rotateDegree));
        }

        findViewById(R.id.okBtn).setOnClickListener(this);
        findViewById(R.id.cancleBtn).setOnClickListener(this);
    }

    private void showProgress() {
        // A new dialog is created only when none is showing, so repeated taps on ok do not stack
        // dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogUtils.createLoadingDialog(
                            this,
                            null,
                            ResourceUtils.getString(R.string.register_user_upload_image),
                            android.R.style.Theme_Translucent_NoTitleBar);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The field is cleared so that the next showProgress creates a fresh dialog.
        progressDialog = null;
    }

    private void uploadImage(String imagePath) {
        final File file = new File(imagePath);
        ImageUploadHelper.uploadImageSecondary(file.getAbsolutePath(),
                        new ImageUploadHelper.UploadCallback() {
                            @Override
                            public void onProgress(long total, long current,
                                            boolean isDone)
                            {

                            }

                            @Override
                            public void onSuccess(ImageUploadHelper.ImageMeta imageMeta)
                            {
                                dismissProgress();
                                // The saved file is deleted on every successful upload callback,
                                // even when imageMeta is null. On failure the file is kept, and
                                // the activity stays open after the toast.
                                file.delete();
                                if (imageMeta == null) {
                                    showUploadFailed();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("clip_image_id", imageMeta.getImageId());
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg)
                            {
                                dismissProgress();

                                showUploadFailed();
                            }
                        });
    }

    private void showUploadFailed() {
        ToastUtils.showBriefToast(this, R.string.upload_failed);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okBtn) {
            cropAndSave();
        } else if (v.getId() == R.id.cancleBtn) {
            finishWithResult(false);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    private void finishWithResult(boolean result) {
        setResult(result ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The crop and the save run off the main thread. If the save throws, the progress dialog is
     * dismissed and the method returns without a toast or an upload. The finally block recycles
     * the cropped bitmap in both cases, so the upload reads only the saved file.
     */
    private void cropAndSave() {
        showProgress();
        new Thread(new Runnable() {

            @Override
            public void run()
            {
                final Bitmap bitmap = clipLayout.getCroppedBitmap();
                // For example, a destination of "a.jpg" saves to the pictures directory path
                // followed by "/a.jpg".
                String imagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                + "/" + destinationPath;

                try {
                    ImageUtils.saveBitmap(imagePath, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                    return;
                } finally {
                    bitmap.recycle();
                    System.gc();
                }

                uploadImage(imagePath);
            }

        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the displayed bitmap when the activity is destroyed.
        if (clipLayout != null) {
            clipLayout.recycleImage();
        }
    }
}
