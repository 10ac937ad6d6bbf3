/*
 * Knowledge-point content of one episode: subject, phase, course, a KeyPoint tree, a flat
 * keypoints array, textbook and catalog references, plus quiz name and creation time. Fields are
 * public and the getters and setters read and write those same fields, so both access paths see
 * the same values.
 */
package com.vallenix.tutor.common.data;

import com.vallenix.tutor.common.data.course.Course;
import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.vallenix.tutor.common.data.course.TextbookSuite;
import com.vallenix.tutor.data.Subject;
import com.vallenix.tutor.data.keypoint.KeyPoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseModel;

/**
 * 讲次知识点
 */
public class EpisodeContent extends BaseModel {
    public Subject subject;
    public String phase;
    public Course course;
    public List<KeyPoint> contentTree;
    public IdName[] keypoints;
    public TextbookSuite textbookSuite;
    public KeypointCatalog keypointCatalog;
    public long createdTime;
    public String quizName;
    public int episodeId;

    public String getSubjectName() {
        // Falls back to an empty string when no subject is set, so callers can display it without
        // a null check.
        return subject != null ? subject.getName() : "";
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public IdName[] getKeypoints() {
        return keypoints;
    }

    public void setKeypoints(IdName[] keypoints) {
        this.keypoints = keypoints;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public List<KeyPoint> getContentTree() {
        return contentTree;
    }

    public void setContentTree(List<KeyPoint> contentTree) {
        this.contentTree = contentTree;
    }

    public TextbookSuite getTextbookSuite() {
        return textbookSuite;
    }

    public void setTextbookSuite(TextbookSuite textbookSuite) {
        this.textbookSuite = textbookSuite;
    }

    public KeypointCatalog getKeypointCatalog() {
        return keypointCatalog;
    }

    public void setKeypointCatalog(KeypointCatalog keypointCatalog) {
        this.keypointCatalog = keypointCatalog;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    /**
     * Builds a new list on each call, so changes to it never touch keypoints. A null or empty
     * array gives an empty list, and null elements are skipped: [a, null, b] yields [a, b].
     */
    public List<IdName> getIdNameList() {
        List<IdName> idNames = new ArrayList<IdName>();
        if (keypoints == null || keypoints.length == 0) {
            return idNames;
        }
        for (IdName idName : keypoints) {
            if (idName != null) {
                idNames.add(idName);
            }
        }
        return idNames;
    }
}
