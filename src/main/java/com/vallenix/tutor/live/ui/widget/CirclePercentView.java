/*
 * Draws a circular progress ring: a thin grey full circle as the track and, over it, an arc with a
 * diagonal two-colour gradient that runs clockwise from the top through percent times 360 degrees.
 * onSizeChanged takes the radius from the shorter side and rebuilds both paints, so the gradient
 * spans the new diameter. Track and arc are both centred at (radius, radius) and inset by the
 * stroke width. The one- and two-argument constructors call super directly, so for them the paints
 * first exist after onSizeChanged and no software layer is set.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ScreenUtils;
import unnamed.ResourceUtils;
import unnamed.ResourceIds;

public class CirclePercentView extends View {
    /**
     * A value of 1 sweeps the full circle; nothing clamps it.
     */
    private float percent = 0f;
    private float radius;

    private Paint trackPaint;
    private Paint progressPaint;
    private int startColor = 0xFF28C492;
    private int endColor = 0xFFACD05A;
    /**
     * In the layout editor a fixed 6 px is used instead of the dp conversion.
     */
    private int strokeWidth = isInEditMode() ? 6 : ScreenUtils.dpToPx(3.0f);

    public CirclePercentView(Context context) {
        super(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    /**
     * Track and arc insets use the new width at once. progressPaint, once created, takes the new
     * stroke width at once as well.
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(width);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //以短边来计算半径
        this.radius = Math.min(w, h) / 2f;
        initPaints();
    }

    private void initPaints() {
        trackPaint = createPaint(ResourceUtils.getColor(ResourceIds.ColorIds.live_background_grey));
        // The track stays 1 dp wide and does not follow setStrokeWidth.
        trackPaint.setStrokeWidth(ScreenUtils.dpToPx(1.0f));

        // The gradient runs from the top-right corner (2r, 0) to the bottom-left (0, 2r); from the
        // constructor radius is still 0, so both points sit at the origin until onSizeChanged
        // calls this again.
        Shader shader = new LinearGradient(radius * 2, 0, 0, radius * 2,
                new int[]{startColor, endColor}, null, Shader.TileMode.MIRROR);
        progressPaint = createPaint(startColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At percent 0.25 this is 90 degrees, drawn from 270 (the top) clockwise to the three
        // o'clock position.
        float swipeAngle = 360f * percent;
        // draw track
        canvas.drawCircle(radius, radius, radius - strokeWidth, trackPaint);
        // draw progress
        canvas.drawArc(
                new RectF(strokeWidth, strokeWidth, radius * 2 - strokeWidth, radius * 2 - strokeWidth),
                270,
                swipeAngle,
                false,
                progressPaint);
    }

    /**
     * Stroke style with round caps, so the arc ends are rounded.
     */
    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        return paint;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }
}
