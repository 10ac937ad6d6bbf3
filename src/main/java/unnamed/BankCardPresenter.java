/*
 * Manages a teacher's bank card through two pairs of fields: savedBank and savedCardNumber hold
 * what the server returned, while bank and bankCardNumber hold what the user is entering.
 * loadBankAccount fetches the saved account and shows either its details or a prompt with the
 * account name. selectBank and inputCardNumber update the entry, submitBankCard sends it, and
 * verifyBankCard sends an RSA-encrypted password and clears the entry when that succeeds.
 * Bank.unknown plus an empty string stands for nothing chosen, so the fields start that way rather
 * than null.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.TeacherAccount;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.Bank;

public class BankCardPresenter extends BasePresenter {
    public interface BankCardView {
        void showEditable();
        void showRequestError(boolean showContent, NetApiException e);
        void showLoading();
        void hideLoading();
        void showSavedBank(Bank bank, String cardNumber);
        void showSelectedBank(Bank bank, String cardNumber);
        void showCardNumberInvalid();
        void showCardNotFound();
        void showNotFound();
        void showBindSuccess();
        void showForbidden();
        void showError(String title, String code);

        void showBankName(String title);
        void showCardPrompt(String title);
        void showBankInfo(Bank bank, String bankCardNumber);
        void showBindForm();
    }

    private BankCardView view;
    private Bank bank;
    private String bankCardNumber;

    private Bank savedBank;
    private String savedCardNumber;
    private String accountName;

    private TeacherApi accountApi;

    public BankCardPresenter(String accountName) {
        this.view = ProxyFactory.create(BankCardView.class);

        this.bank = Bank.unknown;
        this.bankCardNumber = "";

        this.savedBank = Bank.unknown;
        this.savedCardNumber = "";

        // A null name becomes an empty string, so showCardPrompt and getMaskedName get "" rather
        // than null.
        if (accountName != null) {
            this.accountName = accountName;
        } else {
            this.accountName = "";
        }

        this.accountApi = new TeacherApi(this);
    }

    public void setView(BankCardView view) {
        if (view != null) {
            this.view = view;
        }
    }

    public void loadBankAccount() {
        fetchBankAccount();
    }

    private void fetchBankAccount() {
        accountApi.getBankAccount(new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                if (response == null || response.data == null) {
                    view.showError("获取银行卡信息失败", "U1001");
                    return;
                }
                TeacherAccount teacherAccount = JsonUtils.fromJson(response.data, TeacherAccount.class);
                if (teacherAccount == null) {
                    view.showError("获取银行卡信息失败", "U1002");
                } else {
                    // Bank.fromValue maps the server's bank value, and the display card number has
                    // null turned into "" so hasSavedBank can test it with isEmpty.
                    savedBank = Bank.fromValue(teacherAccount.getBank());
                    savedCardNumber = StringUtils.nullToEmpty(teacherAccount.getDisplayBankCardNumber());
                    showSavedAccount();
                }
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException error) {
                view.showRequestError(true, error);
            }
        });
    }

    private void showSavedAccount() {
        view.showBindForm();
        // With no saved account the form is prompted with accountName instead of bank details.
        if (hasSavedBank()) {
            view.showBankInfo(savedBank, savedCardNumber);
        } else {
            view.showCardPrompt(accountName);
        }
    }

    public boolean hasSavedBank() {
        // True only when the bank is known and the card number is non-empty; either part alone is
        // not enough.
        return savedBank != null && !savedBank.equals(Bank.unknown) && !StringUtils.isEmpty(savedCardNumber);
    }

    public boolean hasSelectedBank() {
        return bank != null && !bank.equals(Bank.unknown) && !StringUtils.isEmpty(bankCardNumber);
    }


    public void selectBank(Bank bank) {
        if (bank != null) {
            this.bank = bank;

            // The view gets the bank's getName() here, while submitBankCard sends bank.name() to
            // the server.
            view.showBankName(bank.getName());
            view.showEditable();
        }
    }

    public void inputCardNumber(String cardNumber) {
        // A null number keeps the previous value, but showEditable is still called.
        if (cardNumber != null) {
            this.bankCardNumber = cardNumber;
        }
        view.showEditable();
    }

    public void submitBankCard() {
        // Only null is refused here; Bank.unknown or an empty card number are still sent to the
        // server.
        if (bank == null || bankCardNumber == null)
            return;

        view.showLoading();
        accountApi.bindBankAccount(bank.name(), bankCardNumber, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                view.hideLoading();
                // success
                view.showSelectedBank(bank, bankCardNumber);
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException error) {
                view.hideLoading();
                // 400 and 404 show their own screen and then still reach showRequestError; with a
                // null error the only effect is hideLoading.
                if (error != null) {
                    switch (error.code) {
                        case 400:
                            view.showCardNumberInvalid();
                            break;
                        case 404:
                            view.showNotFound();
                            break;
                    }
                    view.showRequestError(false, error);
                }
            }
        });
    }

    public String getMaskedName() {
        return StringUtils.nullToEmpty(accountName);
    }

    public Bank getSelectedBank() {
        return bank != null ? bank : Bank.unknown;
    }

    public String getCardNumber() {
        return bankCardNumber != null ? bankCardNumber : "";
    }

    public void verifyBankCard(String phonePassword) {
        if (phonePassword == null) {
            return;
        }

        view.showLoading();
        String encryptedPassword = "";
        // If encryption throws, loading is hidden and U1001 shown, and no request is sent.
        try {
            encryptedPassword = RsaEncryptor.encrypt(phonePassword);
        } catch (Exception e) {
            view.hideLoading();
            view.showError("绑定银行卡失败", "U1001");
            return;
        }
        accountApi.verifyBankPassword(encryptedPassword, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                // success
                bank = Bank.unknown;
                // Resetting the entry makes hasSelectedBank false until the user selects a bank
                // and number again.
                bankCardNumber = "";
                view.hideLoading();
                view.showBindSuccess();
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException error) {
                view.hideLoading();
                if (error != null) {
                    // 403 and 404 return after their own screen; other codes or a null error go to
                    // showRequestError without content.
                    switch (error.code) {
                        case 403:
                            view.showForbidden();
                            return;
                        case 404:
                            view.showCardNotFound();
                            return;
                    }
                }
                view.showRequestError(false, error);
            }
        });
    }

    public void confirmSavedAccount() {
        if (hasSavedBank()) {
            view.showSavedBank(savedBank, savedCardNumber);
        } else {
            // With nothing saved the view is given a null bank and an empty number.
            view.showSavedBank(null, "");
        }
    }
}
