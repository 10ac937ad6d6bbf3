/*
 * A ViewPager whose user swipes stay off until setSwipeEnable(true) is called, and whose page
 * scrolls run for a fixed 200 ms with linear timing once the scroller swap succeeds. The
 * constructor replaces the pager's internal scroller by reflection; if the field lookup or
 * assignment throws, the exception is swallowed and the stock scroller stays in place. Both touch
 * callbacks read the same swipeEnabled flag, so intercepting and handling are switched on or off
 * together.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {
    // Ignores the requested duration and always scrolls for a fixed time.
    static class FixedDurationScroller extends Scroller {
        private int duration = 200;

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        /**
         * Routing the four-argument overload too means scrolls that never pass a duration still
         * get the fixed one.
         */
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
    private boolean swipeEnabled;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.swipeEnabled = false;
        // Swap ViewPager's private scroller for one with a fixed duration.
        try {
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            declaredField.set(this, new FixedDurationScroller(getContext(), new LinearInterpolator()));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e2) {
        } catch (IllegalAccessException e3) {
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(motionEvent);
        }
        // Returning false consumes nothing, so the touch passes on and the pager never drags while
        // swiping is off.
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    public void setSwipeEnable(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
