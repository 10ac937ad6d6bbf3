package com.vallenix.tutor.live.data.question;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * A question with its type, content, accessories (options and the like) and correct answer.
 */
public class Question extends BaseData {
    private int id;
    private int type;
    private String content;
    private Accessory[] accessories;
    protected Answer correctAnswer;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Accessory[] getAccessories() {
        return accessories;
    }

    public Answer getCorrectAnswer() {
        return correctAnswer;
    }
}
