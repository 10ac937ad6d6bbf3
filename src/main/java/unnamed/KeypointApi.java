/*
 * Requests the keypoints of a keypoint catalog, optionally limited to given ids, and the keypoint
 * catalog assembly for a learning plan. Both come from the tutor-keypoint service, whose
 * keypoint-catalogs and students collections are fixed by two URL helpers.
 */
package unnamed;

import com.vallenix.tutor.common.data.IdName;

import java.util.List;

/**
 * 知识点相关API
 */
public class KeypointApi extends ApiRequester {

    /**
     * 构造
     * @param requesterLifecycle 生命周期
     */
    public KeypointApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }

    /**
     * 获取知识点列表
     * 注意：如果filterIds为空表示没有限制
     * @param catalogId 考点目录id
     * @param filterIds 过滤知识点id列表
     */
    public ApiRequest getKeypointCatalogs(String catalogId, List<IdName> filterIds, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // Joins the non-null ids with commas. For ids 3 and 7 the loop builds 3,7, and dropping
        // the trailing comma leaves filterIds as 3,7.
        if (filterIds != null && filterIds.size() != 0) {
            StringBuilder keypointIds = new StringBuilder();
            for (IdName idName : filterIds) {
                if (idName != null) {
                    keypointIds.append(idName.getId());
                    keypointIds.append(",");
                }
            }
            // If every entry was null nothing was appended, so filterIds is left out and the list
            // is not limited.
            if (keypointIds.length() >= 1) {
                keypointIds.deleteCharAt(keypointIds.length() - 1);
                params.put("filterIds", keypointIds.toString());
            }
        }
        return request(0, keypointCatalogUrl(catalogId, "keypoints"), params, callback);
    }

    protected String keypointCatalogUrl(Object... ids) {
        return ServiceUrls.buildUrl("tutor-keypoint", "keypoint-catalogs", ids);
    }

    protected String studentsKeypointUrl(Object... ids) {
        return ServiceUrls.buildUrl("tutor-keypoint", "students", ids);
    }

    /**
     * 获取学生知识点目录允许的装配
     */
    public ApiRequest getKeypointCatalogAssembly(int learningPlanId, String subject, String phase,
                                                 ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // subject and phase are sent as given, and the learning plan id goes into the path under
        // students.
        params.put("subject", subject);
        params.put("phase", phase);
        return request(0,
                studentsKeypointUrl(String.valueOf(learningPlanId), "keypoint-catalog-assembly"), params, callback);
    }

}
