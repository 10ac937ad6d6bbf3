/*
 * Shows one lettered answer option of a ballot card as a horizontal row: a label, a mark and a
 * vote count, inflated from a layout. bind gives the row its index, letter and listener and resets
 * it. setState then drives the label's selected, enabled and colour state from the OptionState
 * enum, and setCount reveals the mark and count. Clicks on the label go to a
 * BallotOptionClickListener built around this view. The static getListener and getIndex expose the
 * private listener and index to other classes.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceIds;
import unnamed.ScreenUtils;
import unnamed.BallotOptionClickListener;

public class BallotCardOptionView extends LinearLayout {
    /**
     * There are eight letters, so bind accepts indexes 0 to 7; any other index throws
     * ArrayIndexOutOfBoundsException before the state or listener is set.
     */
    private static final String[] OPTION_LABELS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H"};
    private static final int TOP_MARGIN = ScreenUtils.dpToPx(5.0f);
    private static final int BOTTOM_MARGIN = ScreenUtils.dpToPx(4.0f);
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");
    private static final int ANSWERED_TEXT_COLOR = Color.parseColor("#FF7400");

    private int index;
    private TextView optionText;
    private View xMark;
    private TextView countText;
    private OptionClickListener listener;
    /**
     * Null until bind or setState runs, so getState returns null on a fresh view.
     */
    private OptionState state;

    public static OptionClickListener getListener(BallotCardOptionView view) {
        return view.listener;
    }

    public static int getIndex(BallotCardOptionView view) {
        return view.index;
    }

    public BallotCardOptionView(Context context) {
        super(context);
        inflate(context, ResourceIds.layout.live_view_ballot_card_option, this);
        setOrientation(HORIZONTAL);
        // The 5dp top and 4dp bottom margins space out stacked rows.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, TOP_MARGIN, 0, BOTTOM_MARGIN);
        setLayoutParams(params);

        optionText = (TextView) findViewById(ResourceIds.id.live_option);
        xMark = findViewById(ResourceIds.id.live_option_x);
        countText = (TextView) findViewById(ResourceIds.id.live_option_count);
        // Only the label listens for clicks; taps elsewhere on the row get no listener here.
        optionText.setOnClickListener(new BallotOptionClickListener(this));
    }

    public void bind(int index, OptionClickListener listener) {
        this.index = index;
        optionText.setText(OPTION_LABELS[index]);
        setState(OptionState.NORMAL);
        // These run after setState(NORMAL), so they replace its GONE: after bind the mark and
        // count are INVISIBLE and still take up their space.
        xMark.setVisibility(INVISIBLE);
        countText.setVisibility(INVISIBLE);
        this.listener = listener;
    }

    /**
     * Changes only the width of the current params, which are non-null from the constructor on,
     * and sets them again so the change reaches layout.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }

    public void setState(OptionState state) {
        this.state = state;
        optionText.setSelected(state.isSelected());
        optionText.setEnabled(state.isEnabled());
        optionText.setTextColor(state.getTextColor());
        // Only NORMAL resets the mark and count; moving to any other state keeps whatever
        // visibility and count text they had.
        if (state == OptionState.NORMAL) {
            xMark.setVisibility(GONE);
            countText.setVisibility(GONE);
            countText.setText("0");
        }
    }

    public OptionState getState() {
        return this.state;
    }

    /**
     * Shows the mark and count together; in this class only bind or setState(NORMAL) hides them
     * again.
     */
    public void setCount(int count) {
        countText.setText(String.valueOf(count));
        xMark.setVisibility(VISIBLE);
        countText.setVisibility(VISIBLE);
    }

    public interface OptionClickListener {
        void onOptionClick(int index);
    }

    public enum OptionState {
        NORMAL(NORMAL_TEXT_COLOR, false, true),
        ANSWERED(ANSWERED_TEXT_COLOR, true, false),
        CORRECT(-1, true, true),
        WRONG(-1, false, false);
        private boolean enabled;
        private boolean selected;
        private int textColor;

        /**
         * Arguments come in the order colour, selected, enabled, which differs from the field
         * order; for example ANSWERED is selected but disabled.
         */
        private OptionState(int textColor, boolean selected, boolean enabled) {
            this.textColor = textColor;
            this.selected = selected;
            this.enabled = enabled;
        }

        public int getTextColor() {
            return this.textColor;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public boolean isSelected() {
            return this.selected;
        }
    }
}
