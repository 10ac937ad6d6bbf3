/*
 * Builds the display labels for suitable textbook, region and grade. Each result is a label
 * resource followed by a value, with fallback wording when the input is null.
 */
package unnamed;

import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.course.TextbookSuite;
import com.vallenix.tutor.common.data.lecture.Region;
import com.zensazo.tutor.teacher.R;

public class TeacherInfoLabels
{

    /**
     * 适宜教材
     */
    public static String getSuitedBookText(TextbookSuite suite)
    {
        String info;
        // A null suite means no textbook restriction, so the label is followed by 所有教材版本 (all
        // textbook editions).
        if (suite == null)
        {
            info = ResourceUtils.getString(R.string.suited_book_label) + "所有教材版本";
        } else
        {
            info = ResourceUtils.getString(R.string.suited_book_label) + suite.getName();
        }

        return info;
    }

    /**
     * 适宜地区
     */
    public static String getSuitedRegionText(Region region)
    {
        String info;
        // A null region gives the not-restricted text. The two special region names list their
        // sub-regions, so a region X with sub-regions A and B gives the label plus X（含：A B）. Any
        // other region shows only its name.
        if (region == null)
        {
            info = ResourceUtils.getString(R.string.suited_region_label)
                    + ResourceUtils.getString(R.string.season_region_not_restricted);
        } else if (ResourceUtils.getString(R.string.new_class_region_1).equals(region.getName())
                || ResourceUtils.getString(R.string.new_class_region_2).equals(region.getName()))
        {
            StringBuilder sb = new StringBuilder();
            sb.append(region.getName());
            // The bracketed part is skipped when sub-regions are null or empty, leaving only the
            // region name.
            if (region.getSubRegions() != null && region.getSubRegions().length != 0)
            {
                sb.append("（含：");
                sb.append(JoinUtils.join(region.getSubRegions(), " ", new ObjectFormatter() {
                    @Override
                    public String format(Object o)
                    {
                        return ((Region)o).getName();
                    }
                }));
                sb.append("）");
            }
            info = ResourceUtils.getString(R.string.suited_region_label) + sb.toString();
        } else
        {
            // 地域
            info = ResourceUtils.getString(R.string.suited_region_label) + region.getName();
        }

        return info;
    }

    /**
     * 适宜年级
     */
    public static String getSuitedGradeText(Teacher.Grade grade, Teacher teacher)
    {
        String info;
        // With no grade, the teacher's phase value plus 阶段 is used, or 不限阶段 when the phase is
        // null; teacher must be non-null in this branch.
        if (grade == null)
        {
            info = ResourceUtils.getString(R.string.suited_grade_label) + (teacher.phase == null ? "不限" : teacher.phase.getValue()) + "阶段";
        } else
        {
            // 学龄段
            info = ResourceUtils.getString(R.string.suited_grade_label) + grade.name;
        }

        return info;
    }
}
