/*
 * Loads one episode and then its comment statistics, tells the view to draw its sections, and
 * afterwards answers the view's getters from the stored results. loadEpisode parses the response
 * into episode, and only if that works does loadComments fetch and parse commentStat;
 * showEpisodeContent runs only after both succeed. The showContent flag is carried through every
 * step and passed to showLoadError and setExerciseVisible. Most getters return empty, zero or -1
 * values while episode or commentStat is still null.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.CommentStat;
import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.course.EpisodeAttendanceInfo;
import com.vallenix.tutor.data.lesson.Lesson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LessonInfoPresenter extends BasePresenter {
    private EpisodeDetailView view;

    private int episodeId;
    private Episode episode;
    private CommentStat commentStat;

    private EpisodeTeacherApi episodeApi;
    private EpisodeCommentApi commentApi;

    public LessonInfoPresenter(int episodeId) {
        this.view = ProxyFactory.create(EpisodeDetailView.class);

        this.episodeApi = new EpisodeTeacherApi(this);
        this.commentApi = new EpisodeCommentApi(this);

        this.episodeId = episodeId;
    }

    public interface EpisodeDetailView {
        void showEpisodeExpired();
        void showLoadError(boolean showContent, NetApiException e);
        void showError(String title, String code);
        void hideLoading();
        void showAttendance();
        void setExerciseVisible(boolean required);
        void showRelatedLessons();
        void showCommentStats();
    }


    public LessonInfoPresenter setView(EpisodeDetailView view) {
        if (view != null) {
            // The given view is passed through ProxyFactory.nonNullOr with its interface type;
            // returning this lets a caller chain setView and loadEpisode.
            this.view = ProxyFactory.nonNullOr(view, EpisodeDetailView.class);
        }
        return this;
    }


    public void loadEpisode(boolean showContent) {
        // This callback is built with the presenter and forwards to the ApiCallback base methods,
        // unlike the one in loadComments.
        episodeApi.getEpisode(episodeId, new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                view.hideLoading();

                if (response != null && response.data != null) {
                    episode = JsonUtils.fromJson(response.data, Episode.class);
                    if (episode == null) {
                        view.showError("课时数据异常", "U1003");
                        view.showLoadError(showContent, null);
                    } else {
                        // load the comment stats of the episode
                        loadComments(showContent);
                    }
                } else {
                    view.showError("课时数据异常", "U1002");
                    view.showLoadError(showContent, null);
                }
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException error) {
                // 410 shows the expired screen alone, skipping the base failure handling and
                // hideLoading.
                if (error != null && error.code == 410) {
                    view.showEpisodeExpired();
                } else {
                    super.onFailure(request, error);
                    view.hideLoading();
                    view.showLoadError(showContent, error);
                }
            }
        });
    }

    private void loadComments(final boolean showContent) {
        commentApi.rateEpisode(episodeId, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                // A null body gives U1001 and unparseable data U1002; both report through
                // showLoadError with no error object.
                if (response != null && response.data != null) {
                    commentStat = JsonUtils.fromJson(response.data, CommentStat.class);
                    if (commentStat == null) {
                        view.showLoadError(showContent, null);
                        view.showError("评价数据异常", "U1002");
                        return;
                    }

                    // show the episode comment content
                    showEpisodeContent(showContent);
                } else {
                    view.showLoadError(showContent, null);
                    view.showError("评价数据异常", "U1001");
                }
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException error) {
                view.showLoadError(showContent, error);
            }
        });
    }

    private void showEpisodeContent(boolean showContent) {
        view.setExerciseVisible(showContent);
        view.showAttendance();
        view.showRelatedLessons();
        view.showCommentStats();
    }


    public String getTitle() {
        return episode == null ? "" : StringUtils.nullToEmpty(episode.name);
    }

    public String getTimeText() {
        // Minutes come from the time difference divided by 60000, so an end 5,400,000 after the
        // start appends （90分钟） after the date and time range.
        return episode == null ? "" : String.format("%s %s%s",
                DateFormatter.formatMonthDay(episode.startTime),
                DateFormatter.formatTimeRange(episode.startTime, episode.endTime),
                String.format(Locale.getDefault(), "（%d分钟）", ((episode.endTime - episode.startTime) / (60 * 1000)))
                );
    }

    public int getValidTicketCount() {
        return episode != null ? episode.validTicketCount : 0;
    }

    public float getAttendanceRate() {
        // -1 表示无出勤数据
        float rate = -1;

        if (episode != null) {
            EpisodeAttendanceInfo attendanceInfo = episode.attendanceInfo;
            if (attendanceInfo != null) {
                int allStudentCount = attendanceInfo.getAllStudentCount();
                int attendanceStudentCount = attendanceInfo.getAttendanceStudentCount();
                // Gives an untruncated float percent: 18 of 24 is 75.0 and 1 of 3 about 33.33;
                // zero enrolled students gives 0, while missing attendance data keeps -1.
                rate = allStudentCount != 0 ? (100f * attendanceStudentCount / allStudentCount) : 0;
            }
        }
        return rate;
    }

    public List<Lesson> getRelatedLessons() {
        // A new empty list is returned while no episode is loaded.
        return episode == null ? new ArrayList<Lesson>() : episode.getRelatedLessons();
    }

    public int getPostClassExerciseCount() {
        // -1 表示课后练习不存在
        return episode != null && episode.isPostClassExerciseRequired() ? episode.postClassExerciseFinishedCount : -1;
    }

    public int getCommentCount() {
        // Sum of good, medium and inferior rating counts, or 0 before the comment stats load.
        return commentStat == null ? 0 : (commentStat.getGoodRateCount() + commentStat.getMediumRateCount() + commentStat.getInferiorRateCount());
    }


    public int getEpisodeId() {
        return episodeId;
    }

    public Episode getEpisode() {
        return episode;
    }


    public boolean isFailed() {
        // Reads episode.status directly, so it expects loadEpisode to have stored an episode
        // first; a null from fromString counts as not failed.
        Episode.EpisodeStatus status = Episode.EpisodeStatus.fromString(episode.status);
        return status != null && status == Episode.EpisodeStatus.FAILED;
    }

    public boolean isCompleted() {
        Episode.EpisodeStatus status = Episode.EpisodeStatus.fromString(episode.status);
        return status != null && status == Episode.EpisodeStatus.COMPLETED;
    }

}
