/*
 * Holds a live quiz's page ids and question ids plus a start and end page index; the constructor
 * makes both id lists empty rather than null.
 */
package com.vallenix.tutor.live.data.quiz;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class LiveQuizData extends BaseData {
    public List<Integer> pageIds;
    public List<Integer> questionIds;
    public int startPageIndex;
    public int endPageIndex;

    public LiveQuizData() {
        pageIds = new ArrayList<Integer>();
        questionIds = new ArrayList<Integer>();
    }
}
