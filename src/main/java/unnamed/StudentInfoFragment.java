/*
 * Shows one student's details for the current teacher and can open the profile/chat screen for
 * that student. start() packs the student IdName and a canChat flag into the arguments.
 * onViewReady reads them, hides the right navbar item when chat is off, then fetches the student
 * statistics and binds the first returned record.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.vallenix.tutor.chat.data.ChatData;
import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.StudentTeacherStatus;
import com.google.gson.reflect.TypeToken;
import com.zensazo.tutor.teacher.R;

import java.util.List;

/**
 * 学生状态 + 学生备注信息展示
 */
public class StudentInfoFragment extends NavbarFragment {

    // 学生状态 openId 获取备注信息
    // 没有备注信息也要有一个字样展示
    private EpisodeTeacherApi requester = new EpisodeTeacherApi(this);
    private IdName student;
    private StudentTeacherStatus studentStatus;
    private boolean canChat = true;

    /**
     * The IdName is stored under its class name, the key onViewReady reads back; the request code
     * is 0.
     */
    public static void start(BaseFragment baseFragment, IdName openId, boolean canChat) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(IdName.class.getName(), openId);
        bundle.putBoolean("canChat", canChat);
        baseFragment.startFragmentForResult(StudentInfoFragment.class, bundle, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_info;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);

        // 从bundle中获取student信息
        Bundle bundle = getArguments();
        if (bundle != null) {
            student = (IdName) bundle.getSerializable(IdName.class.getName());
            // Bundle.getBoolean returns false for a missing key, so arguments without canChat turn
            // chat off; with no arguments at all the field keeps true.
            canChat = bundle.getBoolean("canChat");
        }
        if (!canChat) {
            ViewUtils.invisible(findView(R.id.navbar_right), false);
        }
        setNavbarTitleRes(R.string.student_info);

        loadStudentStatus();
    }

    private void loadStudentStatus() {
        if (requester == null) {
            requester = new EpisodeTeacherApi(this);
        }
        showProgress(null, null);
        // The query is keyed by the student id and the logged-in user's id. Only the first record
        // of the returned list is used, and an empty or null list leaves the page unbound.
        requester.getStudentStatistics(student.getId(), SessionManager.currentUserId(), new DefaultApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse rsp) {
                super.onSuccess(request, rsp);
                List<StudentTeacherStatus> list = JsonUtils.listFromJson(rsp.data, new TypeToken<List<StudentTeacherStatus>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    studentStatus = list.get(0);
                }
                if (studentStatus != null) {
                    bindStudentInfo();
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException exception) {
                super.onError(request, exception);
                logger.error(exception.getMessage());
            }
        });
    }

    private void bindStudentInfo() {
        // A null phone shows 无, a null school or grade shows an empty string, and a null remark
        // shows a hint that notes can be added from the desktop client.
        ViewBinder.bind(findView(R.id.main_page))
                .setText(R.id.name, studentStatus.getNickname())
                .setText(R.id.phone, studentStatus.getPhone() == null ? "无" : studentStatus.getPhone())
                .setText(R.id.school, studentStatus.getSchool() != null ? studentStatus.getSchool().name : "")
                .setText(R.id.grade, studentStatus.getGrade() != null ? studentStatus.getGrade().name : "")
                .setText(R.id.ps, studentStatus.getRemark() != null ? studentStatus.getRemark() : "该学生还没有备注信息，可在电脑客户端添加备注");
    }

    @Override
    protected void onNavbarItemClicked(View navigatorItem) {
        switch (navigatorItem.getId()) {
            case R.id.navbar_right:
                Analytics.logClick(new String[]{"myClass", "profile/chat"});
                openChat();
                break;
            default:
                break;
        }
        // super runs for every item, including after the chat is opened from the right item.
        super.onNavbarItemClicked(navigatorItem);
    }

    private void openChat() {
        Bundle bundle = new Bundle();
        ChatData chatData = new ChatData();
        // ChatData carries the student id, with the student name as nickname; canChat is passed
        // along, and the profile screen opens with request code 121.
        chatData.id = student.getId();

        ChatData.User user = new ChatData.User();
        user.nickname = student.getName();
        chatData.user = user;

        bundle.putSerializable(ChatData.class.getName(), chatData);
        bundle.putBoolean("canChat", canChat);
        startFragmentForResult(TeacherProfileFragment.class, bundle, 121);
    }
}
