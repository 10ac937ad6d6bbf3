/*
 * A FrameLayout whose measured size keeps a fixed width-to-height ratio, 4:3 unless changed. The
 * float XML attribute live_aspectRatio only picks 16:9 or 4:3 when it falls near those ratios;
 * other values keep the default. onMeasure fits the largest box of that ratio into the offered
 * width and height and passes the adjusted specs to FrameLayout's own measuring. setWidthAndHeight
 * replaces the ratio at runtime, and a zero or negative part makes onMeasure fall back to plain
 * FrameLayout measuring.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ResourceIds;

/**
 * 保证固定横纵比的横幅，在压缩某一边的时候，另一边也会相应压缩到相同的比例
 */
public class FixAspectFrameLayout extends FrameLayout {
    /**
     * Holds the width part then the height part of the ratio.
     */
    private int[] aspectRatio = new int[] { 4, 3 };

    public FixAspectFrameLayout(Context context) {
        this(context, null);
    }

    public FixAspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixAspectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.live_FixAspectFrameLayout);
        try {
            // The default of 0 means an absent attribute leaves the 4:3 default.
            float aspectRatio = a.getFloat(ResourceIds.StyleableIds.live_FixAspectFrameLayout_live_aspectRatio, 0);
            if (aspectRatio > 0) {
                // 4/3 is about 1.333 and 16/9 about 1.778; a value such as 2.0 matches neither
                // range and keeps the current ratio.
                if (aspectRatio > 1.3 && aspectRatio < 1.4) {
                    this.aspectRatio = new int[] { 4, 3 };
                } else if (aspectRatio > 1.7 && aspectRatio < 1.8) {
                    this.aspectRatio = new int[] { 16, 9 };
                }
            }
        } finally {
            a.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio[0] <= 0 || aspectRatio[1] <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            int measureW;
            int measureH;

            // A zero offered width gives 0 by 0, whatever the height allows.
            if (measuredWidth == 0) {
                measureW = measuredWidth;
                measureH = 0;
            } else {
                // Cross-multiplying compares width/height with the ratio without division: for
                // 16:9 and 800 by 600, 7200 < 9600 so width limits and height becomes 450; for 800
                // by 400, 7200 >= 6400 so height limits and width becomes 400 * 16 / 9 = 711.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        || aspectRatio[1] * measuredWidth < aspectRatio[0] * measuredHeight) {
                    measureW = measuredWidth;
                    measureH = measuredWidth * aspectRatio[1] / aspectRatio[0];
                } else {
                    measureW = measuredHeight * aspectRatio[0] / aspectRatio[1];
                    measureH = measuredHeight;
                }
            }

            // Only the sizes change; each axis keeps its original measure mode, except that an
            // unspecified height becomes exact.
            int measureSpecWidth = MeasureSpec.makeMeasureSpec(measureW, MeasureSpec.getMode(widthMeasureSpec));
            int measureSpecHeight = MeasureSpec
                    .makeMeasureSpec(measureH, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.EXACTLY : MeasureSpec.getMode(heightMeasureSpec));
            super.onMeasure(measureSpecWidth, measureSpecHeight);
        }
    }

    /**
     * The array is changed in place and the new ratio takes effect at the next layout pass.
     */
    public void setWidthAndHeight(int width, int height) {
        this.aspectRatio[0] = width;
        this.aspectRatio[1] = height;
        requestLayout();
    }
}
