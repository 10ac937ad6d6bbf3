/*
 * Holds a translation string and sets the translation accessory type when constructed.
 */
package com.vallenix.tutor.live.data.question.solution;

import com.vallenix.tutor.live.data.question.Accessory;

/**
 * The translation of a question.
 */
public class TranslationAccessory extends Accessory {
    private String translation;

    public TranslationAccessory() {
        super();
        setType(TRANSLATION_TYPE);
    }
}
