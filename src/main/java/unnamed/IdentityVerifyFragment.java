/*
 * Collects a teacher's real name, ID number and ID-card photo as one step of the profile-filling
 * flow, keeping all three in a single TeacherIdentification that every method reads and writes.
 * prepareMultiPage loads the saved copy from UserPreferences or starts an empty one, and
 * refreshBody paints it into the views. Clicks open a single-text editor or the photo picker and
 * preview, and their answers come back through onActivityResult and are written into the same
 * object. A photo goes from camera or album to PicturePreviewFragment, which uploads it and
 * returns an image id. Submission is enabled only once name, number and image id are all
 * non-empty, and reloadInfo saves the object locally.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.common.data.TeacherIdentification;
import com.vallenix.tutor.data.register.BaseTeacherVerifyInfo;
import com.vallenix.tutor.data.register.RegsiterProfileType;
import com.vallenix.tutor.fragment.registration.FillProfileBaseFragment;
import com.vallenix.tutor.ui.PressedRoundImageView;
import com.google.gson.JsonElement;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;
import unnamed.DialogUtils.PhotoPickerCallback;

/**
 * 身份信息验证页面
 */
public class IdentityVerifyFragment extends FillProfileBaseFragment {

    /**
     * Request codes for every screen this page starts, so onActivityResult can tell which one
     * returned; INT_PREVIEW is the code whose result carries the uploaded image id.
     */
    private static final int INT_ALBUM = 230;
    private static final int INT_CAMERA = 231;
    private static final int INT_PREVIEW = 232;
    private static final int INT_NAME = 233;
    private static final int INT_IDENTITY = 234;

    /**
     * File name under the external path where the camera writes its picture; the same path is read
     * back when INT_CAMERA returns, so launching and reading must agree.
     */
    private static final String KEY_CAMERA_PATH = "identity_camera.jpg";

    @ViewInject(R.id.imageIdentity)
    private PressedRoundImageView identityImage;

    @ViewInject(R.id.imagDemo)
    private ImageView demoImage;


    /**
     * Shared state for the whole page: null until prepareMultiPage runs or isLatestInfoValid
     * replaces it, which is why most methods check it first.
     */
    private TeacherIdentification identification = null;

    @Override
    protected int getHeadType() {
        return R.layout.fragment_register_identification;
    }

    @Override
    protected void prepareMultiPage() {
        identification = UserPreferences.getTeacherIdentification();
        // Falls back to an empty object so the editors and refreshBody have something to work on
        // even when nothing was saved yet.
        if (identification == null) {
            identification = new TeacherIdentification();
        }
    }

    @Override
    protected void refreshBody() {
        if (bodyView == null || identification == null) {
            return;
        }
        // nullToEmpty turns unset fields into blank text in the name and number rows.
        ViewBinder.bind(bodyView)
                .setText(R.id.tvName, (CharSequence) StringUtils.nullToEmpty(identification.getName()))
                .setText(R.id.tvidentity, (CharSequence) StringUtils.nullToEmpty(identification.getIdentity()));

        if (demoImage != null) {
            ImageLoader.displayResource(R.drawable.id_card_sample, demoImage);
            highlightPhotoBorder(demoImage);
        }

        if (identityImage != null) {
            // post defers the work until the view has been laid out, so getWidth returns the
            // measured width rather than 0; that width also sizes the server image URL.
            identityImage.post(new Runnable() {

                @Override
                public void run() {
                    boolean hasIdentityPhoto = false;
                    int width = identityImage.getWidth();
                    String imageId = identification.getImageId();
                    // A non-empty image id means a photo was uploaded and is loaded from the
                    // network; otherwise the upload prompt drawable is shown without a border.
                    if (!StringUtils.isEmpty(imageId)) {
                        // 使用identification中存储的ID从网络加载图片
                        String url = ServiceUrls.getImageUrl(imageId, width);
                        identityImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ImageLoader.display(url, R.drawable.id_card_placeholder, identityImage, width);
                        highlightPhotoBorder(identityImage);
                        hasIdentityPhoto = true;
                    } else {
                        // 设置成默认的图标
                        clearPhotoBorder(identityImage);
                        identityImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoader.displayResource(R.drawable.id_card_upload, identityImage, width);
                        hasIdentityPhoto = false;
                    }

                    // The separate upload button is shown only when a photo exists; both it and
                    // the image itself lead to onIdentityImageClicked.
                    if (bodyView != null) {
                        ViewBinder.bind(bodyView)
                        .setVisibility(R.id.imageUploadBtn, hasIdentityPhoto ? View.VISIBLE : View.GONE);
                    }

                    // setZheZhao receives the same flag that decides the upload button's
                    // visibility.
                    identityImage.setZheZhao(hasIdentityPhoto);
                }
            });

        }
    }

    private void highlightPhotoBorder(ImageView image) {
        if (image != null) {
            image.setBackgroundResource(R.drawable.shape_id_card_photo_border);
        }
    }
    private void clearPhotoBorder(ImageView image) {
        if (image != null) {
            // Resource id 0 removes the background, undoing highlightPhotoBorder.
            image.setBackgroundResource(0);
        }
    }

    @Override
    protected boolean isSubmitEnabled() {
        // All three fields are required; for example a filled name and number with no image id yet
        // returns false.
        return identification != null
                && !StringUtils.isEmpty(identification.getName())
                && !StringUtils.isEmpty(identification.getIdentity())
                && !StringUtils.isEmpty(identification.getImageId());
    }

    /**
     * Persists the in-memory object so the edits survive leaving and reopening the step.
     */
    @Override
    protected void reloadInfo() {
        // 本地保存
        UserPreferences.saveTeacherIdentification(identification);
    }

    @OnClick({R.id.identity_wrapper, R.id.name_wrapper, R.id.imageUploadBtn, R.id.imageIdentity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_wrapper:
                editRealName();
                break;
            case R.id.identity_wrapper:
                editIdentityNumber();
                break;
            case R.id.imageUploadBtn:
            // Both ids fall through to the same handler.
            case R.id.imageIdentity:
                onIdentityImageClicked();
                break;
        }
    }

    private void editIdentityNumber() {
        if (identification != null) {
            Bundle bundle = new Bundle();
            // init_text prefills the editor and single_text_type tells it which field it edits;
            // the answer comes back under single_text_result with INT_IDENTITY.
            bundle.putString("init_text", StringUtils.nullToEmpty(identification.getIdentity()));
            bundle.putString("single_text_type", "identity");
            bundle.putString("init_title", ResourceUtils.getString(R.string.id_number));
            startFragmentForResult(FillProfileSingleTextFragment.class, bundle, INT_IDENTITY);
        }
    }

    private void editRealName() {
        if (identification != null) {
            Bundle bundle = new Bundle();
            bundle.putString("init_text", StringUtils.nullToEmpty(identification.getName()));
            bundle.putString("single_text_type", "real_name");
            bundle.putString("init_title", ResourceUtils.getString(R.string.register_real_name_title));
            startFragmentForResult(FillProfileSingleTextFragment.class, bundle, INT_NAME);
        }
    }

    private void onIdentityImageClicked() {
        if (identification == null) return;
        // With no image id the user picks a new photo; with one, the preview opens in id mode,
        // where it offers re-choosing instead of saving.
        if (StringUtils.isEmpty(identification.getImageId())) {
            // 显示图片选择框提示
            DialogUtils.showPhotoPickerDialog(getActivity(), new PhotoPickerCallback() {

                @Override
                public void onCameraSelected() {
                    IntentLauncher.takePhoto(IdentityVerifyFragment.this, INT_CAMERA, getCameraImagePath());
                }

                @Override
                public void onAlbumSelected() {
                    IntentLauncher.pickImage(IdentityVerifyFragment.this, INT_ALBUM);
                }
            });
        } else {
            // 显示大图片预览, 并且从网络重新加载
            openImagePreview(identification.getImageId(), true);
        }

    }

    private String getCameraImagePath() {
        // Used both when launching the camera and when reading its result, so the two always point
        // at the same file.
        return FileUtils.getExternalPath(KEY_CAMERA_PATH);
    }

    @Override
    protected BaseTeacherVerifyInfo getVerifyInfo() {
        // Hands the base class the same object this page edits, not a copy.
        return identification;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled return changes nothing and also skips the super
        // call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INT_NAME:
                    readNameResult(data);
                    break;
                case INT_IDENTITY:
                    readIdentityResult(data);
                    break;
                case INT_CAMERA:
                    // The camera writes to the known path, so the result intent is not read; the
                    // path goes to the preview in path mode, which uploads and answers with
                    // INT_PREVIEW.
                    openImagePathPreview(getCameraImagePath());
                    break;
                case INT_ALBUM:
                    // The album returns a content URI, converted to a file path before previewing.
                    openImagePathPreview(UriUtils.getPath(data.getData()));
                    break;
                case INT_PREVIEW:
                    readImageIdResult(data);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void readImageIdResult(Intent data) {
        if (data != null && identification != null) {
            String imageId = data.getStringExtra("image_id");
            // An empty or missing image id is ignored, so the earlier photo stays.
            if (!StringUtils.isEmpty(imageId)) {
                identification.setImageId(imageId);
            }
        }
    }

    private void readNameResult(Intent data) {
        if (data != null && identification != null) {
            String text = data.getStringExtra("single_text_result");
            if (!StringUtils.isEmpty(text)) {
                identification.setName(text);
            }
        }
    }
    private void readIdentityResult(Intent data) {
        if (data != null && identification != null) {
            String text = data.getStringExtra("single_text_result");
            if (!StringUtils.isEmpty(text)) {
                identification.setIdentity(text);
            }
        }
    }

    private void openImagePathPreview(String imagePath) {
       openImagePreview(imagePath, false);
    }

    /**
     * useId picks the argument key: true sends the value as PARAM_IMAGE_ID and the preview loads
     * it from the server, false sends it as PARAM_IMAGE_PATH and the preview shows the save
     * button.
     */
    private void openImagePreview(String imagePath, boolean useId) {
        Bundle bundle = new Bundle();
        if (useId) {
            bundle.putString(PicturePreviewFragment.PARAM_IMAGE_ID, imagePath);
        } else {
            bundle.putString(PicturePreviewFragment.PARAM_IMAGE_PATH, imagePath);
        }
        startFragmentForResult(PicturePreviewFragment.class, bundle, INT_PREVIEW);
    }

    @Override
    protected String getProfileKey() {
        return RegsiterProfileType.IDENTIFICATION.getTypeStr();
    }

    @Override
    protected boolean isLatestInfoValid(JsonElement json) {
        boolean saveSuccess = false;
        try {
            // Replaces the in-memory object with the server copy; a null parse gives a fresh empty
            // object and false, and a thrown exception leaves the previous object in place and
            // returns false.
            identification = JsonUtils.fromJson(json, TeacherIdentification.class);

            if (identification == null) {
                identification = new TeacherIdentification();
            } else {
                saveSuccess = true;
            }
        } catch (Exception e) {
        }
        return saveSuccess;
    }

    @Override
    protected int getSingleTitleRes() {
        return R.string.shenfenrenzheng;
    }

    @Override
    protected int getMultiTitleRes() {
        return R.string.fill_profile_title_step3;
    }

}
