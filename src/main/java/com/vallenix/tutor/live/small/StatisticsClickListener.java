package com.vallenix.tutor.live.small;

import android.view.View;

/**
 * A tap on the engine statistics closes them.
 */
public class StatisticsClickListener implements View.OnClickListener {
    private final SmallLiveActivity activity;

    public StatisticsClickListener(SmallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setStatisticsVisible(false);
    }
}
