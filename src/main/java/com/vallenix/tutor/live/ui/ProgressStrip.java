/*
 * A seek bar built in code from four layers: a white full-width track, a grey bar, a gradient bar
 * and a point image, with the point's left margin marking the position. All state is in pixels.
 * progressWidth is the point's offset from the left, trackWidth is the view width, and the
 * seekable range is trackWidth minus the point's width. setSeekPercent and setTime turn a fraction
 * into progressWidth, then updateLayout moves the gradient bar and the point. dispatchSeek also
 * reports the fraction to the OnSeekListener. The static accessors and performSeek expose this
 * private state and the seek path to code outside the class.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.ScreenUtils;
import unnamed.OnSeekListener;
import unnamed.ResourceIds;
import unnamed.SizeChangeRunnable;
import unnamed.StripTouchListener;

public class ProgressStrip extends RelativeLayout {
    /**
     * In the layout editor a fixed 3 px is used instead of converting 1 dp.
     */
    private int stripHeight = isInEditMode() ? 3 : ScreenUtils.dpToPx(1); // 进度条的高度
    private int trackWidth; // layout width
    private int progressWidth; // progress width
    /**
     * Added to progressWidth for the bar widths, so the coloured bar reaches this far past the
     * point's left edge. initViews replaces the value with 10 dp whenever the view is not in edit
     * mode.
     */
    private int extraWidth = 5;
    private View backgroundView;
    private View greyView;
    private View gradientView;
    /**
     * Holds the point image. updateLayout sets its left margin to progressWidth.
     */
    private ImageView stripWidth;
    private OnSeekListener replayCallback;

    // 供外部监听器访问
    public static int setProgressWidth(ProgressStrip strip, int progressWidth) {
        // Only stores the value. Nothing moves until updateLayout runs, for example through
        // performSeek.
        strip.progressWidth = progressWidth;
        return progressWidth;
    }

    public static ImageView getPointView(ProgressStrip strip) {
        return strip.stripWidth;
    }

    public static int getTrackWidth(ProgressStrip strip) {
        return strip.trackWidth;
    }

    public static View getGradientView(ProgressStrip strip) {
        return strip.gradientView;
    }

    public static int getExtraWidth(ProgressStrip strip) {
        return strip.extraWidth;
    }

    public static OnSeekListener getReplayCallback(ProgressStrip strip) {
        return strip.replayCallback;
    }

    public static void performSeek(ProgressStrip strip) {
        strip.dispatchSeek();
    }

    public ProgressStrip(Context context) {
        super(context);
        initViews(context);
    }

    public ProgressStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProgressStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        trackWidth = w;
        // Keeps the same fraction of the old width: 100 px of an old 400 px becomes 200 px at 800
        // px. On the first sizing oldw is 0, so the value is kept as it is.
        if (oldw != 0) {
            progressWidth = (int) ((progressWidth * 1f / oldw) * w);
        }
        // SizeChangeRunnable is posted rather than run here, so it executes after the current
        // layout pass.
        post(new SizeChangeRunnable(this));
    }

    protected void initViews(Context context) {
        if (!isInEditMode()) {
            extraWidth =ScreenUtils.dpToPx(10);
        }

        int vertivalPadding = ScreenUtils.dpToPx(5F);
        this.setPadding(0, vertivalPadding, 0, vertivalPadding);

        backgroundView = new View(context);
        // The white track spans the width minus a 2 dp right margin and is centred vertically.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, stripHeight);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(2),0);
        backgroundView.setBackgroundColor(getResources().getColor(android.R.color.white));
        backgroundView.setLayoutParams(layoutParams);


        greyView = new View(context);
        // At construction progressWidth is still 0, so both bars start extraWidth wide. Only the
        // gradient bar is resized later, in updateLayout; the grey bar keeps this width.
        layoutParams = new RelativeLayout.LayoutParams(progressWidth + extraWidth, stripHeight);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        greyView.setBackgroundColor(Color.GRAY);
        greyView.setLayoutParams(layoutParams);

        gradientView = new View(context);
        layoutParams = new RelativeLayout.LayoutParams(progressWidth + extraWidth, stripHeight);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        gradientView.setBackgroundResource(ResourceIds.DrawableIds.live_progress_color_gradient);
        gradientView.setLayoutParams(layoutParams);



        // The order of adding sets the drawing order: track, grey bar, gradient bar, and then the
        // point on top.
        addView(backgroundView);
        addView(greyView);
        addView(gradientView);

        stripWidth = new ImageView(context);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        stripWidth.setLayoutParams(layoutParams);
        stripWidth.setScaleType(ImageView.ScaleType.CENTER);
        stripWidth.setImageResource(getPointImage());
        addView(stripWidth);

        setOnTouchListener(new StripTouchListener(this));
    }

    private void dispatchSeek() {
        updateLayout();
        if (replayCallback != null) {
            replayCallback.onSeek(getSeekPercent());
        }
    }

    public float getSeekPercent() {
        // Gives the fraction of the seekable range. With trackWidth 500 and a 20 px point, a
        // progressWidth of 240 gives 0.5. A range of 0 gives Infinity or NaN from float division
        // rather than an exception.
        return progressWidth * 1f / (trackWidth - stripWidth.getWidth());
    }

    public void updateLayout() {
        LayoutParams backgroundLayoutParams = (LayoutParams) gradientView.getLayoutParams();
        backgroundLayoutParams.width = progressWidth + extraWidth;
        gradientView.requestLayout();

        MarginLayoutParams pointLayoutParams = (MarginLayoutParams) stripWidth.getLayoutParams();
        // The equal negative right margin cancels the left margin in the width that RelativeLayout
        // allots to the point. The new margins apply on the next layout, which the gradient view's
        // requestLayout above schedules.
        pointLayoutParams.setMargins(progressWidth, 0, -progressWidth, 0);
    }

    public void setSeekPercent(float percent) {
        // Clamps the fraction to 0..1, so 1.3 becomes 1 and the point's right edge lands exactly
        // at trackWidth.
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 1) {
            percent = 1;
        }
        progressWidth = (int) (percent * (trackWidth - stripWidth.getWidth()));
        updateLayout();
    }

    public void setReplayCallback(OnSeekListener replayCallback) {
        this.replayCallback = replayCallback;
    }

    protected int getPointImage() {
        return ResourceIds.DrawableIds.live_icon_play_point;
    }

    public void setTime(long currentTime, long totalTime) {
        // Example: 30000 of 120000 gives 0.25. With totalTime 0, a positive time gives Infinity,
        // which clamps to 1. A time of 0 gives NaN, which passes both checks and casts to
        // progressWidth 0.
        setSeekPercent((currentTime * 1f) / totalTime);
    }
}
