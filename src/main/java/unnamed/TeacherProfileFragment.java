/*
 * A message list page for a teacher's profile that adds a chat entry to the navbar's right item.
 * The right item is shown only when the arguments carry canChat as true. Tapping it logs an
 * analytics event and opens StudentInfoFragment with the chat data's id and the user's nickname,
 * and with isTeacher false.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.tutor.common.data.IdName;
import com.zensazo.tutor.teacher.R;

public class TeacherProfileFragment extends MessageListFragment {
    @Override
    protected void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean("canChat")) {
            ViewUtils.invisible(findView(R.id.navbar_right), false);
        }
    }

    @Override
    protected void onNavbarItemClicked(View view) {
        switch (view.getId()) {
            case R.id.navbar_right :
                Analytics.logEvent(new String[]{"chat", "teacherProfile"});
                // Without chat data or a user on it, a toast is shown instead of opening the page.
                if (chatData != null && chatData.user != null) {
                    IdName idName = new IdName();
                    idName.setId(chatData.id);
                    idName.setName(chatData.user.nickname);
                    boolean isTeacher = false;
                    StudentInfoFragment.start(this, idName, isTeacher);
                } else {
                    ToastUtils.showToast(getActivity(), "出错啦，稍后再试吧~");
                }
                break;
            default :
                // Other navbar items keep the base class handling.
                super.onNavbarItemClicked(view);
                break;
        }
    }
}
