/*
 * Drives a teacher-profile form that runs either as one step of a multi-page registration flow or
 * as a single page that loads, shows and resubmits existing verification data. The mode and the
 * inMainApp flag come from the fragment arguments in setupHead. refresh, called once the view is
 * ready, either calls prepareMultiPage or starts the chain fetchLatestInfo → onLatestInfoLoaded →
 * fetchVerifyResult. Successful loads and returns from other activities end in refreshUi, which
 * tracks edits, binds the status bar, lets the subclass draw the body and sets the right navbar
 * button. Subclasses supply the profile key, the form data as a BaseTeacherVerifyInfo, validation
 * of loaded data and the rule for enabling submit.
 */
package com.vallenix.tutor.fragment.registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.register.BaseTeacherVerifyInfo;
import com.vallenix.tutor.data.register.VerifyResult;
import com.google.gson.JsonElement;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;

import unnamed.AbstractLoadFragment;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.DialogUtils;
import unnamed.FragmentLocator;
import unnamed.JsonUtils;
import unnamed.RegisterHost;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.TeacherProfileViews;
import unnamed.TeacherVerifyApi;
import unnamed.ToastUtils;
import unnamed.UserPreferences;
import unnamed.ViewBinder;

/**
 * 填写、完善、修改个人信息的界面，可分多页完成，也可以在一页中完成
 */
public abstract class FillProfileBaseFragment extends AbstractLoadFragment {

    /**
     * Chosen in setupHead from the fill_profile_is_single argument; it decides the navbar labels,
     * what the navbar buttons do and whether refresh loads data from the server.
     */
    enum PageMode {
        SINGLE_PAGE, MULTIPLE_PAGE;
    }

    /** 是否在主程序中 */
    private boolean inMainApp = false;

    /**
     * Held weakly and read through FragmentLocator.resolve, so updateNavbarRight skips the button
     * when the head view is gone.
     */
    private WeakReference<View> headView;
    public View bodyView;

    private TeacherVerifyApi profileApi = new TeacherVerifyApi(this);
    /**
     * Set once the serialized form data differs from the baseline in lastInfo, and never reset
     * afterwards; in single-page mode submit stays disabled until it is true.
     */
    private boolean infoChanged = false;
    /**
     * Current page index, set only through onImageUploaded; nextStep and prevStep save its
     * neighbours as the latest page number.
     */
    private int step;
    /** 上次的个人信息 json */
    private String lastInfo = "";
    /** 页面模式 */
    private PageMode pageMode = PageMode.MULTIPLE_PAGE;
    /**
     * Result for the current verify id; it stays null when that id is 0 or the fetch fails, and
     * updateStatusText then binds empty texts.
     */
    private VerifyResult verifyResult;

    public FillProfileBaseFragment() {
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.onViewReady(inflater, view, savedInstanceState);
        // Starts the mode-dependent load described in refresh as soon as the view is ready.
        refresh();
    }

    @Override
    protected void onNavbarItemClicked(View v) {
        switch (v.getId()) {
        case R.id.navbar_left:
        case R.id.navbar_left_text:
            onNavbarLeftClicked();
            break;
        case R.id.navbar_right:
            onNavbarRightClicked();
            break;
        }
    }

    /**
     * In multi-page mode the right button advances; in single-page mode a confirm dialog sits in
     * front of submitProfile, which runs only from the positive button.
     */
    private void onNavbarRightClicked() {
        if (isMultiplePage()) {
            nextStep();
        } else if (isSinglePage()) {
            DialogUtils.showDialog(getActivity(), ResourceUtils.getString(R.string.profile_submit_will_redo), null,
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
                            super.onNegativeClick(dialog);
                            submitProfile();
                        }
                    }, false);
        }
    }

    /** 提交个人资料审核信息 */
    private void submitProfile() {
        showProgressDialog(null, R.string.key_point_submitting);
        // Sends the subclass's current form data under its profile key; the progress dialog is
        // dismissed on both success and error before any further UI.
        profileApi.submitMaterialVerify(getProfileKey(), getVerifyInfo(), new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                dismissProgressDialog();
                onSubmitSuccess();
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                dismissProgressDialog();
                if (error != null) {
                    // A 400 answer only shows the type-error toast and keeps the page open; any
                    // other error, or a null error, goes to the generic showError.
                    switch (error.code) {
                    case 400:
                        showTypeError();
                        return;
                    }
                }
                showError(error);
            }
        });
    }

    private void showTypeError() {
        ToastUtils.showBriefToast(this, R.string.type_error);
    }

    private void onSubmitSuccess() {
        ToastUtils.showToast(this, R.string.submit_success);
        finishWithResult(true);
    }

    /**
     * Mirrors the right button: back a step in multi-page mode, or close with a failed result in
     * single-page mode without submitting.
     */
    private void onNavbarLeftClicked() {
        if (isMultiplePage()) {
            prevStep();
        } else if (isSinglePage()) {
            finishWithResult(false);
        }
    }

    /**
     * Saves step + 1 as the latest page number (step 2 saves 3) only when the RegisterHost
     * activity reports canMoveToNextPage; without such a host nothing happens.
     */
    public void nextStep() {
        RegisterHost host = getHostActivity();
        if (host == null) {
            return;
        }
        if (host.canMoveToNextPage()) {
            UserPreferences.saveLatestPageNum(step + 1);
        }
    }

    /**
     * Saves step - 1 when the host can go back (step 3 saves 2), otherwise -1 instead of a page
     * index; without a RegisterHost nothing happens.
     */
    public void prevStep() {
        RegisterHost host = getHostActivity();
        if (host == null) {
            return;
        }
        if (!host.canMoveToPreviousPage()) {
            UserPreferences.saveLatestPageNum(-1);
        } else {
            UserPreferences.saveLatestPageNum(step - 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the data as it stands on return, before refreshView reloads it through
        // reloadInfo and refreshUi compares once more.
        checkInfoChanged();
        refreshView();
    }

    /**
     * Serializes the form data to JSON and compares it with lastInfo; while lastInfo is empty the
     * JSON becomes the baseline, so the first call never sets infoChanged. Null form data is
     * skipped.
     */
    private void checkInfoChanged() {
        BaseTeacherVerifyInfo info = getVerifyInfo();
        if (info != null) {
            String json = JsonUtils.toJson(info);
            if (StringUtils.isEmpty(lastInfo)) {
                lastInfo = json;
            }
            if (!lastInfo.equals(json)) {
                infoChanged = true;
                lastInfo = json;
            }
        }
    }

    /** 重新加载信息，并刷新界面 */
    public void refreshView() {
        reloadInfo();
        refreshUi(false);
    }

    /**
     * Enabled state is the subclass's isSubmitEnabled, and in single-page mode it also needs
     * infoChanged, so valid but unedited data keeps Submit disabled.
     */
    private void updateNavbarRight() {
        View head = FragmentLocator.resolve(headView);
        if (head != null) {
            ViewBinder vb = ViewBinder.bind(head);
            boolean enable = isSubmitEnabled();
            if (isSinglePage()) {
                enable = enable & infoChanged;
            }
            vb.setEnabled(R.id.navbar_right, enable);
        }
    }

    // header
    private int getSubmitTextRes() {
        return R.string.submit;
    }

    protected int getNextTextRes() {
        return R.string.next;
    }

    protected void loadInitialInfo() {
        fetchLatestInfo();
    }

    /**
     * First step of the single-page load; with an empty profile key no request is sent and none of
     * the later steps run.
     */
    private void fetchLatestInfo() {
        String key = getProfileKey();
        if (StringUtils.isEmpty(key)) {
            return;
        }
        profileApi.getLatestMaterialVerify(key, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                if (response != null && response.data != null) {
                    onLatestInfoLoaded(response.data);
                } else {
                    showErrorWithCode("获取最新审核资料", "U1001");
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                if (error != null) {
                    switch (error.code) {
                    case 400:
                        onInfoTypeError();
                        return;
                    // On 404, subclasses returning true from allowCreateOnNotFound continue with a
                    // null body, which isLatestInfoValid must accept for the form to appear;
                    // otherwise the page closes with a toast.
                    case 404:
                        if (allowCreateOnNotFound()) {
                            onLatestInfoLoaded(null);
                        } else {
                            onTeacherNotExist();
                        }
                        return;
                    }
                }
                showInitError();
            }
        });
    }

    /**
     * The subclass validates and takes the body; only a valid body goes on to fetch the verify
     * result, and an invalid one shows error U1002 and closes the page.
     */
    private void onLatestInfoLoaded(JsonElement body) {
        if (!isLatestInfoValid(body)) {
            onInfoLoadFailed();
            return;
        }
        fetchVerifyResult();
    }

    /**
     * Default false, so a 404 on load closes the page through onTeacherNotExist.
     */
    protected boolean allowCreateOnNotFound() {
        return false;
    }

    private void fetchVerifyResult() {
        BaseTeacherVerifyInfo info = getVerifyInfo();
        if (info != null) {
            // Verify id 0 has no result to look up, so the UI is shown at once with verifyResult
            // left as it was. When the form data is null nothing further runs.
            if (info.getVerifyId() == 0) {
                refreshUi(true);
                return;
            }
            profileApi.getVerifyResult(info.getVerifyId(), new ApiCallback() {
                @Override
                public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                    if (response != null && response.data != null) {
                        // A body that does not parse into VerifyResult shows U1003 and, like the
                        // other failures here, does not call refreshUi.
                        verifyResult = JsonUtils.fromJson(response.data, VerifyResult.class);
                        if (verifyResult == null) {
                            showErrorWithCode("获取最新审核结果失败", "U1003");
                        } else {
                            refreshUi(true);
                        }
                    } else {
                        showErrorWithCode("获取最新审核结果失败", "U1001");
                    }
                }

                @Override
                public void onError(Request<ApiResponse> request, NetApiException error) {
                    showInitError();
                }
            });
        }
    }

    /**
     * 刷新界面
     *
     * @param showContent
     *            是否隐藏错误界面
     */
    private void refreshUi(boolean showContent) {
        // showContent is true for the initial loads and false from refreshView. Order matters:
        // infoChanged must be updated before updateNavbarRight reads it.
        if (showContent) {
            showContent();
        }
        checkInfoChanged();
        updateStatusText();
        refreshBody();
        updateNavbarRight();
    }

    private void updateStatusText() {
        String title = "";
        String message = "";
        // Status text is bound only in single-page mode with a result; otherwise bindTopBar is
        // still called, with empty title and message.
        if (!isMultiplePage() && isSinglePage() && verifyResult != null) {
            switch (verifyResult.getStatus()) {
            case waitToVerify:
                message = ResourceUtils.getString(R.string.teach_show_reviewing);
                break;
            case verifyFail:
                title = ResourceUtils.getString(R.string.verify_failed);
                message = ResourceUtils.getString(R.string.not_passed_reason)
                        + StringUtils.nullToEmpty(verifyResult.getAdvice());
                break;
            // verifySuccess falls through to activitied: both show the passed message only outside
            // the main app, and never a title.
            case verifySuccess:
                // 以 inMainApp 为准，不以最新审核信息为准
            case activitied:
                message = (!inMainApp) ? ResourceUtils.getString(R.string.verify_passed) : "";
                title = "";
                break;
            }
        }
        TeacherProfileViews.bindTopBar(bodyView, title, message);
    }

    private void onInfoTypeError() {
        ToastUtils.showBriefToast(this, R.string.type_error);
        finishWithResult(false);
    }

    /** Closes the page with RESULT_OK or RESULT_CANCELED. */
    private void finishWithResult(boolean success) {
        onFinished(success);
    }

    private void showErrorWithCode(String title, String code) {
        showError(title, code);
    }

    private void onTeacherNotExist() {
        ToastUtils.showBriefToast(this, R.string.teacher_not_exist);
        finishWithResult(false);
    }

    private void onInfoLoadFailed() {
        showErrorWithCode("获取最新审核资料", "U1002");
        finishWithResult(false);
    }

    public void onPageShown() {

    }

    /**
     * The only setter of step, so nextStep and prevStep work from whatever index was last passed
     * here.
     */
    public void onImageUploaded(int step) {
        this.step = step;
    }

    // fragment template
    @Override
    protected void setupBody(View v) {
        bodyView = v;
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.navbar_register;
    }

    @Override
    protected void setupHead(View v) {
        // Missing arguments count as an empty Bundle, which gives multi-page mode with inMainApp
        // false.
        Bundle b = getArguments();
        if (b == null) {
            b = new Bundle();
        }
        if (b.getBoolean("fill_profile_is_single", false)) {
            pageMode = PageMode.SINGLE_PAGE;
        } else {
            pageMode = PageMode.MULTIPLE_PAGE;
        }
        inMainApp = b.getBoolean("in_main_app", false);
        ViewBinder vb = ViewBinder.bind(v);
        // Both modes start with the right button disabled until updateNavbarRight runs after a
        // load. Multi-page shows a back arrow and Next; single-page shows a text left button and
        // Submit.
        if (isMultiplePage()) {
            vb.setTextRes(R.id.navbar_title, getSingleTitleRes()).setTextRes(R.id.navbar_right, getNextTextRes())
                    .setVisibility(R.id.navbar_left_text, View.GONE).setVisibility(R.id.navbar_left, View.VISIBLE)
                    .setEnabled(R.id.navbar_right, false);
        } else if (isSinglePage()) {
            vb.setTextRes(R.id.navbar_title, getMultiTitleRes()).setTextRes(R.id.navbar_right, getSubmitTextRes())
                    .setVisibility(R.id.navbar_left_text, View.VISIBLE).setVisibility(R.id.navbar_left, View.GONE)
                    .setEnabled(R.id.navbar_right, false);
        }

        headView = new WeakReference<>(v);
    }

    @Override
    protected void refresh() {
        // Multi-page mode draws from whatever prepareMultiPage sets up, with no network load;
        // single-page mode shows nothing until the asynchronous chain from fetchLatestInfo
        // finishes.
        if (isMultiplePage()) {
            prepareMultiPage();
            refreshUi(true);
        } else if (isSinglePage()) {
            loadInitialInfo();
        }
    }

    public boolean isSinglePage() {
        return pageMode != null && pageMode.equals(PageMode.SINGLE_PAGE);
    }

    public boolean isMultiplePage() {
        return pageMode != null && pageMode.equals(PageMode.MULTIPLE_PAGE);
    }

    /**
     * Null when detached or when the activity does not implement RegisterHost; step navigation
     * then does nothing.
     */
    protected RegisterHost getHostActivity() {
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null && hostActivity instanceof RegisterHost) {
            return (RegisterHost) hostActivity;
        }
        return null;
    }

    protected abstract String getProfileKey();

    /** 单页模式下的标题 */
    protected abstract int getMultiTitleRes();

    /** 多页模式下的标题 */
    protected abstract int getSingleTitleRes();

    /**
     * 刷新界面数据，由子类实现
     */
    protected abstract void refreshBody();

    /**
     * 处理获取到的最新的审核资料
     *
     * @param response 服务器返回的审核资料
     * @return 资料是否有效
     */
    protected abstract boolean isLatestInfoValid(JsonElement response);

    protected abstract void reloadInfo();

    protected abstract void prepareMultiPage();

    protected abstract boolean isSubmitEnabled();

    protected abstract BaseTeacherVerifyInfo getVerifyInfo();
}
