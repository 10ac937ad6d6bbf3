/*
 * Shows sale orders in a PinnedListView with pull-to-refresh and load-more, fed by
 * SaleListPresenter. The presenter is created, given this view and registered in onViewReady,
 * which then calls refresh. The first result goes to showSales, which switches to content, sets
 * dataLoaded, installs the list listeners and builds the adapter. Later pages come to appendSales
 * and pull-to-refresh results to showRefreshedSales, while a null first result shows the empty
 * stub in place of the list.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.vallenix.tutor.common.data.Sale;
import com.vallenix.tutor.ui.PinnedListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.util.List;

public class MyOrderFragment extends AbstractLoadFragment implements SaleListPresenter.SaleListView {

    @ViewInject(R.id.order_list)
    private PinnedListView orderList;
    @ViewInject(R.id.view_stub)
    private ViewStub emptyViewStub;

    private SaleListPresenter presenter;
    private SaleOrderAdapter orderAdapter;
    /**
     * Set by the first showSales or hideLoading; it makes showContent run once and lets
     * initListListeners proceed.
     */
    private boolean dataLoaded = false;

    @Override
    protected void onViewReady(LayoutInflater inflater, View bodyView, Bundle savedInstanceState) {
        super.onViewReady(inflater, bodyView, savedInstanceState);
        // The presenter only exists from here on, so refresh does nothing except log until the
        // view is ready.
        presenter = new SaleListPresenter();
        presenter.setView(this);
        addLifecycleCallback(presenter);
        refresh();
    }

    private void initListListeners() {
        // Listeners are installed only after data is loaded, so no refresh or load-more listener
        // exists before the first page arrives.
        if (orderList == null || !dataLoaded) {
            return;
        }

        orderList.setEnableLoadMore(true);
        orderList.setEnableRefresh(true);
        orderList.setEnableAutoLoadMore(true);
        orderList.setShadowVisible(false);

        orderList.setOnRefreshListener(new PinnedListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadFirstPage();
                }
            }
        });
        orderList.setOnLoadMoreListener(new PinnedListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    protected void setupHead(View headViewHolder) {
        ViewBinder.bind(headViewHolder)
                .setTextRes(R.id.navbar_title, R.string.my_order_title);
    }

    @Override
    protected void setupBody(View bodyViewHolder) {
        // do nothing
    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void refresh() {
        if (presenter != null) {
            presenter.refresh();
        }
        // The enter event is logged on every refresh, even when no presenter exists yet.
        Analytics.logEvent("myOrder", "enterMyOrder");
    }

    @Override
    public void hideLoading() {
        if (!dataLoaded) {
            showContent();
            dataLoaded = true;
        }
        if (emptyViewStub != null) {
            emptyViewStub.setVisibility(View.VISIBLE);
        }
        if (orderList != null) {
            orderList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSales(List<Sale> sales, boolean hasMore) {
        if (!dataLoaded) {
            showContent();
            dataLoaded = true;
        }
        if (sales != null) {
            initListListeners();
            showOrders(sales, hasMore);
        } else {
            hideLoading();
        }
    }

    @Override
    public void showRefreshedSales(List<Sale> sales, boolean hasMore) {
        // Refresh is finished even when sales is null, so the pull indicator always stops.
        if (sales != null) {
            showOrders(sales, hasMore);
        }
        if (orderList != null) {
            orderList.finishRefresh();
        }
    }

    @Override
    public void appendSales(List<Sale> sales, boolean hasMore) {
        // The existing adapter receives the list through setSales; with no adapter yet the page is
        // dropped, but load-more is still finished.
        if (orderAdapter != null && sales != null) {
            orderAdapter.setSales(sales);
        }
        if (orderList != null) {
            orderList.finishLoadMore();
        }
    }

    @Override
    public void showFirstPageError() {
        showInitError();
    }

    @Override
    public void showRefreshError() {
        if (orderList != null) {
            orderList.finishRefresh();
        }
        ToastUtils.showToast(this, ResourceUtils.getString(R.string.net_connect_error));
    }

    @Override
    public void showMoreError() {
        if (orderList != null) {
            orderList.finishLoadMore();
        }
        ToastUtils.showToast(this, ResourceUtils.getString(R.string.net_connect_error));
    }

    @Override
    public void showNoMore() {
        if (orderList != null) {
            orderList.finishLoadMore();
            orderList.setNoMoreWithFooter();
        }
    }

    private void showOrders(List<Sale> orders, boolean hasMore) {
        if (getActivity() == null) {
            return;
        }

        // A new adapter replaces the old one on each call; clicking an order opens
        // OrderDetailFragment with its id under "order_id".
        orderAdapter = new SaleOrderAdapter(getActivity(), orders);
        orderAdapter.setOnOrderClickListener(new SaleOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(int orderId) {

                Bundle bundle = new Bundle();
                bundle.putInt("order_id", orderId);
                startFragment(OrderDetailFragment.class, bundle);
            }
        });
        if (orderList != null) {
            orderList.setAdapter(orderAdapter);
            orderList.finishRefresh();
            // Without more pages the footer marks the end of the list; otherwise load-more stays
            // available.
            if (!hasMore) {
                orderList.setNoMoreWithFooter();
            } else {
                orderList.setHasMore(true);
            }
        }
    }
}
