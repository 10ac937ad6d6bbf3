/*
 * Model holding the count of pending episode requests, read and written through a plain getter and
 * setter.
 */
package com.vallenix.tutor.data;

import unnamed.BaseModel;

public class EpisodeRequestSummary extends BaseModel {
    private int pendingRequestCount;

    public int getPendingRequestCount() {
        return this.pendingRequestCount;
    }

    public void setPendingRequestCount(int pendingRequestCount) {
        this.pendingRequestCount = pendingRequestCount;
    }
}
