/*
 * Shows the key points recorded for an episode and saves the episode content back. Everything
 * revolves around one EpisodeContent. fetchKeypoints needs that content to carry keypoints and a
 * catalog with an id, plus a non-null id-name list. It then requests the catalog's key points with
 * those names, and shows the catalog and the points with the editable flag passed through.
 * saveEpisode uploads the whole content under its episode id and maps 412 and 410 to their own
 * view messages. Every failure in loading ends in showEmpty.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.EpisodeContent;
import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.SubjectType;
import com.vallenix.tutor.data.keypoint.KeyPoint;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class KeypointPresenter extends BasePresenter {
    private KeypointView view;
    private EpisodeTeacherApi episodeApi;
    private KeypointApi keypointApi;
    private boolean editable;
    private EpisodeContent content;

    public KeypointPresenter(boolean editable, EpisodeContent content) {
        view = ProxyFactory.create(KeypointView.class);
        this.editable = false;
        this.editable = editable;
        this.content = content;
        this.keypointApi = new KeypointApi(this);
        this.episodeApi = new EpisodeTeacherApi(this);
    }

    public void setView(KeypointView keypointView) {
        if (keypointView != null) {
            view = keypointView;
        }
    }

    public void loadContent() {
        fetchKeypoints();
    }

    public void fetchKeypoints() {
        // Any of the four missing values means there is nothing to request.
        if (content == null || content.keypoints == null
                || content.keypointCatalog == null
                || content.keypointCatalog.getId() == null) {
            view.showEmpty();
            return;
        }
        // The id-name list can still be null even when keypoints is set.
        List<IdName> nameList = content.getIdNameList();
        if (nameList == null) {
            view.showEmpty();
            return;
        }
        keypointApi.getKeypointCatalogs(content.keypointCatalog.id, nameList, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                if (response == null || response.data == null) {
                    view.showEmpty();
                    return;
                }
                // The anonymous TypeToken subclass keeps the generic type List<KeyPoint>, so Gson
                // builds KeyPoint objects instead of untyped maps.
                Type type = new TypeToken<List<KeyPoint>>() {
                }.getType();
                List<KeyPoint> keyPoints = JsonUtils.fromJson(response.data, type);
                // Only a failed parse shows empty; an empty but non-null list still shows the
                // catalog.
                if (keyPoints == null) {
                    view.showEmpty();
                } else {
                    view.showCatalog(content.keypointCatalog, SubjectType.fromSubject(content.subject));
                    view.showKeypoints(content, keyPoints, editable);
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                super.onError(request, error);
                view.showEmpty();
            }
        });

    }

    public void saveEpisode() {
        if (content == null) {
            // With no content, the view is put in edit mode and told saving is unavailable; no
            // request is sent.
            view.showEditMode(true);
            view.showUnavailable();
            return;
        }

        episodeApi.uploadEpisodeContent(String.valueOf(content.episodeId), content, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                // On success the view receives the saved episode's id.
                view.onImageUploaded(content.getEpisodeId());
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                super.onError(request, error);
                // 412 maps to precondition failed, 410 to not found, and null or any other code to
                // the generic error.
                if (error == null) {
                    view.showError();
                } else if (error.code == 412) {
                    view.showPreconditionFailed();
                } else if (error.code == 410) {
                    view.showNotFound();
                } else {
                    view.showError();
                }
            }
        });
    }


    public boolean isEditable() {
        return editable;
    }

    public interface KeypointView {
        void showKeypoints(EpisodeContent episodeContent, List<KeyPoint> keyPointList, boolean canEdit);
        void showCatalog(KeypointCatalog catalog, SubjectType subjectType);
        void showEditMode(boolean editMode);
        void onImageUploaded(int episodeId);
        void showError();
        void showNotFound();
        void showPreconditionFailed();
        void showEmpty();
        void showUnavailable();
    }
}
