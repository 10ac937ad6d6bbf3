/*
 * Teacher login screen built on LoginFragment. After the base sets up its views, it requests app
 * version info and passes the result to UpdateChecker. When Config.isTest() is true, it also puts
 * a navbar button on screen that names the current DomainSet and moves to the next set on each
 * tap.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.vallenix.tutor.common.config.Config;
import com.vallenix.tutor.data.VersionInfo;
import com.vallenix.tutor.network.domainretry.DomainSet;
import com.zensazo.tutor.teacher.R;

/**
 * 老师登录页面
 */
public class TeacherLoginFragment extends LoginFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        checkForUpdate();
        setupDomainSwitcher(true);
    }

    private void checkForUpdate() {
        new UserAccountApi(this).getAppVersion(new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);

                // The response is parsed first. It is then dropped if the activity is gone or
                // finishing, or the request was cancelled, so no update prompt opens on a dead
                // screen.
                VersionInfo version = JsonUtils.fromJson(response.data, VersionInfo.class);
                if (getActivity() == null || getActivity().isFinishing() || request.isCanceled()) {
                    return;
                }
                UpdateChecker.checkUpdate(getActivity(), version);
            }

        });
    }

    private void setupDomainSwitcher(boolean init) {
        if (Config.isTest()) {
            DomainSet domainSet = DomainManager.getDomainSet();
            // With init true, the current set is only shown. Each later tap moves one ordinal
            // forward and wraps: if there were three sets, ordinal 2 would become (2 + 1) % 3 = 0.
            // The choice is saved to DomainManager.
            if (!init) {
                // 切换到下一个 DomainSet
                int ordinal = (domainSet.ordinal() + 1) % DomainSet.values().length;
                domainSet = DomainSet.values()[ordinal];
                DomainManager.setDomainSet(domainSet);
            }
            ViewBinder guideBinder = ViewBinder.bind(findView(R.id.navbar));
            // The label is the upper-cased set name, a colon and the commit_id string. Sets other
            // than online use the orange selector; online uses blue.
            guideBinder.setTextWithColorList(R.id.navbar_right,
                    String.format("%s:%s", domainSet.name().toUpperCase(), ResourceUtils.getString(R.string.commit_id)), domainSet != DomainSet.online ?
                            ResourceUtils.getColorStateList(R.color.selector_orange_clickable) :
                            ResourceUtils.getColorStateList(R.color.selector_blue_clickable))
                    .setClickListener(R.id.navbar_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap advances the set and rebuilds the label and listener
                            // through the same method.
                            setupDomainSwitcher(false);
                        }
                    });
        }
    }
}
