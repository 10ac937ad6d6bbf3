/*
 * Shows the screen reached once verification has passed, with the navbar's left and right texts
 * blanked so only the title remains. The enter button starts the welcome activity and finishes
 * this page with result code 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

public class VerifyPassedFragment extends NavbarFragment {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainState(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_passed;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        ViewBinder bv = ViewBinder.bind(rootView);
        // Both side items are set to empty strings, so the bar shows no back or action text.
        bv.setTextRes(R.id.navbar_title, R.string.tongguoshenhe).
                setText(R.id.navbar_left, "").
                setText(R.id.navbar_right, "");
    }

    @OnClick({R.id.btnEnter})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btnEnter:
                openWelcomeAndFinish();
                break;
        }
    }

    private void openWelcomeAndFinish(){
        // The welcome activity is started before finishing, while getActivity still refers to the
        // host.
        WelcomeActivity.start(getActivity());
        finishWithResult(0, new Intent());
    }
}
