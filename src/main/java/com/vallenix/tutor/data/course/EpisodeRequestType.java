/*
 * Lists the pending change requests an episode can have, each with a display label, and parses
 * request names into constants, using unknown as the fallback.
 */
package com.vallenix.tutor.data.course;

public enum EpisodeRequestType {
    /**
     * none and unknown both carry an empty label, so nothing is shown for them.
     */
    none(""),
    refund("退课申请中"),
    amend("改课申请中"),
    unknown("");

    private String displayStatus;

    private EpisodeRequestType(String displayStatus) {
        if (displayStatus != null) {
            this.displayStatus = displayStatus;
        }
    }

    public String getDisplayStatus() {
        return this.displayStatus;
    }

    public static EpisodeRequestType fromValue(String type) {
        EpisodeRequestType requestType;
        // valueOf throws for a null or unmatched name and the catch turns that into unknown;
        // fromValue("amend") gives amend, while fromValue("Amend") gives unknown because matching
        // is case-sensitive.
        try {
            requestType = EpisodeRequestType.valueOf(type);
            if (requestType == null) {
                requestType = EpisodeRequestType.unknown;
            }
        } catch (Exception e) {
            requestType = EpisodeRequestType.unknown;
        }
        return requestType;
    }
}
