/*
 * Lets the user pinch and drag a bitmap under a square crop area, whose side is the view width
 * minus the horizontal padding on both sides, centred vertically. The image matrix is fitted on
 * the first layout after each new bitmap. Each later scale or drag step is posted onto the same
 * matrix, then keepClipAreaCovered runs before the matrix is applied, so the image keeps covering
 * the square. clip draws the view and keeps only that square.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 可缩放、拖动的ImageView，图片始终盖住中间的裁剪区域（宽度减去两侧水平边距的正方形）
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener
{
	/**
	 * Upper zoom limit as a multiple of the fitted scale initScale, not of the bitmap's own size.
	 */
	private static final float MAX_SCALE_TIMES = 4.0f;

	private final Matrix scaleMatrix = new Matrix();
	/**
	 * Reused buffer for reading the matrix in getScale.
	 */
	private final float[] matrixValues = new float[9];
	private final ScaleGestureDetector scaleDetector;

	private int horizontalPadding;
	private float initScale = 1.0f;
	private boolean fitted = false;
	private float lastX, lastY;
	private int lastPointerCount;

	private ClipZoomImageView(Context context)
	{
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		setOnTouchListener(this);
	}

	/**
	 * The crop area is the same square for both border types; only the overlay differs.
	 */
	public static ClipZoomImageView create(Context context, ClipImageLayout.BorderType borderType)
	{
		return new ClipZoomImageView(context);
	}

	public void setHorizontalPadding(int padding)
	{
		horizontalPadding = padding;
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		// Clearing fitted and requesting layout makes the next onLayout refit the new bitmap. A
		// bitmap set before the view has a width waits for that width.
		fitted = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (!fitted && getWidth() > 0 && getDrawable() != null)
		{
			fitToClipArea();
			fitted = true;
		}
	}

	private int getClipSize()
	{
		// Kept at least 1 so the bitmap size stays valid when the padding is too wide. For
		// example, width 1080 and padding 40 give 1000.
		return Math.max(1, getWidth() - 2 * horizontalPadding);
	}

	/** 图片缩放到刚好盖住裁剪区域并居中 */
	private void fitToClipArea()
	{
		Drawable d = getDrawable();
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		if (dw <= 0 || dh <= 0)
		{
			// A drawable without an intrinsic size keeps its current matrix, though onLayout still
			// marks it fitted.
			return;
		}
		int clipSize = getClipSize();
		// The larger ratio makes the shorter side fill the square. A 2000×1000 image in a 1000
		// square gets max(0.5, 1.0) = 1.0 and stays 2000×1000.
		initScale = Math.max(clipSize * 1.0f / dw, clipSize * 1.0f / dh);
		scaleMatrix.reset();
		// Centring first and then scaling about the view centre keeps the image centred.
		scaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
		scaleMatrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(scaleMatrix);
	}

	private float getScale()
	{
		scaleMatrix.getValues(matrixValues);
		// Only equal-factor scales and translations are posted, so the x scale is the zoom.
		return matrixValues[Matrix.MSCALE_X];
	}

	private RectF getMatrixRect()
	{
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null)
		{
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			scaleMatrix.mapRect(rect);
		}
		return rect;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		if (getDrawable() == null)
		{
			return true;
		}
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// Limits the zoom to between the fitted scale and MAX_SCALE_TIMES times it.
		if (scale * factor < initScale)
		{
			factor = initScale / scale;
		}
		// Example: initScale 0.5, scale 1.8 and factor 1.2 would give 2.16, over the limit of 2.0,
		// so factor becomes 2.0 / 1.8 ≈ 1.11.
		if (scale * factor > initScale * MAX_SCALE_TIMES)
		{
			factor = initScale * MAX_SCALE_TIMES / scale;
		}
		scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		keepClipAreaCovered();
		setImageMatrix(scaleMatrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Every event goes to the scale detector first. The drag below also runs during a pinch,
		// so both gestures apply together.
		scaleDetector.onTouchEvent(event);

		// The drag follows the centre of all pointers; a change in pointer count restarts it.
		float x = 0, y = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++)
		{
			x += event.getX(i);
			y += event.getY(i);
		}
		x = x / pointerCount;
		y = y / pointerCount;
		if (pointerCount != lastPointerCount)
		{
			lastX = x;
			lastY = y;
			lastPointerCount = pointerCount;
		}

		switch (event.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				if (getDrawable() != null)
				{
					scaleMatrix.postTranslate(x - lastX, y - lastY);
					keepClipAreaCovered();
					setImageMatrix(scaleMatrix);
				}
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Resetting the count makes the next touch re-anchor at its own position instead
				// of jumping.
				lastPointerCount = 0;
				break;
		}
		// Consumes every event so the view keeps receiving the whole gesture.
		return true;
	}

	/** 平移图片，使其边缘不进入裁剪区域 */
	private void keepClipAreaCovered()
	{
		RectF rect = getMatrixRect();
		int clipSize = getClipSize();
		float clipLeft = horizontalPadding;
		float clipRight = getWidth() - horizontalPadding;
		float clipTop = (getHeight() - clipSize) / 2f;
		float clipBottom = clipTop + clipSize;
		float dx = 0, dy = 0;
		// Zoom never drops below initScale, so the image is at least as large as the square on
		// each axis. Only one edge per axis can be inside the square, and one shift fixes it.
		if (rect.left > clipLeft)
		{
			dx = clipLeft - rect.left;
		}
		else if (rect.right < clipRight)
		{
			dx = clipRight - rect.right;
		}
		if (rect.top > clipTop)
		{
			dy = clipTop - rect.top;
		}
		else if (rect.bottom < clipBottom)
		{
			dy = clipBottom - rect.bottom;
		}
		scaleMatrix.postTranslate(dx, dy);
	}

	/**
	 * 裁剪出裁剪区域内的图片。圆形边框只是提示，结果总是一张正方形图片
	 */
	public Bitmap clip()
	{
		int clipSize = getClipSize();
		int clipTop = (getHeight() - clipSize) / 2;
		Bitmap bitmap = Bitmap.createBitmap(clipSize, clipSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Moves the crop square's top-left to the bitmap origin. draw then renders the whole view,
		// background included, into the square bitmap.
		canvas.translate(-horizontalPadding, -clipTop);
		draw(canvas);
		return bitmap;
	}
}
