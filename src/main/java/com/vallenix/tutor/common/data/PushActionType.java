/*
 * Lists push action kinds, each with an integer value and a string name. A kind is found by its
 * integer through a map filled once at class load.
 */
package com.vallenix.tutor.common.data;

import java.util.HashMap;
import java.util.Map;

/** 推送消息的动作类型 **/
public enum PushActionType {
    /** 通用页面 **/
    GENERAL(1, "general"),
    /** episode **/
    EPISODE(2, "episode"),
    /** 聊天消息 **/
    XMPP(3, "xmpp"),
    /** 检测报告**/
    REPORT(4, "report"),
    /** 优惠券 **/
    COUPON(5, "coupon"),;

    private int value;
    private String name;

    PushActionType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    private static final Map<Integer, PushActionType> INT2TYPE
            = new HashMap<Integer, PushActionType>();
    static {
        for (PushActionType type : values()) {
            INT2TYPE.put(type.getValue(), type);
        }
    }

    public final int getValue() {
        return value;
    }

    /**
     * Returns null when no constant has the given value, for example 0 or 6.
     */
    public static PushActionType fromInt(final int value) {
        return INT2TYPE.get(value);
    }

}
