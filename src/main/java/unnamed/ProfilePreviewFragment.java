/*
 * Shows a read-only preview of all teacher registration data stored in UserPreferences, and
 * submits that data as one verification request. prepareMultiPage loads six info objects and puts
 * empty ones in place of any that are missing. refreshBody then fills the page: avatar and name,
 * region, subject with grades, education, description, experience rows and certification rows. The
 * submit button packs the six objects into an IntegratedPersonalVerfication and sends it through
 * TeacherVerifyApi. On success it shows a toast, opens VerifyProfileFragment, sets RESULT_OK and
 * marks the host activity as finished. reloadInfo does nothing, so this page never writes data
 * back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.TeacherIdentification;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.register.BaseTeacherVerifyInfo;
import com.vallenix.tutor.data.register.IntegratedPersonalVerfication;
import com.vallenix.tutor.data.register.TeacherBasicInfo;
import com.vallenix.tutor.data.register.TeacherCertification;
import com.vallenix.tutor.data.register.TeacherCertificationEntry;
import com.vallenix.tutor.data.register.TeacherEducation;
import com.vallenix.tutor.data.register.TeacherExperience;
import com.vallenix.tutor.data.register.TeacherExperienceEntry;
import com.vallenix.tutor.data.register.TeacherTeachInfo;
import com.vallenix.tutor.fragment.registration.FillProfileBaseFragment;
import com.google.gson.JsonElement;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.util.List;

/**
 *  Profile Preview Fragment
 * 
 */
public class ProfilePreviewFragment extends FillProfileBaseFragment {
    /**
     * Each of the six fields is null until prepareMultiPage runs. After that it holds either the
     * stored value or a new empty object, so the null checks below only matter for calls made
     * before loading.
     */
    private TeacherBasicInfo basicInfo;
    private TeacherIdentification identification;
    private TeacherTeachInfo teachInfo;
    private TeacherEducation education;
    private TeacherExperience experience;
    private TeacherCertification certification;
    
    /**
     * updateNavbarRight resizes avatarBackground and mask to the measured height of the head view,
     * then loads the avatar image into avatar and avatarBackground.
     */
    @ViewInject(R.id.avatar_background)
    private ImageView avatarBackground;

    @ViewInject(R.id.avatar)
    private ImageView avatar;

    @ViewInject(R.id.mask)
    private ImageView mask;
    
    /**
     * The text setters bind to mainPage. The three wrappers are cleared and refilled with inflated
     * register_preview_subitem rows on every refresh.
     */
    @ViewInject(R.id.main_page)
    private ViewGroup mainPage;
    @ViewInject(R.id.teachExpWrapper)
    private ViewGroup teachExpWrapper;
    @ViewInject(R.id.degreeWrapper)
    private ViewGroup degreeWrapper;
    @ViewInject(R.id.certWrapper)
    private ViewGroup certWrapper;
    
    
    /**
     * Created with this fragment when the field is initialized. submitVerification uses it to send
     * the combined verification.
     */
    TeacherVerifyApi registerApi = new TeacherVerifyApi(this);
    
    /* 
     * Setup head and navbar
     */
    @Override
    protected void setupHead(View headerView) {
        super.setupHead(headerView);
        // Clears the right navbar text left by the base header, so nothing shows on that side of
        // the preview.
        ViewBinder.bind(headerView).setText(R.id.navbar_right,"");
    }
    
	@Override
    protected BaseTeacherVerifyInfo getVerifyInfo() {
		// Returns a new empty object that has no link to the six loaded fields. submitVerification
		// builds the real payload on its own.
		return new BaseTeacherVerifyInfo();
	}

    @Override
    protected int getMultiTitleRes() {
        return R.string.register_preview_title;
    }
    
    @Override
    protected int getSingleTitleRes() {
    	// The title is the same in single-page and multi-page mode.
    	return getMultiTitleRes();
    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_register_profile_preview;
    }

    /* 
     * Profile is submit enabled
     */
    @Override
    protected boolean isSubmitEnabled() {
        // Always enabled. The completeness check runs in submitVerification when the button is
        // pressed.
        return true;
    }
    
    @Override
    protected void reloadInfo() {
        //not auto save to preference
    }

    @Override
    protected void prepareMultiPage() {
        // Every getter may return null when nothing has been stored. A new empty object takes its
        // place, so the render methods can read it without a null check.
        basicInfo = UserPreferences.getTeacherBasicInfo();
        if (basicInfo == null) {
            basicInfo = new TeacherBasicInfo();
        }
        
        identification = UserPreferences.getTeacherIdentification();
        if(identification == null) {
            identification = new TeacherIdentification();
        }
        
        teachInfo = UserPreferences.getTeacherTeachInfo();
        if (teachInfo == null) {
            teachInfo = new TeacherTeachInfo();
        }
        education = UserPreferences.getTeacherEducation();
        if (education == null) {
            education = new TeacherEducation();
        }
        certification = UserPreferences.getTeacherCertification();
        if (certification == null) {
            certification = new TeacherCertification();
        }
        experience = UserPreferences.getTeacherExperience();
        if (experience == null) {
            experience = new TeacherExperience();
        }
    }

    @Override
    protected void refreshBody() {
        // Each call fills a different section of mainPage from the loaded fields, and none of them
        // reads what another one wrote.
        updateNavbarRight();
        checkInfoChanged();
        onNavbarLeftClicked();
        onSubmitSuccess();
        onNavbarRightClicked();
        showTypeError();
        submitProfile();
        
        
    }
    
    /**
     * Renders the teaching experience list. An empty or null list hides teachExpCombine. Otherwise
     * there is one row per non-null entry, showing the period and the description. For example,
     * entries [A, null, B] give two rows.
     */
    private void onNavbarRightClicked() {
        if (experience != null && mainPage != null && layoutInflater != null 
                && teachExpWrapper != null) {
            List<TeacherExperienceEntry> entries = experience.getEntries();
            if (entries == null || entries.size() == 0) {
                ViewBinder.bind(mainPage).setVisibility(R.id.teachExpCombine, View.GONE);
            } else {
                ViewBinder.bind(mainPage).setVisibility(R.id.teachExpCombine, View.VISIBLE);
                // Cleared first so that a repeated refresh does not add a second copy of each row.
                teachExpWrapper.removeAllViews();
                for (TeacherExperienceEntry entry : entries) {
                    if (entry == null) {
                        continue;
                    }
                    // Inflated with attachToRoot false, which gives the view layout params from
                    // the wrapper. The row is then attached by the addView call below.
                    View view = layoutInflater.inflate(R.layout.register_preview_subitem, teachExpWrapper, false);
                    // A null inflation result ends the whole loop, and only the rows added so far
                    // stay in the wrapper.
                    if (view == null) { return; }
                    ViewBinder.bind(view)
                    .setVisibility(R.id.textFirstLine, View.VISIBLE)
                    .setVisibility(R.id.textSecondLine, View.VISIBLE)
                    .setText(R.id.textFirstLine, TeacherProfileViews.getExperiencePeriod(entry))
                    .setText(R.id.textSecondLine, StringUtils.nullToEmpty(entry.getDesc()));
                    teachExpWrapper.addView(view);
                }
            }
        }
    }

    /**
     * Writes the basic-info description into tvDesc. A null description shows as an empty string.
     */
    private void submitProfile() {
        if (basicInfo != null) {
            ViewBinder.bind(mainPage).setText(R.id.tvDesc, StringUtils.nullToEmpty(basicInfo.getDesc()));
        }
    }

    /**
     * Renders the certification list in the same way as the experience list. Each row shows only
     * its first line, the entry description, and hides the second line.
     */
    private void showTypeError() {
        if (certification != null && certWrapper != null && mainPage != null
                && layoutInflater != null) {
            List<TeacherCertificationEntry> entries = certification.getEntries();
            if (entries == null || entries.size() == 0) {
                ViewBinder.bind(mainPage).setVisibility(R.id.certCombine, View.GONE);
            } else {
                ViewBinder.bind(mainPage).setVisibility(R.id.certCombine, View.VISIBLE);
                certWrapper.removeAllViews();
                for (TeacherCertificationEntry entry : entries) {
                    if (entry == null) {
                        continue;
                    }
                    View view = layoutInflater.inflate(R.layout.register_preview_subitem, certWrapper, false);
                    if (view == null) { return; }
                    ViewBinder.bind(view)
                    .setVisibility(R.id.textFirstLine, View.VISIBLE)
                    .setVisibility(R.id.textSecondLine, View.GONE)
                    .setText(R.id.textFirstLine, entry.getDesc());
                    certWrapper.addView(view);
                }
            }
        }
    }

    /**
     * Always renders exactly one education row: the period on the first line and the school and
     * degree text on the second. Unlike the lists, it is never hidden.
     */
    private void onSubmitSuccess() {
        if (education != null && degreeWrapper != null && layoutInflater != null){
            degreeWrapper.removeAllViews();
            View view = layoutInflater.inflate(R.layout.register_preview_subitem, degreeWrapper, false);
            if (view != null) {
                ViewBinder.bind(view)
                .setVisibility(R.id.textFirstLine, View.VISIBLE)
                .setVisibility(R.id.textSecondLine, View.VISIBLE)
                .setText(R.id.textFirstLine, TeacherProfileViews.getEducationPeriod(education))
                .setText(R.id.textSecondLine, TeacherProfileViews.getSchoolDegreeText(education));
                degreeWrapper.addView(view);
            }
        }
    }

    /**
     * Writes tvSubjectGrade as subject and grade text joined by a hyphen. For example, subject
     * "Math" and grades "Grade 7" show "Math-Grade 7". If either part is empty, nothing is written
     * and the view keeps its previous text.
     */
    private void onNavbarLeftClicked() {
        if (teachInfo != null) {
            String subjectName = TeacherProfileViews.getSubjectName(teachInfo);
            if (!StringUtils.isEmpty(subjectName)) {
                String gradeNames =
                        TeacherProfileViews.formatGrades(teachInfo, true);
                if (!StringUtils.isEmpty(gradeNames)) {
                    ViewBinder.bind(mainPage).setText(R.id.tvSubjectGrade,
                            String.format("%s-%s", subjectName, gradeNames));
                }
            }
        }
    }

    /**
     * Sets tvRegion only when the city text is non-empty.
     */
    private void checkInfoChanged() {
        if (basicInfo != null) {
            String cityText = TeacherProfileViews.getCityText(basicInfo);
            if (!StringUtils.isEmpty(cityText)) {
                ViewBinder.bind(mainPage).setText(R.id.tvRegion, cityText);
            }
        }
    }

    /**
     * Everything in this method, including the nickname, runs only when an avatar path is present.
     * Without an avatar, the name view is not updated either.
     */
    private void updateNavbarRight() {
        if (basicInfo != null && avatar != null
                && avatarBackground != null && mask != null
                && mainPage != null) {
            String avatarPath = basicInfo.getAvatar();
            if (!StringUtils.isEmpty(avatarPath)) {
                View head = findView(R.id.head);
                // measure(0, 0) passes UNSPECIFIED specs, so the head view has a measured height
                // before any layout pass. That height is then copied onto avatarBackground.
                mainPage.measure(0, 0);
                ViewGroup.LayoutParams layoutParams =
                        avatarBackground.getLayoutParams();
                layoutParams.height = head.getMeasuredHeight();
                avatarBackground.setLayoutParams(layoutParams);
                String url = ServiceUrls.getAvatarUrl(avatarPath);
                ImageLoader.display(url, avatar);

                ImageLoader.displayRounded(getActivity(), url, R.drawable.avatar_default,
                        avatarBackground, 25);
                // Reuses the same LayoutParams object as avatarBackground, so the mask gets the
                // same head-derived height.
                mask.setLayoutParams(layoutParams);
                String nickname = basicInfo.getNickname();
                if (!StringUtils.isEmpty(nickname)) {
                    ViewBinder.bind(mainPage).setText(R.id.teacher_name,
                            nickname);
                }
            }
        }
    }
    /**
     * Bound to btnSubmit through the xUtils OnClick annotation. Any other id falls through and
     * does nothing.
     */
    @OnClick(R.id.btnSubmit)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
               submitVerification();
                break;
        }
    }
    
    private void submitVerification() {
        // prepareMultiPage leaves all six fields non-null, so the fill_incomplete toast appears
        // only if submit is pressed before the data has been loaded.
        if (basicInfo != null && identification != null && teachInfo != null && education != null && experience != null && certification != null) {
           IntegratedPersonalVerfication ver = new IntegratedPersonalVerfication();
           ver.setBasic(basicInfo);
           ver.setTeachInfo(teachInfo);
           ver.setIdentification(identification);
           ver.setEducation(education);
           ver.setExperience(experience);
           ver.setCertification(certification);
           
            // The loading dialog opens before the request, and both callbacks hide it before doing
            // anything else.
            showLoadingDialog(null, R.string.key_point_submitting);
            registerApi.submitPersonalVerification(ver, new ApiCallback() {
                @Override
                public void onSuccess(Request<ApiResponse> webRequest, ApiResponse returnVal) {
                    hideLoading();
                    fetchLatestInfo();
                }
                @Override
                public void onFailure(Request<ApiResponse> webRequest, NetApiException netApiException) {
                    hideLoading();
                    if (netApiException != null) {
                        // Code 400 shows the invalid-parameter toast and returns without calling
                        // showError. Any other code, or a null exception, goes to showError.
                        switch (netApiException.code) {
                            case 400:
                                ToastUtils.showBriefToast(ProfilePreviewFragment.this, R.string.invalid_param);
                                return;
                        }
                    }
                    showError(netApiException);
                }
            });
        } else {
            ToastUtils.showBriefToast(this,R.string.fill_incomplete);
        }
    }

    /**
     * Runs on a successful submit. It makes no further request; it toasts, opens the verify page,
     * sets RESULT_OK with an empty Intent, and flags the host as finished.
     */
    private void fetchLatestInfo() {
        ToastUtils.showToast(this, R.string.submit_success);
        
        openActivity(VerifyProfileFragment.class, new Bundle());
        setResult(Activity.RESULT_OK, new Intent());

        RegisterHost host = getHostActivity();

        // getHostActivity may return null, for example when the fragment is detached. In that case
        // the finished flag is simply not set.
        if (host != null) {
            host.setFinished(true);
        }
    }
    
    @Override
    public void onPageShown() {
        // Calls the base refresh every time the page becomes visible, not only when it is first
        // created.
        refresh();
    }
    
    @Override
    protected String getProfileKey() {
        // Returns an empty key and accepts any latest info without reading it, because this page
        // takes its data from UserPreferences rather than from that JSON.
        return "";
    }
    
    @Override
    protected boolean isLatestInfoValid(JsonElement latestInfo) {
        return true;
    }
}
