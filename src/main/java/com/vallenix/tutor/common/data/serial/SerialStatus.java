/*
 * Status of a single serial, with each constant carrying an id and a wire string. Serial.getStatus
 * stores the raw string and calls fromString here on each read.
 */
package com.vallenix.tutor.common.data.serial;

public enum SerialStatus {
    UNKNOWN(-99999, "unknown"),
    CLOSED(0, "closed"),        // 关闭
    NEW(1, "new"),              // 新建
    PUBLISHED(2, "published"),  // 已上架
    APPOINTED(3, "appointed"),  // 已预约
    REFUNDED(4, "refunded"),        // 已退款
    ;

    private int id;
    private String value;

    SerialStatus(int id, String value) {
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
     * Looks up by value only: "appointed" gives APPOINTED, while null, "3" or any other text gives
     * UNKNOWN, so callers never get null.
     */
    public static SerialStatus fromString(String value) {
        if (value != null) {
            for (SerialStatus status : SerialStatus.values()) {
                if (status != null && status.value.equals(value)) {
                    return status;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns value, so the string written out is the one fromString reads back.
     */
    @Override
    public String toString() {
        return value;
    }
}
