/*
 * Declares only an enum of three update outcomes: SUCC, ERROR and CACHED.
 */
package com.vallenix.tutor.helper;

public interface UpdatePostHandler {

    public enum UpdateResult {
        SUCC, ERROR, CACHED
    }

}
