/*
 * A compound day/hour/minute picker built from three NumberPickers inflated from a layout, whose
 * wheel positions are indexes into filtered value arrays. Raw days (millisecond timestamps), hours
 * 0–23 and minutes 0–59 pass through value filters into dayValues/hourValues/minuteValues, and
 * those are formatted as labels. Slot filters then narrow the hour and minute columns against the
 * current selection. Changing the day rebuilds hours then minutes, and changing the hour rebuilds
 * minutes. Getters map wheel indexes back through the value arrays, and getSelectedTimeStamp
 * combines the three columns into one instant.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zensazo.tutor.teacher.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.DateUtils;
import unnamed.ResourceUtils;

public class MyDateTimerPicker extends LinearLayout {
	
	/**
	 * Per-value predicate; a value stays in its column only if every non-null filter in the list
	 * accepts it.
	 */
	public static interface ValueFilter<E> {
		boolean accept(E entry);
	}
	
	/**
	 * Like ValueFilter but also given the current day, hour and minute, so a candidate can be
	 * rejected depending on the rest of the selection.
	 */
	public static interface SlotFilter<E> {
		boolean accept(long dayMillis, int hour, int minute, E entry);
	}
	
	/**
	 * Month/day label pattern; formatDays appends the weekday name after a space.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	
	private NumberPicker dayPicker;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	
	/**
	 * Selection applied in onAttachedToWindow; at -1 no entry matches, so the select calls leave
	 * each wheel where refreshPickers put it.
	 */
	private long timeStamp = -1;
	private int hour = -1;
	private int minute = -1;
	
	private boolean wrapSelector = false;
	
	/**
	 * Unfiltered source values for each column, filled by initData; day entries are timestamps
	 * compared by exact equality in selectDay.
	 */
	private long[] dayData = null;
	private int[] hourData = null;
	private int[] minuteData = null;
	
	private List<ValueFilter<Long>> dayFilters = new ArrayList<ValueFilter<Long>>();
	private List<ValueFilter<Integer>> hourFilters = new ArrayList<ValueFilter<Integer>>();
	private List<ValueFilter<Integer>> minuteFilters = new ArrayList<ValueFilter<Integer>>();
	
	/**
	 * Re-run only from updateSelection, so they see the selection of the moment; daySlotFilters is
	 * not passed to any filtering call.
	 */
	private List<SlotFilter<Long>> daySlotFilters = new ArrayList<SlotFilter<Long>>();
	private List<SlotFilter<Integer>> hourSlotFilters = new ArrayList<SlotFilter<Integer>>();
	private List<SlotFilter<Integer>> minuteSlotFilters = new ArrayList<SlotFilter<Integer>>();
	
	/**
	 * Filtered values whose positions equal picker indexes; they must stay in step with the labels
	 * given to each picker.
	 */
	private long[] dayValues = null;
	private int[] hourValues = null;
	private int[] minuteValues = null;
	
	/**
	 * Indexed by Calendar.DAY_OF_WEEK - 1, so position 0 is Sunday.
	 */
	private String[] weekNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	// 周日，周一，周二，周三，周四，周五，周六
	public MyDateTimerPicker(Context context) {
		this(context, null);
	}
	
	/**
	 * initData runs before bindListeners so the source arrays exist before any wheel event can
	 * fire.
	 */
	public MyDateTimerPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context)
					  .inflate(R.layout.widget_my_date_time_picker, this, true);
		dayPicker = (NumberPicker) findViewById(R.id.date_picker);
		hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
		minutePicker = (NumberPicker) findViewById(R.id.minute_picker);
		
		initData();
		bindListeners();
	}
	
	/**
	 * A null argument keeps the current days but still rebuilds every column.
	 */
	public void setDayData(long[] dayData) {
		if(dayData != null) {
			this.dayData = dayData;
		}
		refreshPickers();
	}

	private void bindListeners() {
		if(dayPicker == null || hourPicker == null || minutePicker == null) {
			return;
		}
		
		// Slot filters for hours and minutes may depend on the day, so both columns are rebuilt
		// with the newly chosen day.
		dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateSelection(longValueAt(dayValues, newVal), getHourValue(), getMinuteValue(), false, true, true);
			}});
		
		hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Only the minute column can depend on the hour, so only it is rebuilt.
				updateSelection(getDayValueTS(), intValueAt(hourValues, newVal), getMinuteValue(), false, false, true);
			}});
		
		minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Nothing depends on the minute, so every flag is false and updateSelection does
				// no work.
				updateSelection(getDayValueTS(), getHourValue(), intValueAt(minuteValues, newVal), false, false, false);
			}});
	}

	private void initData() {
		// The day column starts with a single entry, the start of today as given by DateUtils.
		dayData = new long[1];
		dayData[0] = DateUtils.startOfToday();
		
		hourData = new int[24];
		for(int i = 0;i < hourData.length;i++) {
			hourData[i] = i;
		}

		minuteData = new int[60];
		for(int i = 0;i < minuteData.length;i++) {
			minuteData[i] = i;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		refreshPickers();
		
		// Slot filters are applied only here and in the listeners, not in refreshPickers, so this
		// call narrows hours and minutes after the plain rebuild.
		updateSelection(timeStamp, hour, minute, true, true, true);
		selectDay(timeStamp);
		selectHour(hour);
		selectMinute(minute);
	}

	private void refreshPickers() {
		// Current values are read before the arrays are replaced, because the old indexes would
		// point into the new arrays; each column is then reselected by value.
		long dayValue = getDayValueTS();
		int hourValue = getHourValue();
		int minuteValue = getMinuteValue();

		dayValues = filterDays(dayData, this.dayFilters);
		hourValues = filterInts(hourData, this.hourFilters);
		minuteValues = filterInts(minuteData, this.minuteFilters);
		
		setPickerValues(dayPicker, formatDays(dayValues));
		selectDay(dayValue);
		setPickerValues(hourPicker, formatHours(hourValues));
		selectHour(hourValue);
		setPickerValues(minutePicker, formatMinutes(minuteValues));
		selectMinute(minuteValue);
	}
	
	/**
	 * Keeps the days every non-null filter accepts, e.g. [d1, d2, d3] with d2 rejected gives [d1,
	 * d3]; with no filters, or when nothing is removed, the input array itself is returned, and a
	 * null array or list gives {0}.
	 */
	private long[] filterDays(long[] days, List<ValueFilter<Long>> filters) {
		if(days != null && filters != null) {
			if(filters.size() != 0) {
				List<Long> daysList = new ArrayList<Long>();
				for(long beDecideDay : days) {
					boolean selected = true;
					for(ValueFilter<Long> filter : filters) {
						if(filter != null && !filter.accept(beDecideDay)) {
							selected = false;
							break;
						}
					}
					if(selected) {
						daysList.add(beDecideDay);
					}
				}
				
				if(daysList.size() != days.length) {
					days = ArrayUtils.toLongArray(daysList);
				}
			}
		}else {
			// A lone 0 entry keeps the column non-empty so index lookups still have one value.
			days = new long[]{0};
		}
		return days;
	}

	/**
	 * Same as filterDays for ints; e.g. hours 0–23 with a filter accepting h >= 8 give the 16
	 * values 8–23.
	 */
	private int[] filterInts(int[] numbers, List<ValueFilter<Integer>> filters) {
		if(numbers != null && filters != null) {
			if(filters.size() != 0) {
				List<Integer> tmp = new ArrayList<Integer>();
				for(int beDecideNum : numbers) {
					boolean selected = true;
					for(ValueFilter<Integer> filter : filters) {
						if(filter != null && !filter.accept(beDecideNum)) {
							selected = false;
							break;
						}
					}
					if(selected) {
						tmp.add(beDecideNum);
					}
				}
				
				if(tmp.size() != numbers.length) {
					numbers = ArrayUtils.toIntArray(tmp);
				}
			}
		}else {
			numbers = new int[]{0};
		}
		return numbers;
	}
	
	/**
	 * The second flag rebuilds the hour column and the third the minute column, each starting
	 * again from the value filters and then applying the slot filters.
	 */
	private void updateSelection(long selectedDay, int selectedHour, int selectedMinute, boolean onlyDayChanged, boolean onlyHourChanged, boolean onlyMinuteChanged) {
		if(onlyHourChanged) {
			int oldHourValue = getHourValue();
			hourValues = filterInts(hourData, hourFilters);
			hourValues = filterSlots(hourValues, hourSlotFilters, selectedDay, selectedHour, selectedMinute);
			setPickerValues(hourPicker, formatHours(hourValues));
			selectHour(oldHourValue);
			// The hour is read back after rebuilding, so minute slot filters see the hour the
			// wheel now shows, which differs when the old hour was filtered out.
			selectedHour = getHourValue();
		}
		
		if(onlyMinuteChanged) {
			int oldMinuteValue = getMinuteValue();
			minuteValues = filterInts(minuteData, minuteFilters);
			minuteValues = filterSlots(minuteValues, minuteSlotFilters, selectedDay, selectedHour, selectedMinute);
			setPickerValues(minutePicker, formatMinutes(minuteValues));
			selectMinute(oldMinuteValue);
		}
	}
	
	/**
	 * Same selection rule as filterInts, but each filter also gets the day, hour and minute passed
	 * in; for the hour column the minute is the one before the rebuild.
	 */
	private int[] filterSlots(int[] numbers, List<SlotFilter<Integer>> filters, long selectedDay, int selectedHour, int selectedMinute) {
		if(numbers != null && filters != null) {
			if(filters.size() != 0) {
				List<Integer> tmp = new ArrayList<Integer>();
				for(int beDecideNum : numbers) {
					boolean selected = true;
					for(SlotFilter<Integer> filter : filters) {
						if(filter != null && !filter.accept(selectedDay, selectedHour, selectedMinute, beDecideNum)) {
							selected = false;
							break;
						}
					}
					if(selected) {
						tmp.add(beDecideNum);
					}
				}
				
				if(tmp.size() != numbers.length) {
					numbers = ArrayUtils.toIntArray(tmp);
				}
			}
		}else {
			numbers = new int[]{0};
		}
		return numbers;
	}

	private void setPickerValues(NumberPicker picker, String[] values) {
		// An empty or null label array leaves the picker untouched, so its old labels remain while
		// the matching value array may already be empty.
		if(picker != null && values != null && values.length != 0) {
			// Labels are cleared and the range collapsed to 0..0 before the new range is set, so
			// the old label array is never paired with a larger range; the collapse also moves the
			// wheel to index 0, which is where it stays if the later select call finds no match.
			picker.setDisplayedValues(null);
			picker.setMinValue(0);
			picker.setMaxValue(0);
			picker.setMinValue(0);
			picker.setMaxValue(values.length - 1);
			picker.setDisplayedValues(values);
			picker.setWrapSelectorWheel(wrapSelector);
			picker.setWillNotCacheDrawing(true);
		}
	}
	
	/**
	 * One Date and one Calendar are reused across entries; each label is the month/day text plus
	 * the weekday, in the default time zone.
	 */
	private String[] formatDays(long[] days) {
		String[] formattedDays = new String[days.length];
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		for(int idx = 0;idx < formattedDays.length;idx++) {
			date.setTime(days[idx]);
			formattedDays[idx] = dateFormat.format(date);
			calendar.setTime(date);
			formattedDays[idx] += " " + getWeekdayName(calendar);
		}
		return formattedDays;
	}
	
	private String[] formatHours(int[] hours) {
		String[] formattedHours = new String[hours.length];
		for(int idx = 0;idx < hours.length;idx++) {
			formattedHours[idx] = String.format("%02d", hours[idx]);
		}
		return formattedHours;
	}
	
	private String[] formatMinutes(int[] minutes) {
		String[] formattedMinutes = new String[minutes.length];
		for(int idx = 0;idx < minutes.length;idx++) {
			formattedMinutes[idx] = String.format("%02d", minutes[idx]);
		}
		return formattedMinutes;
	}
	
	private String getWeekdayName(Calendar calendar) {
		// DAY_OF_WEEK runs 1 (Sunday) to 7, giving indexes 0–6.
		int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if(index < 0) {
			index = 0;
		}
		return (0 <= index && index < weekNames.length) ? weekNames[index] : "";
	}
	
	/**
	 * Null arrays and out-of-range indexes give 0 instead of throwing, which is what the getters
	 * return before the arrays are filled.
	 */
	private int intValueAt(int[] nums, int index) {
		return (nums != null && index >= 0 && index < nums.length) ? nums[index] : 0;
	}
	
	private long longValueAt(long[] nums, int index) {
		return (nums != null && index >= 0 && index < nums.length) ? nums[index] : 0;
	}
	
	/**
	 * Returns the wheel index, not the minute; getMinuteValue maps it through minuteValues.
	 */
	public int getMinutePickerValue() {
		return minutePicker.getValue();
	}
	
	public int getHourPickerValue() {
		return hourPicker.getValue();
	}
	
	public int getHourValue() {
		return hourPicker == null ? 0 : intValueAt(this.hourValues, getHourPickerValue());
	}
	
	public int getMinuteValue() {
		return minutePicker == null ? 0 : intValueAt(this.minuteValues, getMinutePickerValue());
	}
	
	public long getDayValueTS() {
		return dayPicker == null ? 0 : longValueAt(this.dayValues, dayPicker.getValue());
	}
	
	/**
	 * Takes the chosen day's timestamp and overwrites hour and minute, zeroing seconds and
	 * milliseconds; e.g. a day starting at midnight with hour 9 and minute 30 gives 09:30:00.000
	 * on that day.
	 */
	public long getSelectedTimeStamp() {
		long dayValue = getDayValueTS();
		int hourValue = getHourValue();
		int minuteValue = getMinuteValue();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dayValue);
		calendar.set(Calendar.HOUR_OF_DAY, hourValue);
		calendar.set(Calendar.MINUTE, minuteValue);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Linear search by value; the first match wins and a missing value leaves the wheel where it
	 * is.
	 */
	public void selectMinute(int minute) {
		if(minutePicker == null || minuteValues == null) {
			return;
		}
		
		for(int i = 0;i < minuteValues.length;i++) {
			if(minuteValues[i] == minute) {
				minutePicker.setValue(i);
				break;
			}
		}
	}
	
	public void selectHour(int hour) {
		if(hourPicker == null || hourValues == null) {
			return;
		}
		
		for(int i = 0;i < hourValues.length;i++) {
			if(hourValues[i] == hour) {
				hourPicker.setValue(i);
				break;
			}
		}
	}
	
	public void selectDay(long day) {
		if(dayPicker == null || dayValues == null) {
			return;
		}
		
		for(int i = 0;i < dayValues.length;i++) {
			if(dayValues[i] == day) {
				dayPicker.setValue(i);
				break;
			}
		}
	}
	
	// Replaces the picker's private divider drawable via reflection
	private void applyDividerColor(NumberPicker picker, int dividerColor){
		if(picker == null) {
			return;
		}
		
		// Looks the divider up by field name; if NumberPicker has no such field the loop ends
		// without changing anything.
		final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for(final Field pf : pickerFields){
			if(pf.getName().equals("mSelectionDivider")){
				pf.setAccessible(true);
				try {
					// Any failure while building or setting the drawable is printed and swallowed,
					// so the picker keeps its existing divider.
					pf.set(picker, new ColorDrawable(ResourceUtils.getColor(dividerColor)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
	
	/**
	 * The same color argument is applied to all three pickers.
	 */
	public void setDividerColor(int dividerColor) {
		applyDividerColor(dayPicker, dividerColor);
		applyDividerColor(hourPicker, dividerColor);
		applyDividerColor(minutePicker, dividerColor);
	}
}
