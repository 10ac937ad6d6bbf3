/*
 * Pairs each exercise stage with an integer code from -1 to 3 and a string value;
 * EpisodeExerciseMeta compares its status text against getValue.
 */
package com.vallenix.tutor.common.data.course;

import java.util.HashMap;
import java.util.Map;

public enum ExerciseState {
    OMITTED(-1, "omitted"),
    EMPTY(0, "empty"),
    SHEET_CREATED(1, "sheetCreated"),
    EXERCISE_CREATED(2, "exerciseCreated"),
    EXERCISE_SUBMITTED(3, "exerciseSubmitted");

    private static final Map<String, ExerciseState> VALUE2ENUM = new HashMap<>();
    static {
        // Runs after all constants exist and keys each constant by its string value.
        for (ExerciseState state:ExerciseState.values()) {
            VALUE2ENUM.put(state.getValue(), state);
        }
    }

    private int status;
    private String value;
    private ExerciseState(int status, String value) {
        this.status = status;
        this.value = value;
    }

    public int getState() {
        return status;
    }

    public String getValue() {
        return value;
    }
}
