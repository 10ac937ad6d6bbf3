package com.vallenix.tutor.live.data.question;

/**
 * The options of a choice question.
 */
public class OptionAccessory extends Accessory {
    private String[] options;

    public OptionAccessory() {
        super();
        setType(OPTION_TYPE);
    }

    public String[] getOptions() {
        return options;
    }
}
