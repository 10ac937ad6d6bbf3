/*
 * Personal-center tab. It shows the teacher's nickname, avatar, verification flag, profile review
 * status and red dots, and routes taps to the profile, comments, orders and settings pages.
 * onCreate builds TeacherInfoPresenter once, from the session avatar id and the current user id.
 * onViewReady attaches it as view and loads with load(true). Each resume calls load(false), but
 * only while the host HomeActivity has the user-center tab selected. The presenter reports back
 * through the TeacherView callbacks, which update views, session data and the host's personal-tab
 * dot.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.common.config.Config;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

/**
 * 个人中心
 */
public class UserCenterFragment extends AbstractLoadFragment implements TeacherInfoPresenter.TeacherView {
    private View rootView;
    /**
     * Built only if still null, so a repeated onCreate on the same instance keeps the existing
     * presenter.
     */
    private TeacherInfoPresenter presenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (presenter == null) {
            String avatarId = SessionManager.getAvatarId();
            int userId = UserPrefs.currentUserId();
            presenter = new TeacherInfoPresenter(avatarId, userId);
        }
        addLifecycleCallback(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.navbar_title_only_white;
    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void setupHead(View headView) {
        setNavbarTitleRes(R.string.user_center);
    }

    @Override
    protected void setupBody(View bodyView) {
        // The body view that ViewBinder and ViewUtils write into; null until setupBody runs.
        rootView = bodyView;
    }

    @Override
    protected void refresh() {
        presenter.load(true);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        presenter.setView(this);
        refresh();
    }

    @Override
    public void showLoading() {
        // Loading keeps the content visible rather than switching to a loading state. The base's
        // showContent is called: this class's showContent only sets the settings red point.
        super.showContent();
    }

    @Override
    public void showStatusError(NetApiException exception) {
        // A non-null exception adds a comma and its detail to the base message; a null one shows
        // the base message alone.
        String msg = "获取老师状态错误";
        if(exception != null) {
            msg +=  String.format(",%s", getErrorDetail(exception));
        }
        ToastUtils.showBriefToast(getActivity(), msg);
    }

    @Override
    public void showTeacherError(NetApiException exception) {
        String msg = "获取老师详情错误";
        if(exception != null) {
            msg +=  String.format(",%s", getErrorDetail(exception));
        }
        ToastUtils.showBriefToast(getActivity(), msg);
    }

    @Override
    public void showTeacherInfo() {
        // Reads the cached nickname; showNickname writes it back. A null or empty value leaves
        // both the view and the session unchanged.
        showNickname(SessionManager.getNickname());
    }

    @Override
    public void showNickname(String nickname) {
        if(nickname != null && !nickname.isEmpty()) {
            ViewUtils.setText(rootView, R.id.name, nickname);
            SessionManager.setNickname(nickname);
        }
    }

    @Override
    public void showNotFound() {
        ToastUtils.showBriefToast(getActivity(), "用户不存在");
        // After the toast, the session is logged out.
        SessionManager.logout(getActivity());
    }

    @Override
    public void showAvatar(String avatar) {
        // Null or empty avatar values leave the current image unchanged.
        if(avatar != null && !avatar.isEmpty()) {
            ImageView avatarView = (ImageView) findView(R.id.avatar);
            if (avatarView != null) {
                ImageLoader.display(avatar, avatarView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTabState();
    }

    private HomeActivity getHomeActivity() {
        FragmentActivity activity = getActivity();
        // Returns null when the fragment is detached or hosted by any other activity, so callers
        // skip the tab-related work.
        return (activity != null && activity instanceof HomeActivity) ? (HomeActivity)activity : null;
    }

    public void refreshTabState() {
        HomeActivity activity = getHomeActivity();
        if(activity != null) {
            HomeTabController tabController = activity.getTabController();
            // Reloads only while the user-center tab is the selected tab, so resuming behind
            // another tab loads nothing.
            if(tabController != null && tabController.getSelectedTab() == R.id.user_center) {
                if (presenter != null) {
                    presenter.load(false);
                }
            }
        }
    }

    @Override
    public void showContent() {
        // Does not call the base showContent. It only shows the settings red dot when an update is
        // pending and hides it otherwise.
        if (UpdateChecker.isUpToDate()) {
            ViewUtils.hide(findView(R.id.red_point_for_settings), false);
        }
        else {
            ViewUtils.show(findView(R.id.red_point_for_settings), true);
        }
    }

    @Override
    public void setStatusFlag(boolean isRealNamePassed) {
       if (isRealNamePassed) {
            ViewUtils.show(findView(R.id.verifying_passed_display), false);
       }
       else {
            ViewUtils.hide(findView(R.id.verifying_passed_display), false);
       }
    }

    @OnClick({R.id.teacher, R.id.received_comment_display, R.id.my_orders_display, R.id.settings})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher:
                openTeacherPage();
                break;
            case R.id.received_comment_display:
                // The comments and orders entries go through the presenter instead of opening
                // pages directly.
                presenter.openTeacherDetail();
                break;
            case R.id.my_orders_display:
                presenter.openTeacherCourses();
                break;
            case R.id.settings:
                openSettings();
                break;
            default:
                break;
        }
    }

    private void openTeacherPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("in_main_app", true);
        openFragment(ProfileListFragment.class, bundle);
    }

    @Override
    public void onImageUploaded(int teacherId) {
        // Opens the comment page for the given teacher id, passed under "TEACHER_ID".
        Bundle bundle = new Bundle();
        bundle.putInt("TEACHER_ID", teacherId);
        openFragment(MyCommentFragment.class, bundle);
    }

    public void openSettings() {
        openFragment(SettingsFragment.class,null);
    }

    @Override
    public void showRegisterPrompt() {
        ToastUtils.showToast(getActivity(), "过一会儿再点我吧~");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNavbarItemClicked(View v) {
        super.onNavbarItemClicked(v);
        if(Config.isTest()) {
            v.getId();
        }
    }

    @Override
    public void onRequestFinished() {
        // A finished request puts the screen into its initial error state.
        super.showInitError();
    }

    @Override
    public void openTeacherCourses(int userId) {
        // Opens the order list with no arguments.
        openFragment(MyOrderFragment.class,null);
    }

    @Override
    public void showTeacherStatus(IntegratedTeacherStatus status) {
        // Error means material or trial failed; needTrial means the trial needs info; inReview
        // means material or trial is in review. If both error and needTrial hold, only the status
        // point shows and the text is cleared. Otherwise the text is chosen in order: error (red),
        // needTrial (red), in review (grey), else empty. A null status changes nothing.
        boolean hasError = false;
        boolean needTrial = false;
        boolean inReview  = false;
        if(status != null) {
            hasError = TeacherStatusChecks.isMaterialFailed(status) || TeacherStatusChecks.isTrialFailed(status);
            needTrial = TeacherStatusChecks.isTrialNeedInfo(status);
            inReview = TeacherStatusChecks.isMaterialInReview(status) || TeacherStatusChecks.isTrialInReview(status);
            ViewBinder binder = ViewBinder.bind(rootView);
            // set status text
            if (hasError && needTrial) {
                binder.setVisibility(R.id.status_point, View.VISIBLE).
                        setText(R.id.profileStatus, "");
            } else {
                binder.setVisibility(R.id.status_point, View.GONE);
                ColorStateList normal = ResourceUtils.getColorStateList(R.color.text_grey);
                ColorStateList errorStatus = ResourceUtils.getColorStateList(R.color.red_warn);
                if (hasError) {
                    binder.setTextResWithColorList(R.id.profileStatus, R.string.shenhe_not_passed, errorStatus);
                } else if (needTrial) {
                    binder.setTextResWithColorList(R.id.profileStatus, R.string.need_record_trail, errorStatus);
                } else if(inReview){
                    binder.setTextResWithColorList(R.id.profileStatus, R.string.profile_inreview, normal);
                } else {
                    binder.setText(R.id.profileStatus, "");
                }
            }

            // set app personal tab red point
            HomeActivity activity = getHomeActivity();
            if(activity != null){
                // The host's personal-tab dot is on exactly when there is an error or a trial is
                // needed.
                activity.updatePersonalRedDot(hasError || needTrial);
            }
        }
    }

    @Override
    public void showStatusDetail(IntegratedTeacherStatus status) {
        // Saves the full status to the session.
        SessionManager.saveTeacherStatus(status);
    }
}
