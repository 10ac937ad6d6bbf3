package com.vallenix.tutor.live.data.question;

/**
 * Options given as rich text.
 */
public class RichOptionAccessory extends OptionAccessory {
    public RichOptionAccessory() {
        super();
        setType(RICH_OPTION_TYPE);
    }
}
