/*
 * Models one class session sent by the server: its time range, content, exercises for before,
 * during and after class, ticket, teacher, room and fee data, plus nested enums that turn status
 * strings into phases. Accessors supply defaults when data is absent, such as an empty outline
 * name, a zero fee or a fixed pin code. getSchedules builds hourly slots when none were sent. Each
 * phase enum's getStatusTip picks the teacher or student text by asking AppEnv which package type
 * is running, and returns an empty string for any other type.
 */
package com.vallenix.tutor.common.data.course;

import android.text.TextUtils;

import com.vallenix.tutor.common.data.EpisodeContent;
import com.vallenix.tutor.common.data.EpisodeLiveInfo;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.TimeRangeData;
import com.vallenix.tutor.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.common.data.lecture.Lecture;
import com.vallenix.tutor.common.data.season.OutlineItem;
import com.vallenix.tutor.common.data.season.Season;
import com.vallenix.tutor.common.helper.PackageHelper;
import com.vallenix.tutor.data.course.EpisodeAttendanceInfo;
import com.vallenix.tutor.data.lesson.Lesson;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnv;
import unnamed.AppLogger;
import unnamed.BaseModel;
import unnamed.EpisodeConverter;
import unnamed.TimeUtils;

public class Episode extends TimeRangeData {

    public int id;

    public EpisodeContent content;
    public List<Schedule> subTimes;

    private EpisodeLiveInfo liveInfo;
    private EpisodeReplayInfo replayInfo;
    /**
     * 上课前的习题
     */
    public EpisodeExerciseMeta preClassExercise;

    /**
     * 上课时的习题
     */
    public EpisodeExerciseMeta inClassExercise;

    /**
     * 上课后的习题
     */
    public EpisodeExerciseMeta postClassExercise;

    /**
     * Defaults to -1, which sets it apart from any real count of zero or more until a value is
     * assigned.
     */
    public int postClassExerciseFinishedCount = -1;
    private boolean postClassExerciseRequired;

    public EpisodeTicket ticket;
    public Teacher teacher;

    public boolean amended;
    public boolean amendable;

    public int validTicketCount;
    public String name;
    public String status;
    public String phase;
    public int ordinal;
    public EpisodeAttendanceInfo attendanceInfo;
    public EpisodeAlterationRequest pendingEpisodeRequest;
    public RoomKey roomKey;
    public String category;
    public TeacherStudentStat teacherStudentStat;
    @Deprecated
    public Lecture lecture;
    @Deprecated
    public Season season;
    @Deprecated
    public List<Season> seasons;
    /**
     * Null when no fee data is present, in which case getPaidFee reports 0.
     */
    private EpisodeFee fee;
    private boolean finished;
    public boolean refundable;

    public EpisodeKeynoteInfo keynoteInfo;

    public EpisodeReplayInfo getReplayInfo() {
        return replayInfo;
    }

    /**
     * Replay data counts as ready as soon as replayInfo is present.
     */
    public boolean isReplayDataReady() {
        return replayInfo != null;
    }

    public boolean isLivePlayOver() {
        // A live end time above zero marks the live session as over; a missing liveInfo counts as
        // not over.
        return liveInfo != null && liveInfo.getLiveEndTime() > 0;
    }

    public boolean isLivePlayStart() {
        return liveInfo != null && liveInfo.getLiveStartTime() > 0;
    }

    public List<Schedule> getSchedules() {
        // fall back to calculated schedules when none were provided
        if (subTimes == null || subTimes.size() == 0) {
            // The computed list is stored in subTimes, so later calls return that same list
            // instead of rebuilding it.
            subTimes = getSchedulesByCalculation();
        }
        return subTimes;
    }

    /**
     * Example: a start of 0 and an end of 7,200,000 ms give two slots, 0 to 3,300,000 and
     * 3,600,000 to 6,900,000. A 90-minute range also rounds up to two slots, so the last one ends
     * after endTime. An end at or before the start gives an empty list.
     */
    private List<Schedule> getSchedulesByCalculation() {
        List<Schedule> sub = new ArrayList<Schedule>();
        Schedule sc;

        long till = this.startTime;
        // one slot per started hour: 55 minutes each, separated by 5-minute breaks
        int len = (int) Math.ceil((endTime - this.startTime) / 3.6E06);

        for (int i = 0; i < len; ++i) {
            // The 5-minute break (300,000 ms) goes before every slot except the first.
            if (i >= 1) {
                till += 300000L;
            }

            sc = new Schedule();
            sc.startTime = till;
            till += 3300000L;

            sc.endTime = till;
            sc.status = "appointed";
            sub.add(sc);
        }
        return sub;
    }

    public EpisodeCategory getEpisodeCategory() {
        // A null category gives unknown directly, and fromValue also yields unknown for
        // unrecognised text.
        return category == null ? EpisodeCategory.unknown
                : EpisodeCategory.fromValue(category);
    }

    public int getClassHour() {
        return TimeUtils.getDurationHours(this);
    }

    public float getPaidFee() {
        return fee == null ? 0 : fee.paidFee;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getPinCode() {
        // Falls back to a fixed default pin when there is no ticket or its pincode is null or
        // empty; pincode is package-private in EpisodeTicket and is readable here because both
        // classes share a package.
        return (this.ticket != null && !TextUtils.isEmpty(this.ticket.pincode)) ? this.ticket.pincode : "0000000000";
    }

    public String getOutlineName() {
        // Returns an empty string when there is no outline item or its name is null or empty, so
        // callers never get null.
        if (null == outlineItem) {
            return "";
        }

        String serialName = outlineItem.getName();
        if (null == serialName || serialName.isEmpty()) {
            return "";
        }

        return serialName;
    }

    public int getSeasonOridinal() {
        // Both ordinal getters read the same ordinal field and clamp negatives to zero, e.g. -1
        // gives 0.
        return ordinal < 0 ? 0 : ordinal;
    }

    public int getSerialOridinal() {
        return ordinal < 0 ? 0 : ordinal;
    }

    public int getSerialTotalCount() {
        return totalItemCount < 0 ? 0 : totalItemCount;
    }

    public void setIsSimple(boolean isSimple) {
        this.isSimple = isSimple;
    }

    public boolean isSimple() {
        return isSimple;
    }

    public List<Lesson> getRelatedLessons() {
        return relatedLessons;
    }

    /**
     * Builds the live-module Episode from this one through EpisodeConverter.
     */
    public com.vallenix.tutor.live.common.data.course.Episode toLiveEpisode() {
        return EpisodeConverter.convertEpisode(this);
    }

    public boolean isPostClassExerciseRequired() {
        return postClassExerciseRequired;
    }

    /**
     * Room presence states; the constructor takes the teacher tip first, then the student tip.
     */
    public static enum EpisodeRoomStatus {
        leave("", ""),
        pcIn("", "正在电脑上课"),
        mobileIn("", "正在手机上课"),
        nothing("", ""),;

        private String teacherTip;
        private String studentTip;

        private EpisodeRoomStatus(String teacherTip, String studentTip) {
            this.teacherTip = teacherTip;
            this.studentTip = studentTip;
        }

        public static EpisodeRoomStatus fromString(String status) {
            try {
                // valueOf needs the exact constant name, so null and unmatched text both map to
                // nothing.
                return status == null ? nothing : EpisodeRoomStatus.valueOf(status);
            } catch (IllegalArgumentException e) {
                return EpisodeRoomStatus.nothing;
            }
        }

        public static String getStatusTip(EpisodeRoomStatus status) {
            PackageHelper.PackageType packageType = AppEnv.getPackageType();
            if (packageType == PackageHelper.PackageType.teacher) {
                return status.teacherTip;
            } else if (packageType == PackageHelper.PackageType.student) {
                return status.studentTip;
            }

            return "";
        }
    }

    public RoomStatus teacherRoomStatus;
    public RoomStatus studentRoomStatus;
    public OutlineItem outlineItem;
    private int totalItemCount;
    private boolean isSimple;
    private List<Lesson> relatedLessons;

    @Deprecated
    public static enum SeasonPhase {
        episodeContentNeeded("", "需要备课"),
        roomNotReady("还没到上课时间", "准备上课"),
        roomOpened("可以进入教室", "准备上课"),
        inRoom("", "正在上课"),
        postExerciseUnfinished("需要完成课后练习", ""),
        completed("课后练习已完成", ""),
        failed("没有上课", "没有上课"),
        unknown("", "");

        private String teacherTip;
        private String studentTip;

        /**
         * Unlike EpisodePhase, this constructor takes the student tip first and the teacher tip
         * second.
         */
        private SeasonPhase(String studentTip, String teacherTip) {
            this.teacherTip = teacherTip;
            this.studentTip = studentTip;
        }

        public static SeasonPhase fromString(String status) {
            try {
                // Catching Exception also covers the NullPointerException that valueOf throws on
                // null, so null and unknown text both give unknown.
                return SeasonPhase.valueOf(status);
            } catch (Exception e) {
                return unknown;
            }
        }

        public static String getStatusTip(SeasonPhase status) {
            PackageHelper.PackageType packageType = AppEnv.getPackageType();
            if (packageType == PackageHelper.PackageType.teacher) {
                return status.teacherTip;
            } else if (packageType == PackageHelper.PackageType.student) {
                return status.studentTip;
            }

            return "";
        }
    }

    @Deprecated
    public static enum LecturePhase {
        roomNotReady("还没到上课时间", ""),
        episodeContentNeeded("", "需要备课"),
        roomOpened("可以进入教室", ""),
        readyToStart("", "准备上课"),
        inRoom("正在上课", "正在上课"),
        completed("课程已结束", ""),
        failed("没有上课", "没有上课"),;

        private String teacherTip;
        private String studentTip;

        /**
         * Same order as SeasonPhase: student tip first, teacher tip second.
         */
        private LecturePhase(String studentTip, String teacherTip) {
            this.teacherTip = teacherTip;
            this.studentTip = studentTip;
        }

        public static LecturePhase fromString(String status) {
            try {
                // Null or unrecognised text falls back to failed rather than to a neutral value,
                // so callers see such episodes as failed.
                return LecturePhase.valueOf(status);
            } catch (Exception e) {
                return failed;
            }
        }

        public static String getStatusTip(LecturePhase status) {
            PackageHelper.PackageType packageType = AppEnv.getPackageType();
            if (packageType == PackageHelper.PackageType.teacher) {
                return status.teacherTip;
            } else if (packageType == PackageHelper.PackageType.student) {
                return status.studentTip;
            }

            return "";
        }
    }

    public static enum EpisodePhase {
        needCounsellingContent("需要设置辅导内容", "等待设置辅导内容"),
        needFinishPreExercise("等待学生完成课前练习", "需要完成课前练习"),
        needPreparation("需要备课", ""),
        waitRoom("准备上课", "等待上课"),
        waitTeacher("准备上课", "可以进入教室"),
        waitStudent("准备上课", "可以进入教室"),
        inRoom("正在上课", "正在上课"),
        postExerciseUnfinished("课后练习未完成", "需要完成课后练习"),
        postExerciseFinished("课后练习已完成", "课后练习已完成"),
        nothing("", ""),
        failure("没有上课", "没有上课");

        private String teacherTip;
        private String studentTip;

        /**
         * Teacher tip first, student tip second, the same order as EpisodeRoomStatus.
         */
        private EpisodePhase(String teacherTip, String studentTip) {
            this.teacherTip = teacherTip;
            this.studentTip = studentTip;
        }

        public static EpisodePhase fromString(String status) {
            try {
                // Null or unrecognised text is logged through AppLogger and mapped to nothing, so
                // parsing never throws.
                return EpisodePhase.valueOf(status);
            } catch (Exception e) {
                AppLogger.log("EpisodePhase.fromString() exception " + status);
                return nothing;
            }
        }

        public static String getStatusTip(EpisodePhase status) {
            PackageHelper.PackageType packageType = AppEnv.getPackageType();
            if (packageType == PackageHelper.PackageType.teacher) {
                return status.teacherTip;
            } else if (packageType == PackageHelper.PackageType.student) {
                return status.studentTip;
            }

            return "";
        }
    }

    /**
     * Exercise summary for one episode stage; status holds an ExerciseState value string, and the
     * checks below compare it null-safely.
     */
    public static class EpisodeExerciseMeta extends BaseModel {

        public final static String SOURCE_EPISODE = "episode";
        public final static String SOURCE_HISTORY = "history";

        public int exerciseId;
        public int questionCount;
        public double difficulty;
        public int correctCount;
        public int answerCount;
        public int elapsedTime;

        /**
         * OMITTED(-1, "omitted"),
         * EMPTY(0, "empty"),
         * SHEET_CREATED(1, "sheetCreated"),
         * EXERCISE_CREATED(2, "exerciseCreated"),
         * EXERCISE_SUBMITTED(3, "exerciseSubmitted");
         */
        public String status;

        /**
         * {@link #SOURCE_EPISODE}: 表示为 episode 的上课或下课习题; {@link #SOURCE_HISTORY}:
         * 表示为历史习题
         */
        public String sourceType = SOURCE_EPISODE;

        public boolean donotNeedExercise() {
            // True only for the omitted state; a null status gives false because TextUtils.equals
            // is null-safe.
            return TextUtils.equals(status, ExerciseState.OMITTED.getValue());
        }

        /**
         * 是否已经完成
         */
        public boolean isCompleted() {
            // Only the exerciseSubmitted value counts, so sheetCreated or exerciseCreated still
            // give false.
            return TextUtils.equals(status, ExerciseState.EXERCISE_SUBMITTED.getValue());
        }

    }

    public static enum EpisodeStatus {
        NEW("new"), COMPLETED("completed"), CANCELLED("cancelled"), FAILED(
                "failed")

        , UNKNOWN("");

        private String value;

        private EpisodeStatus(String value) {
            this.value = value;
        }

        public static EpisodeStatus fromString(String value) {
            // Linear search on the wire value; null or unmatched text returns UNKNOWN.
            for (EpisodeStatus type : EpisodeStatus.values()) {
                if (TextUtils.equals(value, type.value)) {
                    return type;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Holds the paid amount read by getPaidFee; its private constructor lets only code within
     * Episode call new.
     */
    static class EpisodeFee extends BaseModel {
        public float paidFee;

        private EpisodeFee() {
        }
    }
}
