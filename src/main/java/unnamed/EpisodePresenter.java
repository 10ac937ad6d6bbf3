/*
 * Loads one episode for a view through a chain of requests: loadDetail fetches the teacher info,
 * loadPreviousContent then fetches the student's latest content when the teacher has a grade and a
 * student is present, loadComments keeps the first comment, and showDetail finally tells the view.
 * The fields teacherInfo, content, comment and studentPhone are filled along the way and read
 * later by showContent, deleteComment and the getters, so those should run only after the chain
 * has reached showDetail. A step that lacks data reports an error through the view, and most such
 * steps still continue to the comments.
 */
package unnamed;

import android.content.Intent;

import com.android.volley.Request;
import com.vallenix.tutor.api.UserApiC;
import com.vallenix.tutor.common.data.EpisodeComment;
import com.vallenix.tutor.common.data.EpisodeContent;
import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.common.data.lecture.Region;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 辅导内容。
 */
public class EpisodePresenter extends BasePresenter {
    /**
     * Starts as an EpisodeView made by ProxyFactory rather than null, and setView only ever
     * replaces it with a non-null view.
     */
    private EpisodeView view = ProxyFactory.create(EpisodeView.class);

    /**
     * Created once by showDetail on the first successful load and handed to the view; later loads
     * only give it the new teacher info.
     */
    private ComplainInfo lessonPresenter;
    private int episodeId;
    private EpisodeContent content;
    public EpisodeTeacherInfo teacherInfo;
    private EpisodeComment comment;
    private String studentPhone;
    private EpisodeTeacherApi episodeApi;
    private EpisodeCommentApi commentApi;
    private UserApiC userApi;

    public EpisodePresenter(int episodeId) {
        this.episodeId = episodeId;
        episodeApi = new EpisodeTeacherApi(this);
        commentApi = new EpisodeCommentApi(this);
        userApi = new UserApiC(this);
    }

    public String getStudentPhone() {
        return studentPhone;
    }

    public EpisodePresenter setView(EpisodeView view) {
        if (view != null) {
            this.view = view;
        }
        return this;
    }

    /**
     * True only when the teacher info has a category that EpisodeCategory.fromValue maps to
     * serial; false while nothing is loaded.
     */
    public boolean isSerial() {
        return teacherInfo != null
                && teacherInfo.category != null
                && EpisodeCategory.fromValue(teacherInfo.category) == EpisodeCategory.serial;
    }

    public int getSerialTotalCount() {
        return teacherInfo == null ? 0 : teacherInfo.getSerialTotalCount();
    }

    /**
     * Turns the stored ordinal into a one-based number, so a stored 0 is shown as 1; returns 0
     * when no teacher info is loaded.
     */
    public int getSerialOrdinalNumber() {
        return teacherInfo == null ? 0 : teacherInfo.getSerialOridinal() + 1;
    }

    /**
     * Last request of the loading chain; on success it hands control to showDetail with the same
     * tcr flag, on failure it reports through showRequestError.
     */
    private void loadComments(final boolean tcr) {
        commentApi.getEpisodeComments(episodeId, null, 1, null, new ApiCallback(this) {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                if (response == null || response.data == null) {
                    view.showError("读取课程评价出错", "U1001");
                    view.showRequestError(true, null);
                    return;
                }
                List<EpisodeComment> list = JsonUtils.listFromJson(response.data.getAsJsonObject().get("list"), new TypeToken<List<EpisodeComment>>() {}.getType());
                // An absent or empty "list" sets comment to null, so a reload does not keep an
                // older comment.
                comment = list == null || list.isEmpty() ? null : list.get(0);
                showDetail(tcr);
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                view.showRequestError(tcr, exception);
            }
        });
    }

    public EpisodeTeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public EpisodeComment getComment() {
        return comment;
    }

    /**
     * Reads comment.id directly, so this must only be called after loadComments has stored a
     * comment. On success the view gets onComplained and then onCommentDeleted.
     */
    public void deleteComment() {
        commentApi.complainComment(comment.id, new ApiCallback() {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                super.onResponse(request, response);
                view.onComplained();
                view.onCommentDeleted();
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                // 403 and 404 are reported through onImageUploaded with -1 and -2, 409 through
                // onConflict; any other code, or no exception at all, falls through to
                // showRequestError with false.
                if (exception != null) {
                    switch (exception.code) {
                        case 403: {
                            view.onImageUploaded(-1);
                            return;
                        }
                        case 404: {
                            view.onImageUploaded(-2);
                            return;
                        }
                        case 409: {
                            view.onConflict();
                            return;
                        }
                        default: {
                            break;
                        }
                    }
                }
                view.showRequestError(false, exception);
            }
        });
    }

    /**
     * Entry point of the loading chain; tcr is carried through the later requests into the view's
     * loaded and error callbacks, and deletedAllowed only affects the 410 case.
     */
    public void loadDetail(final boolean tcr, final boolean deletedAllowed) {
        episodeApi.getEpisode(episodeId, new ApiCallback(this) {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                if (response == null || response.data == null) {
                    view.showError("读取课程详情出错", "U1001");
                    view.showRequestError(tcr, null);
                    return;
                }
                // A body that does not parse leaves teacherInfo null; showDetail then reports the
                // error and the content request is never sent.
                teacherInfo = JsonUtils.fromJson(response.data, EpisodeTeacherInfo.class);
                if (teacherInfo == null) {
                    showDetail(tcr);
                    return;
                }
                if (teacherInfo != null && teacherInfo.student != null) {
                    // Cached for getStudentPhone; it is only updated when the response includes a
                    // student, otherwise the previous value stays.
                    studentPhone = teacherInfo.student.getStudentPhone();
                }
                loadPreviousContent(teacherInfo, tcr);
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                // onRefreshed runs on every failure, before the status code is examined.
                view.onRefreshed();
                // 410 is handled separately. With deletedAllowed the view gets
                // onImageUploaded(-3), the previous page marked for refresh and
                // finishWithRefreshResult(1022, null); without it, onNotFound.
                if (exception != null && exception.code == 410) {
                    if (deletedAllowed) {
                        view.onImageUploaded(-3);
                        view.setNeedRefresh(true);
                        view.finishWithRefreshResult(1022, null);
                    } else {
                        view.onNotFound();
                    }
                } else {
                    view.showRequestError(tcr, exception);
                }
            }
        });
    }

    /**
     * Reports an error when teacher info is missing; otherwise signals the view and makes sure the
     * complaint presenter exists and holds the current teacher info.
     */
    private void showDetail(boolean rfs) {
        if (teacherInfo == null) {
            view.showError("读取课程详情出错", "U1001");
            view.showRequestError(rfs, null);
        } else {
            view.onDetailLoaded(rfs);
            if (lessonPresenter == null) {
                lessonPresenter = new ComplainInfo(episodeApi, this);
                view.onPresenterReady(lessonPresenter);
            }
            lessonPresenter.setTeacherInfo(teacherInfo);
        }
    }

    public void showContent() {
        if (this.view == null) {
            view.showError("参数错误", "U1001");
        } else if (this.teacherInfo == null) {
            view.showError("参数错误", "U1002");
        } else {
            // Content carried in the teacher info is shown directly; otherwise the first grade's
            // phase is required, and the catalog variant is used only when the previously loaded
            // content has a keypoint catalog. Without a usable grade the method returns and the
            // view hears nothing.
            if (teacherInfo.content != null) {
                view.onContentLoaded(teacherInfo.content);
            } else {
                if (teacherInfo.teacher == null || teacherInfo.teacher.grades == null || teacherInfo.teacher.grades.size() == 0) {
                    return;
                }
                Teacher.Grade grade = teacherInfo.teacher.grades.get(0);
                if (grade == null || grade.phase == null)
                    return;

                if (content != null && content.keypointCatalog != null) {//有目录的数据
                    view.onTeacherInfoWithCatalog(teacherInfo, content.keypointCatalog, StudyPhase.fromString(grade.phase));
                } else {
                    view.onTeacherInfoLoaded(teacherInfo, StudyPhase.fromString(grade.phase));
                }
            }
        }
    }

    /**
     * 老师有年级信息时读取该学生上次的辅导内容，之后读取课程评价。
     */
    private void loadPreviousContent(EpisodeTeacherInfo teacherInfo, final boolean tcr) {
        // Missing teacher grades or student skip the content request: an error is shown but
        // loading goes on to the comments, so the detail can still appear.
        if (teacherInfo.teacher == null || teacherInfo.teacher.grades == null || teacherInfo.teacher.grades.size() == 0
                || teacherInfo.student == null) {
            view.showError("读取上次的辅导内容出错", "U1001");
            loadComments(tcr);
            return;
        }
        Teacher.Grade grade = teacherInfo.teacher.grades.get(0);
        if (grade == null || grade.phase == null) {
            view.showError("读取上次的辅导内容出错", "U1002");
            loadComments(tcr);
            return;
        }
        // The student id is sent as a string; the success path stores the parsed body in content
        // before moving on to the comments.
        episodeApi.getLatestEpisodeContent("" + teacherInfo.student.getId(), new ApiCallback() {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                super.onResponse(request, response);
                view.dismissProgressDialog();
                if (response == null || response.data == null) {
                    view.showError("读取上次的辅导内容出错", "U1003");
                    view.showRequestError(true, null);
                    return;
                }
                content = JsonUtils.fromJson(response.data, EpisodeContent.class);
                loadComments(tcr);
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                super.onFailure(request, exception);
                // A 404 is treated as having no previous content and the chain continues to the
                // comments with content unchanged; any other failure stops here.
                if (exception != null && exception.code == 404) {
                    loadComments(tcr);
                } else {
                    view.showRequestError(tcr, exception);
                }
            }
        });
    }

    /**
     * Each of these three getters returns an empty string when the teacher info or the nested
     * object is absent, so callers can show the result directly.
     */
    public String getGradeName() {
        if (this.teacherInfo == null) {
            return "";
        }
        Teacher.Grade gradeVO = this.teacherInfo.getGradeVO();
        return gradeVO != null ? gradeVO.name : "";
    }

    public String getRegionName() {
        if(this.teacherInfo == null) {
            return "";
        }
        Region regionVO = this.teacherInfo.getRegionVO();
        return regionVO != null ? regionVO.getName() : "";
    }

    public String getKeypointCatalogName() {
        if(this.teacherInfo == null) {
            return "";
        }
        KeypointCatalog keypointCatalogVO = this.teacherInfo.getKeypointCatalogVO();
        return keypointCatalogVO != null ? keypointCatalogVO.getName() : "";
    }

    /**
     * Callbacks the presenter drives; the boolean passed to onDetailLoaded and showRequestError is
     * the tcr flag given to loadDetail, except where a failure path passes a literal.
     */
    public interface EpisodeView {
        void setNeedRefresh(boolean needRefresh);
        void showError(String errMsg, String errCode);
        void onDetailLoaded(boolean showContent);
        void onPresenterReady(ComplainInfo complainInfo);
        void showRequestError(boolean b, NetApiException exception);
        void onContentLoaded(EpisodeContent episodeContent);
        void onTeacherInfoLoaded(EpisodeTeacherInfo teacherInfo, StudyPhase studyPhase);
        void onTeacherInfoWithCatalog(EpisodeTeacherInfo episodeTeacherInfo, KeypointCatalog keypointCatalog, StudyPhase phase);
        void onCommentDeleted();
        void onComplained();
        void onImageUploaded(int ret);
        void dismissProgressDialog();
        void onRefreshed();
        void onNotFound();
        void onConflict();
        void finishWithRefreshResult(int resultCode, Intent data);
    }
}
