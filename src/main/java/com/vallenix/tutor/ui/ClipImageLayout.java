/*
 * Stacks a ClipZoomImageView and a ClipImageBorderView, both of the round type, at full size in
 * one RelativeLayout. The border view draws over the image because it is added second. The image
 * setters and cropping are forwarded to the zoom view. Both children get the same dp-converted
 * padding so that the outline and the crop area match.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 提供了用于裁剪的一系列view，主要包括 <li>ClipZoomImageView：可以缩放的ImageView <li>ClipImageBorderView：绘制边框的View
 */
public class ClipImageLayout extends RelativeLayout
{

	private final ClipZoomImageView zoomView;
	private final ClipImageBorderView borderView;

	/**
	 * The value is in dp and is converted to px in the constructor before it is passed to both
	 * child views.
	 */
	private int padding = 50;

	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		zoomView = ClipZoomImageView.create(context, BorderType.Round);
		borderView = ClipImageBorderView.create(context, BorderType.Round);

		android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(zoomView, lp);
		addView(borderView, lp);

		// 计算padding的px
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		                padding, getResources().getDisplayMetrics());
		zoomView.setHorizontalPadding(padding);
		borderView.setHorizontalPadding(padding);
	}

	public void setImageDrawable(Drawable drawable)
	{
		zoomView.setImageDrawable(drawable);
	}

	public void setImageBitmap(Bitmap bitmap)
	{
		zoomView.setImageBitmap(bitmap);
	}

	public void recycleImage() {
	    if (zoomView != null) {
	        Drawable drawable = zoomView.getDrawable();

	        // Only BitmapDrawable content is recycled. The view is then cleared so it no longer
	        // holds the recycled bitmap.
	        if (drawable instanceof BitmapDrawable) {
	            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

	            bitmap.recycle();
	            zoomView.setImageBitmap(null);

	            System.gc();
	        }
	    }
	}

	/**
	 * 设置图片和边框之前的水平边距
	 */
	public void setHorizontalPadding(int padding)
	{
		// This only updates the field; the child views keep the padding they were given in the
		// constructor.
		this.padding = padding;
	}

	/**
	 * 裁切图片
	 */
	public Bitmap getCroppedBitmap()
	{
		// ClipImageActivity calls this from its worker thread; the crop comes entirely from the
		// zoom view's clip.
		Bitmap bitmap = zoomView.clip();

		return bitmap;
	}

	public enum BorderType {
	    Round,
        Square
    }
}
