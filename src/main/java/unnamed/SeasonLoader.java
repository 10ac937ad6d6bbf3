package unnamed;

/**
 * SeasonLoader
 */
public interface SeasonLoader {

    /**
     * load season.
     * @param seasonId season id
     */
    ApiRequest loadSeason(int seasonId, ApiRequester.ApiCallback<ApiResponse> callback);
}
