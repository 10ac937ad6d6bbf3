/*
 * FrameLayout that gives any one child view pull-to-refresh by placing it as the only row of an
 * internal ListView. addView lets only the internal list into the frame; any other child becomes
 * contentView and is served by a one-row adapter. Size changes copy the frame's width and height
 * onto contentView, at once and again after 50 ms, so the row fills the frame. The refresh methods
 * delegate to the list.
 */
package com.vallenix.tutor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public class PullRefreshView extends FrameLayout {

    private ListView listView;
    private View contentView;
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The list has no rows until a content view is added, and exactly one row after that.
            return contentView == null ? 0 : 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return contentView;
        }
    };

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullRefreshView(Context context) {
        super(context);
        init();
    }

    public PullRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The list is created before any inflated children arrive, so every later addView call is
        // redirected into it.
        listView = new ListView(getContext());
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
        listView.setCanRefresh(true);
        listView.setDividerHeight(0);
        // super.addView(View) still goes through the addView override below. The child == listView
        // check there is what lets the list itself into the frame.
        super.addView(listView);
    }

    @Override
    public void addView(final View child, int index, ViewGroup.LayoutParams params) {
        if (child == listView) {
            super.addView(child, index, params);
        } else {
            // Each new child replaces the previous one, so only the last one added is shown. List
            // rows need AbsListView.LayoutParams.
            contentView = child;
            contentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.notifyDataSetChanged();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setCanRefresh(boolean canRefresh) {
        // Both flags are set, so passing false also blocks later setCanRefresh(true) calls on the
        // list.
        listView.setDisableRefresh(!canRefresh);
        listView.setCanRefresh(canRefresh);
    }

    public void setOnRefreshListener(ListView.OnRefreshListener onRefreshListener) {
        listView.setOnRefreshListener(onRefreshListener);
    }

    public void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes the content row right away; the delayed copy below applies the same size again.
        adjustHeightWidth(w, h);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentView != null) {
                    // NOTE : 需要重新获取 contentView.getLayoutParams()
                    contentView.getLayoutParams().height = h;
                    contentView.getLayoutParams().width = w;
                    contentView.setLayoutParams(contentView.getLayoutParams());
                }
            }
        }, 50);
    }

    /**
     * Skips content that has no layout params yet.
     */
    private void adjustHeightWidth(int w, int h) {
        if (contentView != null) {
            if (contentView.getLayoutParams() != null) {
                contentView.getLayoutParams().height = h;
                contentView.getLayoutParams().width = w;
                contentView.setLayoutParams(contentView.getLayoutParams());
            }
        }
    }

}
