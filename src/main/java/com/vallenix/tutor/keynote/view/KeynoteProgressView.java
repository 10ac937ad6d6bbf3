/*
 * Horizontal progress bar built from an inflated background view and a fill view whose width
 * setProgress sets as a fraction of the background.
 */
package com.vallenix.tutor.keynote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import unnamed.ActivityInitializer;
import unnamed.ScreenUtils;

public class KeynoteProgressView extends LinearLayout {

    @ViewInject(R.id.progress_bg)
    private View progressBackground;
    @ViewInject(R.id.progress)
    private View progress;

    public KeynoteProgressView(Context context) {
        this(context, null);
    }

    public KeynoteProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeynoteProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_keynote_progress, this);
        ActivityInitializer.inject(this, this);
    }

    public void setProgress(float value) {
        // Usable width is the background's measured width less 1 dp on each side, so it only has
        // meaning after a layout pass. Example: 202 px measured at 1 px per dp gives 200 px, and a
        // value of 0.25 gives a 50 px fill.
        int totalWidth = progressBackground.getMeasuredWidth() - ScreenUtils.dpToPx(1.0F) * 2;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)progress.getLayoutParams();
        params.width = (int)(totalWidth * value);

        progress.setVisibility(VISIBLE);
        progress.setLayoutParams(params);
    }
}
