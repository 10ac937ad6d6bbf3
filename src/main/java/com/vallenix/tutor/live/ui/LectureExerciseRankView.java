/*
 * Shows an in-lecture exercise ranking as a title row followed by one row per ranked student, each
 * with rank number, nickname, number of correct answers and elapsed time. setRank stores the data
 * and posts a layout pass. That pass sizes every row from the view's current height and reuses
 * rows already in the container. onSizeChanged repeats the pass when the height changes after the
 * first sizing.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.lecture.InClassExerciseRank;

import unnamed.ScreenUtils;
import com.zensazo.tutor.teacher.R;
import unnamed.ResourceUtils;
import unnamed.ViewBinder;

/**
 * 讲义内练习排名
 */
public class LectureExerciseRankView extends FrameLayout {

    /**
     * Last ranking passed to setRank; kept so a height change can lay it out again.
     */
    private InClassExerciseRank rank;

    private LinearLayout rankContainer;

    private View titleView;

    public LectureExerciseRankView(Context context) {
        this(context, null);
    }

    public LectureExerciseRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LectureExerciseRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.live_exercise_rank, this);
        rankContainer = (LinearLayout) findViewById(R.id.rank_container);
        titleView = findViewById(R.id.rank_title);
        setBackgroundColor(ResourceUtils.getColor(R.color.live_background_white));
    }

    /**
     * A single shared task, so removeCallbacks in setRank can drop a pass still waiting in the
     * queue.
     */
    private Runnable layoutTask = new Runnable() {
        @Override
        public void run() {
            layoutRows();
        }
    };

    /**
     * Work is posted so getHeight is read after layout, and at most one pass is pending at a time.
     */
    public void setRank(InClassExerciseRank rank) {
        this.rank = rank;
        removeCallbacks(layoutTask);
        post(layoutTask);
    }

    private void layoutRows() {
        // 按750的高度比例换算, 向下取整
        double baseUnit = getHeight() * 1.0 / 750D;
        // For example, a 1500px height gives a unit of 2: 200px top, 100px bottom and 90px sides.
        int rankTop = (int) (baseUnit * 100);
        int rankBottom = (int) (baseUnit * 50);
        int rankSidePadding = (int) (baseUnit * 45);
        // Eleven equal slots, e.g. (1500-300)/11 = 109px. The title takes the first slot, which is
        // why the container's top padding adds one row height to rankTop.
        int rankItemHeight = (getHeight() - rankTop - rankBottom) / 11;

        int paddingLeft = ScreenUtils.dpToPx(50);
        rankContainer.setPadding(rankSidePadding, rankTop + rankItemHeight, rankSidePadding, rankBottom);

        MarginLayoutParams titleMargins = (MarginLayoutParams) titleView.getLayoutParams();
        titleMargins.topMargin = rankTop;
        titleMargins.leftMargin = rankSidePadding;
        titleMargins.rightMargin = rankSidePadding;
        titleView.setLayoutParams(titleMargins);

        ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
        titleParams.height = rankItemHeight;
        titleView.setLayoutParams(titleParams);
        titleView.setPadding(paddingLeft, 0, paddingLeft, 0);
        titleView.setVisibility(View.VISIBLE);

        // The title is laid out even when there is nothing to rank; an empty or missing list just
        // clears the rows.
        if (rank == null || rank.getItems() == null || rank.getItems().isEmpty()) {
            rankContainer.removeAllViews();
            return;
        }

        // Rows are reused by position: surplus rows are removed, missing ones inflated, and every
        // row is rebound below.
        int existRankCount = rankContainer.getChildCount();
        int newRankCount = rank.getItems().size();
        if (existRankCount > newRankCount) {
            rankContainer.removeViews(newRankCount, existRankCount - newRankCount);
        }
        for (int i = 0; i < newRankCount; i++) {
            InClassExerciseRank.InClassExerciseRankItem item =
                    (InClassExerciseRank.InClassExerciseRankItem) rank.getItems().get(i);
            View itemView;
            if (i < existRankCount) {
                itemView = rankContainer.getChildAt(i);
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.live_exercise_rank_item, rankContainer, false);
                rankContainer.addView(itemView);
            }
            itemView.setPadding(paddingLeft, 0, paddingLeft, 0);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = rankItemHeight;
            itemView.setLayoutParams(lp);

            // Ranks arrive zero-based. The first three shown ranks are orange and bold, the own
            // row gets its own background, and the others alternate by parity of the shown rank.
            int rankIndex = item.getRank() + 1;
            int rankIndexColor = rankIndex <= 3 ? R.color.live_common_orange : R.color.live_text_light_black;
            int rankBg;
            if (item.isMyself()) {
                rankBg = R.color.live_exercise_rank_item_self_bg;
            } else {
                rankBg = rankIndex % 2 == 0 ? R.color.live_exercise_rank_item_dark_bg : R.color.live_exercise_rank_item_white_bg;
            }

            ViewBinder.of(itemView)
                    .setTextWithColor(R.id.rank_index, String.valueOf(rankIndex), ResourceUtils.getColor(rankIndexColor))
                    .setText(R.id.nickname, item.getNickname())
                    .setText(R.id.correct_count, item.getCorrectCount() + "题")
                    .setText(R.id.elapsed_time, formatTime(item.getElapsedTime()))
                    .setBackgroundColor(R.id.container, ResourceUtils.getColor(rankBg));
            // Both typefaces are set because a reused row may still carry the style of its former
            // rank.
            if (rankIndex <= 3) {
                ((TextView) itemView.findViewById(R.id.rank_index)).setTypeface(null, Typeface.BOLD);
            } else {
                ((TextView) itemView.findViewById(R.id.rank_index)).setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Seconds always have two digits; e.g. 65 gives 1'05" and 7 gives 07".
     */
    private String formatTime(int totalSeconds) {
        int min = totalSeconds / 60;
        int sec = totalSeconds % 60;
        StringBuilder builder = new StringBuilder();
        if (min > 0) {
            builder.append(min).append("'");
        }
        if (sec < 10) {
            builder.append("0");
        }
        builder.append(sec).append("\"");
        return builder.toString();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first sizing, where oldh is 0, and only repeats when a ranking is present.
        if (h != oldh && oldh != 0 && rank != null) {
            setRank(rank);
        }
    }
}
