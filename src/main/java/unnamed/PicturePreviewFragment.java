/*
 * Shows one picture full-screen, either a local file or a server image given by id, and answers
 * its caller through finishWithResult. In path mode the save button rejects GIFs, uploads the file
 * and finishes with the new image_id. In id mode the server image loads at screen width and a
 * re-choose button opens camera or album, whose result switches the page into path mode. Cancel
 * and back both finish with RESULT_CANCELED.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.common.helper.ImageUploadHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;
import unnamed.DialogUtils.PhotoPickerCallback;

import java.io.File;

/**
 * 图片预览类, 可传图片路径, 也可传图片id
 */
public class PicturePreviewFragment extends NavbarFragment {
    /**
     * 要显示的图片的id.
     */
    public static final String PARAM_IMAGE_ID = "image_id";
    /**
     * 要显示的图片的路径.
     */
    public static final String PARAM_IMAGE_PATH = "image_path";

    /**
     * A non-empty imagePath takes priority over imageId in showPreview.
     */
    private String imagePath, imageId;
    private View rootView;

    private Dialog loadingDialog;

    @ViewInject(R.id.image)
    private ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_picture_preview;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView,
            Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // Missing arguments default to "", so a page started without either key ends up in id mode
        // with an empty id.
        this.imagePath = args.getString(PARAM_IMAGE_PATH, "");
        this.imageId = args.getString(PARAM_IMAGE_ID, "");
        this.rootView = rootView;
        showPreview();
    }

    private void showPreview() {
        if (rootView == null) {
            return;
        }
        // A local path shows save and hides re-choose; otherwise the reverse, loading the server
        // image sized to the screen width.
        if (!StringUtils.isEmpty(imagePath)) {
            ViewBinder.bind(rootView)
            .setVisibility(R.id.btn_save, View.VISIBLE)
            .setVisibility(R.id.btn_rechoose, View.GONE);
            this.displayImage(imagePath);
        } else {
            ViewBinder.bind(rootView)
            .setVisibility(R.id.btn_save, View.GONE)
            .setVisibility(R.id.btn_rechoose, View.VISIBLE);
            String url = ServiceUrls.getImageUrl(imageId, ScreenUtils.getScreenWidth());
            this.displayImage(url);
        }
    }

    private void displayImage(String path) {
        if (imageView == null || StringUtils.isEmpty(path)) {
            return;
        }
        int orientation = ImageUtils.getExifRotation(path);
        // Posted so PreviewLoader runs after layout and reads the view's real width.
        imageView.post(new PreviewLoader(path, orientation));
    }

    @OnClick({R.id.btn_save, R.id.btn_cancel, R.id.btn_rechoose})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_save:
            saveImage();
            break;
        case R.id.btn_cancel:
            cancelPick();
            break;
        case R.id.btn_rechoose:
            chooseAgain();
            break;
        }

    }

    private void chooseAgain() {
        DialogUtils.showPhotoPickerDialog(getActivity(), new PhotoPickerCallback() {

            @Override
            public void onCameraSelected() {
                IntentLauncher.takePhoto(PicturePreviewFragment.this, INT_CAMERA, getTempCameraPath());
            }

            @Override
            public void onAlbumSelected() {
                IntentLauncher.pickImage(PicturePreviewFragment.this, INT_ALBUM);
            }
        });
    }

    private void saveImage() {
        if (!StringUtils.isEmpty(imagePath)) {
            startUpload();
        } else {
            ToastUtils.showBriefToast(this, "图片路径为空");
        }
    }

    /**
     * 开始上传图片.
     */
    private void startUpload() {

       uploadImageFile(imagePath);

    }

    private void uploadImageFile(final String path) {
        File cacheFile = new File(path);
        // 检查是否为gif图片
        final String imagePath = cacheFile.getAbsolutePath();
        // GIFs are refused before the uploading dialog is shown.
        if (GifUtils.isGif(imagePath)) {
            ToastUtils.showBriefToast(this, R.string.not_allow_gif);
            return;
        }

        showUploadingDialog();
        // Both outcomes dismiss the uploading dialog before reporting.
        ImageUploadHelper.uploadImageAlt(imagePath, new ImageUploadHelper.UploadCallback() {

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String errMsg) {
                dismissUploadingDialog();
                showUploadFailed();
            }

            @Override
            public void onProgress(long total, long current, boolean done) {
                // 不处理上传进度
            }

            @Override
            public void onSuccess(ImageUploadHelper.ImageMeta result) {
                dismissUploadingDialog();
                // Deletes the temporary camera file after any successful upload, whether or not
                // that file was the one sent.
                deleteTempFile();
                if (result == null) {
                    showUploadFailed();
                } else {
                    Intent data = new Intent();
                    // IdentityVerifyFragment reads this extra in readImageIdResult.
                    data.putExtra("image_id", result.getImageId());
                    finishWithResult(Activity.RESULT_OK, data);
                }
            }
        });
    }

    private void deleteTempFile() {
        try {
            File cameraPicFile = new File(getTempCameraPath());
            if (cameraPicFile.exists()) {
                cameraPicFile.delete();
            }
        } catch (Exception e) {
        }
    }

    private void showUploadFailed() {
        ToastUtils.showBriefToast(this, R.string.upload_failed);
    }

    private void showUploadingDialog() {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if(loadingDialog == null || !loadingDialog.isShowing()){
            loadingDialog = DialogUtils.createLoadingDialog(getActivity(),
                null,
                ResourceUtils.getString(R.string.register_user_upload_image),
                android.R.style.Theme_Translucent_NoTitleBar);
        }
    }

    private void dismissUploadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cleared so the next showUploadingDialog builds a fresh dialog.
        loadingDialog = null;
    }

    @Override
    public boolean onBackPressed() {
        cancelPick();
        // Returning true consumes the back press after finishing with RESULT_CANCELED.
        return true;
    }

    private void cancelPick() {
        this.finishWithResult(Activity.RESULT_CANCELED, new Intent());
    }

    private String getTempCameraPath() {
        return FileUtils.getExternalPath("preview_camera.jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results count; either source sets a local path, which switches the preview into
        // path mode with the save button.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INT_ALBUM:
                    setImagePath(UriUtils.getPath(data.getData()));
                    break;
                case INT_CAMERA:{
                    setImagePath(getTempCameraPath());
                    break;
                }
            }
        }
    }

    private static final int INT_ALBUM = 230;
    private static final int INT_CAMERA = 231;

    private void setImagePath(String path) {
        this.imagePath = path;
        showPreview();
    }

    /**
     * 图片显示的Runnable类.
     */
    class PreviewLoader implements Runnable {

        private String imagePath;
        private int rotation;

        public PreviewLoader(String imagePath, int rotation) {
            this.imagePath = imagePath;
            this.rotation = rotation;
        }

        @Override
        public void run() {
            if (imageView != null) {
                final int width = imageView.getWidth();
                // isUrl decides whether the loader treats the string as a local file or a network
                // URL.
                final boolean isFilePath = !ImageLoader.isUrl(imagePath);
                ImageLoader.display(imagePath,
                        R.drawable.preview_photo_default, imageView, width,
                        isFilePath);
            }
        }

    }
}
