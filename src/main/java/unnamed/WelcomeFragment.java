/*
 * Entry screen offering register and login. Each opens a child fragment for a result; an OK from
 * either sets RESULT_OK here, and back press sets RESULT_CANCELED. Five taps on the icon within
 * one second toggle the HTTP/HTTPS state held by ServiceUrls and DomainManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

/**
 * 登录、注册 Fragment
 */
public class WelcomeFragment extends NavbarFragment {
    /**
     * Static, so it is shared by every instance in the process. It holds the uptimes of the last
     * five icon taps, oldest first.
     */
    private static long[] clickTimestamps = new long[5];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackPressEnabled(true);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        setupBackdoor();
    }

    private void setupBackdoor() {
        // 1 秒内连续点击图标 5 次切换 http / https
        View view = findView(R.id.icon_yfd);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shifts the window left to drop the oldest tap, then stores the current tap
                    // at the end. It fires when the oldest of five taps is within 1000 ms of now.
                    // Example: taps at 10000, 10200, 10400, 10600 and 10800 give 10000 ≥ 10800 −
                    // 1000 = 9800, so it toggles.
                    System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
                    clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
                    if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 1000) {
                        // Each branch shows its toast, sets ServiceUrls to the opposite of its
                        // current flag, and makes the DomainManager call written in that branch.
                        if (ServiceUrls.isHttps()) {
                            ToastUtils.showToast(WelcomeFragment.this, R.string.https_backdoor_enable);
                            ServiceUrls.setHttps(false);
                            DomainManager.useHttps();
                        } else {
                            ToastUtils.showToast(WelcomeFragment.this, R.string.http_backdoor_enable);
                            ServiceUrls.setHttps(true);
                            DomainManager.useHttp();
                        }
                        // A fresh zeroed window means the next toggle needs five new taps.
                        clickTimestamps = null;
                        clickTimestamps = new long[5];
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    @OnClick({R.id.btn_register, R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // Request codes 3 (register) and 101 (login) are matched in onActivityResult.
                openFragmentForResult(PhoneRegisterFragment.class, new Bundle(), 3);
                break;
            case R.id.btn_login:
                openFragmentForResult(TeacherLoginFragment.class, new Bundle(), 101);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back press sets RESULT_CANCELED with an empty Intent.
        finishCanceled();
        return true;
    }

    private void finishCanceled() {
        finishWithResult(false, null);
    }

    void finishWithResult(boolean success, Intent intent) {
        // A null intent is replaced with an empty one, so the result always carries an Intent.
        setResult((success) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, (intent == null) ? new Intent() : intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Case 3 has no break. A register OK therefore runs finishWithResult twice, and both
            // calls give RESULT_OK with an empty Intent.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    finishWithResult(true, new Intent());
                }
            case 101:
                if(resultCode == Activity.RESULT_OK){
                    finishWithResult(true, null);
                }
                break;
            default:
                break;
        }
    }
}
