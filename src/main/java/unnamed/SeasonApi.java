/*
 * Loads a season from tutor-season, optionally tagged with a keyfrom parameter. It implements
 * SeasonLoader by loading without a keyfrom.
 */
package unnamed;

/**
 * Season 相关api接口
 */
public class SeasonApi extends ApiRequester implements SeasonLoader {

    /**
     * 构造
     */
    public SeasonApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }

    /**
     * get season with keyfrom.
     * @param seasonId season id
     * @param keyfrom keyfrom
     */
    public ApiRequest getSeasonWithKeyfrom(int seasonId, String keyfrom, ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // A null or blank keyfrom is not sent.
        if (keyfrom != null && !StringUtils.isBlank(keyfrom)) {
            params.put("keyfrom", keyfrom);
        }
        // The season id is the last path segment under seasons.
        return request(0, ServiceUrls.buildUrl("tutor-season", "seasons", seasonId), params, callback);
    }

    @Override
    public ApiRequest loadSeason(int seasonId, ApiCallback<ApiResponse> callback) {
        // Delegates so that one method builds every season request.
        return getSeasonWithKeyfrom(seasonId, null, callback);
    }
}
