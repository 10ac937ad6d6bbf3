/*
 * Shows the teacher's profile checklist: one status row per verification material, plus a
 * teaching-show row and a bank card row. TeacherVerifyPresenter loads all the data and answers
 * through onAllLoaded, onError, showLoading, hideLoading and openBindBankCard. refresh runs on
 * every resume, so statuses update after a step screen returns. inMainApp is read from the
 * arguments; it switches the titles, status wording and visible sections, and it is forwarded to
 * each step screen. Row taps open the matching step fragment, while the bank card row goes through
 * the presenter before its screen opens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.common.data.TeacherAccount;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.Bank;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.vallenix.tutor.data.register.IntegratedTrialVerifyStatus;
import com.vallenix.tutor.data.register.MaterialVerify;
import com.vallenix.tutor.data.register.MaterialVerifyStatus;
import com.vallenix.tutor.data.register.RegsiterProfileType;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.util.List;

public class ProfileListFragment extends AbstractLoadFragment implements TeacherVerifyPresenter.TeacherVerifyView {

    private View rootView;
    private boolean inMainApp = false;
    private TeacherVerifyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bd = this.getArguments();
        // A missing arguments bundle is treated as empty, so inMainApp defaults to false.
        inMainApp = (bd == null ? new Bundle() : bd).getBoolean("in_main_app", false);
        presenter = new TeacherVerifyPresenter();
        presenter = new TeacherVerifyPresenter();
        // The presenter is registered for lifecycle callbacks before super.onCreate runs.
        addLifecycleCallback(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View v, Bundle savedInstances) {
        super.onViewReady(inflater, v, savedInstances);
        // The presenter gets this view only once the layout exists, because its callbacks fill
        // views.
        if (presenter != null) presenter.setView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also covers coming back from a step screen or the bank
        // card screen.
        refresh();
    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_profile_list;
    }

    @Override
    protected void setupHead(View head) {
        ViewBinder.bind(head).setTextRes(R.id.navbar_title, inMainApp ? R.string.gerenxinxi : R.string.gerenziliao);
    }

    @Override
    protected void setupBody(View body) {
        rootView = body;
    }

    @Override
    protected void refresh() {
        // Until the first load succeeds, the request counts as an initial load, so a failure takes
        // the showInitError branch in onError instead of showError.
        if (presenter != null)
            presenter.loadAudit(isLoaded() == false);
    }

    @Override
    public void onError(boolean isInitError, NetApiException e) {
        if (isInitError) {
            super.showInitError();
        } else
            super.showError(e);
    }

    @Override
    public void onAllLoaded(List<MaterialVerify> verifyList, IntegratedTeacherStatus teachStatus, TeacherAccount account) {
        // Content is shown even when rootView is null, but the rows are filled only after
        // setupBody has stored the body view.
        this.showContent();
        if (rootView != null) {
            if (verifyList != null) {
                for (MaterialVerify verify : verifyList) {
                    if (verify != null) {
                        int id = getViewIdForType(verify.getType());
                        // Types that map to no row give 0 and are skipped.
                        if (id > 0) {
                            setVerifyStatus(id, verify.getVerifiedStatus());
                        }
                    }
                }
            }
            showTeachStatus(teachStatus);
            // The bank label combines the Bank parsed from the account's bank value with the
            // display card number.
            showBankCard(BankResUtils.getBankCardLabel(Bank.fromValue(account.getBank()), account.getDisplayBankCardNumber()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        switch (requestCode) {
            // 217 is the request code openBindBankCard uses to open BindBankCardFragment. Its
            // result carries the chosen bank and the card number.
            case 217: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        Bank bank = (Bank) data.getSerializableExtra("choose_bank");
                        String bankNumber = data.getStringExtra("bank_card_name");
                        presenter.updateBank(bank, bankNumber);
                    } catch (Exception ex) {
                    }
                }
                break;
            }
            default:
                // All other codes, including 242 from the step screens, go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void showTeachStatus(IntegratedTeacherStatus teachStatus) {
        if (teachStatus != null) {
            ViewBinder binder = ViewBinder.bind(rootView);
            // In the main app the top subtitle, the teaching-show row and its divider are shown;
            // otherwise only the empty subtitle is shown.
            binder.setVisibility(R.id.subTitleTop, inMainApp ? View.VISIBLE : View.GONE);
            binder.setVisibility(R.id.subTitleEmpty, inMainApp ? View.GONE : View.VISIBLE);
            binder.setVisibility(R.id.teachShowWrapper, inMainApp ? View.VISIBLE : View.GONE);
            binder.setVisibility(R.id.teachShowDivider, inMainApp ? View.VISIBLE : View.GONE);

            if (inMainApp == true) {
                IntegratedTrialVerifyStatus status = teachStatus.getIntegratedTrialVerifyStatus();
                if (status != null) {
                    // inReview shows grey text; needInfo shows red text only when
                    // TeacherStatusChecks says a trial is required and otherwise empty text;
                    // failed shows red text; any other status leaves the text empty and grey.
                    boolean warn = false;
                    String statusStr = "";
                    switch (status) {
                        case inReview:
                            statusStr = IntegratedTrialVerifyStatus.inReview.getDesc();
                            break;
                        case needInfo:
                            if (TeacherStatusChecks.isTrialRequired(teachStatus)) {
                                statusStr = IntegratedTrialVerifyStatus.needInfo.getDesc();
                                warn = true;
                            }
                            break;
                        case failed:
                            statusStr = IntegratedTrialVerifyStatus.failed.getDesc();
                            warn = true;
                            break;
                    }
                    ColorStateList defaultList = ResourceUtils.getColorStateList(R.color.text_grey);
                    ColorStateList warnList = ResourceUtils.getColorStateList(R.color.red_warn);
                    binder.setTextWithColorList(R.id.teachShowTv, statusStr, warn ? warnList : defaultList);
                }
            }
        }
    }

    private void setVerifyStatus(int id, MaterialVerifyStatus verifyStatus) {
        if (verifyStatus != null) {
            View view = this.findView(id);
            if (view != null && view instanceof TextView) {
                TextView verifyTV = (TextView) view;
                verifyTV.setText(getStatusText(verifyStatus));
                // Only verifyFail is drawn in red; every other status is grey.
                verifyTV.setTextColor(verifyStatus.equals(MaterialVerifyStatus.verifyFail) ? ResourceUtils.getColorStateList(R.color.red_warn) : ResourceUtils.getColorStateList(R.color.text_grey));
            }
        }
    }

    private void showBankCard(String cardInfo) {
        if (rootView != null) {
            ViewBinder.bind(rootView).setText(R.id.bank_card, (CharSequence) cardInfo);
        }
    }

    private String getStatusText(MaterialVerifyStatus verifyStatus) {
        // Null and unknown give empty text; for any other status the wording depends on inMainApp.
        if (verifyStatus != null && !verifyStatus.equals(MaterialVerifyStatus.unknown)) {
            return inMainApp ? verifyStatus.getInAppDesc() : verifyStatus.getDesc();
        }
        return "";
    }

    private int getViewIdForType(String typeStr) {
        int viewID = 0;
        if (!StringUtils.isEmpty(typeStr)) {
            // Example: a type string that parses to EDUCATION yields R.id.eduTv, and an empty
            // string yields 0.
            RegsiterProfileType type = RegsiterProfileType.fromString(typeStr);
            switch (type) {
                case BASIC:
                    viewID = R.id.basicTv;
                    break;
                case EDUCATION:
                    viewID = R.id.eduTv;
                    break;
                case TEACHINFO:
                    viewID = R.id.teachTv;
                    break;
                case IDENTIFICATION:
                    viewID = R.id.identityTv;
                    break;
                case EXPERIENCE:
                    viewID = R.id.teachExpTv;
                    break;
                case CERTIFICATION:
                    viewID = R.id.certTv;
                    break;
            }
        }
        return viewID;
    }

    @OnClick({R.id.basicWrapper,
            R.id.teachWrapper,
            R.id.identityWrapper,
            R.id.eduWrapper,
            R.id.teachExpWrapper,
            R.id.certWrapper,
            R.id.teachShowWrapper,
            R.id.bankCardWrapper,
            R.id.nonPublicSchoolTeacherAnnouncementWrapper})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.basicWrapper:
                startFillProfileStep(BasicInfoFragment.class);
                break;
            case R.id.teachWrapper:
                startFillProfileStep(TeachInfoFragment.class);
                break;
            case R.id.identityWrapper:
                startFillProfileStep(IdentityVerifyFragment.class);
                break;
            case R.id.eduWrapper:
                startFillProfileStep(TeacherEducationFragment.class);
                break;
            case R.id.teachExpWrapper:
                startFillProfileStep(TeacherExperienceFragment.class);
                break;
            case R.id.certWrapper:
                startFillProfileStep(TeacherCertificationFragment.class);
                break;
            case R.id.teachShowWrapper:
                openTeachShowPage();
                break;
            case R.id.nonPublicSchoolTeacherAnnouncementWrapper:
                startFragment(NonPublicSchoolAnnouncementFragment.class, new Bundle());
                break;
            case R.id.bankCardWrapper: {
                // The bank card row first asks the presenter. It answers through openBindBankCard
                // with the account name, which opens the binding screen.
                presenter.showIdentity();
                break;
            }
            default:
                break;
        }
    }

    private void openTeachShowPage() {
        startFragment(TeachShowFragment.class, new Bundle());
    }

    private void startFillProfileStep(Class<? extends Fragment> stepClazz) {
        Bundle bd = new Bundle();
        // Each step opens in single mode under request 242 and is told whether it runs inside the
        // main app.
        bd.putBoolean("fill_profile_is_single", true);
        bd.putBoolean("in_main_app", inMainApp);
        this.startFragmentForResult(stepClazz, bd, 242);
    }

    @Override
    public void showLoading() {
        // Blocking progress dialog with no title or message, shown on the presenter's request.
        this.showProgressDialog(null, null);
    }

    @Override
    public void hideLoading() {
        this.dismissProgressDialog();
    }

    @Override
    public void openBindBankCard(String accountName) {
        Bundle data = new Bundle();
        data.putString("account_name", accountName);
        startFragmentForResult(BindBankCardFragment.class, data, 217);
    }
}
