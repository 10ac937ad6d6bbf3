/*
 * Stores one free-text answer string; its constructor sets the rich-text answer type.
 */
package com.vallenix.tutor.live.data.question;

import unnamed.StringUtils;

/**
 * A free-text answer; done once it has text.
 */
public class RichTextAnswer extends Answer {
    private String answer;

    public RichTextAnswer() {
        super();
        setType(RICH_TEXT_TYPE);
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public boolean isDone() {
        // Whether the answer is done depends only on the text, so both null and "" count as not
        // done.
        return !StringUtils.isEmpty(answer);
    }
}
