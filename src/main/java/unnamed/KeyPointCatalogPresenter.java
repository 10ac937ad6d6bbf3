/*
 * Fetches a knowledge-point catalog assembly for one student, subject and study phase taken from
 * the constructor arguments, and reports the parsed result or a failure to the listener. readOnly
 * and the getters only expose the construction values.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.Subject;
import com.vallenix.tutor.data.SubjectType;
import com.vallenix.tutor.data.keypoint.KeyPointCatalogAssembly;

/**
 * 知识点目录。
 */
public class KeyPointCatalogPresenter extends BasePresenter {
    private EpisodeTeacherInfo teacherInfo;
    private StudyPhase studyPhase;
    private int studentId;
    private Subject subject;
    private boolean readOnly = false;
    /**
     * Starts as a ProxyFactory-made listener; setListener only replaces it with a non-null one.
     */
    private KeyPointCatalogListener listener = ProxyFactory.create(KeyPointCatalogListener.class);
    private KeypointApi api;

    public KeyPointCatalogPresenter(EpisodeTeacherInfo teacherInfo, StudyPhase studyPhase, boolean readOnly) {
        this.teacherInfo = teacherInfo;
        this.studyPhase = studyPhase;
        this.readOnly = readOnly;
        // studentId and subject are set only when the teacher info has both a student and a
        // teacher; otherwise subject stays null and fetchKeyPointCatalog returns without sending
        // anything.
        if (teacherInfo != null && teacherInfo.student != null && teacherInfo.teacher != null) {
            this.studentId = teacherInfo.student.getId();
            this.subject = teacherInfo.teacher.subject;
        }
        this.api = new KeypointApi(this);
    }

    public void setListener(KeyPointCatalogListener l) {
        if (l != null) {
            listener = l;
        }
    }

    /**
     * 按学生、科目和学段获取知识点目录。
     */
    public void fetchKeyPointCatalog() {
        if (studentId == -1 || subject == null || studyPhase == null) {
            return;
        }
        // The subject goes out as its SubjectType name and the phase as its toString text; an
        // empty body and a body that does not parse both end in onCatalogFailed, the same as a
        // network failure.
        api.getKeypointCatalogAssembly(studentId,
                getSubjectName(),
                studyPhase.toString(),
                new ApiCallback() {
                    @Override
                    public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                        if (response == null || response.data == null) {
                            listener.onCatalogFailed();
                            return;
                        }

                        KeyPointCatalogAssembly catalogAssembly = JsonUtils.fromJson(response.data, KeyPointCatalogAssembly.class);
                        if (catalogAssembly == null) {
                            listener.onCatalogFailed();
                        } else {
                            listener.onCatalogLoaded(catalogAssembly);
                        }
                    }

                    @Override
                    public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                        super.onFailure(request, exception);
                        listener.onCatalogFailed();
                    }
                });
    }

    public String getSubjectName() {
        // Returns an empty string when no subject was taken from the teacher info.
        return subject != null ? SubjectType.fromSubject(subject).getName() : "";
    }

    public StudyPhase getStudyPhase() {
        return studyPhase;
    }

    public EpisodeTeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public interface KeyPointCatalogListener {
        void onCatalogLoaded(KeyPointCatalogAssembly keyPointCatalogAssembly);
        void onCatalogFailed();
    }
}
