/*
 * Drives a screen where a teacher picks a key-point catalog and individual key points for an
 * episode. The first loadData call requests an integer from getKeypointCount, stores it as
 * remoteId, and then loads the key-point tree of the initial catalog. Later calls load whichever
 * catalog setCatalog chose. Before the first successful load, setCatalog writes straight to
 * catalog; afterwards it parks the choice in pendingCatalog until that tree loads. Each successful
 * load replaces the tree and resets the selection map and index. getSelectedNames keeps only
 * selections whose id matches a paradigm node of the current tree, and buildEpisodeContent packs
 * catalog, phase, selection and subject into an EpisodeContent.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.EpisodeContent;
import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.Subject;
import com.vallenix.tutor.data.SubjectType;
import com.vallenix.tutor.data.keypoint.KeyPoint;
import com.vallenix.tutor.data.keypoint.KeyPointType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeypointSelectPresenter extends BasePresenter {
    private KeypointApi keypointApi;
    private EpisodeTeacherApi episodeApi;
    private KeypointSelectView view;
    /**
     * catalog is the one currently shown. pendingCatalog is a catalog requested after the first
     * load; it is promoted when its tree loads and cleared on any failure.
     */
    private KeypointCatalog catalog, pendingCatalog;
    private StudyPhase phase;
    private List<KeyPoint> keypoints;

    private SubjectType subjectType;
    private EpisodeTeacherInfo teacherInfo;

    /**
     * Left unchanged when the getKeypointCount request fails.
     */
    private int remoteId = 0;       //服务器端返回，默认为0

    /**
     * Values from teacherInfo below 1 are ignored: a class hour of 0 keeps 1, and 3 becomes 3.
     */
    private int classHour = 1;      //课时
    /**
     * Keyed by IdName id, so adding the same id again replaces the earlier entry.
     */
    private Map<Integer, IdName> selectedNames;
    private int episodeId;          //episodeId

    private int selectedIndex = 0;         //选中的位置  默认为0
    private boolean isFirstLoad = true;

    public KeypointSelectPresenter(EpisodeTeacherInfo teacherInfo, KeypointCatalog catalog, StudyPhase phase) {
        this.view = ProxyFactory.create(KeypointSelectView.class);
        this.selectedNames = new HashMap<Integer, IdName>();

        if (teacherInfo != null && teacherInfo.getClassHour() >= 1) {
            classHour = teacherInfo.getClassHour();
        }

        this.keypointApi = new KeypointApi(this);
        this.episodeApi = new EpisodeTeacherApi(this);

        // episodeId and subjectType are set only when teacherInfo has both a student and a
        // teacher; otherwise they stay 0 and null.
        if (teacherInfo != null && teacherInfo.student != null && teacherInfo.teacher != null) {
            episodeId = teacherInfo.id;

            subjectType = SubjectType.fromSubject(teacherInfo.teacher.subject);
        }

        this.teacherInfo = teacherInfo;
        this.catalog = catalog;
        this.phase = phase;
    }

    public void setView(KeypointSelectView keypointSelectView) {
        if (keypointSelectView != null) {
            view = keypointSelectView;
        }
    }

    public boolean addName(IdName name) {
        // Rejects a null name or one with null text; the return value says whether it was stored.
        if (!(name == null || selectedNames == null || name.getName() == null)) {
            selectedNames.put(name.getId(), name);
            return true;
        }
        return false;
    }

    public boolean removeName(IdName name) {
        // Returns true even when the id was not selected.
        if (name == null || selectedNames == null || name.getName() == null) {
            return false;
        } else {
            selectedNames.remove(name.getId());
            return true;
        }
    }

    public IdName[] getSelectedNames() {
        // Before the first successful load keypoints is null, so the result is empty.
        if (selectedNames == null || keypoints == null) {
            return new IdName[0];
        }
        List<IdName> result = new ArrayList<IdName>();
        collectNames(keypoints, selectedNames, result);
        if (result.isEmpty()) {
            return new IdName[0];
        }
        IdName[] nameArray = new IdName[result.size()];
        result.toArray(nameArray);
        return nameArray;
    }

    /**
     * Walks the tree depth first in list order. A paradigm node is matched by id and its children
     * are not visited; any other node is searched through its children. For example, a tree
     * [paradigm 5, section [paradigm 8]] with selections {8, 5, 3} gives [5, 8], and id 3 is
     * dropped because it is not in the tree.
     */
    public void collectNames(List<KeyPoint> keyPoints, Map<Integer, IdName> nameMap, List<IdName> result) {
        if (keyPoints == null || result == null || keyPoints.size() == 0 || nameMap == null) {
            return;
        }

        for (KeyPoint keyPoint : keyPoints) {
            if (keyPoint == null) {
                continue;
            }
            if (keyPoint.type.equals(KeyPointType.paradigm.name())) {
                if (nameMap.containsKey(keyPoint.id)) {
                    result.add(nameMap.get(keyPoint.id));
                }
            } else if (keyPoint.children != null) {
                collectNames(keyPoint.children, nameMap, result);
            }
        }
    }

    public void submit() {
        // Only shows the phase; nothing is sent. Both teacherInfo and phase are needed.
        if (teacherInfo != null && phase != null) {
            view.showPhase(teacherInfo, phase);
        }
    }

    public void loadData() {
        // isFirstLoad stays true until a key-point load succeeds, so a failed first load retries
        // from loadCatalogId.
        if (isFirstLoad) {
            loadCatalogId();
        } else {    //如果不是首次加载且另一个分类不为null ，则加载该分类
            if (pendingCatalog != null) {
                // The progress dialog is shown only for later loads; the first load shows none
                // here.
                view.showProgressDialog();
                loadKeypoints(pendingCatalog);
            } else {
                view.showProgressDialog();
                loadKeypoints(catalog);
            }
        }
    }

    public void loadKeypoints(KeypointCatalog catalog) {
        if (catalog == null) {
            view.showSaveError(isFirstLoad);
            return;
        }

        keypointApi.getKeypointCatalogs(catalog.id, (List<IdName>) null, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                if (response == null || response.data == null) {
                    // Clearing pendingCatalog makes the next loadData fall back to the current
                    // catalog.
                    pendingCatalog = null;
                    view.showSaveError(isFirstLoad);
                    return;
                }
                Type type = new TypeToken<List<KeyPoint>>() {
                }.getType();

                List<KeyPoint> parsed = JsonUtils.fromJson(response.data, type);
                if (parsed == null) {
                    view.showSaveError(isFirstLoad);
                    pendingCatalog = null;
                    return;
                } else {
                    keypoints = parsed;
                    selectedIndex = 0;
                    // A fresh map discards selections made in the previous tree.
                    selectedNames = new HashMap<Integer, IdName>();
                    // Promotion happens only after the first load; during the first load,
                    // setCatalog has already written catalog.
                    if (!isFirstLoad && pendingCatalog != null) {
                        KeypointSelectPresenter.this.catalog = pendingCatalog;
                        pendingCatalog = null;
                    }
                    view.showKeypoints(subjectType, KeypointSelectPresenter.this.catalog, keypoints, isFirstLoad);
                }

                // Reached only after a successful parse, since the failure branches return early.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                super.onError(request, error);
                pendingCatalog = null;
                view.showLoadError(isFirstLoad);
            }
        });
    }

    public void loadCatalogId() {
        episodeApi.getKeypointCount(episodeId, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                super.onSuccess(request, response);
                if (response == null || response.data == null) {
                    view.showSaveError(isFirstLoad);
                    return;
                }
                remoteId = JsonUtils.fromJson(response.data, Integer.class);

                // Loads the catalog field as it is when the count arrives, which setCatalog may
                // have changed while the request was in flight.
                loadKeypoints(catalog);
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                super.onError(request, error);
                view.showLoadError(isFirstLoad);
            }
        });
    }

    public void setCatalog(KeypointCatalog catalog) {
        // Before the first successful load, the new catalog is written directly and used by the
        // pending first load.
        if (isFirstLoad) {
            this.catalog = catalog;
        } else {
            pendingCatalog = catalog;
        }
    }

    public boolean isComplete() {
        // A complete state needs a catalog and a phase; the key-point selection may be empty.
        if (catalog == null || phase == null) {
            return false;
        }
        return true;
    }

    public EpisodeContent buildEpisodeContent() {
        EpisodeContent content = new EpisodeContent();
        content.episodeId = episodeId;
        content.keypointCatalog = catalog;
        // phase must be non-null here; isComplete reports whether it is.
        content.phase = phase.name();
        // Contains only selections still present in the current tree.
        content.keypoints = getSelectedNames();
        if (subjectType != null) {
            content.subject = new Subject();
            // The subject is left out when subjectType was never set.
            content.subject.setId(subjectType.getId());
            content.subject.setName(subjectType.getName());
        }
        return content;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public int getClassHour() {
        return classHour;
    }

    public void setSelectedIndex(int selectedIndex) {
        // The index is stored as given, with no range check.
        this.selectedIndex = selectedIndex;
    }

    public interface KeypointSelectView {
        void showKeypoints(SubjectType subjectType, KeypointCatalog catalog, List<KeyPoint> keyPoints, boolean isFirstLoad);

        void showPhase(EpisodeTeacherInfo teacherInfo, StudyPhase phase);

        void showLoadError(boolean isFirstLoad);

        void showSaveError(boolean isFirstLoad);

        void showProgressDialog();
    }

}
