/*
 * Loads a teacher's combined review status and profile, then drives the view through them in
 * sequence: load fetches the status, a parsed status triggers the profile request, and a valid
 * profile is bound to the view with nickname, avatar and status. The force flag marks a
 * user-triggered reload: every failure or empty result along the chain then ends with
 * onRequestFinished, and a successful bind shows loading first. The avatar URL given at
 * construction is shown before the profile arrives and is replaced when the server sends a
 * different one.
 */
package unnamed;

import android.os.Bundle;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;

/**
 * 获取老师身份和审核状态
 */
public class TeacherInfoPresenter extends BasePresenter {
    private TeacherView view = ProxyFactory.create(TeacherView.class);
    private TeacherApi teacherApi;
    private IntegratedTeacherStatus teacherStatus;
    /**
     * A teacherId of 0 or less disables both loading and opening the teacher's courses.
     */
    private int teacherId = 0;
    private Teacher teacher;
    private String avatarUrl = "";

    public interface TeacherView {
        /*--------状态信息展示------*/
        void showError(String type, String code);
        void setStatusFlag(boolean visibility);
        void showStatusDetail(IntegratedTeacherStatus itStatus);
        void showNickname(String nickname);


        /*------运营状态------*/
        void onImageUploaded(int status);
        void showRegisterPrompt();
        void showTeacherError(NetApiException e);
        void openTeacherCourses(int teacherId);
        void showTeacherInfo();
        void showNotFound();

        void showAvatar(String url);
        void showTeacherStatus(IntegratedTeacherStatus status);
        void showStatusError(NetApiException e);
        void showLoading();
        void showContent();
        void onRequestFinished();
    }

    public TeacherInfoPresenter(String avatarUrl, int teacherId) {
        this.avatarUrl = avatarUrl;
        this.teacherId  = teacherId;
        this.teacherApi = new TeacherApi(this);
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {
        super.onRestore(savedInstanceState);
    }

    public void load(boolean force) {
        if (teacherId > 0) {
            loadStatus(force);
        }
    }

    private void loadStatus(final boolean force) {
        // Unlike the other requests here, this callback is built without the presenter and does
        // not call the base handlers.
        teacherApi.getIntegratedTeacherStatus(new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                if (apiResponse == null || apiResponse.data == null) {
                    // The two codes tell an empty response apart from one that fails to parse; the
                    // first argument names the request.
                    view.showError("老师综合状态", "U1001");
                    if (force) {
                        view.onRequestFinished();
                    }
                    return;
                }
                teacherStatus = JsonUtils.fromJson(apiResponse.data, IntegratedTeacherStatus.class);
                if (teacherStatus == null) {
                    view.showError("老师综合状态", "U1002");
                    if (force) {
                        view.onRequestFinished();
                    }
                } else {
                    view.showStatusDetail(teacherStatus);
                    loadTeacher(force);
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                if (e != null) {
                    view.showStatusError(e);
                }
                if (force) {
                    view.onRequestFinished();
                }
            }
        });
    }

    private void loadTeacher(final boolean force) {
        ApiCallback callback = new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                super.onSuccess(request, apiResponse);
                if (apiResponse == null || apiResponse.data == null) {
                    if (force) {
                        view.onRequestFinished();
                    }
                    return;
                }
                teacher = JsonUtils.fromJson(apiResponse.data, Teacher.class);
                // An id of 0 counts as no teacher and ends the chain with nothing shown beyond
                // onRequestFinished when forced.
                if (teacher == null || teacher.id == 0) {
                    if (force) {
                        view.onRequestFinished();
                    }
                    return;
                }
                bindTeacher(force);
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                // A 404 shows the not-found state and sends no onRequestFinished even when force
                // is set.
                if (e != null && e.code == 404) {
                    view.showNotFound();
                } else {
                    if (e != null) {
                        view.showTeacherError(e);
                    }
                    if (force) {
                        view.onRequestFinished();
                    }
                }
            }
        };
        teacherApi.getDetailInfo(callback);
    }

    /**
     * Order matters: loadAvatar shows the cached avatar and status flag first, then the server
     * nickname and avatar follow. With a cached avatar "a" and a server avatar "b", "a" is shown,
     * then "b", and "b" becomes the cached value so the next bind does not show it again.
     */
    private void bindTeacher(boolean force) {
        if (teacher != null) {
            if (force) {
                view.showLoading();
            }
            loadAvatar();
            if (teacher.nickname != null) {
                view.showNickname(teacher.nickname);
            }
            if (teacher.avatar != null && !teacher.avatar.equals(avatarUrl)) {
                view.showAvatar(buildAvatarUrl(teacher.avatar));
                avatarUrl = teacher.avatar;
            }
            view.showTeacherStatus(teacherStatus);
            view.showContent();
        }
    }

    public TeacherInfoPresenter setView(TeacherView view) {
        this.view = ProxyFactory.nonNullOr(view, TeacherView.class);
        return this;
    }

    private void loadAvatar() {
        // A blank cached URL shows no avatar, but teacher info and the status flag are still
        // updated.
        if (!StringUtils.isBlank(avatarUrl)) {
            view.showAvatar(buildAvatarUrl(avatarUrl));
        }
        view.showTeacherInfo();

        updateStatusView();
    }

    private void updateStatusView() {
        if (teacherStatus != null) {
            // The flag is on only for a published or inactive status; nothing changes while the
            // status is unknown.
            if (TeacherStatusChecks.isPublishedOrInactive(teacherStatus)) {
                view.setStatusFlag(true);
            } else {
                view.setStatusFlag(false);
            }
        }
    }

    private String buildAvatarUrl(String avatar) {
        // Avatars are requested resized to 220.
        return ApiConfig.resize(avatar, 220);
    }

    public void openTeacherDetail() {
        if (teacher != null) {
            // Passes the teacher id to onImageUploaded; before a profile loads, the view gets the
            // register prompt instead.
            view.onImageUploaded(teacher.id);
        } else {
            view.showRegisterPrompt();
        }
    }

    public void openTeacherCourses() {
        if (teacherId > 0) {
            view.openTeacherCourses(teacherId);
        }
    }
}
