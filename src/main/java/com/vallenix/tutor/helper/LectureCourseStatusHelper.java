package com.vallenix.tutor.helper;

import android.text.Spanned;
import android.view.View;

import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.Episode.EpisodeStatus;
import com.zensazo.tutor.teacher.R;

import unnamed.DateFormatter;

// 只有两种状态: 1.备课, 2.上课
public class LectureCourseStatusHelper extends CourseStatusHelper {
    /**
     * Built per instance in the initializer, before the constructor body runs; buildStatusText
     * selects from it by index.
     */
    private Spanned[] statusTexts;
    {
        statusTexts = new Spanned[]{
                buildResSpan(R.string.lecture_prepare_with_pc, R.string.empty),
                buildResSpan(R.string.lecture_prepared_check_and_edit_with_pc, R.string.empty),
                buildMutedResSpan(R.string.course_status_teacher_no_prepare, R.string.empty),
                buildMutedResSpan(R.string.course_status_teacher_tip5,
                        R.string.course_status_teacher_go_class_ps),
                buildResSpan(R.string.course_status_teacher_tip5,
                        R.string.course_status_teacher_go_class_ps),
                buildResSpan(R.string.lecture_class_open_please_enter,
                        R.string.empty),
                buildMutedResSpan(R.string.lecture_class_open_please_enter, R.string.empty),
                buildResSpan(R.string.course_status_teacher_in_class,
                        R.string.empty),
                buildResSpan(R.string.lecture_replay_prepared_check_with_pc,
                        R.string.empty),
                buildMutedResSpan(R.string.course_status_tip_no_class, R.string.empty),
                buildResSpan(R.string.lecture_prepared_teach_with_pc, R.string.empty)
        };
    }

    CourseStep step;
    private boolean hasKeynote;
    private boolean nearClassTime;
    private boolean teacherInRoom;
    private EpisodeStatus episodeStatus;

    public enum CourseStep {
        prepare,  // 备好presentation
        teaching, // 上课
    }

    public static LectureCourseStatusHelper create(Episode episode, CourseStep step) {
        return new LectureCourseStatusHelper(episode, step);
    }

    /**
     * nearClassTime stays true after the start too, and the test is strict: with a 20:00 start, a
     * server time of exactly 19:30 is not near, while one millisecond later is.
     */
    private LectureCourseStatusHelper(Episode episode, CourseStep step) {
        // 是否定制了Keynote
        hasKeynote = episode.keynoteInfo != null;

        // 是否可上课 (开课前半小时内)
        nearClassTime = DateFormatter.currentServerTime() >
                episode.startTime - 1800000L;

        // 老师是否已进入教室
        Episode.EpisodeRoomStatus teacherRoomStatus =
                episode.teacherRoomStatus.getEpisodeRoomStatus();
        // Presence on PC or on mobile both count as the teacher being in the room.
        teacherInRoom = teacherRoomStatus == Episode.EpisodeRoomStatus.pcIn || teacherRoomStatus == Episode
                .EpisodeRoomStatus.mobileIn;

        episodeStatus = EpisodeStatus.fromString(episode.status);

        // Only prepare maps to order 1; any other step value is treated as teaching.
        order = step == CourseStep.prepare ? 1 : 2;
        this.step = step;
        label = order == 1 ? "备课" : "上课";
        current = order == 1;
        pending = order == 2;
        desc = buildStatusText();
        status = computeStepStatus();
        // Teaching is startable, and preparing ready, only with a keynote, inside the window and
        // not failed; e.g. a keynote prepared a day ahead still leaves ready false.
        startable = order == 2 && hasKeynote &&
                nearClassTime && episodeStatus != EpisodeStatus.FAILED;
        ready = order == 1 && hasKeynote &&
                nearClassTime && episodeStatus != EpisodeStatus.FAILED;
    }

    /**
     * Prepare: no keynote and NEW gives index 0; keynote, NEW and teacher outside gives 1; any
     * other keynote case gives 10; the rest give 2. Teaching: outside the window gives 3 whatever
     * the keynote; inside, NEW with the teacher outside gives 5 with a keynote or the muted 6
     * without; then teacher inside gives 7, completed gives 8, and anything else gives 9.
     */
    private Spanned buildStatusText() {
        return order == 1
                ? !hasKeynote && episodeStatus == EpisodeStatus.NEW
                        ? statusTexts[0] // 文档没有时 --> 开始备课
                        : hasKeynote && episodeStatus == EpisodeStatus.NEW && !teacherInRoom
                            ? statusTexts[1] // 文档有时 --> 已备好课, 可检查并编辑
                            : hasKeynote
                                ? statusTexts[10] // 已备好课, 可开启授课
                                : statusTexts[2] // 未备课
                // 上课阶段
                : !hasKeynote && !nearClassTime
                        ? statusTexts[3]
                : hasKeynote && !nearClassTime
                        ? statusTexts[3]
                : hasKeynote && episodeStatus == EpisodeStatus.NEW && !teacherInRoom
                        ? statusTexts[5]
                : !hasKeynote && episodeStatus == EpisodeStatus.NEW && !teacherInRoom
                        ? statusTexts[6]
                : teacherInRoom
                        ? statusTexts[7]
                : episodeStatus == EpisodeStatus.COMPLETED
                        ? statusTexts[8]
                        : statusTexts[9];
    }

    // 根据备好课,上课的状态计算当前步骤能否继续
    private CourseStepStatus computeStepStatus() {
        return (order == 1 && !hasKeynote && episodeStatus == EpisodeStatus.NEW ||
                // 教材生成, 但文档未做 --> 待备好课
                order == 2 && hasKeynote && nearClassTime && episodeStatus == EpisodeStatus.NEW)
                // 备好课且可上课 --> 待上课
                ? CourseStepStatus.todo
                : ((order == 1 && hasKeynote ||
                // 已备好课 --> 已备好课
                // 已上课 --> 已完成
                order == 2 && episodeStatus == EpisodeStatus.COMPLETED)) ? CourseStepStatus.done
                // 其他状况(文档未生成,已错过上课时间) --> 禁止操作
                : CourseStepStatus.disable;
    }

    /**
     * Lecture steps make no custom view changes.
     */
    @Override
    public void CustomStepViewRendering(View convertView) {
    }
}
