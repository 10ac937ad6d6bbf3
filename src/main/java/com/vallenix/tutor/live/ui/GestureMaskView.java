/*
 * Turns touches on an overlay into horizontal scrub gestures and taps, and can show a box with a
 * start time, a target time and a direction flag. onTouchEvent tracks the down point, the last
 * point and the direction, and confirms a horizontal swipe through isHorizontalSwipe. It reports
 * scroll steps and the final release through GestureListener, with offsets scaled to the root view
 * width. A touch-up that was not a swipe instead posts a GestureTapRunnable after 350 ms. The
 * times of successive downs go into firstDownTime and secondDownTime, which other classes read and
 * reset through the static accessors.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ResourceIds;
import unnamed.ScreenUtils;
import unnamed.TimeUtils;
import unnamed.GestureTapRunnable;

public class GestureMaskView extends FrameLayout {
    /**
     * When false, touches go to the FrameLayout default handling and no listener calls are made.
     */
    private boolean enabled;
    private GestureListener gestureListener;
    private TouchPoint downPoint;
    private long downTime;
    private TouchPoint lastPoint;
    /**
     * Set true once a move qualifies as a horizontal swipe, and cleared on up or cancel.
     */
    private boolean scrolling;
    private WardViews wardViews;
    private long firstDownTime;
    private long secondDownTime;
    /**
     * Direction of the current scroll, true for rightward; null until the first nonzero move after
     * a down.
     */
    private Boolean scrollForward;
    /**
     * The x where a reversal began; null while the finger moves in scrollForward's direction.
     */
    private Float anchorX;

    public static long getSecondDownTime(GestureMaskView view) {
        return view.secondDownTime;
    }

    public static long setFirstDownTime(GestureMaskView view, long firstDownTime) {
        view.firstDownTime = firstDownTime;
        return firstDownTime;
    }

    public static long getFirstDownTime(GestureMaskView view) {
        return view.firstDownTime;
    }

    public static long setSecondDownTime(GestureMaskView view, long secondDownTime) {
        view.secondDownTime = secondDownTime;
        return secondDownTime;
    }

    public static GestureListener getGestureListener(GestureMaskView view) {
        return view.gestureListener;
    }

    public interface GestureListener {
        void onGestureEnd(float offset);

        void onGestureScroll(float offset, float step);

        void onLongPress();

        void onSingleTap();

        void onTouchDown();
    }

    static final class WardViews {
        public final View root;
        public final TextView startTimeText;
        public final View targetTypeView;
        public final TextView targeteTimeText;

        public WardViews(View root) {
            this.root = root;
            this.startTimeText = (TextView) this.root.findViewById(ResourceIds.id.live_start_time);
            this.targeteTimeText = (TextView) this.root.findViewById(ResourceIds.id.live_target_time);
            this.targetTypeView = this.root.findViewById(ResourceIds.id.live_ward_type);
        }
    }

    static class TouchPoint {
        float x;
        float y;

        TouchPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Updates in place, so the same two points are reused across events.
         */
        void set(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public GestureMaskView(Context context) {
        super(context);
        this.enabled = true;
        this.downPoint = new TouchPoint(0.0f, 0.0f);
        this.lastPoint = new TouchPoint(0.0f, 0.0f);
        this.downTime = 0;
        this.scrolling = false;
        this.firstDownTime = 0;
        this.secondDownTime = 0;
        this.scrollForward = null;
        this.anchorX = null;
        initViews();
    }

    public GestureMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
        this.downPoint = new TouchPoint(0.0f, 0.0f);
        this.lastPoint = new TouchPoint(0.0f, 0.0f);
        this.downTime = 0;
        this.scrolling = false;
        this.firstDownTime = 0;
        this.secondDownTime = 0;
        this.scrollForward = null;
        this.anchorX = null;
        initViews();
    }

    public GestureMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.enabled = true;
        this.downPoint = new TouchPoint(0.0f, 0.0f);
        this.lastPoint = new TouchPoint(0.0f, 0.0f);
        this.downTime = 0;
        this.scrolling = false;
        this.firstDownTime = 0;
        this.secondDownTime = 0;
        this.scrollForward = null;
        this.anchorX = null;
        initViews();
    }

    private final void initViews() {
        inflate(getContext(), ResourceIds.layout.live_view_replay_ward, this);
        this.wardViews = new WardViews(findViewById(ResourceIds.id.live_ward_wrapper));
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.enabled) {
            return super.onTouchEvent(event);
        }
        // A cancel ends any scroll. Other actions change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.scrollForward = null;
                this.anchorX = null;
                this.downPoint.set(event.getX(), event.getY());
                this.downTime = event.getDownTime();
                this.lastPoint.set(event.getX(), event.getY());
                // firstDownTime is recorded only while it is 0; later downs overwrite
                // secondDownTime until firstDownTime is set back to 0 through setFirstDownTime.
                if (this.firstDownTime == 0) {
                    this.firstDownTime = event.getDownTime();
                } else {
                    this.secondDownTime = event.getDownTime();
                }
                if (this.gestureListener != null) {
                    this.gestureListener.onTouchDown();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A touch-up without a swipe posts the tap runnable when a listener is set and
                // sends no onGestureEnd. With no listener it falls through, where dispatchRelease
                // does nothing.
                if (!this.scrolling) {
                    if (this.gestureListener != null) {
                        postDelayed(new GestureTapRunnable(this), 350);
                        break;
                    }
                }
                dispatchRelease();
                this.scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float spanX = event.getX() - this.lastPoint.x;
                this.lastPoint.set(event.getX(), event.getY());
                if (spanX != 0.0f) {
                    // The first nonzero move fixes the direction, even before the swipe is
                    // confirmed.
                    this.scrollForward = Boolean.valueOf(this.scrollForward != null ? this.scrollForward.booleanValue() : spanX > 0.0f);
                    this.scrolling = this.scrolling || isHorizontalSwipe(this.downPoint, this.lastPoint, this.downTime, event.getEventTime());
                    if (this.scrolling) {
                        // A reversal only counts once the finger has moved more than 8px back from where it turned.
                        if ((spanX > 0.0f) ^ this.scrollForward.booleanValue()) {
                            // The anchor is the x before this move, and it stays fixed over later
                            // steps of the same reversal. Example: while scrolling right, the
                            // finger moves back 3px, then 4px, and nothing is sent. A further 3px
                            // puts it 10px from the anchor, so the direction flips and a scroll
                            // step of -3 is sent. The swallowed steps still move lastPoint, so the
                            // total offset includes them.
                            this.anchorX = Float.valueOf(this.anchorX != null ? this.anchorX.floatValue() : this.lastPoint.x - spanX);
                            if (Math.abs(this.lastPoint.x - this.anchorX.floatValue()) > 8.0f) {
                                this.scrollForward = Boolean.valueOf(spanX > 0.0f);
                                this.anchorX = null;
                                dispatchScroll(spanX);
                            }
                            break;
                        }
                        this.anchorX = null;
                        dispatchScroll(spanX);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.scrolling) {
                    dispatchRelease();
                }
                this.scrolling = false;
                break;
        }
        // Returning true keeps this view receiving the rest of each gesture while enabled.
        return true;
    }

    private static boolean isHorizontalSwipe(TouchPoint down, TouchPoint point, long downTime, long eventTime) {
        // True when the finger has moved more than 10dp sideways or has been down over 1000 ms,
        // and the sideways distance exceeds the vertical one. Example: where 10dp is 30px, 40px
        // right and 12px down counts; 5px right after 1.2 s with no vertical movement also counts.
        return (Math.abs(down.x - point.x) > ((float) ScreenUtils.dpToPx(10.0f)) || eventTime - downTime > 1000L) && Math.abs(point.y - down.y) < Math.abs(point.x - down.x);
    }

    private void dispatchRelease() {
        if (this.gestureListener != null) {
            this.gestureListener.onGestureEnd(normalizeOffset(this.lastPoint.x - this.downPoint.x));
        }
    }

    private void dispatchScroll(float spanX) {
        if (this.gestureListener != null) {
            // The first value is the total horizontal distance from the down point and the second
            // is only this move's step, both scaled to the root width.
            this.gestureListener.onGestureScroll(normalizeOffset(this.lastPoint.x - this.downPoint.x), normalizeOffset(spanX));
        }
    }

    private float normalizeOffset(float raw) {
        // Example: on a root 1080px wide, 540px right gives 0.5, and 2000px left clamps to -1. A
        // zero width turns a nonzero raw into an infinity that clamps to 1 or -1, while 0/0 gives
        // NaN, which both comparisons let through.
        float base = (float) getRootView().getWidth();
        float normalized = raw / base;
        if (!(normalized > 1.0f)) {
            if (normalized < -1.0f) {
                return -1.0f;
            }
            return normalized;
        }
        return 1.0f;
    }

    /**
     * end fills the target time and start fills the start time; forward sets the direction view's
     * selected state.
     */
    public void showWard(boolean forward, long end, long start) {
        this.wardViews.root.setVisibility(VISIBLE);
        this.wardViews.startTimeText.setText(TimeUtils.formatTime(start));
        this.wardViews.targeteTimeText.setText(TimeUtils.formatTime(end));
        this.wardViews.targetTypeView.setSelected(forward);
    }

    public void hideWard() {
        this.wardViews.root.setVisibility(GONE);
    }

    /**
     * Zero or negative diffMinute gives 0. Below 1800000 the step is a quarter of spanX; from
     * there on it is 600000 * spanX / diffMinute, which is a third of spanX at 1800000 and a
     * quarter at 2400000. Example: diffMinute 3600000 and spanX 0.3 give 0.05.
     */
    public static float computeScrollStep(float spanX, long diffMinute) {
        if (diffMinute <= 0) {
            return 0.0f;
        }
        if (diffMinute >= 1800000) {
            return (600000.0f * spanX) / ((float) diffMinute);
        }
        return spanX * 0.25f;
    }
}
