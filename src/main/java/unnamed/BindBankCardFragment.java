/*
 * Drives a screen for binding a bank card or removing the bound one: BankCardPresenter loads and
 * submits, and this fragment renders its callbacks. onCreate builds the presenter from the
 * "account_name" argument. onViewReady attaches this view and refreshes, and the loaded account
 * comes back as showCardPrompt for the bind page or showBankInfo for the manage page. Binding runs
 * through a bank chosen in ChooseBankFragment, the typed number, a confirmation dialog and
 * submitBankCard. Removal runs through a password dialog kept in weak references so later
 * callbacks can update or dismiss it, and back presses ask the presenter to confirm the saved
 * account.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.Bank;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;

public class BindBankCardFragment extends AbstractLoadFragment implements BankCardPresenter.BankCardView {
    @ViewInject(R.id.bank_card_number)
    private EditText bankCardNumber;

    /**
     * The presenter is reached only through this weak reference, so every use fetches it with
     * FragmentLocator.get and skips the call when that gives null.
     */
    private WeakReference<BankCardPresenter> presenter;
    /**
     * Set by showDeleteCardDialog and read by showBindSuccess to dismiss the password dialog once
     * unbinding succeeds.
     */
    private WeakReference<Dialog> dialogRef;
    /**
     * Content view of the current password dialog; onPositiveClick reads the typed password from
     * it and showForbidden writes the wrong-password message into it.
     */
    private WeakReference<View> passwordViewRef;
    /**
     * Body root saved in setupBody; every view update from a presenter callback binds through it
     * and does nothing once it is gone.
     */
    private WeakReference<View> bodyViewRef;
    /**
     * Kept so showCardPrompt can detach the previous watcher before adding a new one; otherwise
     * each prompt would add another watcher forwarding the same text to inputCardNumber.
     */
    private TextWatcher cardNumberWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments become an empty bundle, so the name falls back to the "" default
        // instead of failing.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String masterName = bundle.getString("account_name", "");
        BankCardPresenter presenter = new BankCardPresenter(masterName);
        // The presenter is registered for lifecycle callbacks before super.onCreate runs.
        addLifecycleCallback(presenter);
        this.presenter = new WeakReference<>(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.navbar;

    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_my_bank_card;
    }

    @Override
    protected void setupHead(View headViewHolder) {
        ViewBinder.bind(headViewHolder)
                .setTextRes(R.id.navbar_title, R.string.bank_card);
    }

    @Override
    protected void setupBody(View bodyViewHolder) {
        bodyViewRef = new WeakReference<View>(bodyViewHolder);
    }

    @Override
    protected void refresh() {
        // Reloads the bank account; called on first display and again after a bind or an unbind
        // succeeds.
        BankCardPresenter presenter = FragmentLocator.get(this.presenter);
        if (presenter != null) {
            presenter.loadBankAccount();
        }
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View bodyView, Bundle savedInstanceState) {
        super.onViewReady(inflater, bodyView, savedInstanceState);
        BankCardPresenter presenter = FragmentLocator.get(this.presenter);
        if (presenter != null) {
            // The view is attached before refresh so the presenter's loading result has somewhere
            // to report to.
            presenter.setView(this);
        }
        refresh();
    }

    /**
     * The bank name field and its wrapper both open bank selection, whose answer arrives in
     * onActivityResult under REQUEST_CODE_CHOOSE_BANK.
     */
    @OnClick({R.id.bind_card_owner_help, R.id.bind_choose_bank_wrapper, R.id.bind_bank_name, R.id.btn_bind_card, R.id.btn_del_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_card_owner_help:
                showOwnerHelpDialog();
                break;
            case R.id.btn_bind_card:
                showConfirmBindDialog();
                break;
            case R.id.btn_del_card:
                showDeleteCardDialog();
                break;
            case R.id.bind_bank_name:
            case R.id.bind_choose_bank_wrapper:
                startFragmentForResult(ChooseBankFragment.class, new Bundle(), REQUEST_CODE_CHOOSE_BANK);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the unbind dialog around an inflated password-entry view; the old references are
     * cleared first so both fields always point at the newest dialog.
     */
    private void showDeleteCardDialog() {
        View viewContent = layoutInflater.inflate(R.layout.view_dynamic_enter_password, null);
        ViewBinder.bind(viewContent)
                .setTextRes(R.id.desc_password, R.string.please_enter_login_password);
        if (passwordViewRef != null) {
            passwordViewRef.clear();
            passwordViewRef = null;
        }
        passwordViewRef = new WeakReference<View>(viewContent);
        if (dialogRef != null) {
            dialogRef.clear();
            dialogRef = null;
        }
        Dialog dialog = DialogUtils.showDynamicDialog(getActivity(),
                ResourceUtils.getString(R.string.del_bank_card),
                null,
                viewContent,
                new DialogUtils.DefaultConfirmCallback() {
                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.ok);
                    }

                    @Override
                    public String getNegativeText() {
                        return ResourceUtils.getString(R.string.cancel);
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // Any failure while reading the field leaves the password empty, which
                        // verifyPasswordAndUnbind then rejects with a toast.
                        String password = "";
                        try {
                            View passwordView = FragmentLocator.get(passwordViewRef);
                            EditText editText = null;
                            if (passwordView != null) {
                                editText = (EditText) passwordView.findViewById(R.id.edit_password);
                            }
                            password = editText != null ? editText.getText().toString() : "";
                        } catch (Exception e) {
                            // ignore
                        }
                        // The dialog is not dismissed here; showBindSuccess dismisses it and
                        // showForbidden writes the error into it.
                        verifyPasswordAndUnbind(password);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }, false);
        dialogRef = new WeakReference<Dialog>(dialog);
    }

    // 输入密码去验证并且去解绑。
    private void verifyPasswordAndUnbind(String password) {

        // 本地验证密码。
        if (password == null || password.isEmpty()) {
            // A null or empty password stops here with a toast, so no verification request is
            // made.
            ToastUtils.showBriefToast(getActivity(), R.string.password_empty);
            return;
        }
        BankCardPresenter presenter = FragmentLocator.get(this.presenter);
        if (presenter != null) {
            presenter.verifyBankCard(password);
        }
    }

    private void showOwnerHelpDialog() {
        DialogUtils.showDialog(getActivity(),
                ResourceUtils.getString(R.string.dialog_bank_owner_card_title),
                ResourceUtils.getString(R.string.dialog_bank_owner_card_msg),
                new DialogUtils.DefaultConfirmCallback() {
                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.can_not_close_lecture_i_know);
                    }

                    @Override
                    public String getNegativeText() {
                        return null;
                    }
                }, false);
    }


    /**
     * Does nothing without a presenter and shows an invalid-arguments toast until a bank is
     * selected; otherwise the dialog repeats the masked name, the bank and the grouped card number
     * for checking before submitting.
     */
    private void showConfirmBindDialog() {
        final BankCardPresenter presenter = FragmentLocator.get(this.presenter);
        if (presenter == null) {
            return;
        }
        if (!presenter.hasSelectedBank()) {
            ToastUtils.showBriefToast(getActivity(), R.string.toast_invalid_args);
            return;
        }
        Bank selectedBank = presenter.getSelectedBank();
        View viewContent = layoutInflater.inflate(R.layout.view_dynamic_confirm_bank_card_info, null);
        ViewBinder.bind(viewContent)
                .setText(R.id.confirm_teacher_name, StringUtils.nullToEmpty(presenter.getMaskedName()))
                .setText(R.id.confirm_bank_name, selectedBank == null ? "" : selectedBank.getName())
                .setText(R.id.confirm_bank_card_number, formatCardNumber(StringUtils.nullToEmpty(presenter.getCardNumber())));
        // Only the positive choice submits, and submitBankCard runs before the dialog is
        // dismissed.
        DialogUtils.showDynamicDialog(getActivity(),
                ResourceUtils.getString(R.string.confirm_bank_card_info),
                null,
                viewContent,
                new DialogUtils.DefaultConfirmCallback() {
                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.ok);
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        presenter.submitBankCard();
                        dialog.dismiss();
                    }

                    @Override
                    public String getNegativeText() {
                        return ResourceUtils.getString(R.string.fill_wrong);
                    }
                }, false);
    }

    /**
     * Groups characters in fours for display: "1234567890" becomes "1234 5678 90", and a length
     * that is a multiple of four ends with a trailing space, so "12345678" becomes "1234 5678 ".
     */
    private String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cardNumber.length(); i++) {
            builder.append(cardNumber.charAt(i));
            if ((i + 1) % 4 == 0) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * Request code that pairs the ChooseBankFragment launch in onClick with its result in
     * onActivityResult.
     */
    private final int REQUEST_CODE_CHOOSE_BANK = 216;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_BANK:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        // A missing extra passes null to selectBank; an extra of another type
                        // throws on the cast and is ignored, leaving the selection unchanged.
                        Bank selectedBank = (Bank) data.getSerializableExtra("choose_bank");
                        BankCardPresenter presenter = FragmentLocator.get(this.presenter);
                        if (presenter != null) {
                            presenter.selectBank(selectedBank);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void showEditable() {
        BankCardPresenter presenter = FragmentLocator.get(this.presenter);
        View bodyView = FragmentLocator.get(bodyViewRef);
        if (bodyView == null || presenter == null) {
            return;
        }
        ViewBinder.bind(bodyView)
                .setEnabled(R.id.btn_bind_card, presenter.hasSelectedBank());
    }

    @Override
    public void showBankName(String message) {
        View bodyView = FragmentLocator.get(bodyViewRef);
        if (bodyView != null) {
            ViewBinder.bind(bodyView).setText(R.id.bind_bank_name, message);
        }
    }

    @Override
    public void showLoading() {
        showProgress(null, null);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    /**
     * On the first load the progress is hidden and the base error page shown; later failures show
     * the exception only when one is given.
     */
    @Override
    public void showRequestError(boolean init, NetApiException e) {
        if (init) {
            hideLoading();
            super.showInitError();
        } else if (e != null) {
            super.showError(e);
        }
    }

    @Override
    public void showCardNumberInvalid() {
        ToastUtils.showBriefToast(getActivity(), R.string.invalid_bank_card);
    }

    @Override
    public void showNotFound() {
        ToastUtils.showBriefToast(getActivity(), R.string.teacher_not_exist);
    }

    @Override
    public void showSelectedBank(Bank bank, String cardNumber) {
        ToastUtils.showToast(getActivity(), R.string.bing_success);
        refresh();
        Analytics.logEvent("myIncome", "bindCardSuccess");
    }

    @Override
    public void showBindForm() {
        // The first load's progress (showLoading, from onViewReady) ends with the account.
        hideLoading();
        super.showContent();
    }

    @Override
    public void showBankInfo(Bank bank, String originalCardNumber) {
        View bodyView = FragmentLocator.get(bodyViewRef);
        // Any missing piece leaves the screen as it is, including which page is visible.
        if (bodyView == null || bank == null || originalCardNumber == null) {
            return;
        }

        ViewBinder viewBinder = ViewBinder.bind(bodyView)
                .setText(R.id.card_bank_name, bank.getName())
                .setText(R.id.bank_card_num, BankResUtils.getLastFourDigits(originalCardNumber));
        ImageView imageView = null;
        // A logo view that is missing or not an ImageView is skipped through the caught exception,
        // and the same check repeats for the big logo.
        try {
            imageView = (ImageView) viewBinder.findView(R.id.bank_card_small_logo);
        } catch (Exception e) {
            // ignore
        }

        if (imageView != null) {
            imageView.setImageResource(BankResUtils.getBankSmallIcon(bank));
        }
        imageView = null;
        try {
            imageView = (ImageView) viewBinder.findView(R.id.bank_card_big_logo);
        } catch (Exception e) {
            // ignore
        }

        if (imageView != null) {
            imageView.setImageResource(BankResUtils.getBankBigIcon(bank));
        }
        RelativeLayout relativeLayout = (RelativeLayout) viewBinder.findView(R.id.bank_card_wrapper);
        if (relativeLayout != null) {

            relativeLayout.setBackgroundResource(BankResUtils.getBankBackground(bank));
        }
        // The manage page is shown only after the card details are filled in.
        showManagePage();
        Analytics.logEvent("myIncome", "enterManageCard");
    }

    @Override
    public void showCardPrompt(String teacherName) {
        View bodyView = FragmentLocator.get(bodyViewRef);
        if (bodyView == null) {
            return;
        }

        // Resets the bind form: the bank name and card number are cleared and the teacher name is
        // filled in when one is given.
        ViewBinder viewBinder = ViewBinder.bind(bodyView)
                .setText(R.id.bind_bank_name, "");

        if (bankCardNumber != null) {
            // The field is cleared while the old watcher is still attached, so that watcher
            // reports the empty text; the new watcher only sees later edits.
            bankCardNumber.setText("");
            if (cardNumberWatcher != null) {
                bankCardNumber.removeTextChangedListener(cardNumberWatcher);
            }
            cardNumberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit forwards the whole current text, not just the change, to
                    // inputCardNumber.
                    BankCardPresenter presenter = FragmentLocator.get(BindBankCardFragment.this.presenter);
                    if (presenter != null) {
                        presenter.inputCardNumber(s.toString());
                    }
                }
            };
            bankCardNumber.addTextChangedListener(cardNumberWatcher);
        }
        if (teacherName != null) {
            viewBinder.setText(R.id.bind_teacher_name, teacherName);
        }
        showBindPage();
        Analytics.logEvent("myIncome", "enterBindCard");
    }

    @Override
    public void showBindSuccess() {
        // 隐藏密码输入框
        Dialog dialog = FragmentLocator.get(dialogRef);
        // The toast, refresh and event logging happen even when the dialog is already gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showToast(getActivity(), R.string.del_bank_card_succ);
        refresh();
        Analytics.logEvent("myIncome", "unbindCardSuccess");
    }

    @Override
    public void showForbidden() {
        // Leaves the password dialog open and replaces its description with the wrong-password
        // text in red, so another password can be entered.
        View passwordView = FragmentLocator.get(passwordViewRef);
        if (passwordView != null) {
            ViewBinder.bind(passwordView)
                    .setText(R.id.desc_password,
                            TextStyler.colorize(ResourceUtils.getString(R.string.wrong_password), "#ff0000"));
        }
    }

    @Override
    public void showCardNotFound() {
        ToastUtils.showBriefToast(getActivity(), R.string.teacher_not_exist);
    }

    @Override
    public void showSavedBank(Bank bank, String cardNumber) {
        // The result carries "choose_bank" only for a non-null bank and "bank_card_name" only for
        // a non-empty number, so the caller must handle either being absent.
        Intent intent = new Intent();
        if (bank != null) {
            intent.putExtra("choose_bank", bank);
        }
        if (!StringUtils.isEmpty(cardNumber)) {
            intent.putExtra("bank_card_name", cardNumber);
        }
        finishWithResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void onNavbarItemClicked(View view) {
        // Only the left navbar item is handled here; other items go to the base class.
        switch (view.getId()) {
            case R.id.navbar_left:
                onNavbarBackPressed();
                break;
            default:
                super.onNavbarItemClicked(view);
                break;
        }
    }

    private void onNavbarBackPressed() {
        BankCardPresenter presenter = FragmentLocator.get(this.presenter);
        if (presenter != null) {
            presenter.confirmSavedAccount();
        }
    }

    private void onBackKey() {
        onNavbarBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        onBackKey();
        return false;
    }

    /**
     * The two pages are shown one at a time: this makes the bind page visible and hides the manage
     * page, and showManagePage does the reverse.
     */
    private void showBindPage() {
        View bodyView = FragmentLocator.get(bodyViewRef);
        if (bodyView != null) {
            ViewBinder.bind(bodyView)
                    .setVisibility(R.id.bind_card_page, View.VISIBLE)
                    .setVisibility(R.id.del_card_page, View.GONE);
        }
    }

    private void showManagePage() {
        View bodyView = FragmentLocator.get(bodyViewRef);
        if (bodyView != null) {
            ViewBinder.bind(bodyView)
                    .setVisibility(R.id.bind_card_page, View.GONE)
                    .setVisibility(R.id.del_card_page, View.VISIBLE);
        }
    }
}
