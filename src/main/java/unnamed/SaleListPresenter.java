/*
 * Pages through the sales list using a string cursor returned by the server. loadFirstPage, which
 * refresh also uses, always starts from the same fixed cursor and asks for 20 items. loadMore
 * continues from the last stored endCursor. A cursor of "0" marks the end: loadMore then only
 * tells the view there is no more, and the showMore flag of each page is true whenever endCursor
 * is not "0". hasLoaded separates the first successful load from later refreshes, so the view gets
 * showSales or showRefreshedSales and the matching error call.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.Sale;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.SaleCursorRange;

import java.util.List;

public class SaleListPresenter extends BasePresenter {
    /* 数据加载接口 */
    private SaleApi saleApi;
    /* 数据加载界面*/
    private SaleListView view;
    /* 数据游标 */
    private String cursor;

    private boolean hasLoaded;

    public SaleListPresenter() {
        // This is the same cursor that loadFirstPage sends, so a loadMore before any page succeeds
        // requests the first page again.
        this.cursor = "0,9223372036854775807";
        hasLoaded = false;
        saleApi = new SaleApi(this);
        view = ProxyFactory.create(SaleListView.class);
    }

    public void setView(SaleListView saleListView) {
        if (saleListView != null) {
            view = saleListView;
        }
    }

    /**
     * 刷新，重新加载第一页
     */
    public void refresh() {
        loadFirstPage();
    }

    /**
     * 加载初始数据,20条
     */
    public void loadFirstPage() {
        saleApi.getSales(new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                // The error shown depends on whether a list has already been displayed.
                if (response == null || response.data == null) {
                    if (hasLoaded) {
                        view.showRefreshError();
                    } else {
                        view.showFirstPageError();
                    }
                    return;
                }
                SaleCursorRange range = JsonUtils.fromJson(response.data, SaleCursorRange.class);
                if (range == null) {
                    if (hasLoaded) {
                        view.showRefreshError();
                    } else {
                        view.showFirstPageError();
                    }
                    return;
                }
                // The cursor is stored before the empty-list check, so even an empty page moves
                // it.
                cursor = range.endCursor;

                // An empty page only hides loading; hasLoaded stays false, so the next refresh is
                // still treated as the first load.
                if (range.list == null || range.list.size() == 0) {
                    view.hideLoading();
                    return;
                }
                List<Sale> saleList = range.list;
                if (hasLoaded) {
                    // showMore is false only when endCursor is exactly "0", and true for any other
                    // value.
                    view.showRefreshedSales(saleList, !range.endCursor.equals("0"));
                } else {
                    view.showSales(saleList, !range.endCursor.equals("0"));
                    // Set only after the first non-empty page has been shown.
                    hasLoaded = true;
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                super.onError(request, error);
                if (hasLoaded) {
                    view.showRefreshError();
                } else {
                    view.showFirstPageError();
                }
            }
        }, "0,9223372036854775807", 20);
    }

    /**
     * 加载下一页数据
     */
    public void loadMore() {
        // Once a page has returned endCursor "0", no further request is made.
        if (cursor.equals("0")) {
            view.showNoMore();
        } else {
            saleApi.getSales(new ApiCallback() {
                @Override
                public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                    if (response == null || response.data == null) {
                        view.showMoreError();
                        return;
                    }
                    SaleCursorRange range = JsonUtils.fromJson(response.data, SaleCursorRange.class);
                    if (range == null) {
                        view.showMoreError();
                        return;
                    }
                    cursor = range.endCursor;
                    // An empty page also means the end; the cursor has already been updated above.
                    if (range.list == null || range.list.size() == 0) {
                        //列表为空，没有更多数据
                        view.showNoMore();
                        return;
                    }
                    List<Sale> saleList = range.list;
                    view.appendSales(saleList, !range.endCursor.equals("0"));
                }

                @Override
                public void onError(Request<ApiResponse> request, NetApiException error) {
                    super.onError(request, error);
                    // On error the cursor is left unchanged, so retrying loadMore requests the
                    // same page.
                    view.showMoreError();
                }
            }, cursor, 20);
        }
    }

    /**
     * 课程列表界面接口
     */
    public interface SaleListView {
        void showSales(List<Sale> saleList, boolean showMore);

        void showRefreshedSales(List<Sale> saleList, boolean showMore);

        void appendSales(List<Sale> saleList, boolean showMore);

        void showFirstPageError();

        void showRefreshError();

        void showMoreError();

        void showNoMore();

        void hideLoading();
    }
}
