package com.vallenix.tutor.live.small;

/**
 * Told that the user dragged a replay's progress from one place to another, both as fractions of
 * the whole.
 */
public interface OnSeekListener {
    void onSeek(float start, float end);
}
