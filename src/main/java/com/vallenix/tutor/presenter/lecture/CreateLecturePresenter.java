/*
 * A presenter for creating a lecture, with an enum naming the form fields and a SimpleEpisodeApi
 * helper that is created when saved state is restored.
 */
package com.vallenix.tutor.presenter.lecture;

import android.os.Bundle;

import unnamed.SimpleEpisodeApi;
import unnamed.BasePresenter;

public class CreateLecturePresenter extends BasePresenter {

    public enum CreateLectureField {
        NAME, TIME, QUANTITY_LIMIT, PRICE, GRADE, REGION, TEXTBOOK, DESC;
    }

    private SimpleEpisodeApi lectureHelper;
    private static int defaultQuantityLimit = 30;

    @Override
    public void onRestore(Bundle savedState) {
        super.onRestore(savedState);

        // The helper is built after the base restore, with this presenter passed in, so it exists
        // only once onRestore has run.
        this.lectureHelper = new SimpleEpisodeApi(this);
    }

}
