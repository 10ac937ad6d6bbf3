/*
 * Draws a non-negative integer as a row of digit images, one image per decimal digit. The number
 * comes either from the android:text attribute at construction or from setNumber, and updateDigits
 * splits it into digits stored least significant first. onMeasure sizes the view from the digit
 * count and one shared digit size, and onDraw walks the digits from most to least significant,
 * shifting the canvas one digit width each time. The digit images live in a static DigitDrawables
 * held while at least one instance is attached: attaching raises a shared count and creates them
 * if absent, and detaching lowers it and drops them at zero. onMeasure and onDraw read that static
 * field, which is only set once some instance has been attached.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds;

/**
 * Draws a non-negative number with digit drawables shared by all attached instances.
 */
public class BallotFantasyNumberTextView extends View {

    /**
     * Digits in least-significant-first order, so 305 is held as [5, 0, 3].
     */
    private List<Integer> digits = new ArrayList<Integer>();
    private int number;
    /**
     * These size and padding copies are refreshed in onSizeChanged, and onDraw reads only them.
     */
    private int viewWidth;
    private int viewHeight;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * Number of currently attached instances that share digitDrawables.
     */
    private static int refCount = 0;
    private static DigitDrawables digitDrawables;

    /**
     * Only the first attach after a release loads the images, using that instance's context; later
     * instances reuse them.
     */
    private static void acquireResources(Context context) {
        refCount++;
        if (digitDrawables == null) {
            digitDrawables = new DigitDrawables(context);
        }
    }

    /**
     * At zero the shared images are dropped, and the next attach loads them again.
     */
    private static void releaseResources() {
        refCount--;
        if (refCount == 0) {
            digitDrawables = null;
        }
    }

    public BallotFantasyNumberTextView(Context context) {
        this(context, null);
    }

    public BallotFantasyNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallotFantasyNumberTextView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        // The layout editor skips attribute parsing, so a missing or non-numeric text attribute
        // does not fail there.
        if (!isInEditMode()) {
            loadNumberAttribute(context, attrs);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        acquireResources(this.getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    private void loadNumberAttribute(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.text});
        String num = a.getString(0);
        a.recycle();
        try {
            // A missing text attribute gives null, and Integer.valueOf(null) throws
            // NumberFormatException, so it ends in the same IllegalArgumentException as bad text;
            // zero is accepted.
            int number = Integer.valueOf(num);
            if (number < 0) {
                throw new NumberFormatException();
            }
            this.updateDigits(number);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("FantasyNumberTextView's text attribute only supports positive numeric");
        }
    }

    public void setNumber(int number) {
        if (number < 0) {
            throw new IllegalArgumentException("FantasyNumberTextView only supports positive numeric");
        }
        // Every digit has the same width, so layout is only needed when the digit count changes: 9
        // to 10 goes from 1 to 2 digits, while 12 to 34 only redraws.
        boolean changed = this.updateDigits(number);
        if (changed) {
            requestLayout();
        }
        invalidate();
    }

    public int getNumber() {
        return number;
    }

    private boolean updateDigits(int number) {
        this.number = number;
        int oldSize = digits.size();
        digits.clear();
        // The do-while runs at least once, so 0 yields the single digit [0] rather than an empty
        // list.
        do {
            digits.add(number % 10);
            number /= 10;
        } while (number > 0);
        return oldSize != digits.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 digits 20 px wide and padding 4 on each side, the desired width is 4 + 4 + 60 =
        // 68.
        int digitNum = this.digits.size();
        int desiredWidth = this.getPaddingLeft() + this.getPaddingRight()
                + (digitNum * digitDrawables.getDigitWidth());
        int desiredHeight = getPaddingTop() + getPaddingBottom()
                + digitDrawables.getDigitHeight();
        setMeasuredDimension(
                measureDimension(desiredWidth, widthMeasureSpec),
                measureDimension(desiredHeight, heightMeasureSpec)
        );
    }

    /**
     * AT_MOST caps the desired size at the offered size, EXACTLY takes the offered size, and
     * UNSPECIFIED takes the desired size.
     */
    private int measureDimension(int desiredSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(size, desiredSize);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            default:
                result = desiredSize;
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        this.paddingLeft = this.getPaddingLeft();
        this.paddingTop = this.getPaddingTop();
        this.paddingRight = this.getPaddingRight();
        this.paddingBottom = this.getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The clip keeps digits out of the padding when the view is narrower than the digits need.
        canvas.clipRect(paddingLeft, paddingTop, viewWidth - paddingRight,
                viewHeight - paddingBottom);
        canvas.translate(paddingLeft, paddingTop);
        int digitWidth = digitDrawables.getDigitWidth();
        // Tracks the right edge of the digits drawn so far, in view coordinates.
        int currentRight = paddingLeft;
        // The list is least significant first, so walking it backwards draws the number left to
        // right.
        for (int i = digits.size() - 1; i >= 0; i--) {
            Drawable digit = digitDrawables.getDigit(digits.get(i));
            digit.draw(canvas);
            currentRight += digitWidth;

            // The digit that crosses the view width is still drawn, and the clip trims it; the
            // loop then stops.
            if (currentRight > viewWidth) {
                break;
            }
            // Each image is bounded at the origin, so moving the canvas is what places the next
            // digit.
            canvas.translate(digitWidth, 0);
        }
        canvas.restore();
    }

    /**
     * 负责图片的加载
     */
    static class DigitDrawables {
        /**
         * Entry i is the image for digit i, so getDigit can index this array directly with a value
         * from 0 to 9.
         */
        private static final int[] digitIds = {
                ResourceIds.DrawableIds.live_ballot_fantasy_num_0, ResourceIds.DrawableIds.live_ballot_fantasy_num_1,
                ResourceIds.DrawableIds.live_ballot_fantasy_num_2, ResourceIds.DrawableIds.live_ballot_fantasy_num_3,
                ResourceIds.DrawableIds.live_ballot_fantasy_num_4, ResourceIds.DrawableIds.live_ballot_fantasy_num_5,
                ResourceIds.DrawableIds.live_ballot_fantasy_num_6, ResourceIds.DrawableIds.live_ballot_fantasy_num_7,
                ResourceIds.DrawableIds.live_ballot_fantasy_num_8, ResourceIds.DrawableIds.live_ballot_fantasy_num_9
        };

        private final Drawable[] drawables;
        private final int width;
        private final int height;

        public DigitDrawables(Context context) {
            int size = digitIds.length;
            this.drawables = new Drawable[size];
            for (int i = 0; i < size; i++) {
                this.drawables[i] = context.getResources().getDrawable(digitIds[i]);
                this.drawables[i].setBounds(0, 0,
                        drawables[i].getIntrinsicWidth(),
                        drawables[i].getIntrinsicHeight());
            }
            // Width and height come from the zero image alone, so every digit is laid out in that
            // size.
            this.width = this.drawables[0].getIntrinsicWidth();
            this.height = this.drawables[0].getIntrinsicHeight();
        }

        public int getDigitWidth() {
            return width;
        }

        public int getDigitHeight() {
            return height;
        }

        /**
         * Only 0 to 9 are valid; any other value is outside the ten-entry array.
         */
        public Drawable getDigit(int digit) {
            return this.drawables[digit];
        }


    }


}
