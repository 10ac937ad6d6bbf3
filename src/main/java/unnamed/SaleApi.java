/*
 * Fetches the current teacher's sales page by page, and a single sale by id, from the tutor-sale
 * service. The list goes through teachers/current/sales and the single sale through
 * current/sales/{id}, each built by its own helper.
 */
package unnamed;

/**
 * 销售单相关api接口
 */
public class SaleApi extends ApiRequester {
    
    /**
     * 构造
     */
    public SaleApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }
    
    /**
     * 分页获取当前教师的销售单
     */
    public ApiRequest getSales(ApiCallback<ApiResponse> callback, String startCursor, int limit) {
        FormRequestParams params = FormRequestParams.create();
        // startCursor and limit are both put without any condition.
        params.put("startCursor", startCursor);
        params.put("limit", limit);
        return request(0, teacherSaleUrl("current", "sales"), params, callback);
    }

    /**
     * 根据SaleId获取销售单
     */
    public ApiRequest getSaleById(ApiCallback<ApiResponse> callback, int saleId) {
        FormRequestParams params = FormRequestParams.create();
        // The sale id is the last path segment after current/sales.
        return request(0, currentSaleUrl("sales", saleId), params, callback);
    }

    protected String currentSaleUrl(Object... ids) {
        return ServiceUrls.buildUrl("tutor-sale", "current", ids);
    }
    
    protected String teacherSaleUrl(Object... ids) {
        return ServiceUrls.buildUrl("tutor-sale", "teachers", ids);
    }
}
