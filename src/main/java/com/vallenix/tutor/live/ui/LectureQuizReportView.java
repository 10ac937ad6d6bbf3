/*
 * Shows a student's quiz result in four parts: submission rank and time, a correct-answer ratio, a
 * grid of up to eight numbered answer cells marked right or wrong, and a top-ten list from the
 * report's rank list. setStudentReport refreshes all four parts. The grid and rank rows depend on
 * measured heights, so onLayout calls their builders again until a height has been recorded.
 * Tapping an answer cell reports its zero-based index to the registered OnItemClickListener.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.quiz.LiveQuizAnswerReport;
import com.vallenix.tutor.live.data.quiz.LiveQuizRankItem;
import com.vallenix.tutor.live.data.quiz.LiveQuizStudentReport;

import java.util.List;

import unnamed.NicknameFormatter;
import unnamed.ScreenUtils;
import com.zensazo.tutor.teacher.R;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 直播随堂测反馈和排行
 */
public class LectureQuizReportView extends LinearLayout {

    private ViewGroup answerContainer;

    private LinearLayout topNContainer;

    private TextView statusText;

    private QuizPercentView percentView;

    private LiveQuizStudentReport studentReport;

    /**
     * Last non-zero height of the rank container; while it is 0, onLayout retries
     * populateTopRanks.
     */
    private int rankHeight = 0;

    /**
     * Height given to the answer grid; while it is 0, onLayout retries buildAnswerStatus.
     */
    private int answerStatusHeight = 0;

    private OnItemClickListener itemClickListener;
    /**
     * Reads the Integer tag that buildAnswerStatus stores on each visible cell, which is the
     * zero-based answer index.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    };

    public LectureQuizReportView(Context context) {
        super(context);
        initView();
    }

    public LectureQuizReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LectureQuizReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnItemClickListener(
            OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_view_lecture_quiz_report, this);
        answerContainer = (ViewGroup) findViewById(R.id.live_quiz_answer_container);
        topNContainer = (LinearLayout) findViewById(R.id.live_top_n_container);
        statusText = (TextView) findViewById(R.id.live_user_answer_status);
        percentView = (QuizPercentView) findViewById(R.id.live_quiz_percent);
        setBackgroundColor(ResourceUtils.getColor(R.color.live_background_white));
    }

    public void setStudentReport(LiveQuizStudentReport report) {
        this.studentReport = report;
        refreshAll();
    }

    private void refreshAll() {
        updateRankText();
        updatePercent();
        populateTopRanks();
        buildAnswerStatus();
    }

    private void updateRankText() {
        if (studentReport == null || studentReport.submittedTimeRank == null) {
            return;
        }
        // ordinal is zero-based, hence the +1 in the shown text.
        int my = studentReport.submittedTimeRank.ordinal;
        long time = studentReport.submittedTimeRank.elapsedTime;
        String rank = String.format("第 %d 名交卷 （用时：%s）", my + 1, formatElapsed(time));
        statusText.setText(rank);
    }

    private void updatePercent() {
        if (studentReport == null) {
            return;
        }
        percentView.setPercent((float) studentReport.correctRatio);
    }

    private void buildAnswerStatus() {
        if (studentReport == null || studentReport.answers == null) {
            return;
        }

        // Grid height is the smaller of 112dp and the view height less 170dp. Before layout the
        // second term is negative, so the method returns without recording a height.
        int maxHeight = ScreenUtils.dpToPx(112);
        int minHeight = getHeight() - ScreenUtils.dpToPx(170);
        int expectedHeight = Math.min(minHeight, maxHeight);
        if (expectedHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = answerContainer.getLayoutParams();
        lp.height = expectedHeight;
        answerStatusHeight = expectedHeight;
        answerContainer.setLayoutParams(lp);

        int count = studentReport.answers.size();
        LinearLayout col1 = (LinearLayout) answerContainer.getChildAt(0);
        LinearLayout col2 = (LinearLayout) answerContainer.getChildAt(1);
        // Eight fixed slots, four per column. Cells are inflated once and reused, slots past the
        // answer count are made invisible but keep their space, and answers past the eighth are
        // not shown.
        for (int i = 0; i < 8; i++) {
            ViewGroup item;
            if (i < 4) {
                if (col1.getChildCount() < i + 1) {
                    col1.addView(inflateStatusItem(col1));
                }
                item = (ViewGroup) col1.getChildAt(i);
            } else {
                if (col2.getChildCount() < i - 4 + 1) {
                    col2.addView(inflateStatusItem(col2));
                }
                item = (ViewGroup) col2.getChildAt(i - 4);
            }

            if (i >= count) {
                ViewUtils.invisible(item, false);
            } else {
                // The tag is the index handed to the click listener.
                item.setTag(i);
                item.setClickable(true);
                item.setOnClickListener(itemClickHandler);
                LiveQuizAnswerReport status = studentReport.answers.get(i);
                item.setVisibility(View.VISIBLE);
                ViewUtils.setText(item, R.id.live_text, String.valueOf(i + 1));
                ViewUtils.markCorrect(item, status.isCorrect());
            }
        }

        // With fewer than four answers, the first column takes the grid's current height. With
        // more than four, both columns take half of it. Exactly four leaves the columns unchanged.
        if (count < 4) {
            ViewGroup.LayoutParams colLp = col1.getLayoutParams();
            colLp.height = answerContainer.getHeight();
            col1.setLayoutParams(colLp);
        } else if (count > 4) {
            int colHeight = answerContainer.getHeight() / 2;
            ViewGroup.LayoutParams col2Lp = col2.getLayoutParams();
            col2Lp.height = colHeight;
            col2.setLayoutParams(col2Lp);

            ViewGroup.LayoutParams col1Lp = col1.getLayoutParams();
            col1Lp.height = colHeight;
            col1.setLayoutParams(col1Lp);
        }

        requestLayout();
    }

    private View inflateStatusItem(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_view_quiz_answer_status, parent, false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Retries builders whose heights are still unset, which covers a report set before the
        // first layout. With an empty rank list rankHeight stays 0, so that retry runs on every
        // layout.
        if (rankHeight == 0) {
            populateTopRanks();
        }
        if (answerStatusHeight == 0) {
            buildAnswerStatus();
        }
    }

    public void populateTopRanks() {
        if (studentReport == null) {
            return;
        }
        // A missing or empty list removes old rows but keeps child 0, then shows the placeholder.
        if (studentReport.perfectedTimeRankList == null || studentReport.perfectedTimeRankList.items.isEmpty()) {
            if (topNContainer.getChildCount() > 1) {
                topNContainer.removeViews(1, topNContainer.getChildCount() - 1);
            }
            ViewUtils.show(topNContainer.findViewById(R.id.live_none_answer), false);
            return;
        }
        topNContainer.removeViews(1, topNContainer.getChildCount() - 1);
        // 这里移除提示文字
        ViewUtils.hide(topNContainer.findViewById(R.id.live_none_answer), false);
        final List<LiveQuizRankItem> topN = studentReport.perfectedTimeRankList.items;
        int myId = LiveAndroid.getAccount().getUserId();
        // A zero reading keeps the previous height, so rows are still sized when the container
        // reports 0. Ten rows share that height, each with a 1dp bottom margin.
        rankHeight = topNContainer.getHeight() == 0 ? rankHeight : topNContainer.getHeight();
        int itemHeight = rankHeight / 10 - ScreenUtils.dpToPx(1);
        for (int i = 0; i < Math.min(topN.size(), 10); i++) {
            UserRankView item = new UserRankView(getContext());
            // Null entries are skipped but keep their index, so later rows keep their list
            // position as rank.
            final LiveQuizRankItem topUser = topN.get(i);
            if (topUser == null) {
                continue;
            }
            boolean isMe = topUser.studentId == myId;
            // An empty nickname falls back to a default built from the student id.
            String userName = StringUtils.isEmpty(topUser.nickname) ? NicknameFormatter.getDefaultNickname(topUser.studentId) : topUser.nickname;
            long time = topUser.elapsedTime;
            item.bindRank(i + 1, userName, time, isMe);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = itemHeight;
            lp.bottomMargin = ScreenUtils.dpToPx(1);
            item.setLayoutParams(lp);
            topNContainer.addView(item);
        }
    }

    /**
     * Treats the value as seconds: 125 gives 2'05" and 45 gives 45".
     */
    private String formatElapsed(long elapsedTime) {
        int min = (int) (elapsedTime / 60);
        int sec = (int) (elapsedTime % 60);
        String secString = min > 0 ? "%02d" : "%d";
        secString = String.format(secString, sec);
        if (min == 0) {
            return String.format("%s\"", secString);
        }
        return String.format("%d\'%s\"", min, secString);
    }

    /**
     * position is the zero-based index into the report's answers.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
