/*
 * Holds a keypoint catalog's fields as public values and offers two static checks that accept a
 * null catalog.
 */
package com.vallenix.tutor.common.data.course;

import com.vallenix.tutor.common.data.serial.Major;

import unnamed.BaseModel;

/**
 * A keypoint catalog: a textbook, or a syllabus of a general review (总复习).
 */
public class KeypointCatalog extends BaseModel {
    public String id;
    public String name;
    public String phase;
    public Major major;
    public String suiteName;
    public String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * True only for a non-null catalog whose type is exactly "syllabus"; any other type, or a null
     * catalog, gives false.
     */
    public static boolean isZongfuxi(KeypointCatalog catalog) {
        return catalog != null && "syllabus".equals(catalog.type);
    }

    /**
     * A null catalog, a null phase or any phase other than "chuzhong" or "gaozhong" falls back to
     * the generic label; for example, phase "gaozhong" gives "高考总复习".
     */
    public static String getZongfuxiDesc(KeypointCatalog catalog) {
        String phase = catalog == null ? null : catalog.phase;
        if ("chuzhong".equals(phase)) {
            return "中考总复习";
        } else if ("gaozhong".equals(phase)) {
            return "高考总复习";
        }
        return "总复习";
    }
}
