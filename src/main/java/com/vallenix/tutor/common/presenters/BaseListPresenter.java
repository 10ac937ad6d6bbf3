/*
 * Abstract presenter base for lists of T, with a Range model marking whether more pages remain.
 */
package com.vallenix.tutor.common.presenters;

import android.text.TextUtils;

import unnamed.BaseModel;
import unnamed.BasePresenter;

public abstract class BaseListPresenter<T> extends BasePresenter {
    static class Range extends BaseModel {
        String endCursor;

        private Range() {
        }

        public boolean hasMore() {
            // Any endCursor other than "0" means more pages remain, and that includes null.
            return !TextUtils.equals(endCursor, "0");
        }
    }
}
