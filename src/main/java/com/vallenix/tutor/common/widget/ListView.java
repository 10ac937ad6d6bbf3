/*
 * Android ListView with a pull-to-refresh header and a load-more footer. Touch moves drive
 * headState through TAP_TO_REFRESH, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and the
 * header's top padding follows half the drag distance. ScrollTask steps that padding toward a
 * target, then sets the next state; reaching padding 0 calls OnRefreshListener. When scrolling
 * stops on the last row, the footer switches to loading and calls OnLoadListener. Callers must
 * call onRefreshComplete after a refresh and resetFooterState after a load. The list registers
 * itself as its own scroll listener and forwards every scroll callback to the listener the user
 * set.
 */
package com.vallenix.tutor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ViewUtils;

public class ListView extends android.widget.ListView implements AbsListView.OnScrollListener {

    /**
     * Values held by headState. TAP_TO_REFRESH means collapsed and idle, PULL_TO_REFRESH means
     * dragged below the threshold, and RELEASE_TO_REFRESH means past the threshold.
     */
    private static final int TAP_TO_REFRESH = 3;
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int NONE = 4;

    /**
     * Values held by footState. LOADING blocks any new load-more until resetFooterState runs.
     */
    private static final int FOOTER_STATE_NONE = 2;
    private static final int FOOTER_STATE_READY = 3;
    private static final int FOOTER_STATE_LOADING = 1;

    private View footerView;
    private TextView loadMoreTextView;
    private View loadMoreProgressView;
    private OnClickListener loadMoreClickListener;
    private CharSequence loadMoreDefaultText;
    /**
     * All footer logic in scroll, touch and updateFooter is skipped while this is false. Only
     * setCanLoadMore and setOnLoadListener set it.
     */
    private boolean canLoadMore = false;
    private boolean hasScrollableContent;
    private boolean autoLoadMore = true;
    private boolean moveToFirstItemAfterRefresh = false;

    private int footState;

    protected LinearLayout headerView;
    private ProgressBar progressBar;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ImageView arrowImageView;
    /**
     * Starts as TAP_TO_REFRESH in initHeader.
     */
    private int headState;
    /**
     * Both indexes are shifted by two so that the header and footer rows are excluded; they are
     * only compared with each other.
     */
    private int lastVisibleItem;
    private int lastItemIndex;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    /**
     * Y coordinate where the current drag began. It is only recorded while the first visible item
     * is 0, so a pull can only start at the top of the list.
     */
    private int touchStartY;
    private boolean touchStarted;
    /**
     * Set on entering RELEASE_TO_REFRESH, so that dropping back to PULL_TO_REFRESH plays the
     * flip-down arrow animation once.
     */
    private boolean released;
    /**
     * When true, it overrides canRefresh in both isRefreshEnabled and setCanRefresh.
     */
    private boolean disableRefresh;
    private boolean canRefresh = false;

    private int headWidth;
    /**
     * Measured header height. A top padding of -headHeight hides the header completely.
     */
    private int headHeight;

    /**
     * The pending header animation. startHeaderScroll cancels the old task before posting a new
     * one, so at most one is pending.
     */
    private ScrollTask scrollTask;
    private OnSizeChangedListener sizeChangedListener;

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private StatisticsListener statisticsListener;
    private OnScrollListener userScrollListener;
    private LayoutInflater inflater;

    /**
     * Taken from onScroll. When it is 0, the header row is at the top.
     */
    private int firstVisibleItem;

    public ListView(Context context) {
        super(context);
        init(context);

    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The footer is created only once, checked through getFooterViewsCount. Passing false later
     * does not remove it; it only stops the footer logic.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (this.canLoadMore) {
            if (getFooterViewsCount() == 0) {
                initFooter();
            }
        }
    }

    public boolean isRefreshEnabled() {
        if (disableRefresh) {
            return false;
        } else {
            return canRefresh;
        }
    }

    /**
     * While refresh is disabled, every request is stored as false.
     */
    public void setCanRefresh(boolean canRefresh) {
        if (disableRefresh) {
            this.canRefresh = false;
        } else {
            this.canRefresh = canRefresh;
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /**
     * Adds the header during construction, so it is in place before any setAdapter call.
     */
    private void init(Context context) {
        setCacheColorHint(0);
        inflater = LayoutInflater.from(context);

        initHeader();
        // Registers this object directly, which bypasses the override below that would store it as
        // the user listener.
        super.setOnScrollListener(this);
        // 0 selects the 250 ms default.
        initAnimation(0);
    }

    private void initHeader() {
        headerView = (LinearLayout) inflater.inflate(R.layout.head, null);
        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
        // The header is measured before layout so its height is known. Padding it up by that
        // height hides it; for example, a height of 80 gives a top padding of -80.
        measureView(headerView);
        headHeight = headerView.getMeasuredHeight();
        headWidth = headerView.getMeasuredWidth();
        headerView.setPadding(0, -1 * headHeight, 0, 0);
        headerView.invalidate();
        Log.v("size", "width:" + headWidth + " height:" + headHeight);
        // The header occupies adapter position 0 and is not selectable. That is why
        // setOnItemClickListener subtracts one from positions.
        addHeaderView(headerView, null, false);
        headState = TAP_TO_REFRESH;
    }

    private void initFooter() {
        footerView = inflater.inflate(R.layout.listfooter_more, null);
        footerView.setVisibility(View.VISIBLE);
        loadMoreProgressView = footerView.findViewById(R.id.load_more_progress);
        loadMoreTextView = (TextView) footerView.findViewById(R.id.load_more);
        loadMoreDefaultText = loadMoreTextView.getText();
        loadMoreClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a load is running. When refresh is enabled, they are also
                // ignored while the header is refreshing.
                if (canLoadMore) {
                    if (isRefreshEnabled()) {
                        if (footState != FOOTER_STATE_LOADING && headState != REFRESHING) {
                            footState = FOOTER_STATE_LOADING;
                            notifyLoadMoreListener();
                        }
                    } else {
                        if (footState != FOOTER_STATE_LOADING) {
                            footState = FOOTER_STATE_LOADING;
                            notifyLoadMoreListener();
                        }
                    }
                }
            }
        };
        footerView.setOnClickListener(loadMoreClickListener);
        this.addFooterView(footerView);
        // The initial footer state depends on whether autoLoadMore was set before the footer was
        // created.
        if (autoLoadMore) {
            footState = FOOTER_STATE_READY;
        } else {
            footState = FOOTER_STATE_NONE;
        }
    }

    private void initAnimation(int durationMillis) {
        if (durationMillis <= 0) {
            durationMillis = 250;
        }
        LinearInterpolator lir = new LinearInterpolator();
        // Rotates the arrow about its own centre; setFillAfter keeps it in its final angle after
        // the animation ends.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(lir);
        flipUpAnimation.setDuration(durationMillis);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(lir);
        flipDownAnimation.setDuration(durationMillis);
        flipDownAnimation.setFillAfter(true);
    }

    /**
     * Measures a view that is not yet attached. The width spec is built from a size of 0. A
     * positive layout height is used exactly; otherwise the height is unconstrained, so a
     * wrap_content header reports its natural height.
     */
    private void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        int lpHeight = p.height;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.userScrollListener = l;
        // It sure that super's onScroll will use the method of this object
        super.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // Ignore header and footer
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
        lastItemIndex = totalItemCount - 2;
        // This value is only read in the default branch of updateFooter.
        if (totalItemCount > visibleItemCount) {
            hasScrollableContent = true;
        } else {
            hasScrollableContent = false;
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (canLoadMore) {
            // Load-more fires only when scrolling has settled on the last row and no load is
            // already running.
            if (lastVisibleItem == lastItemIndex && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && footState != FOOTER_STATE_LOADING) {
                // Without auto-load, reaching the bottom only shows the tappable footer text.
                if (autoLoadMore) {
                    if (isRefreshEnabled()) {
                        // While a header refresh is running, the load is skipped. footState stays
                        // unchanged, so the next idle scroll at the bottom tries again.
                        if (headState != REFRESHING) {
                            footState = FOOTER_STATE_LOADING;
                            notifyLoadMoreListener();
                            updateFooter();
                        }
                    } else {
                        footState = FOOTER_STATE_LOADING;
                        notifyLoadMoreListener();
                        updateFooter();
                    }
                } else {
                    footState = FOOTER_STATE_NONE;
                    updateFooter();
                }

            }
        } else {
            if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
            }
        }

        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Syncs the footer views with footState. NONE and READY reattach the click listener, because
     * showFooterTextWithoutClick may have removed it.
     */
    private void updateFooter() {
        if (canLoadMore) {
            switch (footState) {
                case FOOTER_STATE_LOADING:
                    loadMoreTextView.setVisibility(View.GONE);
                    loadMoreProgressView.setVisibility(View.VISIBLE);
                    break;
                case FOOTER_STATE_NONE:
                    loadMoreTextView.setVisibility(View.VISIBLE);
                    loadMoreProgressView.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    footerView.setOnClickListener(loadMoreClickListener);
                    break;
                case FOOTER_STATE_READY:
                    loadMoreTextView.setVisibility(View.VISIBLE);
                    loadMoreProgressView.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    footerView.setOnClickListener(loadMoreClickListener);
                    break;
                default:
                    if (hasScrollableContent) {
                        footerView.setVisibility(View.VISIBLE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pull state machine runs only while refresh is enabled. In every case the event still
        // goes to the superclass, so normal scrolling keeps working.
        if (isRefreshEnabled()) {
            if (canLoadMore) {
                // While a load-more is running, touches skip the pull handling, so the header
                // cannot be pulled during a load.
                if (footState == FOOTER_STATE_LOADING) {
                    return super.onTouchEvent(event);
                }
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisibleItem == 0 && touchStarted == false) {
                        touchStarted = true;
                        touchStartY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture collapses a partial pull. A header that is already
                    // refreshing is left alone.
                    if (headState == PULL_TO_REFRESH || headState == RELEASE_TO_REFRESH) {
                        headState = TAP_TO_REFRESH;
                        updateHeader();
                    }
                    touchStarted = false;
                    released = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // On release: a pull short of the threshold collapses. A pull past it becomes
                    // REFRESHING, which animates the header to padding 0; ScrollTask then calls
                    // the refresh listener.
                    if (headState != REFRESHING && headState != NONE) {
                        if (headState == TAP_TO_REFRESH) {

                        }
                        if (headState == PULL_TO_REFRESH) {
                            headState = TAP_TO_REFRESH;
                            updateHeader();
                        }
                        if (headState == RELEASE_TO_REFRESH) {
                            headState = REFRESHING;
                            updateHeader();
                            if (statisticsListener != null) {
                                statisticsListener.onRefreshStarted();
                            }
                        }
                    }
                    touchStarted = false;
                    released = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int currentY = (int) event.getY();
                    // The start point can also be taken mid-gesture, once a scroll brings the
                    // first item to the top.
                    if (touchStarted == false && firstVisibleItem == 0) {
                        touchStarted = true;
                        touchStartY = currentY;
                    }
                    // The if blocks below run one after another, so a state set in one block can
                    // be handled by the next block during the same move event.
                    if (headState != REFRESHING && touchStarted && headState != NONE) {
                        if (headState == RELEASE_TO_REFRESH) {
                            setSelection(0);

                            // The drag is halved. With headHeight 80, a drag of 160 px is needed
                            // to reach RELEASE_TO_REFRESH. Dropping back under that threshold
                            // returns to PULL_TO_REFRESH, and moving above the start point returns
                            // to TAP_TO_REFRESH.
                            if (((currentY - touchStartY) / 2 < headHeight)
                                    && (currentY - touchStartY) > 0) {
                                headState = PULL_TO_REFRESH;
                                updateHeader();

                            } else if (currentY - touchStartY < 0) {
                                headState = TAP_TO_REFRESH;
                                updateHeader();
                            }

                        }
                        if (headState == PULL_TO_REFRESH) {
                            setSelection(0);
                            if (((currentY - touchStartY) / 2 >= headHeight)) {
                                headState = RELEASE_TO_REFRESH;
                                released = true;
                                updateHeader();
                            } else if (currentY - touchStartY < 0) {
                                headState = TAP_TO_REFRESH;
                                updateHeader();
                            }
                        }
                        if (headState == TAP_TO_REFRESH) {
                            if ((currentY - touchStartY) > 0) {
                                headState = PULL_TO_REFRESH;
                                updateHeader();
                            }
                        }
                        // For example, with a header height of 80 and a 100 px drag, the top
                        // padding becomes -80 + 50 = -30. At the threshold the padding reaches 0,
                        // and beyond it the padding is positive, which stretches the header.
                        if (headState == PULL_TO_REFRESH) {
                            headerView.setPadding(0, -1 * headHeight
                                    + ((currentY - touchStartY) / 2), 0, 0);
                        }
                        if (headState == RELEASE_TO_REFRESH) {
                            headerView.setPadding(0, ((currentY - touchStartY) / 2) - headHeight,
                                    0, 0);
                        }

                    }
                    break;

            }
        }
        return super.onTouchEvent(event);
    }

    private void updateHeader() {
        // The progress bar is hidden in the branches below only while this tip view is visible.
        View v = headerView.findViewById(R.id.tip);
        switch (headState) {
            case RELEASE_TO_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                if (v.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                // Turns the arrow to signal that letting go will refresh.
                arrowImageView.startAnimation(flipUpAnimation);
                tipsTextView.setText(R.string.p2refresh_release_refresh);
                break;
            case PULL_TO_REFRESH:
                if (v.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);

                // The flip-down animation plays only when coming back from RELEASE_TO_REFRESH, not
                // on the first pull.
                if (released) {
                    released = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(flipDownAnimation);
                    tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                } else {
                    tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                }

                break;
            case REFRESHING:
                // Animates the header to fully shown. When ScrollTask arrives, it sets REFRESHING
                // and triggers the refresh callback.
                startHeaderScroll(0, REFRESHING);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText(R.string.p2refresh_doing_head_refresh);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                break;
            case TAP_TO_REFRESH:
                // Animates the header back to hidden at -headHeight.
                startHeaderScroll(-1 * headHeight, TAP_TO_REFRESH);
                if (v.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                arrowImageView.clearAnimation();
                tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setmStatisticsListener(StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // A null listener is ignored. Registering one enables refresh unless disableRefresh is
        // set.
        if (refreshListener != null) {
            this.refreshListener = refreshListener;
            setCanRefresh(true);
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        // A null listener is ignored. Registering one enables load-more and creates the footer if
        // no footer exists.
        if (loadListener != null) {
            this.loadListener = loadListener;
            this.canLoadMore = true; // enable footer loading
            if (canLoadMore) {
                if (getFooterViewsCount() == 0) {
                    initFooter();
                }
            }
        }
    }

    private void notifyRefreshListener() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Call this when a refresh has finished. It stamps the last-updated time, then collapses the
     * header.
     */
    public void onRefreshComplete() {
        if (moveToFirstItemAfterRefresh) {
            setSelection(0);
        }
        lastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
                + new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date()));
        removeCallbacks(scrollTask);
        // While refresh is disabled, the header is not animated back.
        if (!disableRefresh) {
            startHeaderScroll(-1 * headHeight, TAP_TO_REFRESH);
        }
        // Touch pulls stay blocked until the collapse finishes; ScrollTask then sets canRefresh
        // true again on reaching TAP_TO_REFRESH.
        setCanRefresh(false);
    }

    private void startHeaderScroll(int scrollTo, int nextState) {
        removeCallbacks(scrollTask);
        scrollTask = new ScrollTask(scrollTo, nextState);
        // The first step runs after 100 ms.
        this.postDelayed(scrollTask, 100);
    }

    private void notifyLoadMoreListener() {
        // The footer switches to its loading look only when a load listener exists. The statistics
        // callback fires either way.
        if (loadListener != null) {
            loadMoreTextView.setText(R.string.p2refresh_doing_end_refresh);
            loadMoreTextView.setVisibility(View.GONE);
            loadMoreProgressView.setVisibility(View.VISIBLE);
            loadListener.onLoad();
        }
        if (statisticsListener != null) {
            statisticsListener.onLoadMoreStarted();
        }
    }

    /**
     * Call this when a load has finished. The default text is restored only if the footer was
     * loading, so text set through showFooterText in other states is kept.
     */
    public void resetFooterState() {
        if (footState == FOOTER_STATE_LOADING && loadMoreTextView != null) {
            loadMoreTextView.setText(loadMoreDefaultText);
        }
        if (autoLoadMore) {
            footState = FOOTER_STATE_READY;
        } else {
            footState = FOOTER_STATE_NONE;
        }
        updateFooter();
    }

    /**
     * This overloads rather than overrides setAdapter, so the timestamp is set only when the
     * argument's static type is BaseAdapter.
     */
    public void setAdapter(BaseAdapter adapter) {
        lastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
                + new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date()));
        super.setAdapter(adapter);
    }

    public void startRefreshing() {
        setSelection(0);
        // The padding is already 0 here, so ScrollTask finishes on its first run after 100 ms and
        // calls the refresh listener immediately.
        headerView.setPadding(0, 0, 0, 0);
        headState = REFRESHING;
        updateHeader();
    }

    @Override
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions passed on do not count the header view
                listener.onItemClick(parent, view, position - 1, id);
            }
        });
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public interface StatisticsListener {

        void onRefreshStarted();

        void onLoadMoreStarted();

    }

    /**
     * Steps the header's top padding down toward targetPadding, then settles headState. It only
     * ever decreases the padding, so a header already at or above the target finishes on its first
     * run.
     */
    class ScrollTask implements Runnable {

        private int targetPadding;
        private int targetState;

        public ScrollTask(int scrollTo, int nextState) {
            this.targetPadding = scrollTo;
            this.targetState = nextState;
        }

        @Override
        public void run() {
            if (headerView.getPaddingTop() <= targetPadding) {
                // updateHeader may post a fresh task through startHeaderScroll. The
                // removeCallbacks below cancels that task, which ends the loop.
                headState = targetState;
                updateHeader();
                // Pulling is enabled again after a collapse, and blocked after reaching REFRESHING
                // until onRefreshComplete runs.
                setCanRefresh(targetState == TAP_TO_REFRESH ? true : false);
                removeCallbacks(scrollTask);
                // Only the refresh target of 0 triggers the refresh listener.
                if (targetPadding == 0) {
                    notifyRefreshListener();
                }
            } else {
                int unit;
                int currentHeaderPadding = headerView.getPaddingTop();
                // The step is 24 px while the header is stretched and 8 px otherwise, capped by
                // the remaining distance. For example, going from 50 to 0 takes 50, then 26, then
                // 2, then 0; the next run then finishes.
                if (currentHeaderPadding > 0) {
                    unit = 24;
                } else {
                    unit = 8;
                }
                int scrollHeight = Math.min(unit,
                        Math.max(currentHeaderPadding - targetPadding, 0));
                headerView.setPadding(0, currentHeaderPadding - scrollHeight, 0, 0);
                postDelayed(this, 1);
            }
        }
    }

    /**
     * Only one listener is kept. It gets the size change after the superclass, under the name
     * onSizeChanged2.
     */
    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged2(w, h, oldw, oldh);
        }
    }

    /**
     * Needs the footer to exist. It hides the progress view, shows the given text and makes the
     * footer tappable again.
     */
    public View showFooterText(String text) {
        ViewUtils.hide(loadMoreProgressView, false);
        loadMoreTextView.setText(text);
        ViewUtils.show(loadMoreTextView, false);
        footerView.setOnClickListener(loadMoreClickListener);
        return footerView;
    }

    /**
     * Like showFooterText, but the footer ignores taps until updateFooter or showFooterText
     * reattaches the listener.
     */
    public View showFooterTextWithoutClick(String text) {
        showFooterText(text);
        footerView.setOnClickListener(null);
        return footerView;
    }

    public void hideHeaderTip() {
        if (headerView != null) {
            ViewUtils.hide(headerView.findViewById(R.id.tip), false);
        }
    }

    /**
     * This does not reset canRefresh itself; isRefreshEnabled checks this flag first.
     */
    public void setDisableRefresh(boolean disableRefresh) {
        this.disableRefresh = disableRefresh;
    }

    /**
     * Shows the text in the footer of a list kept visible while empty; "" clears it.
     */
    public void setEmptyText(String text) {
        // Does nothing when no footer was created. A null text is shown as an empty string.
        if (footerView != null) {
            showFooterTextWithoutClick(text == null ? "" : text);
        }
    }

}
