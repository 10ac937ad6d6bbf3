/*
 * Extends ListView with three features driven from its own scroll listener and touch handling. On
 * each scroll it finds the section row at or above the first visible item and binds a copy through
 * the adapter. dispatchDraw draws that copy over the top of the list, shifted up as the next
 * section row arrives. A pull-down released at the top calls OnRefreshListener, and reaching the
 * end calls OnLoadMoreListener. The refreshing and loadingMore flags block repeated calls until
 * the owner calls finishRefresh or finishLoadMore.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose section rows stay pinned at the top while their section scrolls, with
 * pull-down refresh and load-more at the end of the list.
 */
public class PinnedListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Tells which view types are section rows to pin.
     */
    public interface PinnedAdapter {
        /**
         * Called with an item's view type, not its position; true marks rows of that type as
         * section rows.
         */
        boolean isPinnedPosition(int viewType);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private PinnedAdapter pinnedAdapter;
    /**
     * The adapter as given, without the header and footer wrapper, so its positions exclude header
     * rows.
     */
    private ListAdapter listAdapter;
    /**
     * Separate view bound by the adapter for the pinned row. It is never added as a child of the
     * list, only drawn over it.
     */
    private View pinnedView;
    /**
     * Adapter position bound into pinnedView, or -1 for none or to force a rebind.
     */
    private int pinnedPosition = -1;
    /**
     * Vertical shift of the pinned row: 0, or negative while the next section row pushes it up.
     */
    private int pinnedOffset;

    private boolean enableRefresh;
    private boolean enableLoadMore;
    private boolean autoLoadMore;
    private boolean shadowVisible = true;
    private final Paint shadowPaint = new Paint();
    private boolean refreshing;
    private boolean loadingMore;
    private boolean hasMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private TextView noMoreFooter;

    /**
     * Y of the pull's anchor while the list is at the top, or -1 when there is none.
     */
    private float downY = -1;
    private final int refreshDistance;

    public PinnedListView(Context context) {
        this(context, null);
    }

    public PinnedListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pull distance for refresh is eight touch slops in pixels; a slop of 8 px needs a pull of
        // more than 64 px.
        refreshDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
        // Pinning and load-more run from this listener; a later setOnScrollListener replaces it
        // and stops both.
        super.setOnScrollListener(this);
        shadowPaint.setColor(0x22000000);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        // An adapter that is not a PinnedAdapter turns pinning off; the old pinned row is dropped
        // either way.
        pinnedAdapter = adapter instanceof PinnedAdapter ? (PinnedAdapter) adapter : null;
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // Rebind the pinned row on the next scroll update, since its content may have changed.
        pinnedPosition = -1;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setEnableAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        // Must be called when refresh work ends, or startRefresh never fires again. It also
        // unblocks load-more, which waits while refreshing.
        refreshing = false;
    }

    public void finishLoadMore() {
        // Must be called when a page has loaded, or no further load-more call is made.
        loadingMore = false;
    }

    /**
     * Stops load-more and shows a "no more" footer at the end of the list.
     */
    public void setNoMoreWithFooter() {
        hasMore = false;
        loadingMore = false;
        // The footer is added once and is not selectable; later calls only reset the flags.
        if (noMoreFooter == null) {
            noMoreFooter = new TextView(getContext());
            noMoreFooter.setGravity(Gravity.CENTER);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            noMoreFooter.setPadding(padding, padding, padding, padding);
            noMoreFooter.setText("没有更多了");
            addFooterView(noMoreFooter, null, false);
        }
    }

    public void setHasMore(boolean more) {
        hasMore = more;
        // Passing false only clears hasMore and adds no footer.
        if (more && noMoreFooter != null) {
            removeFooterView(noMoreFooter);
            noMoreFooter = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that starts away from the top gets no anchor yet.
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that reaches the top mid-gesture anchors there, so the pull is measured
                // from that point.
                if (downY < 0 && isAtTop()) {
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Refresh fires on release, and only if the list is still at the top and moved
                // down more than refreshDistance since the anchor.
                if (downY >= 0 && ev.getY() - downY > refreshDistance && isAtTop()) {
                    startRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        // Scrolling itself is left to ListView.
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // True when the first item is shown with its top at or below the top padding. An empty
        // list counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void startRefresh() {
        if (enableRefresh && !refreshing && refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Load-more waits while a refresh runs and stops once hasMore is false.
        if (enableLoadMore && hasMore && !loadingMore && !refreshing && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs when scrolling settles with the last row in view; getCount includes footers.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With auto load-more on, fires while still scrolling as soon as the last item comes into
        // view.
        if (autoLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        updatePinnedView(firstVisibleItem);
    }

    private boolean isSection(int position) {
        // Out-of-range positions, such as header or footer rows, are never sections.
        if (pinnedAdapter == null || listAdapter == null || position < 0 || position >= listAdapter.getCount()) {
            return false;
        }
        return pinnedAdapter.isPinnedPosition(listAdapter.getItemViewType(position));
    }

    private void updatePinnedView(int firstVisibleItem) {
        // Walks back to the nearest section row. With one header and first visible item 6 the
        // search starts at 5; with sections at 0 and 3 it stops at 3.
        int position = firstVisibleItem - getHeaderViewsCount();
        while (position >= 0 && !isSection(position)) {
            position--;
        }
        // A header row above every section, or a list with no children, clears the pinned row.
        if (position < 0 || getChildCount() == 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (pinnedView == null || position != pinnedPosition) {
            // The old pinned view is passed as the convert view so the adapter can reuse it.
            pinnedView = listAdapter.getView(position, pinnedView, this);
            pinnedPosition = position;
            if (pinnedView == null) {
                return;
            }
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Measured exactly to the content width with free height, and laid out at the origin;
            // dispatchDraw places it.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        // The next section row pushes the pinned one up as it arrives.
        pinnedOffset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int adapterPosition = firstVisibleItem + i - getHeaderViewsCount();
            if (isSection(adapterPosition)) {
                int top = getChildAt(i).getTop();
                // Example: a 48 px pinned row with the next section's top at 30 gives an offset of
                // -18. Only the first section row below the top counts.
                if (top < pinnedView.getMeasuredHeight()) {
                    pinnedOffset = top - pinnedView.getMeasuredHeight();
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null && pinnedPosition >= 0) {
            // The row itself is drawn in place while it is the first visible one.
            if (getFirstVisiblePosition() - getHeaderViewsCount() == pinnedPosition && getChildCount() > 0
                    && getChildAt(0).getTop() >= 0) {
                return;
            }
            // Drawn after the children so it sits on top, moved by the left padding and the
            // offset, and clipped to its own size.
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), pinnedOffset);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restoreToCount(saveCount);
            if (shadowVisible) {
                float bottom = pinnedOffset + pinnedView.getHeight();
                // A 2 dp strip in shadowPaint just under the pinned row.
                canvas.drawRect(getPaddingLeft(), bottom, getPaddingLeft() + pinnedView.getWidth(),
                        bottom + 2 * getResources().getDisplayMetrics().density, shadowPaint);
            }
        }
    }
}
