/*
 * Holds one lesson episode's data and builds its display title from the teacher, the category and,
 * for serial episodes, the lesson number; episodes are equal by id alone.
 */
package com.vallenix.tutor.live.common.data.course;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.course.RoomKey;
import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.TimeRangeData;

import java.util.List;

/**
 * 单元
 */

public class Episode extends TimeRangeData {
    public int id;
    public String category;
    public String name;
    public Teacher teacher;
    public int ordinal;
    public Team team;
    public List<IdName> relatedLessons;
    public long openTime;
    public RoomKey roomKey;

    public EpisodeCategory getEpisodeCategory() {
        // Null and any key without a matching constant both give unknown, so callers never get
        // null.
        return category == null ? EpisodeCategory.unknown : EpisodeCategory.fromValue(category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String joinTitle() {
        StringBuilder sb = new StringBuilder();

        // The nickname and course name are separated by a space, but the category description
        // follows the course name with no separator.
        if (teacher != null) {
            sb.append(teacher.nickname);
            sb.append(" ").append(teacher.getCourseName());
        }
        EpisodeCategory ep = getEpisodeCategory();
        if (ep != null) {
            sb.append(ep.getDesc());
        }
        if (ep == EpisodeCategory.serial) {
            // Only serial episodes get the lesson number, shown one-based, so ordinal 0 shows as
            // 1; the unknown category's empty description adds nothing above.
            sb.append(" ").append("(").append(String.format("第%d次课", ordinal + 1)).append(")");
        }
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public boolean equals(Object o) {
        // Any two Episodes with the same id are equal, which matches hashCode returning the id.
        if (o instanceof Episode) {
            return id == ((Episode) o).id;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
