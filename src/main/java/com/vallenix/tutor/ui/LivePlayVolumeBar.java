/*
 * Draws a horizontal row of nine thin bars as a volume meter. The constructors chain to one that
 * builds the bars once, each 2 by 9 dp with a 4 dp gap on its right, all starting in the lit
 * colour. setVolumeLevel then recolours them so that the first level bars are lit and the rest are
 * dim.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtils;

public class LivePlayVolumeBar extends LinearLayout {
    private List<View> volumeItems = new ArrayList<>();
    /**
     * These sizes are computed once when the class loads and are shared by every bar of every
     * instance.
     */
    private static final int itemWidth = ScreenUtils.dpToPx(2.0f);
    private static final int itemHeight = ScreenUtils.dpToPx(9.0f);
    private static final int itemMargin = ScreenUtils.dpToPx(4.0f);

    public LivePlayVolumeBar(Context context) {
        this(context, null);
    }

    public LivePlayVolumeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePlayVolumeBar(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initItems();
    }

    private void initItems() {
        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 9; i++) {
            View itemView = getVolumeItemView();
            itemView.setTag(i);
            addView(itemView);
            volumeItems.add(itemView);
        }
    }

    private View getVolumeItemView() {
        View v = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.rightMargin = itemMargin;
        v.setLayoutParams(layoutParams);
        v.setBackgroundColor(0xFFEEEEEE);
        return v;
    }

    public void setVolumeLevel(int level) {
        for (int i = 0; i < volumeItems.size(); i++) {
            View v = volumeItems.get(i);
            // Level 3 lights bars 0 to 2 and dims bars 3 to 8; a level of 0 or less dims all nine,
            // and 9 or more lights all of them.
            if (i < level) {
                v.setBackgroundColor(0xFFEEEEEE);
            } else {
                v.setBackgroundColor(0x30FFFFFF);
            }
        }
    }
}
