/*
 * Full-screen pager preview of keynote page images with a "current / total" page indicator. setup
 * inflates the layout, injects the pager and indicator, wires gestures and page callbacks, and
 * computes the side offset of a page from the screen sizes. setPages installs an adapter whose
 * first loaded bitmap triggers a one-time placement of the indicator beside the page. Page changes
 * update the indicator text, and every pager callback, plus single taps, is forwarded to
 * previewListener.
 */
package com.vallenix.tutor.keynote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.keynote.KeynoteView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.util.List;

import unnamed.ActivityInitializer;
import unnamed.CollectionUtils;
import unnamed.KeynotePagerAdapter;
import unnamed.PageImage;
import unnamed.ProxyFactory;
import unnamed.ScreenUtils;

public class KeynotePreviewLayout extends RelativeLayout {

    private static final int indicatorMargin = ScreenUtils.dpToPx(10.0F);
    private static final int indicatorGap = ScreenUtils.dpToPx(13.0F);

    @ViewInject(R.id.pager)
    private ViewPager pager;
    @ViewInject(R.id.indicator)
    private TextView indicator;

    /**
     * Width of the empty band on each side of a page whose height fills the screen; never
     * negative.
     */
    private int offset;
    /**
     * Set once positionIndicator has run, so later page loads do not add layout rules again.
     */
    private boolean indicatorPositioned;

    private KeynotePagerAdapter adapter;
    /**
     * Starts as the object ProxyFactory builds for the interface, so callbacks can be forwarded
     * before setListener is called.
     */
    private PreviewListener previewListener = ProxyFactory.create(PreviewListener.class);


    public KeynotePreviewLayout(Context context) {
        this(context, null);
    }

    public KeynotePreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeynotePreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.view_keynote_preview, this);
        ActivityInitializer.inject(this, this);

        bindGestures();

        computeOffset();
    }

    private void bindGestures() {
        final GestureDetector detector = new GestureDetector(
                getContext(),  new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                previewListener.onPreviewTap();
                return super.onSingleTapConfirmed(e);
            }
        }) ;

        // The detector only observes touches; returning false leaves swiping to the pager itself.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                previewListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 shows as 1 / N.
                updateIndicator(position + 1, adapter.getCount());
                previewListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                previewListener.onPageScrollStateChanged(state);
            }
        });
    }


    public void setPages(int type, List<PageImage> pageImages) {
        // An empty list returns early, leaving any earlier adapter and indicator text in place.
        if (CollectionUtils.isEmpty(pageImages)) {
            return;
        }

        adapter = new KeynotePagerAdapter(getContext(), type, pageImages, new KeynoteView.PageLoadListener(){
            @Override
            public void onPageLoaded(String name, Rect bounds, Bitmap bitmap) {
                // Waits for a real bitmap, so the indicator is placed only after a page has
                // actually loaded.
                if (bitmap != null && !indicatorPositioned) {
                    positionIndicator();
                }

            }
        });

        pager.setAdapter(adapter);

        updateIndicator(1, adapter.getCount());
    }

    private void updateIndicator(int position, int count) {
        indicator.setText(position + " / " + count);
    }

    private void computeOffset() {
        TypedValue aspectRatio = new TypedValue();
        getResources().getValue(R.dimen.keynote_aspect_ratio, aspectRatio, true);

        // Example: a ratio of 4/3 with a 1080 px screen height gives a 1440 px page; on a 1920 px
        // wide screen the offset is (1920 - 1440) / 2 = 240.
        int previewWidth = (int) (aspectRatio.getFloat() * ScreenUtils.getScreenHeight());
        offset = Math.max(0, (ScreenUtils.getScreenWidth() - previewWidth) / 2);
    }

    private void positionIndicator() {
        // Left placement is used when the side band cannot fit the widest indicator text plus the
        // gap; the indicator then sits indicatorMargin past the band's inner edge.
        boolean putToLeft = offset < getIndicatorMaxWidth() + indicatorGap;
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        if (putToLeft) {
            params.addRule(ALIGN_PARENT_LEFT);
            params.leftMargin = offset + indicatorMargin;
        } else {
            params.addRule(ALIGN_PARENT_RIGHT);
            params.rightMargin = ScreenUtils.getScreenWidth() - offset + indicatorGap;
        }
        indicator.setLayoutParams(params);

        indicatorPositioned = true;
    }

    private int getIndicatorMaxWidth() {
        // Measures the text for the last page, e.g. "12 / 12" for 12 pages, as the widest the
        // indicator will need, then adds its horizontal padding.
        int maxCount = adapter.getCount();

        Paint indicatorPaint = indicator.getPaint();

        String maxText = maxCount + " / " + maxCount;
        float textWidth = indicatorPaint.measureText(maxText);

        return Math.round(textWidth) + indicator.getPaddingLeft() + indicator.getPaddingRight();
    }


    public void setListener(@NonNull PreviewListener previewListener) {
        this.previewListener = previewListener;
    }


    //-----------------------------------------------------------------------------------------
    // Nested
    //-----------------------------------------------------------------------------------------
    public interface PreviewListener extends ViewPager.OnPageChangeListener {
        void onPreviewTap();
    }
}
