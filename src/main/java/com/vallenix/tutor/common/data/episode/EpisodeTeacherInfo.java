/*
 * Extends an Episode with what a teacher's view adds: the student as a nested UserInfo, a pending
 * request type, and grade, keypoint catalog and region objects. The private fields have getters
 * but no setters here, so nothing in this class assigns them after construction.
 */
package com.vallenix.tutor.common.data.episode;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.vallenix.tutor.common.data.lecture.Region;
import com.vallenix.tutor.data.course.EpisodeRequestType;

import unnamed.BaseModel;

public class EpisodeTeacherInfo extends Episode {
    /**
     * Public and mutable, unlike the private fields beside it.
     */
    public UserInfo student;
    private EpisodeRequestType pendingRequestType;
    private Teacher.Grade gradeVO;
    private KeypointCatalog keypointCatalogVO;
    private Region regionVO;

    public EpisodeRequestType getPendingRequestType() {
        return pendingRequestType;
    }

    public Teacher.Grade getGradeVO() {
        return gradeVO;
    }

    public KeypointCatalog getKeypointCatalogVO() {
        return keypointCatalogVO;
    }

    public Region getRegionVO() {
        return regionVO;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * EpisodeTeacherInfo and can only be created from one, as in outer.new UserInfo(). Only id and
     * nickname have setters; grade, school, firstEpisode and both phone numbers are read-only
     * here.
     */
    public class UserInfo extends BaseModel {
        private int id;
        private String nickname;
        private Teacher.Grade grade;
        private boolean firstEpisode;
        private IdName school;
        private String studentPhone;
        private String parentPhone;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Teacher.Grade getGrade() {
            return grade;
        }

        public boolean isFirstEpisode() {
            return firstEpisode;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public IdName getSchool() {
            return school;
        }

        public String getStudentPhone() {
            return studentPhone;
        }

        public String getParentPhone() {
            return parentPhone;
        }
    }
}
