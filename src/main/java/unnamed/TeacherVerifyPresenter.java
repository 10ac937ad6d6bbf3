/*
 * Loads a teacher's verification data as a chain started by loadAudit: latest material
 * verifications, then the integrated teacher status, then the identification, then the bank
 * account, after which the view gets onAllLoaded with the verifications, status and account. Each
 * step starts only after the previous one parsed, so an empty or unparsable body stops the chain
 * with showError and a network failure stops it with onError. The cached results also serve
 * updateBank and showIdentity.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.TeacherAccount;
import com.vallenix.tutor.common.data.TeacherIdentification;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.Bank;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.vallenix.tutor.data.register.MaterialVerify;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 老师认证信息：审核结果、试讲结果、认证信息和银行卡账户。
 */
public class TeacherVerifyPresenter extends BasePresenter {
    /**
     * Shared message for both bank-account errors in loadAccount.
     */
    private static String bankErrorMessage = "获取银行卡信息失败";
    private TeacherIdentification identification;
    private TeacherAccount account;
    private IntegratedTeacherStatus teacherStatus;

    private TeacherVerifyApi statusApi;
    private TeacherApi verifyApi;
    private List<MaterialVerify> materialVerifies = null;
    private TeacherVerifyView view = ProxyFactory.create(TeacherVerifyView.class);

    public TeacherVerifyPresenter() {
        this.statusApi = new TeacherVerifyApi(this);
        this.verifyApi = new TeacherApi(this);
    }

    public void setView(TeacherVerifyPresenter.TeacherVerifyView view) {
        if (view != null) {
            this.view = view;
        }
    }

    /**
     * isLoading true means a loading indicator is already shown, so none is started here; the flag
     * is passed along the chain to every onError, and VerifyCallback hides loading on its reply
     * either way.
     */
    public void loadAudit(boolean isLoading) {
        if(!isLoading) {
            view.showLoading();
        }

        statusApi.getLatestMaterialVerifies(new VerifyCallback(isLoading));
    }

    private void loadTrialStatus(final boolean loading) {
        verifyApi.getIntegratedTeacherStatus(new ApiCallback() {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                if(response == null || response.data == null) {
                    view.showError("获取试讲结果", "U1001");
                    return;
                }

                teacherStatus = JsonUtils.fromJson(response.data, IntegratedTeacherStatus.class);
                if(teacherStatus == null) {
                    view.showError("获取试讲结果","U1002");
                    return;
                }

                loadIdentity(loading);
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                // Failures of the later steps go to onError without hiding loading; only
                // VerifyCallback calls hideLoading.
                view.onError(loading, exception);
            }
        });
    }

    private void loadIdentity(final boolean loading) {
        verifyApi.getIdentification(new ApiCallback() {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                if(response == null || response.data == null) {
                    view.showError("获取认证信息失败","U1001");
                    return;
                }

                identification = JsonUtils.fromJson(response.data, TeacherIdentification.class);
                if(identification == null) {
                    view.showError("获取认证信息失败","U1002");
                    return;
                }

                loadAccount(loading);
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                view.onError(loading, exception);
            }
        });
    }

    private void loadAccount(final boolean loading) {
        verifyApi.getBankAccount(new ApiCallback() {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                if(response == null || response.data == null) {
                    view.showError(bankErrorMessage, "U1001");
                    return;
                }

                // An unparsable account still reaches onAllLoaded, with a null account, after the
                // error is shown; an empty body does not.
                account = JsonUtils.fromJson(response.data, TeacherAccount.class);
                if(account == null) {
                    view.showError(bankErrorMessage, "U1002");
                }
                view.onAllLoaded(materialVerifies, teacherStatus, account);
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                view.onError(loading, exception);
            }
        });
    }

    /**
     * Edits only the cached account and redraws, with no request; a null bank becomes Bank.unknown
     * and a null card an empty number. Does nothing before the account has loaded.
     */
    public void updateBank(Bank bank, String card) {
        if (account != null) {
            if (bank == null) {
                account.setBank(Bank.unknown.name());
            } else {
                account.setBank(bank.name());
            }
            if (card == null) {
                account.setDisplayBankCardNumber("");
            } else {
                account.setDisplayBankCardNumber(card);
            }
            view.onAllLoaded(materialVerifies, teacherStatus, account);
        }
    }

    /**
     * Needs both the account and the identification loaded; opens card binding with the identified
     * name.
     */
    public void showIdentity() {
        if (account == null || identification == null)
            return;

        String name = identification.getName();
        view.openBindBankCard(name);
    }

    /**
     * Named callback for the first request so the loading flag can be carried into
     * loadTrialStatus.
     */
    private class VerifyCallback extends ApiCallback {
        private boolean isLoading;

        public VerifyCallback(boolean loading) {
            this.isLoading = loading;
        }

        @Override
        public void onResponse(Request<ApiResponse> request, ApiResponse response) {
            view.hideLoading();
            if (response == null || response.data == null) {
                view.showError("获取最新审核结果", "U1001");
                return;
            }
            // A TypeToken keeps the generic list type, so the JSON array parses into
            // MaterialVerify objects; a null result stops the chain.
            Type ut = new TypeToken<List<MaterialVerify>>() {}.getType();
            materialVerifies = JsonUtils.listFromJson(response.data, ut);
            if (materialVerifies == null) {
                view.showError("获取最新审核结果", "U1002");
                return;
            }
            loadTrialStatus(isLoading);
        }

        @Override
        public void onFailure(Request<ApiResponse> request, NetApiException exception) {
            view.hideLoading();
            view.onError(isLoading, exception);
        }
    }

    /**
     * onError's flag is the isLoading value given to loadAudit.
     */
    public interface TeacherVerifyView {
        void onAllLoaded(List<MaterialVerify> infos, IntegratedTeacherStatus status, TeacherAccount account);
        void openBindBankCard(String accountName);
        void onError(boolean alreadyLoading, NetApiException exception);
        void showError(String s, String errCode);
        void showLoading();
        void hideLoading();
    }
}
