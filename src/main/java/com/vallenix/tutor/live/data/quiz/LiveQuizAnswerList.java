package com.vallenix.tutor.live.data.quiz;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * A student's answers to a live quiz, sent as the body of its submission.
 */
public class LiveQuizAnswerList extends BaseData {
}
