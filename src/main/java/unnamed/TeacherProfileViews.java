/*
 * Static helpers for the teacher profile and option-picking screens. It holds no state. The
 * list-item binders reuse the convertView they are given or inflate a layout, then set text and
 * visibility through ViewBinder. The text helpers turn TeacherBasicInfo, TeacherTeachInfo,
 * TeacherEducation and TeacherExperienceEntry into display strings, mostly returning an empty
 * string for null input. formatGrades holds the main logic, ordering grade codes and deciding on
 * the 年级 suffix.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.data.Degree;
import com.vallenix.tutor.data.SubjectType;
import com.vallenix.tutor.data.lecture.OptionListItem;
import com.vallenix.tutor.data.register.FillProfileRegion;
import com.vallenix.tutor.data.register.FillProfileSchool;
import com.vallenix.tutor.data.register.Gender;
import com.vallenix.tutor.data.register.TeacherBasicInfo;
import com.vallenix.tutor.data.register.TeacherCertificationEntry;
import com.vallenix.tutor.data.register.TeacherEducation;
import com.vallenix.tutor.data.register.TeacherExperienceEntry;
import com.vallenix.tutor.data.register.TeacherTeachInfo;
import com.zensazo.tutor.teacher.R;

public class TeacherProfileViews
{

    /**
     * 选课地点等含有选中标记的列表项。
     */
    public static void bindOptionSelected(View convertView, OptionListItem profileGroupListItem)
    {
        // With a null view or item nothing is changed, so a recycled view keeps its earlier tick
        // state.
        if (convertView == null || profileGroupListItem == null)
        {
            return;
        }

        View selectedView = convertView.findViewById(R.id.option_selected);
        if (selectedView != null)
        {
            selectedView.setVisibility(profileGroupListItem.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 选项列表项视图。
     * 单选时，是否选中(isSelected)决定右侧是否打勾；否则显示多选框。
     */
    public static View getOptionListItemView(View convertView, ViewGroup parent, OptionListItem profileGroupListItem,
                                             boolean isTopCorner, boolean isBottomCorner, boolean isSingleSelect)
    {
        // parent is used only when inflating, so it must be non-null whenever convertView is null.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_create_lecture_opion_list_item, parent, false);
        }

        // A null item returns the view untouched, possibly still showing data from an earlier
        // bind.
        if (profileGroupListItem != null)
        {
            boolean selected = profileGroupListItem.isSelected();
            // The tick appears only when single-select and selected. An unselected single-select
            // row uses INVISIBLE, so its space is kept.
            boolean singleSelected = isSingleSelect && selected;

            ViewBinder binder = ViewBinder.bind(convertView)
                    .setText(R.id.option_text, profileGroupListItem.getName())
                    .setVisibility(R.id.option_selected, singleSelected ? View.VISIBLE : View.INVISIBLE)
                    .setVisibility(R.id.option_multi_selected, isSingleSelect ? View.INVISIBLE : View.VISIBLE)
                    .setVisibility(R.id.option_bottom_divider, isBottomCorner ? View.INVISIBLE : View.VISIBLE)
                    .setVisibility(R.id.list_top_wrapper, isTopCorner ? View.VISIBLE : View.GONE)
                    .setVisibility(R.id.list_bottom_wrapper, isBottomCorner ? View.VISIBLE : View.GONE);

            // Only multi-select rows reflect the selection in the checkbox background, for example
            // option_multiple_select when selected.
            if (!isSingleSelect)
                binder.setBackgroundResource(R.id.option_multi_selected,
                        selected ? R.drawable.option_multiple_select : R.drawable.option_multiple_unselect);
        }

        return convertView;
    }

    /**
     * 选项补充说明视图。
     */
    public static View getOptionExtraExplainView(View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_create_option_extra_explain,
                    parent, false);
        }

        // The explain wrapper is hidden on every call, whatever the view held before.
        ViewBinder.bind(convertView)
                .setVisibility(R.id.extra_explain_wrapper, View.GONE);

        return convertView;
    }

    /**
     * 选项说明（头）的视图。
     */
    public static View getOptionExplainHeadView(View convertView, ViewGroup parent, String title)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_profile_option_explain_head,
                    parent, false);
        }

        // A null or empty title hides the title view instead of showing blank text.
        if (!StringUtils.isEmpty(title))
        {
            ViewBinder.bind(convertView)
                    .setVisibility(R.id.extra_explain_title, View.VISIBLE)
                    .setText(R.id.extra_explain_title, title);
        } else
        {
            ViewBinder.bind(convertView)
                    .setVisibility(R.id.extra_explain_title, View.GONE);
        }

        return convertView;
    }

    /**
     * 区域列表项视图。
     */
    public static View getRegionListItemView(View convertView, ViewGroup parent, FillProfileRegion region,
                                             boolean isTopCorner, boolean isBottomCorner)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_profile_region_list_item,
                    parent, false);
        }

        if (region != null)
        {
            // Non-leaf regions show the right arrow. Leaf regions hide it with INVISIBLE, keeping
            // row widths aligned.
            ViewBinder.bind(convertView)
                    .setText(R.id.option_text, region.getName()) // 显示名字
                    .setVisibility(R.id.right_arrow, region.isLeaf() ? View.INVISIBLE : View.VISIBLE)
                    .setVisibility(R.id.option_bottom_divider, isBottomCorner ? View.INVISIBLE : View.VISIBLE)
                    .setVisibility(R.id.list_top_wrapper, isTopCorner ? View.VISIBLE : View.GONE)
                    .setVisibility(R.id.list_bottom_wrapper, isBottomCorner ? View.VISIBLE : View.GONE);

        }

        return convertView;
    }

    /**
     * 学校列表项视图。
     */
    public static View getSchoolListItemView(View convertView, ViewGroup parent, FillProfileSchool region,
                                             boolean isTopCorner, boolean isBottomCorner)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_profile_school_list_item,
                    parent, false);
        }

        if (region != null)
        {
            // The top wrapper is always GONE here, and only the bottom flag changes the divider
            // and bottom wrapper.
            ViewBinder.bind(convertView)
                    .setText(R.id.option_text, region.getName())
                    .setVisibility(R.id.option_bottom_divider, isBottomCorner ? View.INVISIBLE : View.VISIBLE)
                    .setVisibility(R.id.option_selected, region.isSelect() ? View.VISIBLE : View.INVISIBLE)
                    .setVisibility(R.id.list_top_wrapper, View.GONE)
                    .setVisibility(R.id.list_bottom_wrapper, isBottomCorner ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    /**
     * 城市
     */
    public static String getCityText(TeacherBasicInfo basicInfo)
    {
        String cityTxt = "";
        // Province must be set. When province and city are equal (for example the same name twice)
        // only the city is shown; otherwise both are shown, separated by a space.
        if (basicInfo != null && basicInfo.getProvince() != null)
        {
            String province = basicInfo.getProvince();
            String city = basicInfo.getCity();
            if (province.equals(city))
            {
                cityTxt = city;
            } else
            {
                cityTxt = String.format("%s %s", province, city);
            }
        }
        return cityTxt;
    }

    /**
     * 性别
     */
    public static String getGenderText(TeacherBasicInfo basicInfo)
    {
        // A null info gives an empty string; otherwise the gender string is parsed and shown
        // through its value.
        return basicInfo == null ? "" : Gender.fromString(basicInfo.getGender()).getValue();
    }

    /**
     * 学业阶段
     */
    public static String getStudyPhaseText(TeacherTeachInfo teachInfo)
    {
        String educationPhaseTxt = "";

        if (teachInfo != null)
        {
            StudyPhase phase = StudyPhase.fromInt(teachInfo.getPhaseId());
            // StudyPhase.none gives an empty string instead of a label.
            if (phase != StudyPhase.none)
            {
                educationPhaseTxt = phase.getValue();
            }
        }
        return educationPhaseTxt;
    }

    /**
     * 获取授课年级
     */
    public static String getGradesText(TeacherTeachInfo teachInfo)
    {
        return formatGrades(teachInfo, false);
    }

    /**
     * Turns grade codes into labels joined by /: 1-9 become the grade numerals, 10 and 12 the
     * high-school labels, 100 the pre-school label placed first, and 11 adds nothing. For example
     * {3,100,5} gives 幼升小/三/五年级. With simplify, any code 1-6 or 100 returns just 小学 instead.
     */
    public static String formatGrades(TeacherTeachInfo teachInfo, boolean simplify)
    {
        if (teachInfo == null)
        {
            return "";
        }
        int[] allGrades = teachInfo.getGrades();

        // Null or empty grades give an empty string before any flags are set.
        if (allGrades == null || allGrades.length <= 0)
        {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        int[] grades;

        //检测结果集中是否含有幼升小（100）
        boolean hasXLearning = false;
        // The scan stops at the first 100 found.
        for (int grade : allGrades)
        {
            if (grade == 100)
            {
                hasXLearning = true;
                break;
            }
        }

        // When 100 is present the copy starts with it, followed by the other codes in their
        // original order. Otherwise grades simply refers to allGrades, which is only read.
        grades = new int[allGrades.length];
        //若幼升小存在，则将其放置在第一个位置上。其他位置依次往后顺推
        if (hasXLearning)
        {
            grades[0] = 100;
            int i = 1;
            for (int code : allGrades)
            {
                if (code == 100)
                {
                    continue;
                }

                grades[i++] = code;
            }
        } else
        {
            grades = allGrades;
        }
        // inYearLevel marks codes 1-6 and 100, and inHighYear marks 10-12. Codes 7-9 set neither
        // flag.
        boolean inYearLevel = false;
        boolean inHighYear = false;

        for (int grade : grades)
        {
            // A separator goes before every code except the first, including code 11, which
            // removes its own separator.
            if (isFirst)
            {
                isFirst = false;
            } else
            {
                sb.append("/");
            }
            switch (grade)
            {
                case 1:
                    sb.append("一");
                    inYearLevel = true;
                    break;
                case 2:
                    sb.append("二");
                    inYearLevel = true;
                    break;
                case 3:
                    sb.append("三");
                    inYearLevel = true;
                    break;
                case 4:
                    sb.append("四");
                    inYearLevel = true;
                    break;
                case 5:
                    sb.append("五");
                    inYearLevel = true;
                    break;
                case 6:
                    sb.append("六");
                    inYearLevel = true;
                    break;
                case 7:
                    sb.append("七");
                    break;
                case 8:
                    sb.append("八");
                    break;
                case 9:
                    sb.append("九");
                    break;
                case 10:
                    sb.append("高中同步");
                    inHighYear = true;
                    break;
                case 12:
                    sb.append("高考总复习");
                    inHighYear = true;
                    break;
                case 100:
                    sb.append("幼升小");
                    inYearLevel = true;
                    break;
                // Code 11 writes no label and removes the separator just added. For example,
                // {10,11,12} gives "高中同步/高考总复习" and {11,12} "高考总复习".
                case 11:
                    if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '/')
                    {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    isFirst = sb.length() == 0;
                    inHighYear = true;
                    break;
                default:
                    break;

            }
        }

        // simplify discards the whole built string; for example simplify with {1,7} returns 小学.
        if (simplify && inYearLevel)
        {
            return "小学";
        } else if (!inHighYear && (!hasXLearning || !(allGrades.length == 1)))
        {
            sb.append("年级");
        }

        return sb.toString();
    }

    /**
     * 获取授课科目
     */
    public static String getSubjectName(TeacherTeachInfo teachInfo)
    {
        String courseTxt = "";

        if (teachInfo != null)
        {
            // An unrecognised course name, mapped to null or unknown, gives an empty string.
            SubjectType subjectType = SubjectType.fromName(teachInfo.getCourse());
            if (subjectType != null && subjectType != SubjectType.unknown)
            {
                courseTxt = subjectType.getZhName();
            }
        }
        return courseTxt;
    }

    /**
     * 获取教育经历上学期间
     */
    public static String getEducationPeriod(TeacherEducation teacherEducation)
    {
        String eduEntryDateTxt = "";

        if (teacherEducation == null)
        {
            return eduEntryDateTxt;
        }

        boolean isStartYearValid = teacherEducation.isStartYearValid();
        boolean isEndYearValid = teacherEducation.isEndYearValid();
        // Both years must be valid and positive; for example 2010 and 2014 give 2010年至2014年, and
        // anything else gives an empty string.
        if (isStartYearValid && isEndYearValid)
        {
            long startYear = teacherEducation.getStartYearOnly();
            long endYear = teacherEducation.getEndYearOnly();

            if (startYear > 0 && endYear > 0)
            {
                eduEntryDateTxt = String.format("%d年至%d年", startYear, endYear);
            }
        }

        return eduEntryDateTxt;
    }

    /**
     * 获得学历显示文本
     */
    public static String getDegreeText(TeacherEducation teacherEducation)
    {
        String degree = "";
        // Any exception while parsing or describing the degree is swallowed, leaving an empty
        // string.
        try
        {
            degree = teacherEducation == null ? "" : Degree.getDegreeDesc(Degree.fromString(teacherEducation.getDegree()));
        } catch (Exception ignored)
        {
        }
        return degree;
    }

    public static String formatYearMonth(long timestamp)
    {
        String temp = "";
        // A timestamp whose year is 4000 shows as 至今 (to date). Long.MIN_VALUE shows as empty, and
        // any other value as year and month, for example 2015年3月. The year check runs first, so it
        // is also evaluated for Long.MIN_VALUE.
        if (DateUtils.getYearNumber(timestamp) == 4000)
        {
            temp = "至今";
        } else if (timestamp != Long.MIN_VALUE)
        {
            temp = String.format("%d年%d月", DateUtils.getYearNumber(timestamp), DateUtils.getMonth(timestamp));
        }
        return temp;
    }

    public static View getExperienceEntryView(LayoutInflater inflater, ViewGroup parent,
                                              TeacherExperienceEntry expEntry)
    {
        // Any null argument returns null instead of a view, so callers must check before adding
        // it.
        if (inflater == null || parent == null || expEntry == null)
        {
            return null;
        }

        View itemView = inflater.inflate(R.layout.view_teacher_exp_entry, parent, false);
        if (itemView != null)
        {
            // Newlines in the description become spaces, and a null description becomes empty.
            String exp = StringUtils.nullToEmpty(expEntry.getDesc()).replace('\n', ' ');

            ViewBinder.bind(itemView)
                    .setText(R.id.tvDate, getExperiencePeriod(expEntry))
                    .setText(R.id.tvExp, exp);
        }

        return itemView;
    }

    public static View getCertificationEntryView(LayoutInflater inflater, ViewGroup parent,
                                                 TeacherCertificationEntry certEntry)
    {
        if (inflater == null || parent == null || certEntry == null)
        {
            return null;
        }
        View itemView = inflater.inflate(R.layout.view_teacher_cert_entry, parent, false);

        if (itemView != null)
        {
            String cert = StringUtils.nullToEmpty(certEntry.getDesc()).replace('\n', ' ');

            // Formatting with %s leaves the certificate text unchanged.
            ViewBinder.bind(itemView).setText(R.id.tvCert, String.format("%s", cert));
        }

        return itemView;
    }


    public static String getSchoolDegreeText(TeacherEducation teacherEducation)
    {
        // School and degree are joined by a space. A missing school therefore leaves a leading
        // space, for example " 本科".
        return teacherEducation == null ? "" : String.format("%s %s",
                StringUtils.nullToEmpty(teacherEducation.getSchool()),
                StringUtils.nullToEmpty(getDegreeText(teacherEducation)));
    }

    public static String getExperiencePeriod(TeacherExperienceEntry expEntry)
    {
        String expPeriod = "";
        if (expEntry == null)
        {
            return expPeriod;
        }

        String start = formatYearMonth(expEntry.getStartDate());
        String end = formatYearMonth(expEntry.getEndDate());

        // An open-ended entry joins start and 至今 directly, as in 2015年3月至今. Otherwise 至 is
        // inserted, as in 2015年3月至2018年6月, and an empty start gives 至2018年6月.
        if (end.equals("至今"))
        {
            expPeriod = String.format("%s%s", start, end);
        } else
        {
            expPeriod = String.format("%s至%s", start, end);
        }

        return expPeriod;
    }

    public static void bindTopBar(View contentView, String topBarText, String topBarText2)
    {
        boolean topBarTvShow = StringUtils.isNotEmpty(topBarText);
        boolean topBarTv2Show = StringUtils.isNotEmpty(topBarText2);

        // The wrapper shows if either text is non-empty. topBarLine and topBarLine2 each follow
        // their own text, and null texts are written as empty strings.
        ViewBinder.bind(contentView)
                .setVisibility(R.id.topBarWrapper, topBarTvShow || topBarTv2Show ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.topBarLine, topBarTvShow ? View.VISIBLE : View.GONE)
                .setText(R.id.topBarTv, StringUtils.nullToEmpty(topBarText))
                .setVisibility(R.id.topBarLine2, topBarTv2Show ? View.VISIBLE : View.GONE)
                .setText(R.id.topBarTv2, StringUtils.nullToEmpty(topBarText2));
    }
}
