/*
 * Fetches the app's version info from the server and caches it in memory. requestVersionCheck
 * fetches silently and reports through onSilentVersionLoaded. checkForUpdate fetches with a
 * loading dialog when nothing is cached. Otherwise it compares the installed version name with the
 * cached current version and shows the update prompt only when the comparison is negative. A
 * response that parses to null leaves the earlier cached value in place.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.api.UserApiC;
import com.vallenix.tutor.common.helper.PackageHelper;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.VersionInfo;

public class VersionCheckPresenter extends BasePresenter {
    private VersionCheckView view;
    private UserApiC userApi;

    /**
     * Set only by a successful parse; checkForUpdate uses it to skip refetching.
     */
    private VersionInfo versionInfo;

    public VersionCheckPresenter() {
        view = ProxyFactory.create(VersionCheckView.class);
        userApi = new UserApiC(this);
    }

    public void setView(VersionCheckView versionCheckView) {
        if (versionCheckView != null) {
            view = versionCheckView;
        }
    }

    private void fetchVersion(final boolean silent) {
        // 如果静默检查则不显示Loading框
        if (!silent) {
            view.showLoading();
        }

        userApi.getAppVersion(new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                VersionInfo versionInfo = JsonUtils.fromJson(response.data, VersionInfo.class);
                // A failed parse is reported to the view only by hiding loading in non-silent
                // mode; silent mode gets no callback.
                if (versionInfo != null) {
                    VersionCheckPresenter.this.versionInfo = versionInfo;
                    if (!silent) {
                        view.hideLoading();
                        view.onVersionLoaded(versionInfo);
                    } else {
                        view.onSilentVersionLoaded(versionInfo);
                    }
                } else if (!silent) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                if (!silent) {
                    view.hideLoading();
                }
                // Errors are reported in both modes, and the silent flag lets the view choose
                // whether to show them.
                view.onFetchError(silent, error);
            }
        });
    }

    /**
     * 静默检查，不显示Loading框
     */
    public void requestVersionCheck() {
        fetchVersion(true);
    }

    /**
     * 发起主动检查
     */
    public void checkForUpdate() {
        if (versionInfo == null) {
            fetchVersion(false);
        } else if (VersionInfo.versionCompare(PackageHelper.getVersionName(AppEnv.getApplication()), versionInfo.current) < 0) {
            // 如果本地数据已经在内存中则直接显示更新块
            view.showUpdate(versionInfo);
        }
    }

    /**
     * 版本检查界面接口
     */
    public interface VersionCheckView {
        void showLoading();

        void hideLoading();

        void onVersionLoaded(VersionInfo versionInfo);

        void onSilentVersionLoaded(VersionInfo versionInfo);

        void showUpdate(VersionInfo versionInfo);

        void onFetchError(boolean silent, NetApiException e);
    }
}
