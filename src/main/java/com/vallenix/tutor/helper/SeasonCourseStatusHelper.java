/*
 * Computes the display state of a season episode's preparing and teaching steps in the same way as
 * the lecture helper. It adds a flag for whether the outline item has both a keynote template and
 * a content template. The constructor derives the flags, then buildStatusText selects a prebuilt
 * span and computeStepStatus a status. The template flag affects only the text, not status, ready
 * or startable.
 */
package com.vallenix.tutor.helper;

import android.text.Spanned;
import android.view.View;

import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.Episode.EpisodeStatus;
import com.zensazo.tutor.teacher.R;

import unnamed.DateFormatter;

// 与LectureCourseStatusHelper相同, 只有备课和上课两个阶段
public class SeasonCourseStatusHelper extends CourseStatusHelper {
    /**
     * Built in the instance initializer before the constructor body runs; buildStatusText
     * references every index directly.
     */
    private Spanned[] statusTexts;
    {
        statusTexts = new Spanned[]{
                buildResSpan(R.string.season_item_keynote_needed, R.string.empty),
                buildResSpan(R.string.season_basic_ppt_created_prepare_with_pc, R.string.empty),
                buildResSpan(R.string.season_prepared_check_and_edit_with_pc, R.string.empty),
                buildResSpan(R.string.season_prepared_teach_with_pc, R.string.empty),
                buildMutedResSpan(R.string.course_status_teacher_no_prepare, R.string.empty),
                buildMutedResSpan(R.string.course_status_teacher_tip5,
                        R.string.course_status_teacher_go_class_ps),
                buildResSpan(R.string.season_item_classroom_open,
                        R.string.empty),
                buildMutedResSpan(R.string.season_item_classroom_open, R.string.empty),
                buildResSpan(R.string.course_status_teacher_in_class,
                        R.string.empty),
                buildResSpan(R.string.season_replay_prepared_check_with_pc,
                        R.string.empty),
                buildMutedResSpan(R.string.course_status_tip_no_class, R.string.empty)
        };
    }

    protected CourseStep step;
    private boolean hasKeynoteTemplate;
    private boolean hasKeynote;
    private boolean nearClassTime;
    private boolean teacherInRoom;
    private EpisodeStatus episodeStatus;

    public enum CourseStep {
        prepare,  // 备好presentation
        teaching, // 上课
    }

    public static SeasonCourseStatusHelper create(Episode episode, CourseStep step) {
        return new SeasonCourseStatusHelper(episode, step);
    }

    /**
     * A template counts only when both template ids are non-zero; e.g. a keynote template id with
     * a content template id of 0 counts as no template.
     */
    private SeasonCourseStatusHelper(Episode episode, CourseStep step) {
         // 是否已有keynote模版和内容模版
        hasKeynoteTemplate = episode.outlineItem.getKeynoteTemplateId() != 0 && episode.outlineItem.getContentTemplateId() != 0;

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

        // nearClassTime, set above, is true from just after 30 minutes (1800000 ms) before the
        // start onward.
        episodeStatus = EpisodeStatus.fromString(episode.status);

        // Only prepare gives order 1, and label, current and pending all follow from order.
        order = step == CourseStep.prepare ? 1 : 2;
        this.step = step;
        label = order == 1 ? "备课" : "上课";
        current = order == 1;
        pending = order == 2;
        desc = buildStatusText();
        status = computeStepStatus();
        // Same rule as the lecture helper: a keynote, the 30-minute window and a non-failed status
        // are all required.
        startable = order == 2 && hasKeynote &&
                nearClassTime && episodeStatus != EpisodeStatus.FAILED;
        ready = order == 1 && hasKeynote &&
                nearClassTime && episodeStatus != EpisodeStatus.FAILED;
    }

    /**
     * Prepare: no template with NEW gives 0 and with FAILED gives 4; otherwise no keynote and NEW
     * gives 1, keynote, NEW and teacher outside gives 2, any other keynote case gives 3, and the
     * rest give 4. Teaching: outside the window gives 5; inside, NEW with the teacher outside
     * gives 6 with a keynote or the muted 7 without; then teacher inside gives 8, completed gives
     * 9, and anything else gives 10.
     */
    private Spanned buildStatusText() {
        return order == 1
                ? !hasKeynoteTemplate && episodeStatus == EpisodeStatus.NEW
                        ? statusTexts[0] // 未生成keynoteTemplate
                    : !hasKeynoteTemplate && episodeStatus == EpisodeStatus.FAILED
                        ? statusTexts[4] // 课程未备好
                    :  !hasKeynote && episodeStatus == EpisodeStatus.NEW
                        ? statusTexts[1] // 模版已生成, 文档未生成
                    : hasKeynote && episodeStatus == EpisodeStatus.NEW && !teacherInRoom
                            ? statusTexts[2] // 文档有时 --> 已备好课, 可检查并编辑
                            : hasKeynote
                                ? statusTexts[3] // 已备好课, 可开启授课
                                : statusTexts[4] // 未备课
                // 上课阶段
                : !nearClassTime
                        ? statusTexts[5]
                : hasKeynote && episodeStatus == EpisodeStatus.NEW && !teacherInRoom
                        ? statusTexts[6]
                : !hasKeynote && episodeStatus == EpisodeStatus.NEW && !teacherInRoom
                        ? statusTexts[7]
                    : teacherInRoom
                        ? statusTexts[8]
                    : episodeStatus == EpisodeStatus.COMPLETED
                        ? statusTexts[9]
                        : statusTexts[10];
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
     * Season steps make no custom view changes.
     */
    @Override
    public void CustomStepViewRendering(View convertView) {
    }
}
