/*
 * List view that pins a copy of the current section's header over its rows when the adapter is a
 * SectionListAdapter. setAdapter creates the floating header and onMeasure sizes it. onLayout and
 * every scroll call initAnimation, which asks the adapter for the section type of the row just
 * before the first visible one. Depending on that type it hides the header (0), binds it at the
 * top (1), or pushes it up as the next section's row arrives (2). dispatchDraw then draws it over
 * the children only while headerShown is set and the inherited headerView has reached or passed
 * the window's top.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.vallenix.tutor.common.widget.ListView;

import unnamed.SectionListAdapter;

public class StickyHeaderListView extends ListView {

	protected View headerView2;
	protected SectionListAdapter adapter;
	protected int headerWidth;
	protected int headerHeight;
	protected boolean headerShown;
	int headerOffset;
	
	@SuppressWarnings("rawtypes")
	@Override
	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof SectionListAdapter) {
			this.adapter = (SectionListAdapter) adapter;
			headerView2 = this.adapter.createHeaderView(this);
			headerView2.invalidate();
		}
	}

	public StickyHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyHeaderListView(Context context) {
		super(context);
	}

	public StickyHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerShown) {
			// The pinned header appears only once the list's own headerView is at or above the
			// window's top (y <= 0); with no headerView the helper returns 1, so the pinned header
			// is never drawn.
			if (getmHeaderViewLocationY() <= 0) {
				drawChild(canvas, headerView2, getDrawingTime());
			}
		}
	}

	private int getmHeaderViewLocationY() {
		int[] loc = new int[2];
		if (headerView != null) {
			headerView.getLocationInWindow(loc);
		} else {
			return 1;
		}
		return loc[1];
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		initAnimation(firstVisibleItem);
	}

	public void initAnimation(int firstVisibleItem) {
		if ((headerView2 != null) && (adapter != null)) {
			// Checks the row before the first visible one, clamped at 0: firstVisibleItem 5 checks
			// row 4, while 0 and 1 both check row 0.
			if ((firstVisibleItem - 1) >= 0) {
				firstVisibleItem -= 1;
			} else {
				firstVisibleItem = 0;
			}
			switch (adapter.getSectionType(firstVisibleItem)) {
			case 0:
				headerShown = false;
				break;
			case 1:
				adapter.bindRow(headerView2, firstVisibleItem, headerOffset);
				// Moves the header back to the top after case 2 has pushed it up; when it is
				// already there the layout call is skipped.
				if (headerView2.getTop() != 0) {
					headerView2.layout(0, 0, headerWidth, headerHeight);
				}
				headerShown = true;
				break;
			case 2:
				final int section;
				final int top = getChildAt(0).getBottom();
				final int sHeight = headerView2.getHeight();
				int y;
				int animateHeight;
				// Here top is the bottom edge of the first visible row. Example: sHeight 40 and
				// top 30 give y = -10; with headerOffset 20, animateHeight = 20 * 30 / 40 = 15.
				// The header shifts up 10 pixels and its bound offset shrinks in proportion.
				if (top < sHeight) {
					// push the sticky header up as the next section arrives
					y = top - sHeight;
					animateHeight = (this.headerOffset * (sHeight + y)) / sHeight;
				} else {
					animateHeight = this.headerOffset;
					y = 0;
				}
				section = firstVisibleItem;
				adapter.bindRow(headerView2, section, animateHeight);
				if (headerView2.getTop() != y) {
					headerView2.layout(0, y, headerWidth, headerHeight + y);
				}
				headerShown = true;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView2 != null) {
			// Uses the list's own measure specs; the measured size is reused by every layout call
			// in initAnimation and onLayout.
			measureChild(headerView2, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView2.getMeasuredWidth();
			headerHeight = headerView2.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView2 != null) {
			// Resets the header to the top, then works out its binding and position again from the
			// current first visible row.
			headerView2.layout(0, 0, headerWidth, headerHeight);
			initAnimation(getFirstVisiblePosition());
		}
	}

}
