package com.vallenix.tutor.live.engine.lecture.userdata;

/**
 * Where an in-class exercise on a question stands.
 */
public enum ExerciseStatus {
    NOT_STARTED,
    ONGOING,
    ENDED
}
