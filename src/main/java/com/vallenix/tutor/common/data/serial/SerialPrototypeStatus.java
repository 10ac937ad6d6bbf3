/*
 * Lifecycle status of a serial prototype, with each constant carrying an id and a wire string.
 * fromString maps a string back to a constant, and toString returns the same string.
 */
package com.vallenix.tutor.common.data.serial;

public enum SerialPrototypeStatus {
    UNKNOWN(-99999, "unknown"),
    NEW(0, "new"), // 新建
    PUBLISHED(1, "published"), // 已发布
    ;

    private int id;
    private String value;

    SerialPrototypeStatus(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return this.id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches on the value string only, never the id: "published" gives PUBLISHED, but
     * "Published", "1" or null give UNKNOWN.
     */
    public static SerialPrototypeStatus fromString(String value) {
        if (value != null) {
            for (SerialPrototypeStatus status : SerialPrototypeStatus.values()) {
                if (status != null && status.value.equals(value)) {
                    return status;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns value rather than the constant name, so fromString(s.toString()) returns s.
     */
    @Override
    public String toString() {
        return value;
    }
}
