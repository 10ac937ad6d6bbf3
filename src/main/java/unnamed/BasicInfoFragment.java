/*
 * Edits the teacher's basic profile (avatar, nickname, gender, region and self-description), all
 * held in one TeacherBasicInfo. That object starts from UserPreferences and can be replaced by
 * parsed server JSON in isLatestInfoValid. Each row tap opens a child screen for a result under
 * its own request code, and onActivityResult routes the returned Intent to an apply method that
 * writes into basicInfo. The avatar takes two steps: a picked or captured image is first sent to
 * ClipImageActivity, whose result under code 3 carries the image id. reloadInfo persists
 * basicInfo, and isSubmitEnabled gates submission on five required fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.data.register.BaseTeacherVerifyInfo;
import com.vallenix.tutor.data.register.FillProfileOptionSelectType;
import com.vallenix.tutor.data.register.RegsiterProfileType;
import com.vallenix.tutor.data.register.TeacherBasicInfo;
import com.vallenix.tutor.fragment.registration.FillProfileBaseFragment;
import com.vallenix.tutor.ui.ClipImageActivity;
import com.google.gson.JsonElement;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;

public class BasicInfoFragment extends FillProfileBaseFragment {

    /**
     * The single model that every apply method writes into and that refreshBody, isSubmitEnabled,
     * reloadInfo and getVerifyInfo read; prepareMultiPage and isLatestInfoValid replace it as a
     * whole.
     */
    private TeacherBasicInfo basicInfo;

    private final int stepIndex = 3;

    @ViewInject(R.id.basic_info_avatar)
    ImageView avatarView;

    @Override
    protected int getHeadType() {
        return R.layout.fragment_register_basic_info;
    }

    @Override
    protected void prepareMultiPage() {
        // Restores any locally saved draft first; a new empty TeacherBasicInfo stands in when
        // nothing is stored, so the other methods work on a non-null model.
        basicInfo = UserPreferences.getTeacherBasicInfo();
        if (basicInfo == null) {
            basicInfo = new TeacherBasicInfo();
        }
    }

    @Override
    protected void refreshBody() {
        if (bodyView != null && basicInfo != null) {
            // The description row shows only a fixed marker text when a description exists, never
            // the text itself, and stays blank otherwise.
            ViewBinder.bind(bodyView)
                    .setText(R.id.tvName, (CharSequence) basicInfo.getNickname())
                    .setText(R.id.tvGender, (CharSequence) TeacherProfileViews.getGenderText(basicInfo))
                    .setText(R.id.tvRegion, (CharSequence) TeacherProfileViews.getCityText(basicInfo))
                    .setText(R.id.tvDesc, (CharSequence) (StringUtils.isEmpty(basicInfo.getDesc()) ? "" : "已填写"));
            String avatar = basicInfo.getAvatar();
            // The stored avatar value is an image id that ApiConfig.getImageUrl turns into a URL;
            // with no id the view is left as it was.
            if (!StringUtils.isEmpty(avatar) && avatarView != null) {
                String avatarUrl = ApiConfig.getImageUrl(avatar);
                avatarView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                ImageLoader.displayAvatar(avatarUrl, R.drawable.register_avatar_default, avatarView);
            }
        }
    }

    @Override
    protected boolean isSubmitEnabled() {
        // Province is not checked here, but applyRegionResult only ever sets city together with a
        // non-empty province.
        return basicInfo != null
                && !StringUtils.isEmpty(basicInfo.getAvatar())
                && !StringUtils.isEmpty(basicInfo.getNickname())
                && !StringUtils.isEmpty(basicInfo.getGender())
                && !StringUtils.isEmpty(basicInfo.getCity())
                && !StringUtils.isEmpty(basicInfo.getDesc());
    }

    @Override
    protected void reloadInfo() {
        // Writes the in-memory model to UserPreferences, which is where prepareMultiPage looks
        // next time.
        UserPreferences.saveTeacherBasicInfo(basicInfo);
    }

    @OnClick({R.id.basic_info_user_photo,
            R.id.basic_info_name,
            R.id.basic_info_gender,
            R.id.basic_info_location,
            R.id.basic_info_self_introduction})
    public void onClick(View v) {
        // Each row opens a child screen for a result; the request codes used below (223 to 226,
        // 230, 231) must match the cases in onActivityResult.
        switch (v.getId()) {
            case R.id.basic_info_user_photo:
                DialogUtils.showPhotoPickerDialog(getActivity(), new DialogUtils.PhotoPickerCallback() {
                    @Override
                    public void onAlbumSelected() {
                        // An album pick returns under 230, where onActivityResult resolves the
                        // image's file path and sends it to cropping.
                        IntentLauncher.pickImage(BasicInfoFragment.this, 230);
                    }

                    @Override
                    public void onCameraSelected() {
                        // The camera writes to the path from onNavbarLeftClicked; result 231
                        // recomputes that path to find the photo, so both calls must yield the
                        // same file.
                        IntentLauncher.takePhoto(BasicInfoFragment.this, 231, onNavbarLeftClicked());
                    }
                });
                break;
            case R.id.basic_info_name:
                onSubmitSuccess();
                break;
            case R.id.basic_info_gender:
                showTypeError();
                break;
            case R.id.basic_info_location:
                onNavbarRightClicked();
                break;
            case R.id.basic_info_self_introduction:
                submitProfile();
                break;
        }
    }

    private void onNavbarRightClicked() {
        if (basicInfo != null) {
            Bundle extras = new Bundle();
            // The region picker gets an empty bundle and returns province and city under the keys
            // applyRegionResult reads.
            startFragmentForResult(SelectRegionFragment.class, extras, 226);
        }
    }

    private void submitProfile() {
        if (basicInfo != null) {
            Bundle extras = new Bundle();
            String hint = ResourceUtils.getString(R.string.profile_desc_hint);
            extras.putString("hint_text", hint);
            // The current description is passed only when present, so the editor opens pre-filled;
            // the hint is always sent.
            if (!StringUtils.isEmpty(basicInfo.getDesc())) {
                String initText = basicInfo.getDesc();
                extras.putSerializable("init_desc_text", initText);
            }
            startFragmentForResult(FillProfileDescFragment.class, extras, 225);
        }
    }

    private void showTypeError() {
        if (basicInfo != null) {
            Bundle extras = new Bundle();
            String title = ResourceUtils.getString(R.string.register_user_gender_title);
            extras.putString("init_title", title);
            extras.putSerializable("fill_profile", FillProfileOptionSelectType.GENDER);
            String gender = basicInfo.getGender();
            // The current gender key is sent as a one-element array so the single-select list can
            // mark it; with no gender nothing is preselected.
            if (!StringUtils.isEmpty(gender)) {
                String[] gen = {gender};
                extras.putSerializable("init_selected_key_arrays", gen);
            }
            extras.putSerializable("select_single", true);
            startFragmentForResult(FillProfileOptionSelectFragment.class, extras, 223);
        }
    }

    private void applyDescResult(Intent data) {
        if (data != null && basicInfo != null) {
            String desc = data.getStringExtra("desc_text_result");
            // Empty results are ignored, so returning an empty description never clears a saved
            // one.
            if (!StringUtils.isEmpty(desc)) {
                basicInfo.setDesc(desc);
            }
        }
    }

    private void applyGenderResult(Intent data) {
        if (data != null && basicInfo != null) {
            ArrayList<String> result = data.getStringArrayListExtra("fill_profile_option_select_result_name_list");
            ArrayList<String> resultKey = data.getStringArrayListExtra("fill_profile_option_select_result_key_list");
            // Both lists must be present even though only the key list is read; in single-select
            // mode element 0 of the key list becomes the gender.
            if (result != null && resultKey != null && resultKey.size() > 0) {
                basicInfo.setGender(resultKey.get(0));
            }
        }
    }

    private void onSubmitSuccess() {
        if (basicInfo != null) {
            Bundle extras = new Bundle();
            // nullToEmpty keeps the initial text non-null for a user who has no nickname yet.
            extras.putString("init_text", StringUtils.nullToEmpty(basicInfo.getNickname()));
            extras.putString("single_text_type", "name");
            String title = ResourceUtils.getString(R.string.register_user_name_title);
            extras.putString("init_title", title);
            startFragmentForResult(FillProfileSingleTextFragment.class, extras, 224);
        }
    }

    private void applyNameResult(Intent data) {
        if (data != null && basicInfo != null) {
            String name = data.getStringExtra("single_text_result");
            // As with the description, an empty name leaves the current nickname in place.
            if (!StringUtils.isEmpty(name)) {
                basicInfo.setNickname(name);
            }
        }
    }

    @Override
    protected BaseTeacherVerifyInfo getVerifyInfo() {
        // Returns the live model object itself, so the base class sees edits that have not been
        // saved yet.
        return basicInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled results reach neither the apply methods nor
        // super.onActivityResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 226:
                    this.applyRegionResult(data);
                    break;
                // 3 is the crop request code set in startAvatarCrop, not one of the row codes.
                case 3:
                    this.applyAvatarResult(data);
                    break;
                case 223:
                    this.applyGenderResult(data);
                    break;
                case 224:
                    this.applyNameResult(data);
                    break;
                case 225:
                    this.applyDescResult(data);
                    break;
                case 231:
                    // A camera result carries no data to use; the photo is read back from the same
                    // temp path it was written to.
                    this.startAvatarCrop(onNavbarLeftClicked());
                    break;
                case 230:
                    // An album result carries the image URI in data, and UriUtils converts it to a
                    // file path for the cropper.
                    String selectPhoto = UriUtils.getPath(data.getData());
                    this.startAvatarCrop(selectPhoto);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getMultiTitleRes() {
        return R.string.fill_profile_title_step1;
    }

    @Override
    protected int getSingleTitleRes() {
        return R.string.jibenziliao;
    }

    private void applyAvatarResult(Intent data) {
        if (data != null && basicInfo != null) {
            String avatarId = data.getStringExtra("clip_image_id");
            if (!TextUtils.isEmpty(avatarId) && !TextUtils.isEmpty(avatarId)) {
                basicInfo.setAvatar(avatarId);
            }
        }
    }

    private void applyRegionResult(Intent data) {
        if (data != null && basicInfo != null) {
            String province = data.getStringExtra("selct_region_province");
            String city = data.getStringExtra("select_region_city");
            // Both parts must be non-empty; a partial result leaves province and city untouched,
            // so the pair stays consistent.
            if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
                basicInfo.setProvince(province);
                basicInfo.setCity(city);
            }
        }
    }

    private void startAvatarCrop(String filePath) {
        // Request code 3 routes the cropped result to applyAvatarResult; the cropper uses its own
        // output name, separate from the camera temp file.
        ClipImageActivity.start(this, filePath, "clip_avatar_temp.jpg", 3);
    }

    private String onNavbarLeftClicked() {
        // Builds the camera temp file path from FileUtils.getExternalPath; it is called both when
        // the camera launches and when its result arrives.
        return FileUtils.getExternalPath("clip_temp.jpg");
    }

    @Override
    protected String getProfileKey() {
        // The BASIC type string identifies this step; ProfileListFragment maps the same type to
        // its basic-info status row.
        RegsiterProfileType type = RegsiterProfileType.BASIC;
        return type.getTypeStr();
    }

    @Override
    protected boolean isLatestInfoValid(JsonElement json) {
        // Returns false if the JSON parses to null (the model is reset to empty) or if parsing
        // throws (the model keeps its previous value); true means basicInfo now holds the parsed
        // data.
        boolean flag = true;
        try {
            basicInfo = JsonUtils.fromJson(json, TeacherBasicInfo.class);
            if (basicInfo == null) {
                basicInfo = new TeacherBasicInfo();
                flag = false;
            }
        } catch (Exception ex) {
            flag = false;
        }
        return flag;
    }
}
