/*
 * Computes the display state of one of four course steps of an episode: material, pre-class
 * exercise, presentation and classroom. It exposes that state through the getters of
 * CourseStatusHelper. Each constructor picks a StepState subclass for the step, lets it fill its
 * fields from the episode and from the previously built step, and then copies those fields into
 * the inherited ones. The previous step is kept in the static lastState, which all instances
 * share. set_material clears it, and each later step reads it, so the helpers of one episode must
 * be created in step order without another episode's sequence in between. Later steps skip most of
 * their work when no previous step exists.
 */
package com.vallenix.tutor.helper;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.Episode.EpisodeStatus;
import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.zensazo.tutor.teacher.R;

import unnamed.DateFormatter;
import unnamed.ResourceUtils;
import unnamed.ViewBinder;

public class CourseCourseStatusHelper extends CourseStatusHelper {

    public enum CourseStep {
        set_material, // 设置课上资料
        pre_exercise, // 完成课前习题
        prepare, // 备好presentation
        teaching, // 上课
    }

    /**
     * The step object built for this helper; isActionable and CustomStepViewRendering read it
     * after construction.
     */
    private StepState currentState;
    /**
     * Static, so it carries the last built step from one constructor call to the next across
     * instances; a set_material helper clears it first, so its own apply always receives null.
     */
    private static StepState lastState;

    public static CourseCourseStatusHelper create(Episode episode, CourseStep step) {
        return new CourseCourseStatusHelper(episode, step);
    }

    private CourseCourseStatusHelper(Episode episode, CourseStep step) {
        switch (step) {
            case set_material:
                currentState = new SetMaterialStep();
                lastState = null;
                break;
            case pre_exercise:
                currentState = new PreExerciseStep();
                break;
            case prepare:
                currentState = new PrepareStep();
                break;
            case teaching:
            default:
                currentState = new TeachingStep();
                break;
        }

        // apply receives the step built by the previous constructor call, e.g. a prepare step
        // reads whether the pre_exercise step before it ended ready.
        currentState.apply(episode, lastState);
        copyState(currentState); //免得改结构

        // Recorded only after apply, so the next helper created sees this step as its predecessor.
        lastState = currentState;
    }

    // make parent happy
    private void copyState(StepState state) {
        // Transfers the step's computed values into the inherited fields that the public getters
        // return; actionable is not copied and is read from currentState instead.
        this.label = state.label;
        this.order = state.order;
        this.status = state.status;
        this.current = state.current;
        this.pending = state.startable;
        this.ready = state.ready;
        this.startable = state.pending;
        this.desc = state.desc;
    }

    @Override
    public boolean isActionable() {
        // actionable is set true only by SetMaterialStep, when material exists or the episode has
        // not failed; every other step keeps the false default.
        return currentState == null ? false : currentState.actionable;
    }

    // 抽象状态, 各自描述
    abstract class StepState {
        /**
         * Counterparts of the inherited fields, filled by apply; each subclass sets only what it
         * needs, and the rest keep Java defaults (0, null, false).
         */
        int order;
        String label;
        CharSequence desc;
        CourseStepStatus status;
        boolean current;
        boolean pending;
        boolean startable;
        boolean ready;
        boolean actionable = false;

        /**
         * Fills the fields from the episode; prev is the step created just before, or null for the
         * first step or when none was built.
         */
        abstract void apply(Episode episode, StepState prev);

        // 某些阶段实现自定义视图
        void renderView(View view) {
        }

        protected void updateStatus(boolean hasInput, boolean hasRes) {
            if (hasInput && hasRes)
                status = CourseStepStatus.done;
            else if (hasInput)
                status = CourseStepStatus.todo;
        }
    }

    /**
     * First step: reports whether the episode's keypoint material is set; it never reads prev.
     */
    class SetMaterialStep extends StepState {

        /**
         * try to render knowledge with multiple lines
         */
        boolean hasContent;

        @Override
        void apply(Episode episode, StepState prev) {
            // Without an episode only current is set, so label and desc stay null.
            if (episode == null) {
                current = true;
                return;
            }
            // This local shadows the status field; updateStatus below writes the field, not this
            // variable.
            EpisodeStatus status = EpisodeStatus.fromString(episode.status);
            // hasRes needs only content, while hasContent also needs a keypoint catalog, so
            // content without a catalog takes the tip branch yet still counts as a result.
            boolean hasRes = episode.content != null;
            hasContent = hasRes;
            hasContent = episode.content != null && episode.content.keypointCatalog != null;
            boolean hasInput;
            if (hasContent) {
                KeypointCatalog catalog = episode.content.keypointCatalog;

                StringBuilder sb = new StringBuilder();
                // When KeypointCatalog.isZongfuxi holds, the first line is getZongfuxiDesc with
                // the catalog name in full-width brackets and then the keypoint names; otherwise
                // subject and catalog name go in book-title marks plus the suite name, then a
                // chapter line.
                if (KeypointCatalog.isZongfuxi(catalog)) {
                    sb.append(KeypointCatalog.getZongfuxiDesc(catalog))
                            .append("（")
                            .append(catalog.getName())
                            .append("）")
                            .append("\n");
                    sb.append(joinNames(episode.content.keypoints));
                } else {
                    sb.append("教材：《").append(episode.content.getSubjectName()).append(" ")
                            .append(episode.content.keypointCatalog.getName()).append("》");
                    String name = episode.content.keypointCatalog.suiteName;
                    sb.append(name == null ? "" : name)
                            .append("\n");
                    sb.append("章节：").append(joinNames(episode.content.keypoints));
                }
                desc = sb.toString();

                actionable = true;
                hasInput = true;
            } else if (status == EpisodeStatus.FAILED) {
                // A failed episode with no catalog gets the not-set tip; forcing hasInput false
                // leaves status untouched and ready false.
                desc = Html.fromHtml(ResourceUtils.getString(R.string.course_status_tip_no_set));
                hasInput = hasRes = false;
            } else {
                desc = Html.fromHtml(ResourceUtils.getString(R.string.course_status_teacher_tip1));
                actionable = true;
                hasInput = true;
            }

            updateStatus(hasInput, hasRes);

            pending = false;
            order = 1;
            current = true;
            label = ResourceUtils.getString(R.string.course_status_set_content);
            // ready becomes the next step's pending through lastState.
            ready = hasRes;
        }

        /**
         * Appends each name followed by a space, e.g. A and B give "A B "; a null or empty array
         * gives an empty string.
         */
        private String joinNames(IdName[] suites) {
            String keys = "";
            if (suites != null && suites.length != 0) {
                StringBuilder sb = new StringBuilder();
                for (IdName suite : suites) {
                    sb.append(suite.getName()).append(" ");
                }
                keys = sb.toString();
            }
            return keys;
        }

        @Override
        void renderView(View view) {
            // Only the structured material text is clipped to two lines with a trailing ellipsis;
            // tip texts show in full.
            if (hasContent) {
                TextView textViewDesc = (TextView) view.findViewById(R.id.state_text_desc);
                textViewDesc.setMaxLines(2);
                textViewDesc.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

    }

    /**
     * Second step: reports whether the pre-class exercise is completed, with pending taken from
     * the step before.
     */
    class PreExerciseStep extends StepState {

        @Override
        void apply(Episode episode, StepState prev) {
            // Without an episode or a previous step every field keeps its default, label included.
            if (episode == null || prev == null) {
                return;
            }
            EpisodeStatus status = EpisodeStatus.fromString(episode.status);
            boolean hasInput = episode.content != null;
            boolean hasRes = episode.preClassExercise != null && episode.preClassExercise.isCompleted();
            // A completed exercise wins over every other branch, even over a failed episode.
            if (hasRes) {
                desc = Html.fromHtml(new StringBuilder(ResourceUtils.getString(R.string
                        .course_status_pre_exercise_finished))
                        .append(formatExerciseDesc(episode.preClassExercise))
                        .toString());

            } else if (status == EpisodeStatus.FAILED) {
                desc = Html.fromHtml(ResourceUtils.getString(R.string.course_status_tip_no_finish));
                hasRes = hasInput = false;
            } else if (!hasInput) {
                desc = Html.fromHtml(ResourceUtils.getString(R.string
                        .course_status_teacher_tip2));
            } else {
                desc = Html.fromHtml(ResourceUtils.getString(R.string
                        .course_status_teacher_tip3));
            }

            updateStatus(hasInput, hasRes);

            label = ResourceUtils.getString(R.string.course_status_finish_pre_exercise);
            order = 2;
            current = false;
            // Created right after set_material, this copies that step's ready, so it shows whether
            // episode content exists.
            pending = prev.ready;
            startable = false;
            ready = hasRes;
        }

        /**
         * Fills the pre_exercise_desc template with question count, difficulty, whole minutes and
         * percent score. elapsedTime is divided by 60 and rounded up, with a floor of 1, so 90
         * gives 2 and 0 gives 1. The score uses integer division, so 7 correct of 9 gives 700 / 9
         * = 77, and zero questions gives 0 instead of a division by zero.
         */
        private String formatExerciseDesc(Episode.EpisodeExerciseMeta preClassExercise) {
            double minutes = preClassExercise.elapsedTime * 1.0 / 60;
            minutes = Math.ceil(minutes);
            minutes = minutes == 0 ? 1 : minutes;
            int score = preClassExercise.questionCount != 0 ? preClassExercise.correctCount * 100 /
                    preClassExercise
                            .questionCount : 0;

            return String.format(ResourceUtils.getString(R.string
                    .pre_exercise_desc), preClassExercise.questionCount, preClassExercise
                    .difficulty, (int) minutes, score);

        }

    }

    /**
     * Third step: reports whether keynoteInfo exists on the episode.
     */
    class PrepareStep extends StepState {

        @Override
        void apply(Episode episode, StepState prev) {
            if (episode == null || prev == null) {
                return;
            }
            EpisodeStatus status = EpisodeStatus.fromString(episode.status);
            boolean hasInput = episode.content != null;
            boolean hasRes = episode.keynoteInfo != null;
            // Checked in order: an existing keynote beats failure, failure beats missing content,
            // and the last two branches differ only by whether the previous step was ready.
            if (hasRes) {
                desc = buildResSpan(R.string.course_status_teacher_prepare_ok,
                        R.string.course_status_teacher_prepare_ps);
            } else if (status == EpisodeStatus.FAILED) {
                desc = Html.fromHtml(ResourceUtils.getString(R.string.course_status_teacher_no_prepare));
                hasRes = hasInput = false;
            } else if (!hasInput) {
                desc = Html.fromHtml(ResourceUtils.getString(R.string.course_status_teacher_set_content));
            } else if (!prev.ready) {
                // When created in step order, prev is the pre-exercise step, so this text shows
                // while that exercise is not completed.
                desc = buildResSpan(R.string.course_status_teacher_tip4,
                        R.string.course_status_teacher_tip4_ps);
            } else {
                desc = buildResSpan(R.string.course_status_teacher_prepare_tip,
                        R.string.course_status_teacher_tip4_ps);
            }
            updateStatus(hasInput, hasRes);

            label = ResourceUtils.getString(R.string.course_status_prepare);
            order = 3;
            current = false;
            startable = false;
            ready = hasRes;
            pending = prev.ready;
        }
    }

    /**
     * Last step: picks the classroom text from episode status, room presence and time left to the
     * start.
     */
    class TeachingStep extends StepState {

        /**
         * Kept for renderView; it stays null when apply returned early, and then renderView does
         * nothing.
         */
        Episode episode;

        @Override
        void apply(Episode episode, StepState prev) {
            if (episode == null || prev == null) {
                // Without an episode or a predecessor only startable is set.
                startable = true;
                return;
            }
            EpisodeStatus episodeStatus = EpisodeStatus.fromString(episode.status);
            this.episode = episode;
            // 开课前半小时内可进入教室
            boolean isReadyForTeaching =
                    episode.startTime - DateFormatter.currentServerTime() <= 1800000L;
            // The window check above works in milliseconds: 1800000 is 30 minutes, so with a 10:00
            // start a server time of 9:40 leaves 1200000 and counts as ready, and any time after
            // the start also counts.
            boolean isCompleted = episodeStatus == EpisodeStatus.COMPLETED;
            // Missing room statuses become nothing, so absent data never matches pcIn or mobileIn.
            Episode.EpisodeRoomStatus studentRoomStatus = episode.studentRoomStatus != null ? episode.studentRoomStatus.getEpisodeRoomStatus() : Episode.EpisodeRoomStatus.nothing;
            Episode.EpisodeRoomStatus teacherRoomStatus = episode.teacherRoomStatus != null ? episode.teacherRoomStatus.getEpisodeRoomStatus() : Episode.EpisodeRoomStatus.nothing;
            // Order matters: failure first, then the teacher in the room on PC, then a NEW episode
            // with the student in, then completion, then the 30-minute window, else the not-yet
            // tip.
            if (episodeStatus == EpisodeStatus.FAILED) {
                desc = Html.fromHtml(ResourceUtils.getString(R.string.course_status_tip_no_class));
                isReadyForTeaching = isCompleted = false;
            } else if (teacherRoomStatus == Episode.EpisodeRoomStatus.pcIn) {
                desc = buildResSpan(R.string.course_status_teacher_in_class,
                        R.string.empty);
            } else if (episodeStatus == EpisodeStatus.NEW && (studentRoomStatus == Episode.EpisodeRoomStatus.pcIn || studentRoomStatus == Episode.EpisodeRoomStatus.mobileIn)) {
                desc = buildResSpan(R.string.course_status_teacher_go_class,
                        R.string.course_status_teacher_student_in);
            } else if (isCompleted) {
                desc = buildResSpan(R.string.course_status_teacher_after_class,
                        R.string.course_status_teacher_prepare_ps);
            } else if (isReadyForTeaching) {
                // Inside the window, the styled text and ready input need both content and a
                // keynote; otherwise the same strings are joined as plain HTML and input is
                // withdrawn, so updateStatus sets no status.
                if (episode.content != null && episode.keynoteInfo != null) {
                    desc = buildResSpan(R.string.course_status_teacher_go_class, R.string
                            .course_status_teacher_class_open);
                    isReadyForTeaching = true;
                } else {
                    desc = Html.fromHtml(ResourceUtils.getString(R.string.course_status_teacher_go_class)
                            + ResourceUtils
                            .getString(R
                                    .string.course_status_teacher_class_open));
                    isReadyForTeaching = false;
                }
            } else {
                desc = Html.fromHtml(ResourceUtils.getString(R.string.course_status_teacher_tip5)
                        + ResourceUtils
                        .getString(
                                R.string.course_status_teacher_go_class_ps));
            }
            updateStatus(isReadyForTeaching, isCompleted);

            order = 4;
            current = false;
            // Once apply gets past the null check, teaching is always startable and never ready.
            startable = true;
            ready = false;
            pending = prev.ready;
            label = ResourceUtils.getString(R.string.course_status_go_class);
        }

        @Override
        void renderView(View convertView) {
            if (episode != null) {
                boolean hasExercise = EpisodeStatus.fromString(episode.status) == EpisodeStatus.COMPLETED || episode.postClassExercise != null;
                // The bottom connector line shows for completed episodes or those with a
                // post-class exercise; INVISIBLE keeps its space in the layout.
                ViewBinder.bind(convertView).setVisibility(R.id.line_bottom, hasExercise ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }

    @Override
    public void CustomStepViewRendering(View convertView) {
        // Only SetMaterialStep and TeachingStep change the view; the other steps inherit the empty
        // renderView.
        if (currentState != null) {
            currentState.renderView(convertView);
        }
    }

}
