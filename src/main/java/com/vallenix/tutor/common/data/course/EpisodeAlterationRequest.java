/*
 * Describes a request to change an episode and holds raw status text, which Status.fromValue turns
 * into an enum through a lookup map built once from each constant's value.
 */
package com.vallenix.tutor.common.data.course;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseModel;

public class EpisodeAlterationRequest extends BaseModel {

    public static enum Status {
        NEW("new"),
        ACCEPTED("accepted"),
        REJECTED("rejected"),
        SYSTEM_ACCEPTED("system_accepted"),
        SYSTEM_REJECTED("system_rejected"),
        UNKNOWN("unknown")

        ;

        /**
         * Filled in the static block below because enum constructors cannot use the enum's own
         * static fields; that block runs after every constant exists.
         */
        private static final Map<String, Status> VALUE2ENUM = new HashMap<>();
        static {
            for (Status value : Status.values()) {
                VALUE2ENUM.put(value.getValue(), value);
            }
        }
        private String value;
        Status(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
        public static Status fromValue(String value) {
            Status status = VALUE2ENUM.get(value);
            // HashMap.get returns null for a null or unknown key, so both give UNKNOWN; the text
            // unknown also maps to UNKNOWN through the map.
            if (status == null) {
                return UNKNOWN;
            }
            return status;
        }
    }

    public int id;

    public int teacherId;

    public Episode targetEpisode;

    public String reason;

    /**
     * {@link Status}
     */
    public String status;

    public String type;
}
