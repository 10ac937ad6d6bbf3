/*
 * Starts the system image picker or camera from an Activity or a support Fragment and turns the
 * result into a File. The same ImagePicker instance must be kept from the launching call until
 * onActivityResult. captureImage stores the temporary output file in a field, and onActivityResult
 * returns that field for a successful capture. Picked images are resolved to a path through the
 * media store's DATA column, and deleteTempFile removes only files whose name has the capture
 * prefix.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zensazo.tutor.teacher.R;

import java.io.File;
import java.io.IOException;

/**
 * 图片选择
 */
public class ImagePicker {

    /**
     * These request codes reach the caller's Activity or Fragment and must be passed back
     * unchanged into onActivityResult.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 8;
    private static final int REQUEST_PICK_IMAGE = 9;

    private static Logger log = Logger.of(ImagePicker.class);
    /**
     * Expected to be an Activity or a support Fragment; for any other object, launches only log an
     * error and getContext falls back to the application.
     */
    private Object callContext;

    private File tempFile;

    public ImagePicker(Object callContext) {
        this.callContext = callContext;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            // ActivityNotFoundException is caught when no app handles the pick intent, and the
            // user gets a brief toast instead.
            startActivityForResultSafely(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showBriefToast(getContext(), "没有可用的图片管理程序");
        }
    }

    public File captureImage() {
        try {
            // The current time in the name keeps each capture file apart and gives it the prefix
            // that deleteTempFile checks for.
            tempFile = CacheDirs.getTempFile(String.format("tutor_temp_file_%s",
                    String.valueOf(System.currentTimeMillis())));
        } catch (IOException e) {
            log.error(e);
        }

        // With no temp file the camera is not started, and a toast reports that storage is
        // unavailable.
        if (tempFile == null) {
            ToastUtils.showBriefToast(getContext(),
                    R.string.disk_not_avaliable);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes its picture into this file URI instead of returning it in the
            // result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                startActivityForResultSafely(intent, REQUEST_CAPTURE_IMAGE);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showBriefToast(getContext(), "没有可用的相机程序");
            }
        }

        return tempFile;
    }

    // 传入选取图片的结果，返回图片文件
    public File onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera already wrote to tempFile, so nothing is read from the result
                    // intent here.
                    return tempFile;
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked item's URI is resolved to a file through the media store, and a
                    // failed lookup gives null.
                    Uri uri = data.getData();
                    return getFilePathFromUri(uri);
                }
        }
        // Cancelled results and unknown request codes both yield null.
        return null;
    }

    // 删除捕获图片
    public boolean deleteTempFile(File file) {
        // A null or missing file counts as already deleted and returns true; an existing file
        // without the capture prefix is kept and returns false.
        if (file != null && file.exists()) {
            if (file.getName().startsWith("tutor_temp_file_")) {
                return file.delete();
            }
        } else {
            return true;
        }

        return false;
    }

    /**=========================================================
     *  内部方法
     */
    // 用调用方的页面调用 startActivityForResult
    private void startActivityForResultSafely(Intent intent, int requestCode) {
        if (callContext instanceof Activity) {
            ((Activity) callContext).startActivityForResult(intent, requestCode);
        } else if (callContext instanceof Fragment) {
            ((Fragment) callContext).startActivityForResult(intent, requestCode);
        } else {
            log.errorWithTrace("CallContext is invalid");
        }
    }

    private Context getContext() {
        if (callContext instanceof Activity) {
            return (Activity) callContext;
        } else if (callContext instanceof Fragment) {
            // For a Fragment this is its host activity, which is null while the fragment is
            // detached.
            return ((Fragment) callContext).getActivity();
        } else {
            return AppEnv.getApplication();
        }
    }

    public static File createTempFile() throws IOException {
        // Unlike captureImage, the name is fixed, so every call asks CacheDirs for the same file
        // name.
        return CacheDirs.getTempFile(String.format("tutor_temp_file_%s", "temp"));
    }

    // 通过选择图片的URI，得到文件
    public static File getFilePathFromUri(Uri selectedImage) {
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA}; // Key of DB column
            // Only the DATA column is requested, and its string becomes the file path.
            Cursor cursor = AppEnv.getApplication().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (!TextUtils.isEmpty(picturePath)) {
                return new File(picturePath);
            }
        } catch (Exception e) {
            // Any exception, including one from a failed query, is logged and the method returns
            // null.
            log.error(e);
        }

        return null;
    }

}
