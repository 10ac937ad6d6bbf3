/*
 * Models a lecture offering with its teacher, times, status, targeting data and product, and turns
 * these into display strings. The description methods read the fields directly. When a part is
 * null they return an empty string or a Chinese default label, so callers can show the result
 * without null checks.
 */
package com.vallenix.tutor.common.data.lecture;

import android.text.TextUtils;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.TextbookSuite;

import unnamed.AppLogger;
import unnamed.BaseModel;
import unnamed.DateFormatter;
import unnamed.JoinUtils;
import unnamed.ObjectFormatter;

public class Lecture extends BaseModel {
    public enum LectureStatus {
        OFFLINE(-2, "offline"),
        CANCELED(-1, "canceled"),
        NEW(0, "new"),
        SELLING(1, "selling"),
        SOLD_OUT(2, "sold_out");

        private int order;
        private String value;

        LectureStatus(int order, String value) {
            this.order = order;
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private int id;
    private String name;
    private Teacher teacher;
    private String content;
    private String[] imageIds;
    /**
     * getTimeDesc divides endTime minus startTime by 60000 to get minutes, so both are read as
     * millisecond timestamps.
     */
    private long startTime;
    private long endTime;
    private LectureStatus status;
    private Teacher.Grade grade;
    private Region region;
    private TextbookSuite textbookSuite;
    private Episode episode;
    private Product product;
    private boolean paid;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public String getContent() {
        return content;
    }

    public String[] getImageIds() {
        return imageIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public LectureStatus getStatus() {
        return status;
    }

    public Teacher.Grade getGrade() {
        return grade;
    }

    public Region getRegion() {
        return region;
    }

    public TextbookSuite getTextbookSuite() {
        return textbookSuite;
    }

    public Episode getEpisode() {
        return episode;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * Returns an empty string both when there is no teacher and when the nickname is null or
     * empty.
     */
    public String getTeacherName() {
        if (teacher != null && !TextUtils.isEmpty(teacher.nickname)) {
            return teacher.nickname;
        }
        return "";
    }

    /**
     * Joins the teacher's label names with single spaces. The formatter casts each label to
     * IdName, so a label of any other type throws ClassCastException.
     */
    public String getTeacherLabels() {
        if (getTeacher() == null) {
            return "";
        }
        return JoinUtils.join(teacher.labels, " ", new ObjectFormatter() {
            @Override
            public String format(Object object) {
                return ((IdName) object).getName();
            }
        });
    }

    /**
     * Caps the price at 99999 and drops the fraction by casting to int: 129.9 gives "129" and
     * 150000 gives "99999". A missing product is logged as a warning and yields an empty string.
     */
    public String getPriceDesc() {
        if (product == null) {
            AppLogger.warn("product is null");
            return "";
        }
        double price = product.getPrice();
        if (price > 99999) {
            price = 99999;
        }
        return String.valueOf((int) price);
    }

    /**
     * Shorthand with both the minutes suffix and the today/tomorrow labels turned on.
     */
    public String getTimeDesc(boolean showYear) {
        return getTimeDesc(showYear, true);
    }

    public String getTimeDesc(boolean showYear, boolean includeTimeDuration) {
        return getTimeDesc(showYear, includeTimeDuration, true);
    }

    /**
     * Builds the date, two spaces and the time range, then optionally the length in minutes. With
     * showToday, a start today or tomorrow shows as "今天" (today) or "明天" (tomorrow), and showYear
     * is then ignored. Otherwise showYear picks the weekday date format for a start outside the
     * current year; every other start uses month-day.
     */
    public String getTimeDesc(boolean showYear, boolean includeTimeDuration, boolean showToday) {
        StringBuilder sb = new StringBuilder();
        if (showToday && DateFormatter.isToday(startTime)) {
            sb.append("今天");
        } else if (showToday && DateFormatter.isTomorrow(startTime)) {
            sb.append("明天");
        } else {
            if (showYear && !DateFormatter.isThisYear(startTime)) {
                sb.append(DateFormatter.formatDateWithWeekday(startTime));
            } else {
                sb.append(DateFormatter.formatMonthDay(startTime));
            }
        }
        sb.append("  ");
        sb.append(DateFormatter.formatTimeRange(startTime, endTime));
        if (includeTimeDuration) {
            // Integer division truncates: 5,400,000 ms shows "(90分钟)", while 59,999 ms shows
            // "(0分钟)".
            sb.append("  ").append("(").append((endTime - startTime) / 60000).append("分钟)");
        }
        return sb.toString();
    }

    /**
     * Empty without a teacher, and a grade shows its name. With no grade, the teacher's phase
     * value is shown followed by "阶段" (stage); if the phase is also null, the text is "不限阶段" (any
     * stage).
     */
    public String getGradesDesc() {
        if (teacher == null) {
            return "";
        } else {
            if (grade == null) {
                return (teacher.phase == null ? "不限" : teacher.phase.getValue()) + "阶段";
            } else {
                return grade.name;
            }
        }
    }

    /**
     * A null suite is shown as "所有教材版本" (all textbook editions).
     */
    public String getTextbookSuitDesc() {
        return textbookSuite == null ? "所有教材版本" : textbookSuite.getName();
    }

    /**
     * A null region is shown as "全国" (nationwide).
     */
    public String getRegionDesc() {
        return region == null ? "全国" : region.getName();
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageIds(String[] imageIds) {
        this.imageIds = imageIds;
    }

    public void setGrade(Teacher.Grade grade) {
        this.grade = grade;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setTextbookSuite(TextbookSuite textbookSuite) {
        this.textbookSuite = textbookSuite;
    }

    public void setStatus(LectureStatus status) {
        this.status = status;
    }
}
