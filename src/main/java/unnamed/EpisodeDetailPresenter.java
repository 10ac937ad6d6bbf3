/*
 * Loads one episode by id for a detail screen, may then load its rating statistics, and offers
 * null-safe getters that the view reads after its show callbacks. setHost must run first: it binds
 * the view, creates both API clients and reads the episode id from the host's arguments, and
 * finishes the host when the id is missing. loadEpisode parses the response into episode and
 * chains loadComment only for episodes that have already started or are completed. A 410 error
 * closes the screen and flags a refresh instead of showing an error.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.CommentStat;
import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.netapi.NetApiException;

/**
 * 课程详情页
 */
@Deprecated
public class EpisodeDetailPresenter extends BasePresenter {

    private Episode episode;
    private CommentStat commentStat;

    private EpisodeDetailView view;
    /**
     * Stays 0 when the host had no episode_id argument; the loading methods do not check for that.
     */
    private int episodeId;

    private EpisodeTeacherApi episodeApi;
    private EpisodeCommentApi commentApi;

    @Override
    public <T extends PresenterHost> void setHost(T host) {
        super.setHost(host);
        // The host must implement EpisodeDetailView, or this cast throws ClassCastException.
        view = (EpisodeDetailView) host;

        episodeApi = new EpisodeTeacherApi(this);
        commentApi = new EpisodeCommentApi(this);

        Bundle arguments = host.getArguments2();
        if (arguments != null && arguments.containsKey("episode_id")) {
            episodeId = arguments.getInt("episode_id");
        } else {
            // setHost still returns normally after finish, leaving episodeId at 0.
            host.finish();
        }
    }

    /**
     * 请求课程数据
     */
    public void loadEpisode(final boolean silent) {
        episodeApi.getEpisode(episodeId, new ApiCallback(this) {
            @Override
            public void onSuccess(final Request<ApiResponse> request, final ApiResponse response) {
                super.onSuccess(request, response);
                // On success the loading indicator is hidden even for silent loads, whereas the
                // error path hides it only when the load is not silent.
                view.hideLoading();
                if (response == null || response.data == null) {
                    view.onLoadError(silent, null);
                    return;
                }

                //1绘制Episode
                episode = JsonUtils.fromJson(response.data, Episode.class);
                if (episode == null) {
                    view.onLoadError(silent, null);
                    return;
                }
                // The episode is shown before the rating request is made, so the view can draw it
                // while the stats load.
                view.showEpisode(silent);

                //2请求comment
                Episode.EpisodeStatus episodeStatus = Episode.EpisodeStatus.fromString(episode.status);
                if (episodeStatus != null) {
                    // Stats are loaded for NEW episodes whose start time has passed, or for
                    // COMPLETED ones. For example, a NEW episode with startTime 1000 and server
                    // time 1500 loads them, while startTime 2000 does not. An unknown status
                    // string (null from fromString) skips them.
                    if ((episodeStatus == Episode.EpisodeStatus.NEW &&
                            episode.startTime <= DateFormatter.currentServerTime()) ||
                            episodeStatus == Episode.EpisodeStatus.COMPLETED) {
                        loadComment();
                    }
                }
            }

            @Override
            public void onError(final Request<ApiResponse> request, final NetApiException error) {
                // A 410 skips super.onError entirely: the view gets -1 and a refresh flag, then
                // closes.
                if (error != null && error.code == 410) {
                    view.onImageUploaded(-1);
                    view.setNeedRefresh(true);
                    view.finish();
                } else {
                    super.onError(request, error);
                    if (!silent) {
                        view.hideLoading();
                    }
                    view.onLoadError(silent, error);
                }
            }
        });
    }

    /**
     * 加载用户评价
     */
    public void loadComment() {
        commentApi.rateEpisode(episodeId, new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                if (response == null || response.data == null) {
                    // An empty response keeps any earlier commentStat and does not redraw.
                    return;
                }
                // fromJson may return null; showCommentStat is still called and getCommentCount
                // then reports 0.
                commentStat = JsonUtils.fromJson(response.data, CommentStat.class);
                view.showCommentStat();
            }
        });
    }

    /**
     * 获得评价总人数
     *
     * @return 评价总人数
     */
    public int getCommentCount() {
        if (commentStat == null) {
            return 0;
        }
        // The total is the sum of the three rating counts, for example 12 good + 3 inferior + 5
        // medium = 20.
        return commentStat.getGoodRateCount() + commentStat.getInferiorRateCount() + commentStat.getMediumRateCount();
    }

    /**
     * 获得LectureId
     *
     * @return lectureId
     */
    public int getLectureId() {
        if (episode == null || episode.lecture == null) {
            // 0 stands for no episode or lecture loaded yet.
            return 0;
        }
        return episode.lecture.getId();
    }

    /**
     * 获得episodeId
     */
    public int getEpisodeId() {
        return episodeId;
    }

    public Episode getEpisode() {
        return episode == null ? null : episode;
    }

    public String getEpisodeName() {
        return episode == null || TextUtils.isEmpty(episode.name) ? "" : episode.name;
    }

    public int getSoldCount() {
        // 0 when the episode, its lecture or the product is missing.
        return episode == null || episode.lecture == null || episode.lecture.getProduct() == null ? 0 : episode.lecture.getProduct().getSoldCount();
    }

    public String getTimeText() {
        // Needs the lecture, although only the episode's own start and end times are formatted.
        return episode == null || episode.lecture == null ? "" : DateFormatter.formatTimeRangeWithDate(episode.startTime, episode.endTime);
    }


    /**
     * 随堂详情页接口
     */
    public interface EpisodeDetailView extends PresenterHost {
        void hideLoading();

        void setNeedRefresh(boolean needRefresh);

        void onImageUploaded(int index);

        void onLoadError(boolean silent, NetApiException error);

        void showCommentStat();

        void showEpisode(boolean silent);
    }
}
