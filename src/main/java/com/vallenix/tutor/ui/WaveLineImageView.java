/*
 * Image view that, after its normal drawing, repeats a bitmap tile, loaded once from a drawable
 * resource, across its width. When the width is not a whole number of tiles, the leftover pixels
 * are shared out. Either each tile is widened and scaled to the view height, or the extra pixels
 * become one-pixel gaps between the first tiles. The width and height come from onSizeChanged.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zensazo.tutor.teacher.R;

/**
 * 为Android ImageView扩展了tile功能
 * 
 */
public class WaveLineImageView extends ImageView {

	private Bitmap tile;
	private int viewWidth;
	private int viewHeight;
	private Paint paint;

	public WaveLineImageView(Context context) {
		super(context);
		init();
	}

	public WaveLineImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WaveLineImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		BitmapDrawable tileDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.wave_bottom_line_delta);
		if (tileDrawable != null) {
			tile = tileDrawable.getBitmap();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (tile != null) {
			Bitmap drawTile = tile;
			int tileWidth = tile.getWidth();
			// A view narrower than one tile gives tileCount 0, and nothing is drawn.
			int tileCount = viewWidth/tileWidth;
			int remainPixel = viewWidth%tileWidth;
			// Example: viewWidth 330 and tileWidth 40 give 8 tiles with 10 pixels left. Since 10 >
			// 8, tiles are scaled to 41 wide and 10 % 8 = 2 remain, so the first two tiles each
			// add a one-pixel gap: 8 * 41 + 2 = 330. At width 325 only 5 remain (5 <= 8), so the
			// tile is not scaled and 5 gaps are added.
			if (tileCount > 0 && remainPixel > tileCount) {
				drawTile = scaleTile(tileWidth+remainPixel/tileCount, viewHeight);
				remainPixel = remainPixel%tileCount;
			}
			tileWidth = drawTile.getWidth();
			int left = 0;
			for (int i=0; i < tileCount; i++) {
				canvas.drawBitmap(drawTile, left, 0f, paint);
				if (remainPixel > 0) {
					remainPixel--;
					left++;
				}
				left += tileWidth;
			}
			// The scaled copy is created anew on every draw, so it is recycled here, while the
			// shared tile is kept.
			if (drawTile != tile && drawTile != null && !drawTile.isRecycled()) {
				drawTile.recycle();
			}
		}
	}

	private Bitmap scaleTile(int width, int height) {
		int tileWidth = tile.getWidth();
		int tileHeight = tile.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(1f*width/tileWidth, 1f*height/tileHeight);
		return Bitmap.createBitmap(tile, 0, 0,
				tileWidth, tileHeight, matrix, true);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		viewWidth = w;
	}
}
