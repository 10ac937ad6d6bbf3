/*
 * Carries a season course as the server describes it: the outline items, each tied to a scheduled
 * lesson, and what is sold, with its price and places. It also holds the assigned groups, the
 * teacher, grade, textbook suite and region, a text with image ids, and its schedule fields. The
 * class only holds values: it has no setters, and each getter returns its field as stored, with no
 * defaults or checks, so a getter can return null or zero.
 */
package com.vallenix.tutor.common.data.season;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.course.TextbookSuite;
import com.vallenix.tutor.common.data.lecture.Product;
import com.vallenix.tutor.common.data.lecture.Region;

import java.util.List;

/**
 * A season course with its outline items.
 */
public class Season extends IdName {
    /**
     * The getters return this list and the arrays themselves, not copies, so a caller that changes
     * them changes this season as well.
     */
    private List<OutlineItem> outlineItems;
    private Product product;
    private AssignedGroup[] qqGroups;
    private Teacher teacher;
    private Teacher.Grade grade;
    private TextbookSuite textbookSuite;
    private Region region;
    private String content;
    private List<String> imageIds;
    private int unitEpisodeHour;
    /**
     * Start and end are plain longs and the repeat rule is a string; nothing here checks that the
     * end comes after the start.
     */
    private long startTime;
    private long endTime;
    private String repeatTime;

    public List<OutlineItem> getOutlineItems() {
        return outlineItems;
    }

    public Product getProduct() {
        return product;
    }

    public AssignedGroup[] getQQGroups() {
        return qqGroups;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public Teacher.Grade getGrade() {
        return grade;
    }

    public TextbookSuite getTextbookSuite() {
        return textbookSuite;
    }

    public Region getRegion() {
        return region;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageIds() {
        return imageIds;
    }

    public int getUnitEpisodeHour() {
        return unitEpisodeHour;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getRepeatTime() {
        return repeatTime;
    }
}
