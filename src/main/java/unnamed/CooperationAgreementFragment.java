/*
 * Shows the cooperation agreement page in a web view, loading a URL built from the service base
 * URL plus a fixed path with the device id appended. The header shows a fixed title and hides the
 * right navbar item. The left navbar item and the system back button both close the page through
 * goBack.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zensazo.tutor.teacher.R;

/**
 * 合作协议页面片断
 * 
 */
public class CooperationAgreementFragment extends WebViewFragment {
    /**
     * Static final, so the URL is computed once when the class loads; a base URL that changes
     * later is not picked up here.
     */
    private static final String AGREEMENT_URL = WebViewHelper.appendDeviceId(
            ServiceUrls.getBaseUrl() + "/teacher-app/cooperation-agreement");

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
    }

    @Override
    protected String getUrl() {
        return AGREEMENT_URL;
    }
    
    /* 
     * Setup head
     */
    @Override
    protected void setupHead(View headerView) {
        ViewBinder.bind(headerView).setTextRes(R.id.navbar_title,
                R.string.register_rule_title).setVisibility(R.id.navbar_right, View.GONE);
    }

    @Override
    protected void onNavbarItemClicked(View view) {
        switch (view.getId()) {
        case R.id.navbar_left:
            goBack();
            break;
        default:
            break;
        }
    }
    
    public void goBack() {
        finishPage();
    }
    
    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }
}
