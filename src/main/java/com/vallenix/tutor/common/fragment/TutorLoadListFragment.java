/*
 * Provides an abstract list screen that pages through data with a cursor. On view setup it binds
 * the list, the pull-to-refresh empty view and their listeners, then either shows the loading view
 * and starts a refresh or shows the items the adapter already has. Both refresh and load-more go
 * through loadPage, which hands a callback to the subclass's requestPage. On success, onDataLoaded
 * reads the range cursor and the items, replaces or appends them, and decides whether another page
 * exists. The fields cursor and hasMore carry paging state between calls, and the show* methods
 * keep the loading, list and empty views from showing at the same time.
 */
package com.vallenix.tutor.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.common.widget.ListView;
import com.vallenix.tutor.common.widget.PullRefreshView;
import com.zensazo.tutor.teacher.R;

import java.util.List;

import unnamed.ApiRequester;
import unnamed.ApiResponse;
import unnamed.BaseListAdapter;
import unnamed.BaseModel;
import unnamed.JsonUtils;
import unnamed.NavbarFragment;
import unnamed.NetworkUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.ViewBinder;
import unnamed.ViewUtils;

public  abstract class TutorLoadListFragment extends NavbarFragment implements ListView.OnLoadListener, ListView.OnRefreshListener {
    protected View loadingView;
    protected PullRefreshView emptyView;
    protected View emptyImageView;
    protected ListView listView;

    /**
     * Cursor pair read from a response's data by JSON; the constructor is private, so instances
     * only come from JsonUtils.fromJson in parseHasMore.
     */
    static class Range extends BaseModel {
        String startCursor;
        String endCursor;

        private Range() {}

        // an end cursor of "0" marks the last page
        public boolean hasMore() {
            // A missing endCursor (null) is not equal to "0", so it still reports more pages.
            return !TextUtils.equals(endCursor, "0");
        }
    }

    protected BaseListAdapter adapter;
    /**
     * End cursor of the last parsed page; null means the next request starts from the first page.
     */
    protected String cursor;
    /**
     * Starts true so the first onLoad may request a page before any response has been parsed.
     */
    protected boolean hasMore = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_list;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View container, Bundle savedState) {
        super.onViewReady(inflater, container, savedState);
        loadingView = container.findViewById(R.id.loading);
        emptyView = (PullRefreshView) container.findViewById(R.id.empty);
        emptyImageView = container.findViewById(R.id.empty_image);
        listView = (ListView) container.findViewById(R.id.list);
        listView.setOnRefreshListener(this);
        emptyView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setCanLoadMore(true);
        if (adapter.isEmpty()) {
            showLoading();
            // When a subclass skips the first load, the loading view stays up and nothing in this
            // class starts a request.
            if (!shouldSkipInitialLoad()) {
                onRefresh();
            }
        } else {
            showListView();
            if (!hasMore) {
                getNoMoreView();
            }
        }
    }

    /**
     * 是否跳过初始化刷新
     */
    protected boolean shouldSkipInitialLoad() {
        return false;
    }

    protected BaseListAdapter createAdapter() {
        return new BaseListAdapter();
    }

    protected abstract List<?> parseItems(ApiResponse response, boolean refresh);

    protected abstract void requestPage(String cursor, int rows, final ApiRequester.ApiCallback<ApiResponse> apiCallback);

    /**
     * The refresh flag decides whether a successful page replaces or appends items, and whether a
     * failure ends the pull spinner or resets the footer.
     */
    protected void loadPage(String cursor, int rows, final boolean refresh) {
        requestPage(cursor, rows, new ApiRequester.ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                // Any exception thrown while parsing or binding the response is logged and sent
                // through onError with a NetApiException built from null, so the screen leaves its
                // refreshing or loading state.
                try {
                    onDataLoaded(response, refresh);
                } catch (Exception e) {
                    logger.error("onResponse : ", e);
                    onError(request, new NetApiException(null));
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                // error
                if (refresh) {
                    stopRefreshing();
                } else {
                    listView.resetFooterState();
                }
                // With nothing on screen, the full failed state with tap-to-retry is shown;
                // otherwise the current items stay and the footer offers a reload.
                if (adapter == null || adapter.isEmpty()) {
                    showLoadFailedState();
                } else {
                    getReloadView();
                }
            }
        });
    }

    protected View getReloadView() {
        return listView.showFooterText(ResourceUtils.getString(R.string.click_to_reload));
    }

    protected View getNoMoreView() {
        return listView.showFooterTextWithoutClick(getNoMoreText());
    }

    protected void onDataLoaded(ApiResponse response, boolean refresh) {
        // parseHasMore runs before parseItems, so cursor already holds the new end cursor when the
        // subclass parses items.
        boolean hasMore = parseHasMore(response);
        List<?> items = parseItems(response, refresh);
        if (refresh) {
            adapter.setItems(items);
            stopRefreshing();
        } else {
            adapter.appendItems(items);
            listView.resetFooterState();
        }

        // Paging stops on a null item list, a short page, or a range that reports no more. With
        // the default page size of 20, a page of 12 items ends paging even if endCursor is not
        // "0", and a full page of 20 with endCursor "0" ends it too.
        if (items == null || items.size() < getPageSize()
                || !hasMore) {
            getNoMoreView();
            listView.setCanLoadMore(false);
            this.hasMore = false;
            listView.resetFooterState();
        } else {
            this.hasMore = true;
            listView.setCanLoadMore(true);
        }
        // The count is checked after the merge, so an empty refresh shows the plain empty state
        // rather than the failed state.
        if (adapter == null || adapter.getCount() == 0) {
            showEmptyState();
        } else {
            showListView();
        }
    }

    protected boolean parseHasMore(ApiResponse response) {
        // If response.data yields no range, cursor is left unchanged and false is returned, which
        // ends paging.
        boolean hasMore = false;
        Range range = JsonUtils.fromJson(response.data, Range.class);
        if (range != null) {
            cursor = range.endCursor;
            hasMore = range.hasMore();
        }
        return hasMore;
    }

    protected int getPageSize() {
        return 20;
    }

    @Override
    public void onLoad() {
        if (hasMore) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                loadPage(cursor, getPageSize(), false);
            } else {
                ToastUtils.showBriefToast(this,R.string.net_error);
                if (listView != null) {
                    listView.resetFooterState();
                }
                if (adapter == null || adapter.isEmpty()) {
                    showLoadFailedState();
                } else {
                    getReloadView();
                }
            }
        } else {
            // With no more pages, the footer is reset and the no-more text is put back instead of
            // loading.
            listView.resetFooterState();
            getNoMoreView();
        }
    }

    @Override
    public void onRefresh() {
        logger.info("on refresh");
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            hasMore = true;
            cursor = null;
            loadPage(cursor, getPageSize(), true);
        } else {
            ToastUtils.showBriefToast(this,R.string.net_error);
            if (adapter == null || adapter.isEmpty()) {
                showLoadFailedState();
            } else {
                showListView();
            }
            stopRefreshing();
        }
    }

    /**
     * Both pull views are completed because either one may have started the refresh.
     */
    protected void stopRefreshing() {
        listView.onRefreshComplete();
        emptyView.onRefreshComplete();
    }

    protected void showLoading() {
        logger.info("show loading");
        ViewUtils.hide(listView, false);
        ViewUtils.hide(emptyView, false);
        ViewUtils.hide(emptyImageView, false);

        ViewUtils.show(loadingView, false);
        loadingView.bringToFront();
    }

    protected void showListView() {
        logger.info("show listview");
        ViewUtils.show(listView, listView.getVisibility() == View.GONE);
        ViewUtils.hide(loadingView, false);
        ViewUtils.hide(emptyView, false);
    }

    /**
     * Clears click listeners on the empty view and its content view, so a retry handler set by
     * showLoadFailed does not carry over into the plain empty state.
     */
    protected final void showEmptyState() {
        ViewUtils.show(emptyView, false);
        ViewUtils.hide(loadingView, false);
        ViewUtils.show(emptyImageView, false);

        ViewUtils.hide(listView, false);

        emptyView.setOnClickListener(null);
        if (emptyView instanceof PullRefreshView) {
            View emptyContentView = ((PullRefreshView) emptyView).getContentView();
            emptyContentView.setOnClickListener(null);
            showEmpty(emptyContentView);
        }
    }

    /**
     * 刷新失败的时候
     */
    protected final void showLoadFailedState() {
        // Builds on the empty state, then showLoadFailed replaces its content: it hides the image,
        // sets the no-network text and adds a retry click.
        showEmptyState();
        if (emptyView instanceof PullRefreshView) {
            View emptyContentView = ((PullRefreshView) emptyView).getContentView();
            showLoadFailed(emptyContentView);
        }
    }

    /**
     * The image is shown and set only when a subclass returns a positive resource id; the default
     * 0 leaves it as it was.
     */
    protected void showEmpty(View emptyView) {
        ViewBinder viewBinder = ViewBinder.bind(emptyView);
        viewBinder.setText(R.id.empty_text, (CharSequence) getEmptyText());
        int emptyImageId = getEmptyImageResId();
        if (emptyImageId > 0) {
            ViewUtils.show(viewBinder.findView(R.id.empty_image),false);
            viewBinder.setImageResource(R.id.empty_image, emptyImageId);
        }
    }

    /**
     * 返回没有数据的空view 图片的资源Id
     */
    protected int getEmptyImageResId(){
        return 0;
    }

    protected void showLoadFailed(View emptyView) {
        // A tap puts the loading view back up and reruns onRefresh; the next showEmptyState
        // removes this listener again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onRefresh();
            }
        });
        ViewUtils.hide(emptyView.findViewById(R.id.empty_image),false);
        ViewUtils.setText(emptyView, R.id.empty_text, ResourceUtils.getString(R.string.no_network));
    }

    /**
     * Jumps to the first row and starts the pull-refresh; does nothing before the view has been
     * set up.
     */
    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
            listView.startRefreshing();
        }
    }

    protected String getNoMoreText() {
        return "没有更多了";
    }

    protected String getEmptyText() {
        return ResourceUtils.getString(R.string.no_content);
    }
}
