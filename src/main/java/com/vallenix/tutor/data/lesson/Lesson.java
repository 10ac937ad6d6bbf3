/*
 * Holds a lesson's id, name, category and assigned groups; the category is stored as a string and
 * turned into a LessonCategory each time it is read.
 */
package com.vallenix.tutor.data.lesson;

import com.vallenix.tutor.common.data.season.AssignedGroup;

import unnamed.BaseModel;

public class Lesson extends BaseModel {

    public enum LessonCategory {
        SINGLE(1, "single"), MULTIPLE(2, "multiple"), SYSTEMIC(3, "systemic");

        private int id;
        private String value;

        LessonCategory(int id, String value) {
            this.id = id;
            this.value = value;
        }

        /**
         * Matches against the lower-case string, not the enum name, so "single" gives SINGLE; an
         * unmatched or null value returns null.
         */
        public static LessonCategory fromValue(String value) {

            for (LessonCategory category : LessonCategory.values()) {
                if (category.value.equals(value)) {
                    return category;
                }
            }

            return null;
        }
    }


    private int id;
    private String name;
    private String category; //seeLessonCategory
    private boolean groupExisted;
    private AssignedGroup[] groups;


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Callers must handle null, because a category string that matches no constant maps to
     * nothing.
     */
    public LessonCategory getCategory() {
        return LessonCategory.fromValue(category);
    }

    public boolean isGroupExisted() {
        return groupExisted;
    }

    public AssignedGroup[] getGroups() {
        return groups;
    }


}
