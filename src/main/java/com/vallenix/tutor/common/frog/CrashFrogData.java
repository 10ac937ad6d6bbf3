/*
 * Builds a crash report record. On creation it captures the current user's phone and student
 * number, every buffered log line, and the given dump, and passes "crash" as the URL segment to
 * the superclass.
 */
package com.vallenix.tutor.common.frog;

import unnamed.LogBuffer;
import unnamed.LogRecorder;
import unnamed.UserPrefs;

public class CrashFrogData extends PhoneInfoFrogData
{
    private String phone;
    private String studentNum;
    private String logsBeforeCrash;
    private String dump;
    

    public CrashFrogData(String dump)
    {
        super(CRASH);
        // Both user fields fall back to an empty string when there is no current user.
        this.phone = UserPrefs.currentUser() != null ? UserPrefs.currentUser().phone : "";
        this.studentNum = UserPrefs.currentUser() != null ? UserPrefs.currentUser().studentPhoneNumber : "";
        // Joins the buffered log lines in iteration order, each followed by a newline, so an empty
        // buffer gives an empty string.
        StringBuilder sb = new StringBuilder();
        LogBuffer<String> logs = LogRecorder.getInstance().logs;
        for (String aLog : logs)
        {
            sb.append(aLog).append("\n");
        }
        this.logsBeforeCrash = sb.toString();
        this.dump = dump;
    }

    public static final String CRASH = "crash";
}
