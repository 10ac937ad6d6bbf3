/*
 * Holds a label and its content, both read-only, and sets the label-content accessory type when
 * constructed.
 */
package com.vallenix.tutor.live.data.question.solution;

import com.vallenix.tutor.live.data.question.Accessory;

/**
 * A labelled piece of content attached to a question.
 */
public class LabelContentAccessory extends Accessory {
    private String label;
    private String content;

    public LabelContentAccessory() {
        super();
        setType(LABELCONTENT_TYPE);
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }
}
