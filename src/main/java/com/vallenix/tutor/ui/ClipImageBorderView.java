/*
 * Overlay drawn above the zoomable image to mark the crop area. create picks a round or square
 * subclass. Both dim everything outside the area with translucent black and outline the area
 * itself. The square area spans the view's width less horizontalPadding on each side and is
 * centred vertically; the round area is a circle centred in the view.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 待裁剪区域的view
 */
public abstract class ClipImageBorderView extends View
{
	protected int borderColor = Color.parseColor("#FFFFFF");
	protected int borderWidth = 1;
    protected int horizontalPadding;
    protected int verticalPadding;
    protected Paint paint;
    protected int clipSize;

    /**
     * Converts the border width from dp to px once. For example, 1 dp at density 3 becomes 3 px.
     * The constructors are private, so only the nested subclasses, built through create, can
     * exist.
     */
    private ClipImageBorderView(Context context, AttributeSet paramAttributeSet, int style)
    {
        super(context, paramAttributeSet, style);

        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth,
                        getResources().getDisplayMetrics());

        paint = new Paint();

        paint.setAntiAlias(true);
    }

    private ClipImageBorderView(Context context)
    {
        this(context, null);
    }

    private ClipImageBorderView(Context context, AttributeSet paramAttributeSet)
    {
        this(context, paramAttributeSet, 0);
    }

    public static ClipImageBorderView create(Context context, ClipImageLayout.BorderType borderType)
    {
        ClipImageBorderView result = null;

        // Every type other than Round, including Square, produces the square view.
        switch (borderType)
        {
            case Round:
                result = new RoundBorderView(context);
                break;
            case Square:
            default:
                result = new SquareBorderView(context);
                break;
        }

        return result;
    }

    public void setHorizontalPadding(int padding)
    {
        horizontalPadding = padding;
    }

    static class SquareBorderView extends ClipImageBorderView {

        private SquareBorderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas paramCanvas)
        {
            super.onDraw(paramCanvas);

            // Example: width 1080 and padding 150 give clipSize 780. With height 1920,
            // verticalPadding is (1920 - 780) / 2 = 570. The four filled rectangles cover the left
            // strip, right strip, top band and bottom band, leaving a 780 by 780 square undimmed.
            clipSize = (getWidth() - horizontalPadding * 2);
	    verticalPadding = (getHeight() - clipSize) / 2;
	    paint.setColor(Color.parseColor("#aa000000"));
	    paint.setStyle(Paint.Style.FILL);
	    paramCanvas.drawRect(0.0F, 0.0F, horizontalPadding, getHeight(), paint);
	    paramCanvas.drawRect(getWidth() - horizontalPadding, 0.0F, getWidth(),
	                    getHeight(), paint);
	    paramCanvas.drawRect(horizontalPadding, 0.0F, getWidth()
	                    - horizontalPadding, verticalPadding, paint);
	    paramCanvas.drawRect(horizontalPadding, getHeight() - verticalPadding,
	                    getWidth() - horizontalPadding, getHeight(), paint);

	    paint.setColor(borderColor);
	    paint.setStrokeWidth(borderWidth);
	    paint.setStyle(Paint.Style.STROKE);
	    paramCanvas.drawRect(horizontalPadding, verticalPadding, getWidth()
	                    - horizontalPadding, getHeight() - verticalPadding, paint);
        }
    }

    static class RoundBorderView extends ClipImageBorderView {
        private Path path = new Path();

        public RoundBorderView(Context context) {
            super(context);

            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);

            // The radius is the smaller half-extent after padding. verticalPadding is assigned
            // only by the square view, so here it keeps its initial 0. Example: width 1080, height
            // 1920 and padding 150 give min(390, 960) = 390.
            float radius = Math.min(getWidth() / 2 - horizontalPadding, getHeight() / 2 - verticalPadding);

            // Inside the saved layer, the opaque circle is drawn first. The translucent rectangle
            // drawn with SRC_OUT then remains only where the circle is not, which leaves a clear
            // hole. Restoring the layer composites the result onto the canvas.
            int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            paint.setColor(Color.parseColor("#ff000000"));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            paint.setColor(Color.parseColor("#aa000000"));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawRect(0.0F, 0.0F, getWidth(),
                    getHeight(), paint);
            // The xfermode is reset so the outline below draws normally.
            paint.setXfermode(null);

            canvas.restoreToCount(saveLayer);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            // The circle outline is 5 raw pixels wide, not converted from dp.
            paint.setStrokeWidth(5);
            canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint);
        }

    }
}
