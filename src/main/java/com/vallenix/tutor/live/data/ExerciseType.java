package com.vallenix.tutor.live.data;

import java.util.Locale;

/**
 * Kinds of exercise an episode has; toUrl gives the path segment that names the kind.
 */
public enum ExerciseType {
    INCLASS,
    SINGLE,
    QUIZ;

    public String toUrl() {
        return name().toLowerCase(Locale.ROOT);
    }
}
