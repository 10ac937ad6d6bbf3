/*
 * Reads serial prices from the tutor-serial service through the serials collection helper.
 */
package unnamed;

/**
 * Serial 相关API
 */
public class SerialApi extends ApiRequester {

    /**
     * 构造
     */
    public SerialApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }

    protected String serialUrl(Object... ids) {
        return ServiceUrls.buildUrl("tutor-serial", "serials", ids);
    }

    public ApiRequest getPrices(ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create();
        // The path is serials/prices, sent with no parameters.
        return request(0, serialUrl("prices"), params, callback);
    }
}
