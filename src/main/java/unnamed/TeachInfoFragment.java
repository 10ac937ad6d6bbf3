/*
 * Edits the teaching-info step of registration: study phase, grades and subject. Each of the three
 * rows opens FillProfileOptionSelectFragment for a result, passing the current selection, with
 * request codes 227 (phase), 228 (grades) and 229 (subject). onActivityResult parses the returned
 * key list into teachInfo and then hands the result to the base class. Choosing a different phase
 * clears the course and grades. reloadInfo saves teachInfo to UserPreferences, and
 * isLatestInfoValid can replace it from server JSON. nextStep shows a confirmation dialog and only
 * advances on the positive button.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.data.register.BaseTeacherVerifyInfo;
import com.vallenix.tutor.data.register.FillProfileOptionSelectType;
import com.vallenix.tutor.data.register.ProfileGrade;
import com.vallenix.tutor.data.register.TeacherTeachInfo;
import com.vallenix.tutor.fragment.registration.FillProfileBaseFragment;
import com.google.gson.JsonElement;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;

/**
 * Teach Info profile
 * 
 */
public class TeachInfoFragment extends FillProfileBaseFragment {
    /**
     * The only data object on this page. prepareMultiPage and isLatestInfoValid replace it as a
     * whole, and the apply methods change it in place.
     */
    private TeacherTeachInfo teachInfo;

    @Override
    protected int getHeadType() {
        return R.layout.fragment_register_teach_info;
    }

    @Override
    protected void prepareMultiPage() {
        teachInfo = UserPreferences.getTeacherTeachInfo();
        if (teachInfo == null) {
            teachInfo = new TeacherTeachInfo();
        }
    }

    @Override
    protected void refreshBody() {
        // Binds the phase, grade and subject texts. In single-page mode the phase and subject
        // arrows are hidden, which matches the toasts that block editing those two rows there. The
        // grade arrow is never changed.
        if (bodyView != null && teachInfo != null) {
            ViewBinder binder =
                    ViewBinder.bind(bodyView).setText(R.id.tvPhase,
                            TeacherProfileViews.getStudyPhaseText(teachInfo))
                            .setText(R.id.tvGrade,
                                    TeacherProfileViews.getGradesText(teachInfo))
                            .setText(R.id.tvSubject,
                                    TeacherProfileViews
                                            .getSubjectName(teachInfo));
            final boolean single = isSinglePage();
            binder.setVisibility(R.id.arrowPhase,
                    single ? View.GONE : View.VISIBLE).setVisibility(
                    R.id.arrowSubject,
                    single ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected boolean isSubmitEnabled() {
        // Requires a valid phase, at least one grade and a non-empty course. For example, a valid
        // phase with an empty grades array gives false.
        return teachInfo != null
                && teachInfo.isPhaseValid()
                && teachInfo.getGrades() != null
                && teachInfo.getGrades().length > 0
                && !StringUtils.isEmpty(teachInfo.getCourse());
    }

    @Override
    protected void reloadInfo() {
        // Writes the current teachInfo to UserPreferences. It may still be null if
        // prepareMultiPage has not run.
        UserPreferences.saveTeacherTeachInfo(teachInfo);
    }

    @OnClick(value = {
            R.id.phase_wrapper, R.id.grade_wrapper, R.id.subject_wrapper
    })
    public void onClick(View v) {
        // phase_wrapper opens the phase picker, grade_wrapper opens the grade picker, and
        // subject_wrapper opens the subject picker.
        switch (v.getId()) {
        case R.id.phase_wrapper:
            onSubmitSuccess();
            break;
        case R.id.grade_wrapper:
            showTypeError();
            break;
        case R.id.subject_wrapper:
            submitProfile();
            break;
        default:
            break;
        }
    }

    /**
     * Gate for the grade and subject pickers. It returns true when the phase is valid, and
     * otherwise toasts that no phase is chosen. When teachInfo is null it returns false with no
     * toast.
     */
    private boolean onNavbarRightClicked() {
        if (teachInfo != null) {
            if (teachInfo.isPhaseValid()) {
                return true;
            } else {
                ToastUtils.showBriefToast(this,
                        R.string.fill_profile_phase_not_choose);
            }
        }
        return false;
    }

    private void submitProfile() {
        if (teachInfo != null) {
            // In single-page mode the subject cannot be changed; the method toasts and returns
            // before the phase check.
            if (isSinglePage()) {
                ToastUtils.showBriefToast(this,
                        R.string.teach_subject_can_not_modify);
                return;
            }
            if (onNavbarRightClicked()) {
                Bundle args = new Bundle();
                args.putString(
                        "init_title",
                        ResourceUtils
                                .getString(R.string.register_user_subject_title));
                args.putSerializable("fill_profile",
                        FillProfileOptionSelectType.SUBJECT);
                String course = teachInfo.getCourse();
                if (!StringUtils.isEmpty(course)) {
                    // Preselects the current course key so the picker opens with it ticked.
                    args.putSerializable("init_selected_key_arrays", new String[] {
                        course
                    });
                }
                args.putSerializable("select_single", true);
                // fromInt may return null. The phase name is passed as extra_input only for a
                // known phase other than none.
                StudyPhase phase = StudyPhase.fromInt(teachInfo.getPhaseId());
                if (phase != null && phase != StudyPhase.none) {
                    args.putString("extra_input", phase.name());
                }
                // Request code 229 is routed to applyCourse in onActivityResult.
                openActivityForResult(FillProfileOptionSelectFragment.class,
                        args, 229);
            }
        }
    }

    private void showTypeError() {
        if (teachInfo != null && onNavbarRightClicked()) {
            Bundle args = new Bundle();
            args.putString(
                    "init_title",
                    ResourceUtils
                            .getString(R.string.register_user_grade_title));
            args.putSerializable("fill_profile",
                    FillProfileOptionSelectType.GRADE);
            args.putString(
                    "head_hint",
                    ResourceUtils
                            .getString(R.string.profile_can_select_multiple_grade));
            // Grade ids become string keys for preselection. For example, {3, 4} becomes {"3",
            // "4"}. A null or empty array passes no preselection.
            int[] grades = teachInfo.getGrades();
            if (grades != null && grades.length > 0) {
                String[] subjectKeys = new String[grades.length];
                for (int i = 0; i < grades.length; i++) {
                    subjectKeys[i] = Integer.toString(grades[i]);
                }
                args.putSerializable("init_selected_key_arrays", subjectKeys);
            }
            // Unlike the phase and subject pickers, this one allows more than one selection.
            args.putSerializable("select_single", false);
            StudyPhase phase = StudyPhase.fromInt(teachInfo.getPhaseId());
            if (phase != null && phase != StudyPhase.none) {
                args.putString("extra_input", phase.name());
            }
            // Request code 228 is routed to applyGrades.
            openActivityForResult(FillProfileOptionSelectFragment.class, args,
                    228);
        }
    }

    private void onSubmitSuccess() {
        if (teachInfo != null) {
            if (isSinglePage()) {
                ToastUtils.showBriefToast(this,
                        R.string.teach_phase_can_not_modify);
                return;
            }
            Bundle args = new Bundle();
            args.putString(
                    "init_title",
                    ResourceUtils
                            .getString(R.string.register_user_phase_title));
            args.putSerializable("fill_profile",
                    FillProfileOptionSelectType.PHASE);
            // A negative phase id means no phase is chosen, so no preselection is passed.
            // applyPhase uses the same rule to decide whether to toast.
            int phaseId = teachInfo.getPhaseId();
            if (phaseId >= 0) {
                args.putSerializable("init_selected_key_arrays", new String[] {
                    Integer.toString(phaseId)
                });
            }
            args.putSerializable("select_single", true);
            // Request code 227 is routed to applyPhase. Phase selection does not require a valid
            // phase, so this is the first step.
            openActivityForResult(FillProfileOptionSelectFragment.class, args,
                    227);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, including the super call. super runs after the
        // matching apply method, so whatever the base class does happens after teachInfo is
        // updated.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 227:
                applyPhase(data);
                break;
            case 228:
                applyGrades(data);
                break;
            case 229:
                applyCourse(data);
                break;

            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getMultiTitleRes() {
        return R.string.fill_profile_title_step2;
    }
    
    private void applyGrades(Intent data) {
        if (data != null && teachInfo != null) {
            // Only the key list is used; the name list is read just to check that it is not null.
            ArrayList<String> nameList =
                    data.getStringArrayListExtra("fill_profile_option_select_result_name_list");
            ArrayList<String> keyList =
                    data.getStringArrayListExtra("fill_profile_option_select_result_key_list");
            // If either list is missing, the grades are cleared instead of being left as they
            // were.
            if (nameList == null || keyList == null) {
                teachInfo.setGrades(null);
                return;
            }
            if (keyList.size() > 0) {
                ArrayList<Integer> gradeList = new ArrayList<Integer>();
                for (int i = 0; i < keyList.size(); ++i) {
                    try {
                        // A key that is not a number is skipped by the empty catch, and the
                        // remaining keys are still applied.
                        int gradeId = Integer.parseInt(keyList.get(i));
                        gradeList.add(gradeId);
                        // hard code for 高一
                        if (gradeId == ProfileGrade.GAO1) {
                            gradeList.add(ProfileGrade.GAO2);
                        }
                    } catch (Exception e) {}
                }
                teachInfo.setGrades(ArrayUtils.toIntArray(gradeList));
            } else {
                // An empty selection stores null rather than an empty array. Either way,
                // isSubmitEnabled then returns false.
                teachInfo.setGrades(null);
            }
        }
    }

    private void applyPhase(Intent data) {
        if (data != null && teachInfo != null) {
            ArrayList<String> nameList =
                    data.getStringArrayListExtra("fill_profile_option_select_result_name_list");
            ArrayList<String> keyList =
                    data.getStringArrayListExtra("fill_profile_option_select_result_key_list");
            if (nameList == null || keyList == null || keyList.size() <= 0) {
                return;
            }
            int oldPhaseId = teachInfo.getPhaseId();
            // Only the first key is used, and it is parsed without a catch, so a key that is not a
            // number throws out of onActivityResult.
            int phaseId = Integer.parseInt(keyList.get(0));
            teachInfo.setPhaseId(phaseId);
            // changes
            if (oldPhaseId != phaseId) {
                teachInfo.setCourse(null);
                teachInfo.setGrades(null);
                if (oldPhaseId >= 0) {
                    ToastUtils.showToast(this, ResourceUtils.getString(R.string.profile_change_phase));
                }
            }
        }
    }

    private void applyCourse(Intent data) {
        if (data != null && teachInfo != null) {
            ArrayList<String> nameList =
                    data.getStringArrayListExtra("fill_profile_option_select_result_name_list");
            ArrayList<String> keyList =
                    data.getStringArrayListExtra("fill_profile_option_select_result_key_list");
            if (nameList == null || keyList == null || keyList.size() <= 0) {
                return;
            }
            // Stores the first selected key as the course string. isSubmitEnabled and the subject
            // preselection both read this value.
            teachInfo.setCourse(keyList.get(0));
        }
    }
    
    @Override
    protected BaseTeacherVerifyInfo getVerifyInfo() {
        // The base class receives the same teachInfo object that this page edits, not a copy.
        return teachInfo;
    }
    
    /* 
     * Show confirm dialog
     */
    @Override
    public void nextStep() {
        // The base nextStep runs only from the positive button, and the dialog is dismissed after
        // it. The negative button is left to DefaultConfirmCallback.
        DialogUtils.showDialog(getActivity(),
                ResourceUtils.getString(R.string.register_profile_teach_subject_not_modify),
                null, new DialogUtils.DefaultConfirmCallback() {
                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.continue_do);
                    }
                    @Override
                    public String getNegativeText() {
                        return ResourceUtils.getString(R.string.cancel);
                    }
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        TeachInfoFragment.super.nextStep();
                        dialog.dismiss();
                    }
                }, false);
    }
    
    @Override
    protected String getProfileKey() {
        // Key identifying this section of the profile.
        return "teach-info";
    }
    
    @Override
    protected boolean isLatestInfoValid(JsonElement latestInfo) {
        // A null parse result gets an empty object and returns false. If fromJson throws,
        // teachInfo keeps its previous value and the method also returns false.
        boolean valid = false;
        try {
            teachInfo =
                    JsonUtils.fromJson(latestInfo, TeacherTeachInfo.class);
            if (teachInfo == null) {
                teachInfo = new TeacherTeachInfo();
            } else {
                valid = true;
            }
        } catch (Exception e) {}
        return valid;
    }
    
    @Override
    protected int getSingleTitleRes() {
        // Title used in single-page mode; multi-page mode uses fill_profile_title_step2.
        return R.string.jiaoxueziliao;
    }
}
