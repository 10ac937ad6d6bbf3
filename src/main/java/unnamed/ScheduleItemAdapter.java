/*
 * Grid adapter for a calendar of days, seven columns per row, with square-ish cells sized from the
 * screen width. getView reuses or builds a cell (a date TextView above a small orange dot marker)
 * and bindScheduleView fills it; subclasses override bindScheduleView to show the marker or change
 * colours. setData and setSelectedIndex both trigger a redraw, and getTodayIndex finds the cell
 * whose 24-hour window holds the current server time.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.data.course.BaseDailySchedule;
import com.zensazo.tutor.teacher.R;

import java.util.Calendar;
import java.util.List;

/**
 * Calendar grid of days, seven to a row. Each cell shows the day of the month (or the holiday's
 * name) above a marker; subclasses decide what the marker and colours show.
 */
public class ScheduleItemAdapter extends BaseAdapter {
    private static final int COLUMNS = 7;
    private static final int VISIBLE_ROWS = 2;

    protected final LayoutInflater inflater;
    private List<? extends BaseDailySchedule> data;
    /**
     * -1 means no day is selected; the base class only stores it, subclasses read it while
     * binding.
     */
    private int selectedPosition = -1;

    public ScheduleItemAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Integer division of the screen width: a 1080 px wide screen gives 1080 / 7 = 154 px per
     * cell, dropping the remainder.
     */
    public static int getItemHeight() {
        return ScreenUtils.getScreenWidth() / COLUMNS;
    }

    /**
     * Height of the grid: two weeks show at once, the rest scrolls.
     */
    public static int getGridHeight() {
        // With the 154 px example this is 154 * 2 = 308 px.
        return getItemHeight() * VISIBLE_ROWS;
    }

    public void setData(List<? extends BaseDailySchedule> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedIndex(int index) {
        selectedPosition = index;
        notifyDataSetChanged();
    }

    /**
     * Index of the day holding the current (server) time, or -1 when it is not in the grid.
     */
    public int getTodayIndex() {
        // Each day covers startDate up to but not including startDate + 86400000 ms (24 hours); a
        // null day or an empty list yields -1.
        long now = DateFormatter.currentServerTime();
        for (int i = 0; i < getCount(); i++) {
            BaseDailySchedule day = data.get(i);
            if (day != null && now >= day.startDate && now < day.startDate + 86400000L) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including any position while data is null, give null, which
        // bindScheduleView turns into a blank cell.
        return position >= 0 && position < getCount() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound as is, so every view that bindScheduleView or a subclass
        // changes must be set again on each bind.
        View view = convertView != null ? convertView : createItemView(parent);
        bindScheduleView(view, (BaseDailySchedule) getItem(position), position);
        return view;
    }

    private View createItemView(ViewGroup parent) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // Cell height equals getItemHeight so that rows line up with getGridHeight.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));

        TextView date = new TextView(parent.getContext());
        date.setId(android.support.v4.R.id.text);
        date.setGravity(Gravity.CENTER);
        date.setSingleLine(true);
        cell.addView(date, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View marker = new View(parent.getContext());
        marker.setId(R.id.has_schedule);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ResourceUtils.getColor(R.color.common_orange));
        marker.setBackgroundDrawable(dot);
        // INVISIBLE rather than GONE keeps the dot's space, so dated text sits at the same height
        // whether or not a marker shows.
        marker.setVisibility(View.INVISIBLE);
        // The dot is 5 dp square with a 3 dp gap above the date text.
        int size = ScreenUtils.dpToPx(5.0F);
        LinearLayout.LayoutParams markerParams = new LinearLayout.LayoutParams(size, size);
        markerParams.topMargin = ScreenUtils.dpToPx(3.0F);
        cell.addView(marker, markerParams);
        return cell;
    }

    protected void bindScheduleView(View view, BaseDailySchedule data, int position) {
        TextView dateView = (TextView) view.findViewById(android.support.v4.R.id.text);
        if (data == null) {
            dateView.setText("");
            return;
        }
        // A holiday's name replaces the date only when the holiday is not a working day and has a
        // non-empty name; otherwise the day of month is shown.
        if (data.holiday != null && !data.holiday.workDay && !StringUtils.isEmpty(data.holiday.name)) {
            dateView.setText(data.holiday.name);
        } else {
            // Calendar.getInstance uses the device's default time zone, so the day number follows
            // local time of startDate.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(data.startDate);
            dateView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        }
    }
}
