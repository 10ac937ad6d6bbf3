/*
 * Shows the result of one lecture question for the current student. It has four parts: a header
 * with the student's submission rank and time, one horizontal bar per choice showing the share of
 * students who picked it, the correct answer beside the student's own answer, and up to ten
 * top-ranked users. Callers store the question, user answer and rank through setters, and
 * setReport or refresh then redraws. setQuestion and setUserAnswer alone redraw nothing. Bars and
 * rank rows are built in a posted task because they size rows from container heights, while the
 * header and answer texts update at once.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.question.ChoiceAnswer;
import com.vallenix.tutor.live.data.question.OptionAccessory;
import com.vallenix.tutor.live.data.question.Question;
import com.vallenix.tutor.live.data.question.UserAnswer;
import com.vallenix.tutor.live.lecture.SingleQuestionReport;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerReport;
import unnamed.ScreenUtils;
import unnamed.QuestionUtils;
import com.zensazo.tutor.teacher.R;
import unnamed.ResourceUtils;
import unnamed.ViewUtils;

public class LectureAnswerReportView extends LinearLayout {

    private LinearLayout statusContainer;

    private LinearLayout topNContainer;

    private TextView countStatus;

    private TextView userAnswerText;

    private TextView correctAnswerText;

    /**
     * Replaced by a synthesized all-zero report inside buildAnswerBars when it is null or has no
     * choice stats.
     */
    private AnswerReport report;

    /**
     * Stays null until setMyRank receives a rank with no -1 values; the header text is left
     * untouched while it is null.
     */
    private SingleQuestionReport.SubmittedTimeRank myRank;

    private Question question;

    private UserAnswer userAnswer;

    public LectureAnswerReportView(Context context) {
        super(context);
        initView();
    }

    public LectureAnswerReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LectureAnswerReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_view_lecture_answer_report, this);
        countStatus = (TextView) findViewById(R.id.live_answer_count_status);
        statusContainer = (LinearLayout) findViewById(R.id.live_answer_status);
        userAnswerText = (TextView) findViewById(R.id.live_user_answer);
        correctAnswerText = (TextView) findViewById(R.id.live_correct_answer);
        topNContainer = (LinearLayout) findViewById(R.id.live_top_n_container);
        setBackgroundColor(ResourceUtils.getColor(R.color.live_background_white));
    }

    public void setTotalCount(int count) {
    }

    /**
     * A null report is accepted: the rank list then shows its placeholder and the bars fall back
     * to zero counts built from the question.
     */
    public void setReport(AnswerReport report) {
        this.report = report;
        refresh();
    }

    /**
     * The header and answer texts are set immediately. Bars and rank rows are deferred with post
     * because both divide container heights, which read 0 before the view has been laid out.
     */
    public void refresh() {
        updateCountStatus();
        post(new Runnable() {
            @Override
            public void run() {
                buildAnswerBars();
                populateTopRanks();
            }
        });
        updateAnswerViews();
    }

    public void populateTopRanks() {
        // Keeps child 0 of the container and removes every row added by an earlier call, so
        // repeated refreshes do not stack rows.
        topNContainer.removeViews(1, topNContainer.getChildCount() - 1);
        if (report == null || report.getTopRanks() == null || report.getTopRanks().isEmpty()
                || topNContainer == null) {
            ViewUtils.show(topNContainer.findViewById(R.id.live_none_answer), false);
            return;
        }
        // 这里移除提示文字
        ViewUtils.hide(topNContainer.findViewById(R.id.live_none_answer), false);
        final List<AnswerReport.RankItem> topN = report.getTopRanks();
        int myId = LiveAndroid.getAccount().getUserId();
        // Ten rows share the container height, each giving 1dp to its bottom margin. For example,
        // a 500px container at 2px per dp yields 48px rows that, with their margins, fill exactly
        // 500px.
        int itemHeight = topNContainer.getHeight() / 10 - ScreenUtils.dpToPx(1);
        // At most ten entries are shown. A null entry, or one without a user, is skipped but still
        // uses its index, so later rows keep their list position as rank number.
        for (int i = 0; i < Math.min(topN.size(), 10); i++) {
            UserRankView item = new UserRankView(getContext());
            final AnswerReport.RankItem topUser = topN.get(i);
            if (topUser == null || topUser.getUser() == null) {
                continue;
            }
            boolean isMe = topUser.getUser() != null
                    && topUser.getUser().getId() == myId;
            String userName = topUser.getUser().getNickname();
            long time = topUser.getTime();
            // For the current user, the locally stored answer time replaces the time carried in
            // the report.
            if (isMe && userAnswer != null) {
                time = userAnswer.getTime();
            }
            item.bindRank(i + 1, userName, time, isMe);
            topNContainer.addView(item);
            // The cast holds because addView gave the row default LinearLayout parameters; only
            // height and bottom margin are overridden.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            lp.height = itemHeight;
            lp.bottomMargin = ScreenUtils.dpToPx(1);
            item.setLayoutParams(lp);
        }
    }

    public void updateCountStatus() {
        if (report == null || countStatus == null) {
            return;
        }
        // Both the report and a valid rank are needed, so whichever of setReport or setMyRank
        // arrives second fills in the text.
        if (myRank == null) {
            return;
        }
        int myRankNum = myRank.rank;
        String countString = String.format("第 %d 名交卷 （用时：%s）", myRankNum, formatElapsed(myRank.elapsedTime));
        countStatus.setText(countString);
    }

    /**
     * Treats the value as seconds and pads seconds to two digits only when minutes are shown, e.g.
     * 125 gives 2'05" and 45 gives 45".
     */
    private static String formatElapsed(long elapsedTime) {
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
     * A null rank is also ignored; a valid one updates the header at once, without waiting for
     * refresh.
     */
    public void setMyRank(SingleQuestionReport.SubmittedTimeRank rank) {
        // 取不到rank时为-1, 此时不需重制
        if (rank == null || rank.rank == -1 || rank.elapsedTime == -1) {
            return;
        }
        this.myRank = rank;
        updateCountStatus();
    }

    /**
     * Rebuilds every bar from scratch. Without a question the container stays empty.
     */
    private void buildAnswerBars() {
        statusContainer.removeAllViews();
        if (question == null) {
            return;
        }
        // 没有report要能正确显示答题情况，需要先构造选项 -- begin
        if (report == null || report.getChoiceStats() == null || report.getChoiceStats().isEmpty()) {
            // Synthesized stats all have count 0 and are keyed by option index as a string: "0"
            // and "1" for judge questions, or "0" up to n-1 for the n options of the first
            // accessory. Any other accessory shape leaves no bars.
            List<AnswerReport.ChoiceStat> answers = new ArrayList<AnswerReport.ChoiceStat>();
            boolean isJudgeQuestion = QuestionUtils.isJudgeQuestion(question.getType());
            if (isJudgeQuestion) {
                // judge question, may not have options
                answers.add(new AnswerReport.ChoiceStat(String.valueOf(0), 0));
                answers.add(new AnswerReport.ChoiceStat(String.valueOf(1), 0));
            } else {
                if (question.getAccessories() == null || question.getAccessories().length <= 0
                        || question.getAccessories()[0] == null) {
                    return;
                }
                if (!(question.getAccessories()[0] instanceof OptionAccessory)) {
                    return;
                }
                OptionAccessory accessory = (OptionAccessory) question.getAccessories()[0];
                if (accessory.getOptions() == null || accessory.getOptions().length <= 0) {
                    return;
                }
                int size = accessory.getOptions().length;
                for (int i = 0; i < size; i++) {
                    String key = String.valueOf(i);
                    answers.add(new AnswerReport.ChoiceStat(key, 0));
                }

            }
            // The synthesized report replaces the field, so populateTopRanks in the same posted
            // task, and later calls, read it instead of null.
            report = new AnswerReport();
            report.setChoiceStats(answers);
        }
        // 没有report要能正确显示答题情况，需要先构造选项 -- end

        int barHeight = statusContainer.getHeight();
        int minItemHeight = ScreenUtils.dpToPx(30);
        // Below four rows of 30dp, the container drops its margins, counts 20dp more height and
        // splits that into quarters; e.g. at 2px per dp a 180px container becomes 220px and each
        // bar 55px. Otherwise every bar is 30dp tall.
        if (barHeight < minItemHeight * 4) {
            MarginLayoutParams p = (MarginLayoutParams) statusContainer.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            statusContainer.setLayoutParams(p);
            barHeight = barHeight + ScreenUtils.dpToPx(20);
            minItemHeight = barHeight / 4;
        }

        boolean isJudgeQuestion = QuestionUtils.isJudgeQuestion(question.getType());
        int total = report.getTotalCount();
        for (AnswerReport.ChoiceStat selection : report.getChoiceStats()) {
            AnswerBar bar = new AnswerBar(getContext());
            // Integer percentage rounded down, e.g. 3 of 7 votes gives 42. A zero total gives 0
            // for every bar.
            int percent = total != 0 ? selection.getCount() * 100 / total : 0;
            String answer = selection.getChoice();
            boolean isRight = isCorrectChoice(answer);
            // Judge questions label each bar with a true or false icon; other questions use option
            // letters.
            if (isJudgeQuestion) {
                bar.bindImage(getChoiceIcon(answer, isRight), isRight, percent);
            } else {
                bar.bindText(toLetters(answer), isRight, percent);
            }
            statusContainer.addView(bar);
            MarginLayoutParams lp = (MarginLayoutParams) bar.getLayoutParams();
            lp.height = minItemHeight;
            bar.setLayoutParams(lp);
        }
    }

    /**
     * Choice "0" maps to the true icon and any other value to the false icon, green when that
     * choice is correct and red otherwise.
     */
    private int getChoiceIcon(String answer, boolean isRight) {
        int icon = 0;
        if (answer.equals("0")) {
            // 正确
            if (isRight) {
                icon = R.drawable.live_icon_true_green;
            } else {
                icon = R.drawable.live_icon_true_red;
            }
        } else {
            // "错误"
            if (isRight) {
                icon = R.drawable.live_icon_false_green;
            } else {
                icon = R.drawable.live_icon_false_red;
            }
        }
        return icon;
    }

    /**
     * 将选项序号转成字母ABCD
     */
    private String toLetters(String choice) {
        // Each comma-separated index is offset from 'A', e.g. "0,2" becomes "AC". A part that is
        // not a number makes Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(choice)) {
            return "";
        }
        String[] arr = choice.split(",");
        StringBuilder builder = new StringBuilder();
        for (String ac : arr) {
            char letter = (char)(Integer.valueOf(ac) + 65);
            builder.append(letter);
        }
        return builder.toString();
    }


    /**
     * Same mapping as getChoiceIcon, except that an empty or null choice yields resource id 0, so
     * no icon is picked.
     */
    private int getChoiceIconOrNone(String choice, boolean isRight) {
        if (TextUtils.isEmpty(choice)) {
            // 没有答案则全空
            return 0;
        }
        int icon = 0;
        if (choice.equals("0")) {
            if (isRight) {
                icon = R.drawable.live_icon_true_green;
            } else {
                icon = R.drawable.live_icon_true_red;
            }
        } else {
            if (isRight) {
                icon = R.drawable.live_icon_false_green;
            } else {
                icon = R.drawable.live_icon_false_red;
            }
        }
        return icon;
    }

    /**
     * Only question type codes 1, 2, 3 and 5 are checked, and for them the correct answer is cast
     * to ChoiceAnswer. The test is a substring match on the correct choice string, e.g. correct
     * "0,2" accepts "2" but not "1". Any other type, or any null input, gives false.
     */
    private boolean isCorrectChoice(String ch) {
        boolean isCorrect = false;
        if (ch == null || question == null || question.getCorrectAnswer() == null) {
            return isCorrect;
        }
        int type = question.getType();
        if (type == 1 || type == 2 || type == 5 || type == 3) {
            ChoiceAnswer choiceAnswer = (ChoiceAnswer) question.getCorrectAnswer();
            String correctAnswer = choiceAnswer.getChoice();
            if (!TextUtils.isEmpty(correctAnswer)) {
                isCorrect = correctAnswer.contains(ch);
            }
        }
        return isCorrect;
    }

    /**
     * One row of the choice chart: a label (text or icon), a BarView filled to the percentage, and
     * the number itself. The two colors are also used by updateAnswerViews for the answer texts.
     */
    static class AnswerBar extends LinearLayout {

        public static int wrongColor = 0xFFFF6256;

        public static int rightColor = 0xFF36D843;

        private TextView percentText;

        private TextView choiceText;

        private BarView bar;

        private ImageView choiceImage;

        public AnswerBar(Context context) {
            super(context);
            initView();
        }

        public AnswerBar(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public AnswerBar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        private void initView() {
            inflate(getContext(), R.layout.live_view_report_answer_bar, this);
            choiceText = (TextView) findViewById(R.id.live_choice_text);
            choiceImage = (ImageView) findViewById(R.id.live_choice_img);
            bar = new BarView(getContext());
            FrameLayout barContainer = (FrameLayout) findViewById(R.id.live_bar_container);
            // The bar is created in code and placed into the frame declared by the layout.
            barContainer.addView(bar);
            percentText = (TextView) findViewById(R.id.live_percent);
            setGravity(Gravity.CENTER_VERTICAL);
        }

        public void bindText(String text, boolean isCorrect, int percent) {
            choiceText.setText(text);
            applyState(isCorrect, percent);
        }

        public void bindImage(int icon, boolean isCorrect, int percent) {
            choiceImage.setImageResource(icon);
            applyState(isCorrect, percent);
        }

        /**
         * Shows the percentage as a bare number and colors both the label text and the bar by
         * correctness.
         */
        private void applyState(boolean isCorrect, int percent) {
            choiceText.setTextColor(isCorrect ? rightColor : wrongColor);
            percentText.setText(String.valueOf(percent));
            bar.setProgress(percent, isCorrect);
            invalidate();
        }

        /**
         * Draws a fixed-height strip from the left edge whose width is the given percent of the
         * view width, over a light background color.
         */
        public static class BarView extends View {

            private int bgColor = 0xfff0f0f0;

            /**
             * A fixed pixel value is used in the layout editor, where the dp conversion is not
             * called.
             */
            private int barHeight = isInEditMode() ? 10 : ScreenUtils.dpToPx(5);

            private Paint wrongPaint;

            private Paint rightPaint;

            private RectF rect;

            private int percent;

            private boolean correct;

            public BarView(Context context) {
                super(context);
                initView();
            }

            public BarView(Context context, AttributeSet attrs) {
                super(context, attrs);
                initView();
            }

            public BarView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                initView();
            }

            private void initView() {
                setBackgroundColor(bgColor);
                wrongPaint = createPaint(wrongColor);
                rightPaint = createPaint(rightColor);
                rect = new RectF(0, 0, 0, barHeight);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                int width = getWidth();
                // For example, a 300px wide view at 42 percent fills 126px. The integer product is
                // taken before dividing, so the result rounds down.
                rect.right = width * percent / 100;
                canvas.drawRect(rect, correct ? rightPaint : wrongPaint);
            }

            private Paint createPaint(int color) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setDither(true);
                p.setColor(color);
                return p;
            }

            /**
             * invalidate schedules onDraw, which reads the new percent and color choice.
             */
            public void setProgress(int percent, boolean correct) {
                this.percent = percent;
                this.correct = correct;
                invalidate();
            }
        }
    }

    /**
     * Needs a question whose correct answer is a ChoiceAnswer; otherwise both answer areas keep
     * their previous content. The correct answer is shown first, and the user's answer only if it
     * is also a ChoiceAnswer.
     */
    private void updateAnswerViews() {
        if (question == null || !(question.getCorrectAnswer() instanceof ChoiceAnswer)) {
            return;
        }
        ChoiceAnswer correctChoice = (ChoiceAnswer) question.getCorrectAnswer();
        int questionType = question.getType();
        userAnswerText.setEnabled(false);
        correctAnswerText.setEnabled(false);
        ImageView correctAnswerImg = (ImageView) findViewById(R.id.live_correct_answer_img);
        // Judge questions show an icon in place of text, always the green variant for the correct
        // answer.
        if (QuestionUtils.isJudgeQuestion(questionType)) {
            correctAnswerImg.setImageResource(getChoiceIconOrNone(correctChoice.getChoice(), true));
            correctAnswerImg.setVisibility(View.VISIBLE);
            correctAnswerText.setVisibility(View.GONE);
        } else {
            String correctChoiceStr = toLetters(correctChoice.getChoice());
            correctAnswerText.setText(correctChoiceStr);
            correctAnswerText.setTextColor(AnswerBar.rightColor);
            correctAnswerImg.setVisibility(View.GONE);
            correctAnswerText.setVisibility(View.VISIBLE);
        }

        if (userAnswer == null || !(userAnswer.getAnswer() instanceof ChoiceAnswer)) {
            return;
        }
        ChoiceAnswer userAns = (ChoiceAnswer) userAnswer.getAnswer();
        ImageView userAnswerImg = (ImageView) findViewById(R.id.live_user_answer_img);
        if (QuestionUtils.isJudgeQuestion(questionType)) {
            // The user's answer is right only when it equals the whole correct choice.
            userAnswerImg.setImageResource(getChoiceIconOrNone(userAns.getChoice(), userAns.isCorrect(correctChoice)));
            userAnswerImg.setVisibility(View.VISIBLE);
            userAnswerText.setVisibility(View.GONE);
        } else {
            String userChoiceText = toLetters(userAns.getChoice());
            // The letters are green when the user's answer counts as correct against the correct
            // choice, and red otherwise.
            if (userAns.isCorrect(correctChoice)) {
                userAnswerText.setTextColor(AnswerBar.rightColor);
            } else {
                userAnswerText.setTextColor(AnswerBar.wrongColor);
            }
            userAnswerText.setText(userChoiceText);
            userAnswerImg.setVisibility(View.GONE);
            userAnswerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the question; call setReport or refresh afterwards to redraw.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * Only stores the answer. On the next refresh its time also replaces the current user's time
     * in the rank list.
     */
    public void setUserAnswer(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }
}
