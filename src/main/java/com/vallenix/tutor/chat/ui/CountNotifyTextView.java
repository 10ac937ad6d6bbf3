/*
 * Paints a red-orange rounded badge behind the TextView's text, for showing counts.
 */
package com.vallenix.tutor.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountNotifyTextView extends TextView {

    private Paint paint;

    public CountNotifyTextView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CountNotifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private RectF bounds = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xfff02a0c);
        // r is half the shorter side, and bounds is a full-width band 2r tall, centered vertically
        // and rounded by r: a 40x24 view gives r 12 and a pill, and a 24x24 view gives a circle.
        int r = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
        bounds.set(0, (getMeasuredHeight() - 2 * r) / 2, getMeasuredWidth(), (getMeasuredHeight() + 2 * r) / 2);
        canvas.drawRoundRect(bounds, r, r, paint);
        // Drawn after the badge so the text lands on top of it.
        super.onDraw(canvas);
    }
}
