/*
 * Ticket tying a user to an episode, with a pincode read by Episode.getPinCode and a user type
 * string that getUserType turns into a numeric code.
 */
package com.vallenix.tutor.common.data.course;

import android.text.TextUtils;

import com.vallenix.tutor.common.data.User;

import unnamed.BaseModel;

public class EpisodeTicket extends BaseModel {

    public User user;
    String pincode;
    public int episodeId;
    public int id;
    private String userType;

    /**
     * teacher: 1, student: 2, admin: 3, assistant: 4, ldap: 5, others: 0
     */
    public int getUserType() {
        // Starts at 0, so null or any unmatched type string yields 0; TextUtils.equals compares
        // null-safely.
        int res = 0;
        if (TextUtils.equals(userType, "student")) {
            res = 2;
        } else if (TextUtils.equals(userType, "teacher")) {
            res = 1;
        } else if (TextUtils.equals(userType, "admin")) {
            res = 3;
        } else if (TextUtils.equals(userType, "assistant")) {
            res = 4;
        } else if (TextUtils.equals(userType, "ldap")) {
            res = 5;
        }

        return res;
    }
}
