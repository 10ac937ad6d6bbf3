/*
 * Base screen pairing a calendar grid of daily schedules with a list of the selected day's
 * episodes. onViewReady sizes the grid and calls loadSchedule, whose callback parses a
 * StudentSchedule and hands it to showSchedule; that builds both adapters, asks for holidays in
 * the schedule's date range and selects today. Tapping a day refills the episode list through
 * onCalendarItemClicked. Tapping an episode opens the subclass's fragment for its category with
 * request code 107, and a 1021 or 1022 result reloads everything. Subclasses supply that fragment
 * class and the serial and tutorial titles.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.course.StudentDailySchedule;
import com.vallenix.tutor.data.course.StudentSchedule;
import com.vallenix.tutor.helper.HolidayHelper;
import com.zensazo.tutor.teacher.R;

import java.util.List;

public abstract class CourseCalendarFragment extends NavbarFragment
{
    protected GridView gridView;
    private DailyScheduleAdapter calendarAdapter;

    protected ListView episodesList;
    protected BaseListAdapter adapter;
    protected View emptyView;

    private EpisodeApi scheduleLoader;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_base_my_course_calendar;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState)
    {
        super.onViewReady(inflater, contentView, savedInstanceState);


        gridView = findView(R.id.calendar_grid);
        episodesList = findView(R.id.episodes_list);
        emptyView = findView(R.id.empty);
        setNavbarTitleRes(R.string.course_calendar);
        setNavbarItemText(R.id.navbar_right, R.string.today);
        ViewUtils.setBackgroundResource(findView(R.id.navbar), R.color.navbar_bg_color);

        // The grid spans the full screen width and takes the height that ScheduleItemAdapter
        // reports.
        ViewBinder.setSize(gridView, ScreenUtils.getScreenWidth(), ScheduleItemAdapter.getGridHeight());

        // The loader must exist before loadSchedule runs, both here and again on a 1021 or 1022
        // result.
        scheduleLoader = new EpisodeApi(this);

        loadSchedule();
    }

    @Override
    protected void onNavbarItemClicked(View view)
    {
        int id = view.getId();
        if (id == R.id.navbar_right) {
            Analytics.logEvent("calendar", "today");
            selectToday();
        } else {
            super.onNavbarItemClicked(view);
        }
    }

    /**
     * A negative index from getTodayIndex is ignored, which leaves the current selection as it is.
     */
    protected void selectToday(){
        int index = calendarAdapter.getTodayIndex();
        if(index >= 0){
            onCalendarItemClicked(index);
        }
    }

    protected void loadSchedule()
    {
        showProgressDialog(null, null);
        scheduleLoader.getCurrentEpisodes(new ApiCallback(this)
        {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse result)
            {
                super.onSuccess(request, result);
                // A missing activity, response or data ends the screen instead of showing an empty
                // calendar. The same happens when the JSON does not parse into a StudentSchedule,
                // and on any network failure.
                if(NullArgsChecker.containsNull(getActivity(), result) || NullArgsChecker.containsNull(getActivity(), result.data))
                {
                    finish();
                    return;
                }

                StudentSchedule responseData = JsonUtils.fromJson(result.data, StudentSchedule.class);
                if(NullArgsChecker.containsNull(getActivity(), responseData))
                {
                    finish();
                }
                else
                {
                    showSchedule(responseData);
                }
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException e)
            {
                super.onFailure(request, e);
                finish();
            }
        });
    }

    protected void showSchedule(StudentSchedule schedule)
    {
        // The list is final so the holiday callback can mark the same objects the grid adapter
        // holds and then only needs to notify it.
        final List<StudentDailySchedule> dailySchedules = schedule.genStudentDailyScheduleList();
        calendarAdapter = new DailyScheduleAdapter(layoutInflater);
        gridView.setAdapter(calendarAdapter);
        calendarAdapter.setData(dailySchedules);

        // Holidays for startDate to endDate arrive later; the grid is shown first and redrawn once
        // they are marked.
        HolidayHelper.fetchHolidays(this, new HolidayHelper.HolidayCallback()
        {
            @Override
            public void onLoaded(List<HolidayHelper.Holiday> holidays)
            {
                HolidayHelper.markHolidays(holidays, dailySchedules);
                calendarAdapter.notifyDataSetChanged();
            }
        }, schedule.startDate, schedule.endDate);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                onCalendarItemClicked(position);
            }
        });

        // Each row shows the episode title, its start and end clock times and a divider tinted by
        // category colour. A row is inflated only when there is no view to recycle.
        adapter = new BaseListAdapter(){

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                if(convertView==null){
                    convertView = layoutInflater.inflate(R.layout.adapter_simple_course, parent, false);
                }

                Episode episode = (Episode)getItem(position);
                EpisodeCategory category = episode.getEpisodeCategory();

                ViewBinder.bind(convertView)
                        .setText(android.support.v4.R.id.text, getEpisodeTitle(episode))
                        .setText(R.id.start_time, DateFormatter.formatClock(episode.startTime))
                        .setText(R.id.end_time, DateFormatter.formatClock(episode.endTime))
                        .setBackgroundColor(R.id.simple_course_splitline, ResourceUtils.getColor(getCategoryTextColor(category)));

                return convertView;
            }

        };
        episodesList.setAdapter(adapter);
        episodesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Episode episode = (Episode)adapter.getItem(position);

                Bundle args = new Bundle();
                // Only the episode id is passed. Request code 107 is what onActivityResult matches
                // to decide on a reload.
                args.putInt("episode_id", episode.id);

                startFragmentForResult(
                        getFragmentClass(episode.getEpisodeCategory()),
                        args,
                        107
                );
            }
        });

        // Selects today's cell right away so the list shows today's episodes after each load.
        onCalendarItemClicked(calendarAdapter.getTodayIndex());
    }

    public abstract Class<? extends Fragment> getFragmentClass(EpisodeCategory category);
    
    /**
     * Maps a category to a colour resource: lecture gives lecture_text, season and lesson give
     * season_text, and every other value, including serial, tutorial and null, gives
     * tutorial_text.
     */
    private int getCategoryTextColor(EpisodeCategory category){
        if(category == EpisodeCategory.lecture){
            return R.color.lecture_text;
        }else if(category != EpisodeCategory.season
                && category != EpisodeCategory.lesson){
            return R.color.tutorial_text;
        }else{
            return R.color.season_text;
        }
    }

    /**
     * Builds the row title. It is empty for a null episode or category, and the subclass's text
     * for tutorial and serial. For lecture it is the lecture's name, or the episode name when
     * there is no lecture. For lesson and season it is the outline name, falling back to the
     * episode name when that is empty. Any other category yields an empty string.
     */
    public String getEpisodeTitle(Episode episode){
        if(episode == null){
            return "";
        }

        EpisodeCategory episodeCategory = episode.getEpisodeCategory();
        if(episodeCategory == null){
            return "";
        }

        StringBuilder sb = new StringBuilder();
        switch (episodeCategory){
            case tutorial:
                sb.append(getTutorialTitle(episode));
                break;
            case lecture:
                if (null != episode.lecture)
                {
                   sb.append(episode.lecture.getName());
                } else
                {
                   sb.append(episode.name);
                }
                break;
            case lesson:
            case season:
                String outlineName = SeasonEpisodeHelper.getEpisodeOutlineName(episode);
                if(TextUtils.isEmpty(outlineName)){
                    sb.append(episode.name);
                }else{
                    sb.append(outlineName);
                }
                break;
            case serial:
                sb.append(getSerialTitle(episode));      
        default:
            break;
        }
        return sb.toString();
    }

    protected abstract String getSerialTitle(Episode episode);
    protected abstract String getTutorialTitle(Episode episode);

    /**
     * Marks the day as selected and scrolls the grid to it before touching the list, so the grid
     * still updates when the list adapter is not built yet. A day without a schedule object clears
     * the list, and an empty list is swapped for emptyView.
     */
    protected void onCalendarItemClicked(int index)
    {
        log.info("onCalendarItemClicked : ", index);

        StudentDailySchedule watchingDailySchedule = (StudentDailySchedule)calendarAdapter.getItem(index);

        calendarAdapter.setSelectedIndex(index);
        gridView.setSelection(index);
        gridView.smoothScrollToPosition(index);

        if(NullArgsChecker.containsNull(getActivity(), adapter)){
            return ;
        }
        if(watchingDailySchedule != null)
        {
            adapter.setItems(watchingDailySchedule.episodes);
        }
        else
        {
            adapter.setItems(null);
        }

        if(adapter.isEmpty()){
            ViewUtils.show(emptyView, false);
            ViewUtils.hide(episodesList, false);
        }else{
            ViewUtils.hide(emptyView, false);
            ViewUtils.show(episodesList, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request 107 is handled here: a 1021 or 1022 result from the episode screen fetches
        // the whole schedule again, and every other request goes to the superclass.
        switch(requestCode){
        case 107:
            if(resultCode == 1021
            || resultCode == 1022)
            {
                loadSchedule();
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
        }
        
    }
}
