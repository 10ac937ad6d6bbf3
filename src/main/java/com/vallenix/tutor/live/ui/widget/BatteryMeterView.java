/*
 * Draws a small white battery icon: a cap on the left, an outlined body, and a fill bar whose
 * length follows power as a percentage. setPower and setBatteryPlugged store the state and
 * invalidate only when it changes, and onDraw builds its paints anew on each pass. All sizes are
 * dp constants converted once when the class loads, and the view's own size comes from its layout
 * since onMeasure is not overridden.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ScreenUtils;
import unnamed.ResourceIds;

public class BatteryMeterView extends View {
    /**
     * Converted to pixels once, when the class is initialised.
     */
    private static final int cornerRadius = ScreenUtils.dpToPx(1.0f);

    private static final int capWidth = ScreenUtils.dpToPx(1.0f);
    private static final int capHeight = ScreenUtils.dpToPx(4.0f);

    private static final int bodyInset = ScreenUtils.dpToPx(1.0f);
    private static final int bodyWidth = ScreenUtils.dpToPx(22.0f);
    private static final int bodyHeight = ScreenUtils.dpToPx(10.0f);

    private static final int strokeWidth = ScreenUtils.dpToPx(0.5f);

    /**
     * The fill rectangle sits inside the body: its left edge starts past the body inset and
     * corner, and its right and bottom edges are fixed.
     */
    private static final int fillMaxWidth = ScreenUtils.dpToPx(20.0f);
    private static final int fillTop = cornerRadius;
    private static final int fillOffsetX = cornerRadius + bodyInset;
    private static final int fillRight = fillOffsetX + fillMaxWidth + strokeWidth;
    private static final int fillBottom = fillTop + ScreenUtils.dpToPx(8.0f) + strokeWidth;

    /**
     * -1 only until setPower is first called; setPower turns any negative value into 0.
     */
    private int power = -1;
    private boolean plugged = false;

    public BatteryMeterView(Context context) {
        super(context);
    }

    public BatteryMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(strokeWidth);

        // The cap is centred vertically on the body's height.
        int top = 0 + (bodyHeight / 2) - (capHeight / 2);
        int left = 0;
        int right = left + capWidth;
        int bottom = 0 + (bodyHeight / 2) + (capHeight / 2);
        canvas.drawRoundRect(new RectF(left, top, right, bottom), cornerRadius, cornerRadius, paint);

        Paint strokePaint = new Paint(paint);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Style.STROKE);
        // The body starts at bodyInset, which is as wide as the cap, so the cap sits just left of
        // it.
        canvas.drawRoundRect(new RectF(bodyInset, 0, bodyInset + bodyWidth, 0 + bodyHeight),
                cornerRadius, cornerRadius, strokePaint);

        float percent = (float) this.power / 100.0F;
        // The uncovered part is taken off the left side, so the bar stays anchored at fillRight:
        // at power 75, a quarter of the 20 dp, or 5 dp, is left empty.
        int fractionCovered = (int) ((1.0F - percent) * fillMaxWidth);
        int fillAreaLeft = fillOffsetX + fractionCovered;
        Paint fillPaint = new Paint(paint);
        // The plugged state wins and is drawn in the plugged colour even at zero power.
        if (this.plugged) {
            Paint plugPaint = new Paint(fillPaint);
            plugPaint.setColor(getResources().getColor(ResourceIds.ColorIds.live_battery_plugged_bg));
            canvas.drawRoundRect(new RectF(fillAreaLeft, fillTop, fillRight, fillBottom), cornerRadius, cornerRadius, plugPaint);
        } else if (percent != 0.0F) {
            canvas.drawRoundRect(new RectF(fillAreaLeft, fillTop, fillRight, fillBottom), cornerRadius, cornerRadius, fillPaint);
        }
    }

    public void setBatteryPlugged(boolean isPlugged) {
        if (isPlugged != this.plugged) {
            this.plugged = isPlugged;
            invalidate();
        }
    }

    /**
     * Only negative values are clamped, to 0.
     */
    public void setPower(int power) {
        if (this.power != power) {
            this.power = power;
            if (this.power < 0) {
                this.power = 0;
            }

            invalidate();
        }
    }
}
