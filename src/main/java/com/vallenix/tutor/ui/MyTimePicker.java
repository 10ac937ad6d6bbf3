/*
 * A platform TimePicker whose hour and minute wheels are relabelled when it is attached to a
 * window, showing only an inclusive hour range and, optionally, minutes in fixed steps. The inner
 * NumberPickers are found through reflected internal resource ids. Because wheel values then
 * become indexes into the labels, getCurrentHour and getCurrentMinute parse the label under the
 * wheel instead. After relabelling, selectTime moves both wheels to the first entries not earlier
 * than matchHour/matchMinute. Setters only store values, so they must be called before attachment
 * to take effect.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 增加了设定分钟间隔和小时范围的功能
 */
public class MyTimePicker extends TimePicker {
   
    /**
     * Minute step; values of zero or below leave the minute wheel as the platform built it.
     */
    private int minuteInterval = -1;
    
    /**
     * Inclusive hour bounds used to build the hour labels.
     */
    private int hourMin = 0;
    private int hourMax = 23;
    
    /**
     * Target time for selectTime on attach, replaced through setMatchTime.
     */
    private int matchHour = 7;
    private int matchMinute = 23;
    
	public MyTimePicker(Context context) {
		super(context);
	}

	/**
	 * Only this constructor switches to 24-hour display.
	 */
	public MyTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIs24HourView(true);
	}

	public MyTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setMinuteInterval(int interval) {
	    this.minuteInterval = interval;
	}
	
	/**
	 * A pair with min greater than max is ignored and the previous range stays.
	 */
	public void setHourMinMax(int min, int max) {
        if (min <= max) {
            hourMin = min;
            hourMax = max;
        }
    }
	
	@Override
	@NonNull
	public Integer getCurrentMinute() {
	    // With custom labels the wheel value is an index, so the label text is parsed; no labels,
	    // a bad index or a parse failure fall back to the platform value.
	    try {
            NumberPicker minutePicker = getMinuteNumberPicker();
            String[] localValues = minutePicker.getDisplayedValues();
            int value = minutePicker.getValue();
            if (value >= 0 && value < localValues.length) {
                String minuteStr = localValues[value];
                return Integer.parseInt(minuteStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getCurrentMinute();
	}
	
	@Override
	@NonNull
	public Integer getCurrentHour() {
	    // Same label parsing as getCurrentMinute, applied to the hour wheel.
	    try {
            NumberPicker hourPicker = getHourNumberPicker();
            String[] localValues = hourPicker.getDisplayedValues();
            int value = hourPicker.getValue();
            if (value >= 0 && value < localValues.length) {
                String minuteStr = localValues[value];
                return Integer.parseInt(minuteStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getCurrentHour();
	}
	
	@Override
    protected void onAttachedToWindow() {
	    super.onAttachedToWindow();
        if (minuteInterval > 0) {
            try {
                NumberPicker minutePicker = getMinuteNumberPicker();
                if (minutePicker != null) {
                    minutePicker.setMinValue(0);
                    // For a step of 15, max is 3 and the labels are 00, 15, 30 and 45.
                    int max = 60 / minuteInterval - 1;
                    minutePicker.setMaxValue(max);
                    
                    List<String> displayedValues = new ArrayList<String>();
                    for (int i = 0; i < 60; i+=minuteInterval) {
                        displayedValues.add(String.format("%02d", i));
                    }
                    minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            NumberPicker hourPicker = getHourNumberPicker();
            if (hourPicker != null) {
                hourPicker.setMinValue(0);
                // For a range of 8 to 20, max is 12 and the 13 labels run 08 to 20.
                int max = hourMax - hourMin;
                hourPicker.setMaxValue(max);
                
                List<String> displayedValues = new ArrayList<String>();
                for (int i = hourMin; i <= hourMax; i++) {
                    displayedValues.add(String.format("%02d", i));
                }
                hourPicker.setDisplayedValues(displayedValues.toArray(new String[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Runs after relabelling so the search compares against the new labels.
        selectTime(matchHour, matchMinute);
    }
	
	private NumberPicker getMinuteNumberPicker() {
	    int minuteResId;
        Field minuteField;
        NumberPicker minutePicker = null;
        try {
            // The id is read from the platform's internal R.id class; any failure returns null and
            // callers skip that wheel.
            Class<?> class1 = Class.forName("com.android.internal.R$id");
            minuteField = class1.getField("minute");
            minuteResId = minuteField.getInt(null);
            minutePicker = (NumberPicker)findViewById(minuteResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minutePicker;
	}
	
	private NumberPicker getHourNumberPicker() {
        int hourResId;
        Field hourField;
        NumberPicker hourPicker = null;
        try {
            Class<?> class1 = Class.forName("com.android.internal.R$id");
            hourField = class1.getField("hour");
            hourResId = hourField.getInt(null);
            hourPicker = (NumberPicker)findViewById(hourResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hourPicker;
    }
	
	/**
	 * 设置小时和分钟，如果不能正好命中，选中最小可匹配项！
	 */
	private void selectTime(int hour, int minute) {
	    NumberPicker minutePicker = null;
	    NumberPicker hourPicker = null;
	    int minuteSelection = -1;
	    int hourSelection = -1;
	    try {
	        minutePicker = getMinuteNumberPicker();
	        if (minutePicker != null) {
	            String[] childValues = minutePicker.getDisplayedValues();
	            // Without labels the requested minute is used directly as the wheel value.
	            if (childValues == null) {
	                minuteSelection = minute;
	            }
	            if (childValues != null) {
	                for (int i = 0; i < childValues.length; i++) {
	                    int iminValue = Integer.parseInt(childValues[i]);
	                    if (minute <= iminValue) {
	                        minuteSelection = i;
	                        break;
	                    }
	                }
	            }
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    // No minute label reaches the request, so the hour moves up one and the first minute is
	    // chosen; e.g. with a step of 15, 7:50 becomes 8:00.
	    if (minuteSelection == -1) {
	        ++hour;
	        minuteSelection = 0;
	    }
	    try {
	        hourPicker = getHourNumberPicker();
	        if (hourPicker != null) {
	            String[] childValues = hourPicker.getDisplayedValues();
	            if (childValues != null) {
	                for (int i = 0; i < childValues.length; i++) {
	                    int ihourValue = Integer.parseInt(childValues[i]);
	                    if (hour <= ihourValue) {
	                        hourSelection = i;
	                        break;
	                    }
	                }
	            }
	        }
	    } catch (Exception e) {
            e.printStackTrace();
        }
	    
	    // An hour beyond every label falls back to the first hour entry.
	    if (hourSelection == -1) {
	        hourSelection = 0;
	    }
	    if (minutePicker != null) {
	        minutePicker.setValue(minuteSelection);
        }
        if (hourPicker != null) {
            hourPicker.setValue(hourSelection);
        }
	}
	
	/**
	 * Stored only; it is applied on the next attach.
	 */
	public void setMatchTime(int hour, int minute) {
	    this.matchHour = hour;
	    this.matchMinute = minute;
	}
}
