/*
 * Shows a fixed screen for a hidden teacher status. It inflates a static layout and, after the
 * base view setup, sets the navbar title.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zensazo.tutor.teacher.R;

public class TeacherHideStatusFragment extends NavbarFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_status_hide;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState){
        super.onViewReady(inflater, rootView, savedInstanceState);
        setNavbarTitleRes(R.string.already_hide);
    }
}
