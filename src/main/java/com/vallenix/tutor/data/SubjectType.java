/*
 * School subjects with a numeric id and a Chinese display name; lookups by id, by constant name or
 * by Subject fall back to unknown.
 */
package com.vallenix.tutor.data;

import unnamed.AppLogger;

public enum SubjectType {
    yuwen(1, "语文"),
    shuxue(2, "数学"),
    yingyu(3, "英语"),
    wuli(4, "物理"),
    huaxue(5, "化学"),
    shengwu(6, "生物"),
    lishi(7, "历史"),
    dili(8, "地理"),
    zhengzhi(9, "政治"),
    sixiangpinde(14, "思想品德"),
    unknown(99999, "未知科目");
    
    private int id;
    private String zhName;

    private SubjectType(int id, String zhName) {
        this.id = id;
        this.zhName = zhName;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns the constant name such as 'shuxue', not the display name from getZhName.
     */
    public String getName() {
        return name();
    }

    public String getZhName() {
        return this.zhName;
    }

    /**
     * Linear search over all constants; an id with no match, such as 10, returns unknown, whose
     * own id is 99999.
     */
    public static SubjectType fromId(int id) {
        for (SubjectType subjectType : values()) {
            if (subjectType != null && subjectType.getId() == id) {
                return subjectType;
            }
        }
        return unknown;
    }

    /**
     * Unlike fromId, a miss here is logged through AppLogger before unknown is returned; a null
     * name also throws inside valueOf and takes this path.
     */
    public static SubjectType fromName(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            AppLogger.logError("SubjectType.fromName() exception " + name);
            return unknown;
        }
    }

    public static SubjectType fromSubject(Subject subject) {
        return subject == null ? unknown : fromId(subject.getId());
    }
}
