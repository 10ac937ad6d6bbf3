/*
 * Shows a fixed screen telling the teacher the account awaits activation. It inflates a static
 * layout and then sets the navbar title after the base view setup.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zensazo.tutor.teacher.R;

public class TeacherWaitActivateFragment extends NavbarFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_status_wait_activated;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState){
        super.onViewReady(inflater, rootView, savedInstanceState);
        setNavbarTitleRes(R.string.wait_activate);
    }
}
