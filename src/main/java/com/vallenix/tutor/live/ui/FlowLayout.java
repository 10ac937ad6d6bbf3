/*
 * Lays children out in rows, like wrapped text. onMeasure walks the children in order, decides
 * where each one goes, and stores its top-left corner in the child's FlowLayout.LayoutParams.
 * onLayout then only copies those stored positions, so it depends on a measure pass having run
 * with the same children. Gaps come from layout-wide spacing or a per-child override, and a child
 * can ask for the next one to start a new row.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ResourceIds;

public class FlowLayout extends ViewGroup {
    /**
     * Both spacings are 0 when no attributes are given. The setters only store a value, which
     * takes effect at the next measure pass.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public static class LayoutParams extends android.view.ViewGroup.LayoutParams {
        /**
         * When true, the child after this one starts a new row; the child itself stays where it
         * is.
         */
        public boolean breakLine;
        /**
         * Gap to this child's right; -1 means the layout's horizontalSpacing is used.
         */
        public int horizontalSpacing;
        /**
         * Position computed by onMeasure, including padding, and used unchanged by onLayout.
         */
        public int x;
        public int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            this.horizontalSpacing = -1;
            this.breakLine = false;
            TypedArray a = c.obtainStyledAttributes(attrs, ResourceIds.styleable.live_FlowLayout_LayoutParams);
            try {
                this.horizontalSpacing = a.getDimensionPixelSize(ResourceIds.styleable.live_FlowLayout_LayoutParams_live_layout_horizontal_spacing, -1);
                this.breakLine = a.getBoolean(ResourceIds.styleable.live_FlowLayout_LayoutParams_live_layout_break_line, false);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            this.horizontalSpacing = -1;
            this.breakLine = false;
        }
    }

    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, LayoutInflater.from(context), null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, LayoutInflater.from(context), attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, LayoutInflater.from(context), attrs);
    }

    protected void readAttributes(Context context, LayoutInflater inflater, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.live_FlowLayout);
            try {
                this.horizontalSpacing = a.getDimensionPixelSize(ResourceIds.styleable.live_FlowLayout_live_horizontal_spacing, 0);
                this.verticalSpacing = a.getDimensionPixelSize(ResourceIds.styleable.live_FlowLayout_live_vertical_spacing, 0);
            } finally {
                a.recycle();
            }
        }
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    // Places children left to right, wrapping when a row is full or the previous child asks for a break.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Right edge a child may reach; the left padding is where x starts.
        int w = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        // In MeasureSpec.UNSPECIFIED mode every child stays on one row and breakLine is ignored.
        boolean hasLimit = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int totalHeight = getPaddingTop();
        int x = getPaddingLeft();
        int hSpace = 0;
        int childCount = getChildCount();
        boolean forceBreak = false;
        int maxLineHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            hSpace = lp.horizontalSpacing >= 0 ? lp.horizontalSpacing : this.horizontalSpacing;
            // A child wraps when it would pass the right edge or when the previous child set
            // breakLine. Example with no padding, width 300 and spacing 10: children 120 wide go
            // at x 0 and 130. The third would end at 380, so it starts the next row at x 0, one
            // row height plus verticalSpacing lower.
            if (hasLimit && (forceBreak || child.getMeasuredWidth() + x > w)) {
                totalHeight += maxLineHeight + this.verticalSpacing;
                maxLineHeight = 0;
                maxWidth = Math.max(maxWidth, x - hSpace);
                x = getPaddingLeft();
            }
            lp.x = x;
            lp.y = totalHeight;
            // Spacing is added after each child, so it sets the gap to the next child on the same
            // row.
            x = child.getMeasuredWidth() + hSpace + x;
            maxLineHeight = Math.max(maxLineHeight, child.getMeasuredHeight());
            forceBreak = lp.breakLine;
        }
        if (childCount != 0) {
            // The last row is closed here, and x - hSpace drops the spacing added after the final
            // child. With no children the measured size comes from padding alone.
            totalHeight += maxLineHeight;
            maxWidth = Math.max(maxWidth, x - hSpace);
        }
        // resolveSize fits the wanted size into the parent's spec: an exact spec wins, and an
        // at-most spec caps it.
        setMeasuredDimension(resolveSize(getPaddingRight() + maxWidth, widthMeasureSpec), resolveSize(getPaddingBottom() + totalHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Positions are relative to this view and ignore l, t, r and b.
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // This check is what makes the casts in onMeasure and onLayout hold; other params are
        // converted by generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // Keeps only width and height; spacing and breakLine get their defaults.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
}
