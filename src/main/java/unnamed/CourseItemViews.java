/*
 * Binds one course list row and the banner at the top of a course list screen. bindCourseItem
 * inflates or reuses the row and fills the date, time and placeholder text from an optional
 * formatter. It then hands off to getSubtitle, bindLessonName and bindStateText, each of which
 * branches on the category that getCategory parses from the episode's category string.
 * bindStateText relies on needsAttention and isPendingRequest to pick the status colour and decide
 * whether the tip dot shows. The three topbar methods share the topbar_wrapper, topbar_text and
 * topbar_image views, so whichever runs last decides the banner. showCloseableTopbar remembers a
 * user's dismissal in PerfFlagStore, and resetTopbarClosed clears one such flag.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.data.course.EpisodeRequestType;
import com.vallenix.tutor.data.lesson.Lesson;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class CourseItemViews {
    /**
     * Follows the adapter recycling pattern: a null convertView is inflated from adapter_course
     * without attaching it to parent; otherwise the row is reused. Because rows are reused, every
     * field is rewritten on each call so a previous item's values never show. With a null
     * formatter, the date, time and during fields are set to empty strings rather than left as
     * they were.
     */
    public static View bindCourseItem(EpisodeTeacherInfo info, LayoutInflater inflater, View convertView,
                                      ViewGroup parent, EpisodeTeacherInfoFormatter formatter) {
        String date = "";
        String time = "";
        String during = "";
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_course, parent, false);
        }
        if (formatter != null) {
            date = formatter.formatStartDate(info);
            time = formatter.formatTimeRange(info);
            during = formatter.getPlaceholderText(info);
        }
        String desc = getSubtitle(info);
        ViewBinder.bind(convertView).setText(R.id.course_date, date).setText(R.id.course_time, time)
                .setText(R.id.course_during, during).setText(R.id.course_desc, desc);
        bindLessonName(convertView, info);
        // bindStateText calls findViewById(R.id.tip_point) again on the view passed here; on
        // Android that returns the view itself when its own id matches.
        bindStateText((TextView) convertView.findViewById(R.id.course_state), convertView.findViewById(R.id.tip_point),
                info);
        return convertView;
    }


    /**
     * Builds a row's second line according to category. Lessons and seasons prefer the outline
     * item name from SeasonEpisodeHelper and fall back to the episode name when that is empty.
     * Lectures use the episode name. Tutorial and serial episodes show the student's nickname, or
     * nothing when there is no student. Any other category leaves the builder empty and returns an
     * empty string.
     */
    protected static String getSubtitle(EpisodeTeacherInfo episode) {
        StringBuilder builder = new StringBuilder();
        EpisodeCategory category = getCategory(episode);
        switch (category) {
            case lesson:
            case season:
                String outlineItemName = SeasonEpisodeHelper.getEpisodeOutlineName(episode);
                if (TextUtils.isEmpty(outlineItemName)) {
                    builder.append(episode.name);
                } else {
                    builder.append(outlineItemName);
                }
                break;
            case lecture:
                builder.append(episode.name);
                break;
            case tutorial:
            case serial:
                if (episode.student != null) {
                    builder.append(episode.student.getNickname());
                }
                break;
        }
        return builder.toString();
    }

    /**
     * 从phase字段取状态
     */
    public static void bindStateText(TextView statusView, View tipPoint, EpisodeTeacherInfo episode) {
        // Status starts empty, so lessons, seasons and lectures show text only in their failed
        // phase. Every other phase of theirs clears any text left on a recycled view.
        String status = "";
        EpisodeCategory category = getCategory(episode);
        switch (category) {
            case lesson:
            case season:
                Episode.SeasonPhase seasonPhase = Episode.SeasonPhase.fromString(episode.phase);
                if (seasonPhase == Episode.SeasonPhase.failed) {
                    status = Episode.SeasonPhase.getStatusTip(seasonPhase);
                }
                break;
            case lecture:
                Episode.LecturePhase phase = Episode.LecturePhase.fromString(episode.phase);
                if (phase == Episode.LecturePhase.failed) {
                    status = Episode.LecturePhase.getStatusTip(phase);
                }
                break;
            case tutorial:
            case serial:
                // A pending amend or refund request outranks the phase: the request type's display
                // status replaces the phase tip.
                if (isPendingRequest(episode)) {
                    if (episode != null && episode.getPendingRequestType() != null) {
                        status = episode.getPendingRequestType().getDisplayStatus();
                    }
                } else {
                    status = Episode.EpisodePhase.getStatusTip(Episode.EpisodePhase.fromString(episode.phase));
                }
                break;
        }

        statusView.setText(status);

        //是否需要关注的逻辑
        if (needsAttention(episode)) {
            // Rows needing attention show the tip dot and red text. Other rows make the dot
            // invisible rather than gone, which keeps its space so the layout does not shift, and
            // use grey text.
            ViewUtils.show(tipPoint.findViewById(R.id.tip_point), false);
            statusView.setTextColor(ResourceUtils.getColor(R.color.red1));
        } else {
            ViewUtils.invisible(tipPoint.findViewById(R.id.tip_point), false);
            statusView.setTextColor(ResourceUtils.getColor(R.color.text_grey));
        }
    }

    /**
     * A null episode passes an empty string to EpisodeCategory.fromValue instead of returning
     * early. Callers pass EpisodeTeacherInfo here, so that type is an Episode.
     */
    public static EpisodeCategory getCategory(Episode episode) {
        String sCategory = "";
        if (episode != null) {
            sCategory = episode.category;
        }
        return EpisodeCategory.fromValue(sCategory);
    }

    /**
     * 处于以下状态的一对一辅导课需要关注
     * 1.有待处理的调课/退课请求
     * 2.距离开课时间不足2天且处于needCounsellingContent
     * 3.距离开课时间不足4小时且处于needPreparation
     * 4.距离开课时间不超过30分钟且处于waitRoom/waitStudent/waitTeacher
     */
    public static boolean needsAttention(EpisodeTeacherInfo episode) {
        // Only tutorial and serial episodes can need attention; every other category returns false
        // before any time is read.
        EpisodeCategory category = getCategory(episode);

        switch (category) {
            case serial:
            case tutorial:
                break;
            default:
                return false;
        }

        if (isPendingRequest(episode)) {
            return true;
        }

        // passedStartTime is the number of milliseconds left until the start, measured by the
        // server clock. It turns negative once the class has begun, so a started class counts as
        // under every threshold. Example: a start 3 hours away gives 10,800,000, which is below
        // both the 4-hour needPreparation limit of 14,400,000 and the 2-day needCounsellingContent
        // limit of 172,800,000.
        Episode.EpisodePhase phase = Episode.EpisodePhase.fromString(episode.phase);
        long passedStartTime = episode.startTime - DateFormatter.currentServerTime();
        if (phase == Episode.EpisodePhase.needCounsellingContent && passedStartTime < 172800000L) {
            return true;
        }

        if (phase.ordinal() == Episode.EpisodePhase.needPreparation.ordinal() && passedStartTime < 14400000L) {
            return true;
        }

        // This last rule uses <=, so exactly 30 minutes (1,800,000 ms) before the start still
        // qualifies; the two earlier rules use a strict <.
        return passedStartTime <= 1800000L
                && (phase == Episode.EpisodePhase.waitRoom || phase == Episode.EpisodePhase.waitStudent
                || phase == Episode.EpisodePhase.waitTeacher);
    }

    /**
     * 是否需要待审核状态
     */

    public static boolean isPendingRequest(EpisodeTeacherInfo episode) {
        // Only the amend and refund request types count as pending. A null episode, a null type or
        // any other type gives false.
        if (episode != null) {
            EpisodeRequestType requestType = episode.getPendingRequestType();

            if (requestType != null
                    && (requestType.equals(EpisodeRequestType.amend)
                    || requestType.equals(EpisodeRequestType.refund))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only lesson episodes show the lesson_name view; every other category hides it. The text
     * defaults to the belong_x_season_class string formatted with the number of related lessons,
     * which is 0 when the list is null.
     */
    public static void bindLessonName(View convertView, Episode episode) {
        if (convertView == null || episode == null) {
            return;
        }
        if (getCategory(episode) == EpisodeCategory.lesson) {
            List<Lesson> relatedLessons = episode.getRelatedLessons();
            int count = relatedLessons != null ? relatedLessons.size() : 0;
            String lessonName = ResourceUtils.getString(R.string.belong_x_season_class, count);
            // With exactly one related lesson, the text becomes that lesson's name. If that entry
            // is null, the text becomes the episode name, with null turned into an empty string.
            if (count == 1) {
                lessonName = StringUtils.nullToEmpty(episode.name);
                Lesson lesson = relatedLessons.get(0);
                if (lesson != null) {
                    lessonName = lesson.getName();
                }
            }
            ViewUtils.show(convertView.findViewById(R.id.lesson_name), false);
            ViewUtils.setText(convertView, R.id.lesson_name, lessonName);
        } else {
            ViewUtils.hide(convertView.findViewById(R.id.lesson_name), false);
        }
    }

    /**
     * Shows the banner only when count is positive; the tuigai_msg text with count is still
     * written, centred, even while hidden. The image is reset to the arrow and its click listener
     * is cleared, so a close handler left by showCloseableTopbar does not survive. A null listener
     * leaves any earlier wrapper listener in place, whereas showTopbar clears it.
     */
    public static void showRefundTopbar(ViewGroup contentView, int count, View.OnClickListener onClickListener) {
        if (contentView != null) {
            ViewBinder binder = ViewBinder.bind(contentView)
                    .setVisibility(R.id.topbar_wrapper, count <= 0 ? View.GONE : View.VISIBLE);

            // Failures while finding or casting the text view are swallowed, so the image and
            // listener steps below still run.
            try {
                TextView topbarTxt = (TextView) binder.findView(R.id.topbar_text);
                if (topbarTxt != null) {
                    topbarTxt.setText(ResourceUtils.getString(R.string.tuigai_msg, count));
                    topbarTxt.setGravity(Gravity.CENTER);
                }
            } catch (Exception e) {
            }
            binder.setBackgroundResource(R.id.topbar_image, R.drawable.my_courses_topbar_arrow)
                    .clearClickListener(R.id.topbar_image);
            if (onClickListener != null) {
                binder.setClickListener(R.id.topbar_wrapper, onClickListener);
            }

        }
    }

    /**
     * An empty key does nothing, leaving the banner as it was. Otherwise the banner shows until
     * the current user has a true flag for key in PerfFlagStore. Tapping the close image stores
     * that flag and hides the banner, so later calls keep it hidden until the flag is set back to
     * false, for example by resetTopbarClosed.
     */
    public static void showCloseableTopbar(final ViewGroup contentView, final String key) {
        boolean show = false;

        if (StringUtils.isNotEmpty(key)) {
            // The click handler holds only a weak reference to the content view and resolves it
            // through FragmentLocator.get at tap time. When that yields null, the tap neither
            // stores the flag nor hides anything.
            final WeakReference<ViewGroup> contentViewRef = new WeakReference<>(contentView);
            if (!PerfFlagStore.getFlag(SessionManager.currentUserId(), key, false)) {
                show = true;
            }
            ViewBinder binder = ViewBinder.bind(contentView)
                    .setVisibility(R.id.topbar_wrapper, show ? View.VISIBLE : View.GONE);
            if (show) {
                binder.setBackgroundResource(R.id.topbar_image, R.drawable.selector_press_my_courses_topbar_close);
                binder.setClickListener(R.id.topbar_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View contentView = FragmentLocator.get(contentViewRef);
                        if (contentView != null) {
                            PerfFlagStore.setFlag(SessionManager.currentUserId(), key, true);
                            ViewBinder.bind(contentView).setVisibility(R.id.topbar_wrapper, View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * When StringUtils.isNotEmpty rejects text, the banner is hidden and the text, image and
     * listeners are left untouched. Accepted text is left-aligned and vertically centred. The
     * wrapper's listener is replaced or cleared, so a listener from an earlier call never lingers.
     */
    public static void showTopbar(ViewGroup contentView, final String text, View.OnClickListener onClickListener) {
        if (contentView != null) {
            boolean show = StringUtils.isNotEmpty(text);
            ViewBinder binder = ViewBinder.bind(contentView)
                    .setVisibility(R.id.topbar_wrapper, show ? View.VISIBLE : View.GONE);
            if (show) {
                try {
                    TextView topbarTxt = (TextView) binder.findView(R.id.topbar_text);
                    if (topbarTxt != null) {
                        topbarTxt.setText(text);
                        topbarTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                } catch (Exception e) {
                }
                binder.setBackgroundResource(R.id.topbar_image, R.drawable.my_courses_topbar_arrow).clearClickListener(R.id.topbar_image);
                if (onClickListener != null) {
                    binder.setClickListener(R.id.topbar_wrapper, onClickListener);
                } else {
                    binder.clearClickListener(R.id.topbar_wrapper);
                }
            }
        }
    }

    /**
     * 清除顶栏的已关闭标记
     */
    public static void resetTopbarClosed(boolean forRefund) {
        // Only the refund case acts: it resets the current user's
        // my_courses_topbar_activated_closed flag to false so that showCloseableTopbar with that
        // key shows the banner again. Passing false does nothing.
        if (forRefund) {
            PerfFlagStore.setFlag(SessionManager.currentUserId(), "my_courses_topbar_activated_closed", false);
        }
    }
}
