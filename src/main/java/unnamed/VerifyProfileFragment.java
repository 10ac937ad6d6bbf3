/*
 * Shows the teacher's verification progress and leads to the profile and trial-lecture pages. A
 * TeacherStatusPresenter created in onCreate is registered for lifecycle callbacks and held
 * weakly. After the view is ready, this fragment is set as its view, and refresh asks it to load
 * status, passing whether this is the first load. The presenter answers through the
 * TeacherStatusView methods: the status detail updates the header image and status rows, load
 * errors choose a full-page or an inline error, and showPendingReview moves on to the passed page.
 * The left navbar item logs out through a LogoutHandler.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.register.IntegratedMaterialVerifyStatus;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.vallenix.tutor.data.register.IntegratedTrialVerifyStatus;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;

public class VerifyProfileFragment extends AbstractLoadFragment implements TeacherStatusPresenter.TeacherStatusView {
    private WeakReference<TeacherStatusPresenter> presenterRef;

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Retaining state and registering the presenter happen before super.onCreate, so both are
        // in place when the base creation runs.
        setRetainState(true);
        TeacherStatusPresenter presenter = new TeacherStatusPresenter();
        addLifecycleCallback(presenter);
        // Only a weak reference is kept, so every use below reads it through FragmentLocator and
        // checks for null.
        presenterRef = new WeakReference<TeacherStatusPresenter>(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        TeacherStatusPresenter presenter = FragmentLocator.get(presenterRef);
        if(presenter != null) {
            // The presenter gets its view only once the layout exists, so its callbacks can reach
            // the body views.
            presenter.setView(this);
        }
        this.logoutHelper = new LogoutHandler(inflater, this, rootView);
        this.logoutHelper.setLogoutText(ResourceUtils.getString(R.string.verify_profile_logout_text));
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.navbar_text_right_text_left;
    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_verify_profile;
    }

    @Override
    protected void setupHead(View head)
    {
        ViewBinder.bind(head).setTextRes(R.id.navbar_title, R.string.verify_profile).
                setTextRes(R.id.navbar_left, R.string.exit_login).
                setText(R.id.navbar_right, "");
    }

    private WeakReference<View> viewRef;
    @Override
    protected void setupBody(View body) {
        viewRef = new WeakReference<View>(body);
    }

    @Override
    protected void refresh() {
        TeacherStatusPresenter presenter = FragmentLocator.get(presenterRef);
        if(presenter != null){
            // The flag is true until the first successful load, and it comes back in showLoadError
            // to pick the error style.
            presenter.loadTeacherStatus(!isLoaded());
        }
    }

    @OnClick({R.id.profile_wrapper, R.id.teach_show_wrapper, R.id.customer_service})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.profile_wrapper:
                openProfile();
                break;
            case R.id.teach_show_wrapper:
                openTeachShow();
                break;
            case R.id.customer_service:
                DialUtils.callHotline(getActivity());
                break;
        }
    }

    private void openTeachShow(){
        startPage(TeachShowFragment.class, new Bundle());
    }

    private void openProfile(){
        startPage(ProfileListFragment.class, new Bundle());
    }

    @Override
    protected void onNavbarItemClicked(View view) {
        switch (view.getId()){
            case R.id.navbar_left:
                logout();
                break;
        }
    }

    private void logout(){
        if(this.logoutHelper != null) {
            this.logoutHelper.performLogout();
        }
    }

    private LogoutHandler logoutHelper;

    @Override
    public void showLoadError(boolean initLoad, NetApiException ex) {
        // A failed first load replaces the page with the init error. A later failure shows an
        // inline error built from the exception.
        if (initLoad) {
            showInitError();
        } else {
            showError(ex);
        }
    }

    @Override
    public void showTeacherStatus(IntegratedTeacherStatus teacherStatus) {
        // This callback only stores the status in the session, and it changes nothing on screen.
        SessionManager.saveTeacherStatus(teacherStatus);
    }

    @Override
    public void showTeacherStatusDetail(IntegratedTeacherStatus teacherStatus) {
        showContent();
        updateHeadImage(teacherStatus);
        updateStatusViews(teacherStatus);
    }

    @Override
    public void showPendingReview() {
        startPage(VerifyPassedFragment.class, new Bundle());
        finishWithResult(0, new Intent());
    }

    private void updateStatusViews(IntegratedTeacherStatus teacherStatus){
        View view = FragmentLocator.get(viewRef);
        TeacherStatusPresenter presenter = FragmentLocator.get(presenterRef);
        if(presenter == null || view == null || teacherStatus == null){
            return;
        }
        boolean fired = TeacherStatusChecks.isFired(teacherStatus);
        // A fired teacher gets only a dialog whose positive button logs out. The negative button
        // does nothing, and the status rows are not updated.
        if(fired){
            SessionManager.showFiredDialog(getActivity(), new DialogUtils.ClickCallback(){
                @Override
                public void onPositive() {
                    SessionManager.logout(getActivity());
                }

                @Override
                public void onNegative() {

                }
            });
        }else{
            IntegratedMaterialVerifyStatus profileStatus = TeacherStatusChecks.getMaterialVerifyStatus(teacherStatus);
            // Descriptions are turned from null into empty strings before binding.
            String profileText = StringUtils.nullToEmpty(profileStatus.getDesc());
            IntegratedTrialVerifyStatus advanceStatus = TeacherStatusChecks.getTrialVerifyStatus(teacherStatus);
            String advanceText = StringUtils.nullToEmpty(advanceStatus.getDesc());
            boolean profileFail = profileStatus.equals(IntegratedMaterialVerifyStatus.failed);
            boolean advanceEnabled = true, advanceFail = false;
            // The result of isUnpublished is stored as published. When it is true, the trial row
            // is disabled with fixed text and no failure colour.
            boolean published = TeacherStatusChecks.isUnpublished(teacherStatus);
            if(published){//不可录制
                advanceText = "无法录制";
                advanceEnabled = false;
                advanceFail = false;
            } else{
                // needInfo and failed both count as a trial failure, which drives the failure
                // colour.
                if(advanceStatus.equals(IntegratedTrialVerifyStatus.needInfo) || advanceStatus.equals(IntegratedTrialVerifyStatus.failed)){
                    advanceFail = true;
                }
            }

            // The profile row is always treated as enabled. A disabled trial row greys its title
            // and status and hides its arrow.
            ViewBinder.bind(view).
                    setTextWithColorList(R.id.profileStatus, profileText, resolveTextColor(false, true, profileFail)).
                    setEnabled(R.id.teach_show_wrapper, advanceEnabled).
                    setTextWithColorList(R.id.teachShowStatus, advanceText, resolveTextColor(false, advanceEnabled, advanceFail)).
                    setTextColor(R.id.teachShowStatusTitle, resolveTextColor(true, advanceEnabled, false)).
                    setVisibility(R.id.teachShowStatusRightArrow, advanceEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Disabled takes priority over fail, and fail over title. For example, (false, true, true)
     * gives text_light_red, (true, false, true) gives text_grey_hint, and (false, true, false)
     * gives text_grey.
     */
    private ColorStateList resolveTextColor(boolean title, boolean enabled, boolean fail){
        ColorStateList colors = null;
        if(!enabled){
            colors = ResourceUtils.getColorStateList(R.color.text_grey_hint);
        } else if(fail){
            colors = ResourceUtils.getColorStateList(R.color.text_light_red);
        } else if(title) {
            colors = ResourceUtils.getColorStateList(R.color.text_light_black);
        } else{
            colors = ResourceUtils.getColorStateList(R.color.text_grey);
        }
        return colors;
    }

    private void updateHeadImage(IntegratedTeacherStatus status){
        View view = FragmentLocator.get(viewRef);
        TeacherStatusPresenter presenter = FragmentLocator.get(presenterRef);
        if(presenter == null || view == null || status == null){
            return;
        }
        boolean published = TeacherStatusChecks.isUnpublished(status);
        int resId = 0, strId = 0;
        // A teacher who is not unpublished sees the waiting-for-trial image and text. Otherwise
        // the profile-reviewing pair is shown.
        if(!published){
            resId = R.drawable.wait_trailing;
            strId = R.string.wait_trailing;
        } else{
            resId = R.drawable.verify_profileing;
            strId = R.string.verify_profileing;
        }
        ViewBinder bv = ViewBinder.bind(view);
        // Both branches set non-zero ids, so these checks only skip the zero starting values.
        if(resId > 0) {
            bv.setImageResource(R.id.headImage, resId);
        }
        if(strId > 0){
            bv.setTextRes(R.id.headText, strId);
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        // Refresh happens only while logged in, so returning here after a logout sends no status
        // request.
        if(SessionManager.isLoggedIn()) {
            refresh();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(null, null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
