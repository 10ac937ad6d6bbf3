/*
 * Keynote view that can force its measured size to a fixed aspect ratio read from layout
 * attributes. Every constructor ends in init, which first reads the attributes into a SpecScaler
 * and then stretches the inner image to fill the view. onMeasure measures normally, then, only
 * when a scaler exists, asks it for new measure specs and measures a second time.
 */
package com.vallenix.tutor.keynote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.live.keynote.KeynoteView;

import com.zensazo.tutor.teacher.R;
import unnamed.SpecScaler;

public class FixedAspectRatioKeynoteView extends KeynoteView {

    private SpecScaler aspectRatio2;

    public FixedAspectRatioKeynoteView(Context context) {
        this(context, null);
    }

    public FixedAspectRatioKeynoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedAspectRatioKeynoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        final TypedArray styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioKeynoteView);
        if (styleAttributes == null) {
            return;
        }

        // index 0: aspect ratio, index 1: lock width
        float aspectRatio = styleAttributes.getFloat(0, -1);
        boolean lockWidth = styleAttributes.getBoolean(1, false);

        // The ratio defaults to -1, so a missing, zero or negative attribute leaves aspectRatio2
        // null and onMeasure keeps the plain measurement.
        if (aspectRatio > 0) {
            aspectRatio2 = SpecScaler.of(aspectRatio, lockWidth);
        }

        styleAttributes.recycle();
    }

    /**
     * Looks only at children present when the constructor runs, so an image view added later keeps
     * its own scale type.
     */
    private void initViews() {
        ImageView imageView = getInnerImageView();
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the view a measured size before the scaler, which is handed this
        // view, builds the specs for the second pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio2 == null) {
            return;
        }

        int[] measureSpecs = aspectRatio2.toMeasureSpecs(this);
        super.onMeasure(measureSpecs[0], measureSpecs[1]);
    }


    public ImageView getInnerImageView() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ImageView) {
                return (ImageView) childAt;
            }
        }

        return null;
    }
}
