/*
 * Shows a fraction from 0 to 1 as a circular gauge and as a three-digit percentage made of digit
 * images. The layout is inflated into this view at construction. setPercent then feeds the
 * CirclePercentView and picks a digitIds image for each digit view.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.vallenix.tutor.live.ui.widget.CirclePercentView;

import unnamed.ResourceIds;
import unnamed.ViewBinder;

public class QuizPercentView extends RelativeLayout {

    /**
     * Indexed by digit value 0 to 9. The range check in setPercent keeps every lookup inside the
     * array.
     */
    private int[] digitIds = {
            ResourceIds.DrawableIds.live_0, ResourceIds.DrawableIds.live_1,
            ResourceIds.DrawableIds.live_2, ResourceIds.DrawableIds.live_3,
            ResourceIds.DrawableIds.live_4, ResourceIds.DrawableIds.live_5,
            ResourceIds.DrawableIds.live_6, ResourceIds.DrawableIds.live_7,
            ResourceIds.DrawableIds.live_8, ResourceIds.DrawableIds.live_9 };

    public QuizPercentView(Context context) {
        this(context, null);
    }

    public QuizPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuizPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.live_view_quiz_percent, this);
    }

    public void setPercent(double percent) {
        // Values outside 0..1 return early and leave the previous display unchanged.
        if (percent < 0 || percent > 1) {
            return;
        }

        CirclePercentView circlePercentView = ((CirclePercentView) findViewById(ResourceIds.ViewIds.live_quiz_correct_percent));
        if (circlePercentView != null) {
            circlePercentView.setPercent((float)percent);
        }

        // Rounds to a whole percent: 0.456 gives 46, so the digits are 0, 4, 6, and 1.0 gives 100,
        // so they are 1, 0, 0. The three values are the hundreds, tens and units of that
        // percentage.
        long hundredths = Math.round(percent * 100);
        int integerDigits = (int) (hundredths / 100);
        int firstDecimalDigits = (int) (hundredths / 10 % 10);
        int secondDecimalDigits = (int) (hundredths % 10);

        // For input in 0..1, hundredths is between 0 and 100, so this check only guards the
        // digitIds indexes.
        if (integerDigits > 9 || integerDigits < 0
                || firstDecimalDigits < 0 || firstDecimalDigits > 9
                || secondDecimalDigits < 0 || secondDecimalDigits > 9) {
            return;
        }

        // Leading zeros are hidden. At 7% the first two digit views are hidden; at 46% only the
        // first is. The units view's visibility is not touched here and is left to the layout.
        ViewBinder.of(this)
                .setVisibility(ResourceIds.ViewIds.live_num_0, integerDigits == 0 ? GONE : VISIBLE)
                .setImageResource(ResourceIds.ViewIds.live_num_0, digitIds[integerDigits])
                .setVisibility(ResourceIds.ViewIds.live_num_1, integerDigits == 0 && firstDecimalDigits == 0 ? GONE : VISIBLE)
                .setImageResource(ResourceIds.ViewIds.live_num_1, digitIds[firstDecimalDigits])
                .setImageResource(ResourceIds.ViewIds.live_num_2, digitIds[secondDecimalDigits]);
    }
}
