/*
 * Loads one episode for the teacher side and keeps the episode, its season, its comment statistics
 * and its post-class report for the view to read through getters. load fetches the episode; once
 * it parses, its status decides whether comment statistics and the post-class report are fetched
 * as well, each stored in a field before its show call. onRestore creates both API clients, so it
 * must run before any load. Text getters return empty strings or 0 while data is missing.
 */
package unnamed;

import android.os.Bundle;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.CommentStat;
import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.season.AssignedGroup;
import com.vallenix.tutor.common.data.season.Season;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.season.SeasonPostClassReport;

/**
 * 课程详情, 老师端
 */
@Deprecated
public class SeasonInfoPresenter extends BasePresenter {

    private int episodeId;
    private Season season;
    private Episode episode;
    private CommentStat commentStat;
    private SeasonPostClassReport postClassReport;
    private EpisodeTeacherApi teacherApi;
    private EpisodeCommentApi commentApi;
    /**
     * Starts as a placeholder so calls before setView need no null checks; setView keeps a
     * placeholder when given null.
     */
    private EpisodeView view = ProxyFactory.create(EpisodeView.class);

    public interface EpisodeView {
        void onImageUploaded(int status);
        void setNeedRefresh(boolean needRefresh);
        void onStatusLoaded(boolean force);
        void showEpisodeError(boolean back, NetApiException e);
        void showCommentStats();
        void showPostClassReport();
        void showCompletedState();

        void refreshPage();
        void hideLoading();
    }

    /**
     * Default callbacks passed by load: the status one forwards force to onStatusLoaded, the
     * refresh one refreshes the page.
     */
    public Consumer<Boolean> statusCallback;
    public Consumer<Void> refreshCallback;

    public SeasonInfoPresenter(int episodeId) {
        this.episodeId = episodeId;
        this.statusCallback = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean force) {
                // A null Boolean is ignored rather than unboxed.
                if (force != null) {
                    view.onStatusLoaded(force);
                }
            }
        };
        this.refreshCallback = new Consumer<Void>() {
            @Override
            public void accept(Void ignored) {
                if (view != null) {
                    view.refreshPage();
                }
            }
        };
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {
        super.onRestore(savedInstanceState);
        this.teacherApi = new EpisodeTeacherApi(this);
        this.commentApi = new EpisodeCommentApi(this);
    }

    public SeasonInfoPresenter setView(EpisodeView view) {
        // Returns this so creation and view binding can be chained.
        this.view = ProxyFactory.nonNullOr(view, EpisodeView.class);
        return this;
    }

    public void load(boolean force) {
        loadEpisode(statusCallback, refreshCallback, force);
    }

    /**
     * force is handed unchanged to showEpisodeError and to the status callback.
     */
    public void loadEpisode(final Consumer<Boolean> statusCallback, final Consumer<Void> refreshCallback, final boolean force) {
        teacherApi.getEpisode(episodeId, new ApiCallback(this) {

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                // A 410 is not shown as an error. The view gets onImageUploaded(-1), the previous page
                // marked for refresh and a page refresh.
                if (e != null && e.code == 410) {
                    view.onImageUploaded(-1);
                    view.setNeedRefresh(true);
                    view.refreshPage();
                } else {
                    super.onError(request, e);
                    view.hideLoading();
                    view.showEpisodeError(force, e);
                }
            }

            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                super.onSuccess(request, apiResponse);
                view.hideLoading();
                // A missing body shows an error with no exception attached.
                if (apiResponse == null || apiResponse.data == null) {
                    view.showEpisodeError(force, null);
                    return;
                }
                episode = JsonUtils.fromJson(apiResponse.data, Episode.class);

                // setEpisode takes the season from the episode and replaces the episode id with
                // the one the server returned; an episode without a season is treated as an error.
                setEpisode(episode);
                if (episode == null || season == null) {
                    view.showEpisodeError(force, null);
                    return;
                }

                if (statusCallback != null) {
                    statusCallback.accept(force);
                }

                // An unknown status string yields null and skips all follow-up loads. Comments
                // load once the episode is completed, or is new and its start time has passed by
                // server time: a new episode starting at 1000 loads them at server time 1200 but
                // not at 900. The report loads only for completed episodes that require a
                // post-class exercise.
                Episode.EpisodeStatus status = Episode.EpisodeStatus.fromString(episode.status);
                if (status != null) {
                    if (status == Episode.EpisodeStatus.NEW && episode.startTime <= DateFormatter.currentServerTime()
                            || status == Episode.EpisodeStatus.COMPLETED) {
                        // Follow-up loads use the field's refresh callback, not the parameter
                        // given to loadEpisode.
                        loadComments(null, SeasonInfoPresenter.this.refreshCallback);
                    }

                    if (status == Episode.EpisodeStatus.COMPLETED && episode.isPostClassExerciseRequired()) {
                        loadPostClassReport(null, SeasonInfoPresenter.this.refreshCallback);
                    }

                    if (status == Episode.EpisodeStatus.COMPLETED) {
                        view.showCompletedState();
                    }
                }
            }
        });
    }

    /**
     * The result is stored in commentStat; an empty body leaves earlier statistics in place.
     * Errors hide loading and show an episode error with force false.
     */
    public void loadComments(final Consumer<Void> callback, final Consumer<Void> refreshCallback) {
        commentApi.rateEpisode(episodeId, new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                super.onSuccess(request, apiResponse);
                if (apiResponse == null || apiResponse.data == null) {
                    return;
                }
                commentStat = JsonUtils.fromJson(apiResponse.data, CommentStat.class);
                view.showCommentStats();
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                super.onError(request, e);
                view.hideLoading();
                view.showEpisodeError(false, e);
            }

        });
    }

    /**
     * Same shape as loadComments: a body that parses to a report is stored and shown, an empty
     * body changes nothing, and errors show an episode error with force false.
     */
    public void loadPostClassReport(final Consumer<Void> callback, final Consumer<Void> refreshCallback) {
        teacherApi.getPostclassReport(episodeId, new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                super.onSuccess(request, apiResponse);
                if (apiResponse == null || apiResponse.data == null) {
                    return;
                }

                postClassReport = JsonUtils.fromJson(apiResponse.data, SeasonPostClassReport.class);
                if (postClassReport != null) {
                    view.showPostClassReport();
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                super.onError(request, e);
                view.hideLoading();
                view.showEpisodeError(false, e);
            }
        });
    }

    /**
     * A null episode clears the episode field but keeps the previous season and id.
     */
    private void setEpisode(Episode episode) {
        this.episode = episode;
        if (episode != null) {
            this.season = episode.season;
            this.episodeId = episode.id;
        }
    }

    public int getRateCount() {
        // Sums the three rating buckets, e.g. 5 good, 2 medium and 1 inferior give 8; 0 before
        // statistics load.
        return commentStat == null
                    ? 0
                    : commentStat.getGoodRateCount() + commentStat.getInferiorRateCount() + commentStat.getMediumRateCount();
    }

    public Season getSeason() {
        return season;
    }

    public Episode getEpisode() {
        return episode;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getSeasonId() {
        return season != null ? season.getId() : 0;
    }

    public String getEpisodeName() {
        return episode != null ? episode.outlineItem.getName() : "";
    }

    public String getEpisodeTime() {
        return episode != null ? DateFormatter.formatTimeRangeWithDate(episode.startTime, episode.endTime) : "";
    }

    /**
     * The sold count followed by a unit suffix, e.g. 12 becomes "12人"; the purchased text uses a
     * longer suffix. Both are empty without a season or product.
     */
    public String getSoldCountText() {
        return (season != null && season.getProduct() != null) ? season.getProduct().getSoldCount() + "人" : "";
    }

    public String getPurchasedText() {
        return (season != null && season.getProduct() != null) ? season.getProduct().getSoldCount() + "人购买" : "";
    }

    public String getGroupToken() {
        AssignedGroup g = findQqGroup();
        return g != null ? g.getAndroidToken() : "";
    }

    public String getGroupQq() {
        AssignedGroup g = findQqGroup();
        return g != null ? g.getQQ() : "";
    }

    /**
     * Only the season's first group is used, and null comes back when it has none. Reads the
     * episode field directly, so the group getters expect an episode to be loaded.
     */
    private AssignedGroup findQqGroup() {
        if (episode.season != null) {
            AssignedGroup[] groups = episode.season.getQQGroups();
            if (groups != null && groups.length > 0) {
                return episode.season.getQQGroups()[0];
            }
        }
        return null;
    }

    public SeasonPostClassReport getPostClassReport() {
        return postClassReport;
    }
}
