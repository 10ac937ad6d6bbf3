/*
 * Draws the view's image cropped to a circle. Each of the four image setters converts what it gets
 * into a Bitmap, stores it, and rebuilds a clamped BitmapShader and an anti-aliased Paint. onDraw
 * then scales and centres that shader over the view and fills a circle with it. onDraw does not
 * call the ImageView drawing, so nothing appears while no usable bitmap is held.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private BitmapShader shader;
    private Paint paint;
    private Bitmap bitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the superclass constructor installed an image through one of the overrides below,
        // bitmap is already set. These fields have no initializers, so they keep that value;
        // otherwise bitmap is null and this call does nothing.
        initShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap == null || this.shader == null || this.bitmap.getHeight() == 0 || this.bitmap.getWidth() == 0) {
            return;
        }
        updateShaderMatrix();
        this.paint.setShader(this.shader);
        // The circle is centred in the view with a radius of half the shorter side, so a 200x100
        // view gets a circle of radius 50 around (100, 50).
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, Math.min(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f), this.paint);
    }

    private void initShader() {
        // With a null bitmap the old shader and paint are kept, but onDraw checks bitmap first and
        // draws nothing.
        if (this.bitmap != null) {
            this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        initShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = drawableToBitmap(drawable);
        initShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        this.bitmap = drawableToBitmap(getDrawable());
        initShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        Bitmap bitmap;
        super.setImageURI(uri);
        if (uri != null) {
            // A null uri stores no bitmap, so the view draws nothing.
            bitmap = drawableToBitmap(getDrawable());
        } else {
            bitmap = null;
        }
        this.bitmap = bitmap;
        initShader();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is used directly; other drawables are rendered into a new
        // ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so a 2x2 bitmap is filled with its colour
                // instead. Other drawables without a positive intrinsic size make createBitmap
                // throw; that is caught and yields null.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateShaderMatrix() {
        if (this.bitmap != null) {
            // Scale is chosen so the bitmap covers the circle, and the image is centred in the
            // view. Example: a 100x100 view and a 400x300 bitmap give scale 1/3, so the image is
            // about 133x100, shifted left to centre it.
            int width = Math.min(getWidth(), getHeight());
            if (width != 0) {
                Matrix matrix = new Matrix();
                float scale = Math.max(((float) width) / ((float) this.bitmap.getWidth()), ((float) width) / ((float) this.bitmap.getHeight()));
                matrix.setScale(scale, scale);
                // The translation uses the full width and height, so in a non-square view the
                // image is centred on both axes, while the scale only makes it cover the shorter
                // side.
                matrix.postTranslate((((float) getWidth()) - this.bitmap.getWidth() * scale) / 2.0f, (((float) getHeight()) - this.bitmap.getHeight() * scale) / 2.0f);
                this.shader.setLocalMatrix(matrix);
            }
        }
    }
}
