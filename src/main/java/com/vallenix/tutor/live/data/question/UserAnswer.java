/*
 * Holds one user's answer to a question: question id and index, time, a flag bit set and an
 * Answer. The type-code constructor picks the concrete Answer class. isDone and isAnswered return
 * false when no Answer is set and otherwise defer to it. The static predicates compare a code
 * against Answer's type constants.
 */
package com.vallenix.tutor.live.data.question;

import com.vallenix.tutor.live.common.data.BaseData;

public class UserAnswer extends BaseData {

    /**
     * Bit value 2 within flag; setOverTime sets or clears only this bit and leaves other bits
     * intact.
     */
    private static final int FLAG_OVERTIME = 1 << 1;

    private int flag;
    private int questionId;
    private int questionIndex;
    private int time;
    private Answer answer;

    public UserAnswer() {
        super();
    }

    public UserAnswer(int answerType, int questionId, int questionIndex) {
        super();
        this.questionId = questionId;
        this.questionIndex = questionIndex;
        // 201 gives ChoiceAnswer, 203 gives RichTextAnswer and 205 gives ImageAnswer. Any other
        // code, including blank filling (202), gives UnknownTypeAnswer, whose isDone is always
        // false.
        if (isChoiceType(answerType)) {
            answer = new ChoiceAnswer();
        } else if (isRichTextType(answerType)) {
            answer = new RichTextAnswer();
        } else if (isImageType(answerType)) {
            answer = new ImageAnswer();
        } else {
            answer = new Answer.UnknownTypeAnswer();
        }
    }

    /**
     * Copies only the question id and the Answer reference, so both objects share one Answer and
     * changes through either are visible in both. questionIndex, time and flag stay 0.
     */
    public UserAnswer(UserAnswer answer) {
        this.questionId = answer.getQuestionId();
        this.answer = answer.getAnswer();
    }

    public boolean isDone() {
        return answer != null && answer.isDone();
    }

    public boolean isAnswered() {
        return answer != null && answer.isAnswered();
    }

    public void setOverTime(boolean isOvertime) {
        if (isOvertime) {
            // Example: flag 0 becomes 2 here, and clearing with ~2 returns it to 0.
            flag |= FLAG_OVERTIME;
        } else {
            flag &= ~FLAG_OVERTIME;
        }
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    // -------------------------------------------------------------------
    // 一些静态函数

    public static boolean isChoiceType(int answerType) {
        return answerType == Answer.CHOICE_TYPE;
    }

    public static boolean isRichTextType(int answerType) {
        return answerType == Answer.RICH_TEXT_TYPE;
    }

    public static boolean isBlankFillingType(int answerType) {
        return answerType == Answer.BLANK_FILLING_TYPE;
    }

    public static boolean isImageType(int answerType) {
        return answerType == Answer.IMAGE_TYPE;
    }
}
