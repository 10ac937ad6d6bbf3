/*
 * Fills the education step of the teacher profile: degree, school, study years and a diploma
 * image, all held in the shared education field. The base class drives it through overridden
 * hooks. prepareMultiPage loads the saved draft from UserPreferences, refreshBody paints the
 * labels and thumbnail, isSubmitEnabled gates submission, reloadInfo writes the draft back, and
 * isLatestInfoValid replaces it from server JSON. Each field is edited through its own dialog or
 * fragment. Their results arrive in onActivityResult under separate request codes, update
 * education, and are then passed on to the base class.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.data.register.BaseTeacherVerifyInfo;
import com.vallenix.tutor.data.register.FillProfileOptionSelectType;
import com.vallenix.tutor.data.register.RegsiterProfileType;
import com.vallenix.tutor.data.register.TeacherEducation;
import com.vallenix.tutor.fragment.registration.FillProfileBaseFragment;
import com.google.gson.JsonElement;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;

public class TeacherEducationFragment extends FillProfileBaseFragment {

    @ViewInject(R.id.imageEducation)
    private ImageView educationImage;

    /**
     * Every hook reads this field, and prepareMultiPage or isLatestInfoValid can replace it
     * wholesale. For that reason the handlers and the year listener read it at call time instead
     * of keeping a copy.
     */
    private TeacherEducation education;

    @Override
    protected int getHeadType() {
        return R.layout.fragment_register_education;
    }

    @Override
    protected int getSingleTitleRes() {
        return R.string.xuelirenzheng;
    }

    @Override
    protected void prepareMultiPage() {
        // With no saved draft the step starts from an empty TeacherEducation, so later hooks see a
        // non-null object after this runs.
        education = UserPreferences.getTeacherEducation();
        if (education == null) {
            education = new TeacherEducation();
        }
    }

    @Override
    protected void refreshBody() {
        // Needs both the inflated body and the data. Degree and period text come from
        // TeacherProfileViews, and the thumbnail is loaded only when an image id is present.
        if (bodyView != null && education != null) {
            ViewBinder.bind(bodyView)
                    .setText(R.id.tvDegree, TeacherProfileViews.getDegreeText(education))
                    .setText(R.id.tvSchool, StringUtils.nullToEmpty(education.getSchool()))
                    .setText(R.id.tvSchoolTime, TeacherProfileViews.getEducationPeriod(education));

            final String imageId = education.getImageId();
            if (!StringUtils.isEmpty(imageId) && educationImage != null) {
                // Posting waits for layout, so getWidth returns the measured width that sizes the
                // requested image.
                educationImage.post(new Runnable() {
                    @Override
                    public void run() {
                        String imageUrl = ServiceUrls.getImageUrl(imageId, educationImage.getWidth());
                        ImageLoader.displayThumbnail(imageUrl, R.drawable.edu_default, educationImage);
                    }
                });
            }
        }
    }

    @Override
    protected boolean isSubmitEnabled() {
        // Submission needs all five parts: degree, school, a valid start year, a valid end year
        // and an uploaded image id. Any missing part, or a null education, disables it.
        boolean isEnabled = education != null
                && !StringUtils.isEmpty(education.getDegree())
                && !StringUtils.isEmpty(education.getSchool())
                && education.isStartYearValid()
                && education.isEndYearValid()
                && !StringUtils.isEmpty(education.getImageId());
        return isEnabled;
    }

    @Override
    protected void reloadInfo() {
        // Persists the current draft locally so prepareMultiPage can restore it later.
        UserPreferences.saveTeacherEducation(education);
    }

    @OnClick({
            R.id.degree_wrapper,
            R.id.school_wrapper,
            R.id.schooltime_wrapper,
            R.id.education_photo_wrapper
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.degree_wrapper:
                selectDegree();
                break;
            case R.id.school_wrapper:
                selectSchool();
                break;
            case R.id.schooltime_wrapper:
                selectSchoolTime();
                break;
            case R.id.education_photo_wrapper:
                chooseEducationImage();
                break;
            default:
                break;
        }
    }

    /**
     * When both years are valid, the dialog opens on them and is told both are already set.
     * Otherwise it opens on the current year, with the end derived from it by
     * YearRangeDialog.toStoredYear.
     */
    private void selectSchoolTime() {
        if (education != null) {
            YearRangeDialog dialog = new YearRangeDialog();
            long startYear = education.getStartYearOnly();
            long endYear = education.getEndYearOnly();
            boolean bothValid = education.isStartYearValid() && education.isEndYearValid();
            if (!bothValid) {
                startYear = DateUtils.getCurrentYear();
                endYear = YearRangeDialog.toStoredYear(startYear);
            }
            if (bothValid) {
                dialog.markBothChanged();
            }
            dialog.setStartYear(startYear);
            dialog.setEndYear(endYear);
            dialog.setListener(new YearRangeDialog.YearRangeListener() {
                @Override
                public void onYearRangeSelected(long start, long end) {
                    if (education != null) {
                        // Non-positive values are ignored, so an answer missing one side keeps the
                        // stored year for that side.
                        if (start > 0) {
                            education.setStartYearOnly(start);
                        }
                        if (end > 0) {
                            education.setEndYearOnly(end);
                        }
                        refreshView();
                    }
                }
            });
            dialog.show(getFragmentManager(), "serial_choose_time");
        }
    }

    /**
     * The school list opens with no preselection, and its answer comes back under request 236.
     */
    private void selectSchool() {
        Bundle bundle = new Bundle();
        startFragmentForResult(SelectSchoolFragment.class, bundle, 236);
    }

    /**
     * Opens a single-choice degree list with the current degree key preselected, if one exists.
     * The answer arrives as request 235.
     */
    private void selectDegree() {
        if (education != null) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "init_title",
                    ResourceUtils.getString(R.string.register_user_degree_title)
            );
            bundle.putSerializable(
                    "fill_profile",
                    FillProfileOptionSelectType.DEGREE);
            String selectDegree = education.getDegree();
            if (!StringUtils.isEmpty(selectDegree)) {
                bundle.putSerializable(
                        "init_selected_key_arrays",
                        new String[]{selectDegree});
            }
            bundle.putSerializable(
                    "select_single",
                    true);
            startFragmentForResult(FillProfileOptionSelectFragment.class, bundle, 235);
        }
    }

    /**
     * Without an image, the album (230) or camera (231) is offered. With one, the stored id opens
     * in the preview.
     */
    private void chooseEducationImage() {
        if (education != null) {
            if (StringUtils.isEmpty(education.getImageId())) {
                DialogUtils.showPhotoPickerDialog(getActivity(), new DialogUtils.PhotoPickerCallback() {
                    @Override
                    public void onAlbumSelected() {
                        IntentLauncher.launch(TeacherEducationFragment.this, 230);
                    }

                    @Override
                    public void onCameraSelected() {
                        IntentLauncher.launch(TeacherEducationFragment.this, 231, getCameraPhotoPath());
                    }
                });
            } else {
                openImageFragment(education.getImageId(), true);
            }
        }
    }

    /**
     * The camera is given this path and result 231 reads the same path back, so both calls must
     * use the same name.
     */
    private String getCameraPhotoPath() {
        return FileUtils.getExternalPath("education_camera.jpg");
    }

    /**
     * Gives the base class the same object the handlers change, so its submission sees every edit.
     */
    @Override
    protected BaseTeacherVerifyInfo getVerifyInfo() {
        return education;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are dropped entirely, including for the base class, because
        // super is only called inside this check. Album and camera results go to the preview as
        // local paths, and the preview answers with the image id under 232.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picked from the gallery
                case 230:
                    previewImagePath(UriUtils.getPath(data.getData()));
                    break;
                // taken with the camera
                case 231:
                    previewImagePath(getCameraPhotoPath());
                    break;
                // returned from the image preview
                case 232:
                    onImageIdReturned(data);
                    break;
                // degree chosen
                case 235:
                    onDegreeSelected(data);
                    break;
                // school chosen
                case 236:
                    onSchoolSelected(data);
                    break;
                default:
                    break;
            }
            // Reached for every successful result, whether handled above or not, so the base class
            // sees each one after education has been updated.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getMultiTitleRes() {
        return R.string.fill_profile_title_step4;
    }

    @Override
    protected String getProfileKey() {
        return RegsiterProfileType.EDUCATION.getTypeStr();
    }

    @Override
    protected boolean isLatestInfoValid(JsonElement data) {
        // Replaces the draft with the parsed JSON. A null parse installs a fresh empty object and
        // reports false. An exception also reports false and leaves the previous draft in place,
        // because the assignment never completed.
        boolean success = false;
        try {
            education = JsonUtils.fromJson(data, TeacherEducation.class);
            if (education == null) {
                education = new TeacherEducation();
                success = false;
            } else {
                success = true;
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Empty school names are ignored, so the previous school is kept.
     */
    private void onSchoolSelected(Intent data) {
        if (data != null && education != null) {
            String school = data.getStringExtra("select_school_name");
            if (!StringUtils.isEmpty(school)) {
                education.setSchool(school);
            }
        }
    }

    /**
     * Stores the first selected key, not the display name. The name list must also be present even
     * though only the keys are used, and an empty key list leaves the degree unchanged.
     */
    private void onDegreeSelected(Intent data) {
        if (data != null && education != null) {
            ArrayList<String> nameList = data.getStringArrayListExtra("fill_profile_option_select_result_name_list");
            ArrayList<String> keyList = data.getStringArrayListExtra("fill_profile_option_select_result_key_list");
            if (nameList != null && keyList != null && keyList.size() > 0) {
                education.setDegree(keyList.get(0));
            }
        }
    }

    private void previewImagePath(String imagePath) {
        openImageFragment(imagePath, false);
    }

    /**
     * Only a non-empty id replaces the stored one, and no redraw is started from this method.
     */
    private void onImageIdReturned(Intent data) {
        if (data != null && education != null) {
            String imageId = data.getStringExtra("image_id");
            if (!StringUtils.isEmpty(imageId)) {
                education.setImageId(imageId);
            }
        }
    }

    /**
     * One preview serves both paths and ids under request 232, and the bundle key tells it which
     * one it received.
     */
    private void openImageFragment(String path, boolean isImageId) {
        Bundle bundle = new Bundle();
        if (isImageId) {
            bundle.putString("image_id", path);
        } else {
            bundle.putString("image_path", path);
        }
        startFragmentForResult(PicturePreviewFragment.class, bundle, 232);
    }
}
