/*
 * Shows one keynote page, decoded from a local image file and centred in a FrameLayout, and
 * records the rect the page fills. load picks a listener, wraps it to add the page number and
 * sends the path to loadPage or loadBlankPage; reload repeats the last path and page. loadPage
 * shows a loading indicator, inline or through a LoadDialogDelegate, while the file is missing,
 * reuses the decoded bitmap when the path repeats, and otherwise decodes afresh. Detaching
 * recycles the bitmap and makes loadPage only hide loading until the view is attached again.
 */
package com.vallenix.tutor.live.keynote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallenix.tutor.live.frog.TStat;
import com.zensazo.tutor.teacher.R;

import unnamed.EventLogger;
import unnamed.FileUtils;
import unnamed.FrogLogs;
import unnamed.KeynoteEvent;
import unnamed.ScreenUtils2;

public class KeynoteView extends FrameLayout {

    public interface PageLoadListener {
        void onPageLoaded(String localPath, Rect rect, Bitmap bmp);
    }

    /** Hears a keynote page shown: its file, page number, rect on screen and snapshot. */
    public interface KeynoteLoadListener {
        void onPageShown(String file, int page, Rect rect, Bitmap bitmap);
    }

    static class SafeImageView extends ImageView {
        private Bitmap lastBitmap;

        public SafeImageView(final Context context) {
            super(context);
        }

        public SafeImageView(final Context context, final AttributeSet attr) {
            super(context, attr);
        }

        public SafeImageView(final Context context, final AttributeSet attr, final int defStyle) {
            super(context, attr, defStyle);
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            // Skips drawing once the last bitmap set here is recycled, since drawing a recycled
            // bitmap throws; a null bitmap draws normally.
            if (lastBitmap == null || !lastBitmap.isRecycled()) {
                super.onDraw(canvas);
            }
        }

        @Override
        public void setImageBitmap(final Bitmap bm) {
            super.setImageBitmap(bm);
            lastBitmap = bm;
        }
    }

    private SafeImageView imageView;
    private View loadingView;
    private String currentPath;
    /**
     * Static, so all instances share it; each successful decode overwrites it with that page's
     * width over height.
     */
    public static double aspectRatio = 4.0 / 3;
    private Bitmap bitmap;
    /**
     * True between onDetachedFromWindow and onAttachedToWindow; while it is true, loadPage decodes
     * nothing and calls no listener.
     */
    private boolean detached;
    private LoadDialogDelegate loadDialogDelegate;

    public void setLoadDialogDelegate(final LoadDialogDelegate delegate) {
        this.loadDialogDelegate = delegate;
    }

    private EventLogger pdfInfoLogger = FrogLogs.createLogger("pdfInfo");

    public KeynoteView(final Context context) {
        super(context);
        initViews();
    }

    public KeynoteView(final Context context, final AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    public KeynoteView(final Context context, final AttributeSet attr, final int defStyle) {
        super(context, attr, defStyle);
        initViews();
    }

    private void initViews() {
        imageView = new SafeImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView);
        pdfInfoLogger.warn("PDFPageViewInit", "init");
    }

    private KeynoteLoadListener keynoteLoadListener;

    public void setListener(KeynoteLoadListener listener) {
        this.keynoteLoadListener = listener;
    }

    /**
     * Shows the page file at path, or a blank page when path is null; listener, or else the one
     * set, hears it shown with its page number.
     */
    public void load(String path, final int page, KeynoteLoadListener listener) {
        // Stored before loading, so reload repeats this page number even if the file was missing.
        loadedPage = page;
        // An explicit listener takes precedence; with neither, no callback is made.
        final KeynoteLoadListener target = listener != null ? listener : keynoteLoadListener;
        PageLoadListener pageLoadListener = target == null ? null : new PageLoadListener() {
            @Override
            public void onPageLoaded(String localPath, Rect rect, Bitmap bmp) {
                target.onPageShown(localPath, page, rect, bmp);
            }
        };
        if (path == null) {
            loadBlankPage(pageLoadListener);
        } else {
            loadPage(path, pageLoadListener);
        }
    }

    private int loadedPage;

    /**
     * Shows the last loaded page again; listener, or else the one set, hears it shown.
     */
    public void reload(KeynoteLoadListener listener) {
        load(currentPath, loadedPage, listener);
    }

    public void loadBlankPage(PageLoadListener pageLoadListener) {
        pdfInfoLogger.warn("loadBlank", "");
        // Clearing the path makes a later loadPage of the previous file decode it again; the
        // listener gets the rect left by the previous load.
        currentPath = null;
        hideLoading();
        imageView.setImageBitmap(null);
        imageView.setBackgroundColor(0xffffffff);
        if (pageLoadListener != null) {
            pageLoadListener.onPageLoaded(null, pageRect, null);
        }
    }

    public void loadPage(final String absolutePath, PageLoadListener pageLoadListener) {
        // The bitmap was recycled on detach, so nothing is decoded and no listener is called.
        if (detached) {
            hideLoading();
        } else if (!FileUtils.exists(absolutePath)) {
            // For a missing file, loading is shown and no callback is made; a later load call is
            // needed to show the page.
            showLoading();
        } else if (TextUtils.equals(absolutePath, currentPath) && bitmap != null && !bitmap.isRecycled()) {
            hideLoading();
            if (pageLoadListener != null) {
                pageLoadListener.onPageLoaded(absolutePath, pageRect, bitmap);
            }
        } else {
            KeynoteEvent.logNamed(null);
            bitmap = BitmapFactory.decodeFile(absolutePath);
            pdfInfoLogger.warn("loadPDFPageOnPostLoad", String.format("%s:%s", absolutePath, bitmap ==
                    null ? "" : bitmap.toString()));
            // On a failed decode, currentPath and the loading indicator stay as they were,
            // pageRect becomes empty, and the listener still hears a null bitmap.
            if (bitmap == null || bitmap.isRecycled()) {
                KeynoteEvent.logWithValue(null, TStat.Code.CONVERT_BITMAP_ERROR.getCode());
            } else {
                currentPath = absolutePath;
                imageView.setImageBitmap(bitmap);
                KeynoteEvent.logWithValue(null, TStat.Code.SUCCESS.getCode());
                hideLoading();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                int width = getWidth();
                int height = getHeight();
                aspectRatio = bitmap.getWidth() * 1.0 / bitmap.getHeight();
                // Fits the page's aspect inside the view: a 1000x600 view with an 800x600 page
                // gives width 800 and rect (100,0,900,600); a 600x1000 view gives height 450 and
                // rect (0,275,600,725). Before layout the size is 0 and the rect is empty.
                if (width > height * aspectRatio) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                pageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2,
                        (width + getWidth()) / 2, (height + getHeight()) / 2);
            } else {
                pageRect.set(0, 0, 0, 0);
            }
            if (pageLoadListener != null) {
                pageLoadListener.onPageLoaded(absolutePath, pageRect, bitmap);
            }
        }
    }

    private Rect pageRect = new Rect();

    /**
     * Hands out the same Rect object that every later load overwrites.
     */
    public Rect getPageRect() {
        return pageRect;
    }

    private void showLoading() {
        // With a delegate, any inline loading view is removed and the delegate shows loading
        // instead.
        if (loadDialogDelegate != null) {
            if (loadingView != null) {
                removeView(loadingView);
                loadingView = null;
            }
            loadDialogDelegate.show();
        } else {
            // The inline view is inflated once and kept until hideLoading; it is added only when
            // not already attached, and made visible 300 ms later.
            if (loadingView == null) {
                loadingView = LayoutInflater.from(getContext()).inflate(R.layout.live_view_load_pdf, this, false);
            }
            if (loadingView.getParent() == null) {
                addView(loadingView);
                loadingView.bringToFront();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300L);
            }
        }
    }

    private void hideLoading() {
        // Both the delegate and the inline view are hidden, since a delegate may have been set
        // after the inline view was shown.
        if (loadDialogDelegate != null) {
            loadDialogDelegate.hide();
        }
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pdfInfoLogger.warn("PDFPageViewOnDetachedToWindow", "");
        detached = true;
        recycleBitmap();
    }

    private void recycleBitmap() {
        if (imageView != null) {
            // The image view is cleared before recycling so it never holds the recycled bitmap.
            imageView.setImageBitmap(null);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            pdfInfoLogger.warn("PDFPageViewRecycleBitmap", bitmap.toString());
            bitmap.recycle();
            // Nulling the field makes the next loadPage of the same path decode again instead of
            // reusing it.
            bitmap = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pdfInfoLogger.warn("PDFPageViewOnAttachedToWindow", "");
        detached = false;
    }

    public interface LoadDialogDelegate {
        void show();

        void hide();
    }

    /**
     * Returns the screen size as a Point; the fallback replaces both dimensions, so the height is
     * 1500 then, whatever the screen reports.
     */
    public static Point getMaxSize() {
        int screenWidth = ScreenUtils2.getScreenWidth();
        int screenHeight = ScreenUtils2.getScreenHeight();
        // Fall back to 2000x1500 when the screen width is unknown or too large.
        if (screenWidth > 2000 || screenWidth <= 0) {
            screenWidth = 2000;
            screenHeight = 1500;
        }
        return new Point(screenWidth, screenHeight);
    }
}
