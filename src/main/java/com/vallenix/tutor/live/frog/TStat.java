package com.vallenix.tutor.live.frog;

import android.text.TextUtils;

import unnamed.FrogLogs;

/**
 * Result codes of keynote downloads and page decoding, logged beside HTTP statuses (so the error
 * codes stay clear of them), and plain user events.
 */
public class TStat {

    public enum Code {
        SUCCESS(200),
        CONTENT_ERROR(-1),
        NO_NETWORK_ERROR(-2),
        TIMEOUT_ERROR(-3),
        WRITE_FILE_ERROR(-4),
        RENAME_FILE_ERROR(-5),
        CONVERT_BITMAP_ERROR(-6);

        private final int code;

        Code(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Logs the event named by path, e.g. {"teacherProfileProduction", "display"} under type
     * "event", for the given user.
     */
    public static void log(int userId, String type, String[] path) {
        FrogLogs.createLogger(type).putExtra("userId", userId).info(TextUtils.join("/", path));
    }
}
