/*
 * Lists the kinds of node a key point can be, from textbook down to paradigm.
 */
package com.vallenix.tutor.data.keypoint;

public enum KeyPointType {
    unspecified,
    textbook,
    finalExam,
    unit,
    charter,
    section,
    knowledge,
    paradigm,
}
