/*
 * Choice answer stored as one string, with several choices given as integers joined by commas. It
 * counts as done when that string is non-empty. equals and hashCode use only the string, which is
 * what Answer.isCorrect compares against the reference answer.
 */
package com.vallenix.tutor.live.data.question;

import unnamed.StringUtils;
import unnamed.StringUtils;

public class ChoiceAnswer extends Answer {
    private String choice;

    public ChoiceAnswer() {
        super();
        setType(CHOICE_TYPE);
    }

    public ChoiceAnswer(String choice) {
        this();
        this.choice = choice;
    }

    public ChoiceAnswer(int[] id) {
        this();
        // Order matters: ids joined in a different order give a different string, and equals then
        // treats the two answers as different.
        this.choice = StringUtils.join(id, ",");
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    @Override
    public boolean isDone() {
        return !StringUtils.isEmpty(choice);
    }

    @Override
    public String toString() {
        return "choice : " + this.choice;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChoiceAnswer)) {
            return false;
        }
        ChoiceAnswer answer = (ChoiceAnswer) obj;
        // Null-safe comparison: two null choices are equal, and null against non-null is unequal.
        return !(choice != null ? !choice.equals(answer.choice) : answer.choice != null);
    }

    @Override
    public int hashCode() {
        return choice != null ? choice.hashCode() : 0;
    }
}
