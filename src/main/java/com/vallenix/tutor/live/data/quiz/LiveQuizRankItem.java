/*
 * One live quiz ranking entry holding a student's id, nickname, elapsed time and ordinal.
 */
package com.vallenix.tutor.live.data.quiz;

import com.vallenix.tutor.live.common.data.BaseData;

public class LiveQuizRankItem extends BaseData {
    public String nickname;
    public int studentId;
    public int elapsedTime;
    public int ordinal;
}
