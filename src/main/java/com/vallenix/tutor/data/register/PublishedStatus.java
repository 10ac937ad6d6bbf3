/*
 * Lists a teacher's publishing states, each with an upper-case name string.
 */
package com.vallenix.tutor.data.register;

public enum PublishedStatus {
    fired("FIRED"), // 被解雇
    unpublished("UNPUBLISHED"), // 未发布
    inactivated("INACTIVATED"),
    activated("ACTIVATED"),
    unknown("Unknown"); // 未知状态


    private String name;

    //构造函数
    PublishedStatus(String name) {
        this.name = name;
    }

    // getter
    public String getName() {
        return this.name;
    }

    // to Enumeration
    public static PublishedStatus fromString(String str) {
        // Parsing matches the lower-case constant name, not the stored upper-case name, so "fired"
        // gives fired but "FIRED" gives unknown.
        try {
            return PublishedStatus.valueOf(str);
        } catch (Exception e) {
            // TODO add log
            return unknown;
        }
    }
}
