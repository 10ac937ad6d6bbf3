/*
 * Settings screen with entries for changing the password, the about page and logout, plus the
 * bound phone number and an update red dot. onCreate builds a PhoneBindingPresenter from the
 * current user and registers it. onViewReady attaches it as view, because its callbacks write to
 * views. Those callbacks fill the phone field, show an error toast, or toggle the about red dot.
 * Logout goes through a LogoutHandler built from the inflater, this fragment and the content view.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.tutor.common.data.User;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

public class SettingsFragment extends NavbarFragment implements PhoneBindingPresenter.PhoneBindingView {

    private PhoneBindingPresenter presenter;
    /**
     * Null until onViewReady; logout does nothing until then.
     */
    private LogoutHandler logoutHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        User user = UserPrefs.currentUser();
        presenter = new PhoneBindingPresenter(user);
        addLifecycleCallback(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_settings;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        setNavbarTitleRes(R.string.user_setting_page_header);
        logoutHelper = new LogoutHandler(inflater, this, contentView);
        // Attached only after views exist, since the presenter's callbacks set text and
        // visibility.
        presenter.setView(this);
    }

    @OnClick({R.id.modify_password_display, R.id.logout, R.id.about})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_password_display:
                // Request code 12 matches the case in onActivityResult.
                openFragmentForResult(ModifyPasswordFragment.class, null, 12);
                break;
            case R.id.about:
                openFragment(AboutFragment.class, null);
                break;
            case R.id.logout:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The result for code 12 is consumed without any action and without calling super. All
            // other codes go to super.
            case 12:

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void showPhone(String phone) {
        // A null or empty phone leaves the field's current text in place.
        if(!StringUtils.isEmpty(phone))
            setText(R.id.current_phone, phone);
    }

    @Override
    public void onUnbound() {
        ToastUtils.showBriefToast(getActivity(), R.string.toast_invalid_args);
    }

    private void logout() {
        if(logoutHelper != null) {
            logoutHelper.logout();
        }
    }

    @Override
    public void showBound() {
        // The about entry's red dot is hidden when UpdateChecker reports up to date and shown
        // otherwise.
        if (UpdateChecker.isUpToDate()) {
            ViewUtils.hide(findView(R.id.red_point_for_about), false);
        }
        else {
            ViewUtils.show(findView(R.id.red_point_for_about), true);
        }
    }
}
