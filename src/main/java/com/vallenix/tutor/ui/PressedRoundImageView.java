/*
 * Draws the image clipped to a rounded rectangle with 4dp corners, then lays translucent black
 * over it: a darker layer while the view is pressed, a lighter one while the resident mask is on,
 * and none otherwise. A press or release changes the drawable state, and drawableStateChanged
 * invalidates so that onDraw repaints with the right layer. setZheZhao flips the flag and
 * repaints. The pressed layer takes precedence over the mask.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆角ImageView，按下时变暗；setZheZhao(true) 时在图片上常驻一层半透明遮罩
 */
public class PressedRoundImageView extends ImageView
{
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();
	private final float radius;
	private boolean zheZhao = false;

	public PressedRoundImageView(Context context)
	{
		this(context, null);
	}

	public PressedRoundImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PressedRoundImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// The corner radius is fixed at construction, converted from 4 dp to pixels; at a density
		// of 2.0 it is 8 px.
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		// Only a clickable view gets pressed state from touches, so without this isPressed() would
		// never turn true and the press layer would not show.
		setClickable(true);
	}

	public void setZheZhao(boolean zheZhao)
	{
		this.zheZhao = zheZhao;
		invalidate();
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		// A pressed-state change alone does not repaint this view, so the invalidate is what makes
		// the darkening appear and disappear.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The bounds and clip path are rebuilt on every draw, so they follow any size change.
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Saving here and restoring to this count keeps the rounded clip limited to this view's
		// own drawing.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// The pressed state darkens more than the resident mask.
		if (isPressed())
		{
			// An alpha of 0x66 is 102/255, about 40% black; the mask's 0x33 is 51/255, about 20%.
			maskPaint.setColor(Color.argb(0x66, 0, 0, 0));
			canvas.drawRect(bounds, maskPaint);
		}
		else if (zheZhao)
		{
			maskPaint.setColor(Color.argb(0x33, 0, 0, 0));
			canvas.drawRect(bounds, maskPaint);
		}
		canvas.restoreToCount(save);
	}
}
