/*
 * Fetches the sale for one course, wraps it in a PreTreatSale together with the session nickname,
 * caches it and notifies the listener. getProductType reads that cached sale, so it returns an
 * empty string until a fetch has succeeded.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.PreTreatSale;
import com.vallenix.tutor.common.data.Sale;
import com.vallenix.tutor.common.data.SaleItem;
import com.vallenix.tutor.common.netapi.NetApiException;

import java.util.List;

/**
 * 获取课程售卖信息。
 */
public class SalePresenter extends BasePresenter {
    private int courseId;//课程 id
    private PreTreatSale sale;
    private SaleApi api;
    private SaleListener listener = ProxyFactory.create(SaleListener.class);

    public SalePresenter(int courseId) {
        this.courseId = courseId;
        this.api = new SaleApi(this);
    }

    public interface SaleListener {
        void onSaleLoaded(PreTreatSale sale);
        void onSaleFailed();
    }

    /**
     * 获取售卖信息
     */
    public void fetchSale() {
        if (api == null) {
            return;
        }
        // The callback is passed before the course id; an empty body, an unparsable body and a
        // network failure all end in onSaleFailed, and only success replaces the cached sale.
        api.getSaleById(new ApiCallback() {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                if (response == null || response.data == null) {
                    listener.onSaleFailed();
                    return;
                }
                Sale s = JsonUtils.fromJson(response.data, Sale.class);
                if (s == null) {
                    listener.onSaleFailed();
                } else {
                    sale = new PreTreatSale(s, SessionManager.getNickname());
                    listener.onSaleLoaded(sale);
                }
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                super.onFailure(request, exception);
                listener.onSaleFailed();
            }
        }, courseId);
    }

    public void setListener(SaleListener l) {
        if (l != null) {
            listener = l;
        }
    }

    /**
     * 返回第一个非空的商品类型，没有则返回空串。
     */
    public String getProductType() {
        if (sale != null) {
            List<SaleItem> saleItems = sale.items;
            if (saleItems != null) {
                // Items that are null or have an empty product type are skipped, so types "", null
                // and "x" in that order give "x".
                for (SaleItem saleItem : saleItems) {
                    if(saleItem != null) {
                        String productType = saleItem.productType;
                        if(!StringUtils.isEmpty(productType)) {
                            return productType;
                        }
                    }
                }
            }
        }
        return "";
    }
}
