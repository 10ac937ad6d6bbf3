/*
 * Holds two summary models of per-episode to-do counters, one for a teacher and one for a student.
 * Each model adds its counters into counts for the current list and the past list. The helper
 * itself only passes null to the PrefsHelper constructor.
 */
package com.vallenix.tutor.helper;

import unnamed.BaseModel;
import unnamed.PrefsHelper;

public class RedPointHelper extends PrefsHelper {

    protected RedPointHelper() {
        super(null);
    }

    /**
     * As a non-static inner class, each instance is tied to an enclosing RedPointHelper.
     */
    public class TeacherEpisodeSummary extends BaseModel {

        // 教师id
        private int teacherId;
        // 准备课程所需课件的课次数
        private int contentNeededCount;
        // 准备presen的课次数
        private int keynoteNeededCount;
        // 老师开启课堂的课次数
        private int roomOpenedCount;

        public int getNowListTodoCount() {
            // E.g. 1 opened room, 2 episodes needing content and 3 needing a keynote give 6.
            return roomOpenedCount + contentNeededCount + keynoteNeededCount;
        }

        public int getPastListTodoCount() {
            // Teacher summaries never report past-list to-dos.
            return 0;
        }
    }

    public class StudentEpisodeSummary extends BaseModel {
        // 学生id
        private int userId;
        // 完成课前习题的课次数
        private int preClassExerciseNeededCount;
        // 完成课后习题的课次数
        private int postClassExerciseNeededCount;
        // 打开课堂的课次数
        private int roomOpenedCount;

        public int getNowListTodoCount() {
            // Opened rooms and pre-class exercises count toward the current list; post-class
            // exercises count only toward the past list.
            return roomOpenedCount + preClassExerciseNeededCount;
        }

        public int getPastListTodoCount() {
            return postClassExerciseNeededCount;
        }
    }

}
