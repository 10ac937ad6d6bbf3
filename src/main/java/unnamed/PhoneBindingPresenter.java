/*
 * Presents a user's phone-binding state: setView stores a non-null view and at once pushes the
 * phone and bound state, or the unbound state when no user was given.
 */
package unnamed;

import com.vallenix.tutor.common.data.User;

/**
 * 处理PhoneBinding的相关逻辑
 */
public class PhoneBindingPresenter extends BasePresenter {

    private User user;

    public PhoneBindingPresenter(User user) {
        if (user != null) {
            this.user = user;
        }
    }

    public void setView(PhoneBindingView view) {
        if (view != null) {
            this.view = view;
            refreshPhone();
        }
    }

    public interface PhoneBindingView {
        void showBound();
        void onUnbound();
        void showPhone(String mobile);
    }
    /**
     * Field initializers run before the constructor body, so a placeholder view exists from
     * construction onward.
     */
    private PhoneBindingView view = ProxyFactory.create(PhoneBindingView.class);


    /**
     * A non-null user counts as bound even when its phone is null; the phone is shown before the
     * bound state.
     */
    private void refreshPhone() {
        if (user == null) {
            showUnbound();
        } else {
            String phone = user.phone;
            view.showPhone(phone);
            view.showBound();
        }
    }

    private void showUnbound() {
        view.onUnbound();
    }
}
