/*
 * Full-screen, non-cancelable dialog with two NumberPickers for a start year and an end year, both
 * listing 1950 through the current year plus 7. Until the user has moved both pickers, moving one
 * drags the other along with a four-year gap through toStoredYear and fromStoredYear. Once a
 * picker has been moved, moving the other no longer drags it, and markBothChanged turns off the
 * dragging entirely. Confirm requires start < end, then reports the pair to the listener and
 * dismisses. Labels are set once, so refreshPickers only moves the selection and, unlike a month
 * column, never changes a list.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.vallenix.tutor.network.VolleyManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.lang.reflect.Field;

public class YearRangeDialog extends DialogFragment implements PresenterLifecycle
{
    private View rootView;

    @ViewInject(R.id.start_year_picker)
    private NumberPicker startYearPicker;
    @ViewInject(R.id.end_year_picker)
    private NumberPicker endYearPicker;

    private YearRangeListener listener;

    /**
     * Both lists hold the same years; they are kept separate so each picker maps its own rows.
     */
    private long[] startYears;
    private long[] endYears;

    private long startYear;
    private long endYear;

    /**
     * Each flag is set after the first user move of its picker. Once the start is moved, a later
     * end change no longer drags the start, and the reverse.
     */
    private boolean userChangedStart = false;
    private boolean userChangedEnd = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        try
        {
            view = inflater.inflate(R.layout.dialog_school_time, container);
        }
        catch (Throwable e)
        {}

        rootView = view;
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (rootView != null)
        {
            ActivityInitializer.inject(this, rootView);
        }

        initYearValues();
        setupButtons();

        setDividerColors();
        refreshPickers(true, true);
        setListeners();

        return view;
    }

    private void initYearValues()
    {
        long currentYear = DateUtils.getCurrentYear();
        long startYear = 1950;
        long endYear = currentYear + 7;
        // Inclusive size: a current year N gives an end of N + 7 and N + 7 - 1950 + 1 rows.
        int size = (int) (endYear - startYear + 1);

        startYears = new long[size];
        endYears = new long[size];

        for (int i = 0; i < size; i++)
        {
            long year = startYear + i;
            startYears[i] = year;
            endYears[i] = year;
        }

        // Labels are fixed here; later refreshes only change which row is selected.
        String[] formatStartYears = formatYears(startYears);
        setDisplayedItems(startYearPicker, formatStartYears);

        String[] formatEndYears = formatYears(endYears);
        setDisplayedItems(endYearPicker, formatEndYears);
    }

    private String[] formatYears(long[] years)
    {
        if (years == null || years.length == 0)
        {
            return new String[] { "" };
        }

        String[] back = new String[years.length];
        for (int i = 0; i < back.length; ++i)
        {
            back[i] = String.format("%d年", years[i]);
        }

        return back;
    }

    private void refreshPickers(boolean refreshStart, boolean refreshEnd)
    {
        // year
        if (refreshStart)
        {
            // selectValue here leaves the picker untouched when the value is absent. If
            // setStartYear was never called, the field stays 0 while the picker shows its first
            // row.
            selectValue(startYearPicker, startYears, startYear);
        }
        if (refreshEnd)
        {
            selectValue(endYearPicker, endYears, endYear);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null)
        {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * set color for Picker divider
     */
    private void setDividerColors()
    {
        setDividerColor(startYearPicker, R.color.common_orange);
        setDividerColor(endYearPicker, R.color.common_orange);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (rootView == null)
        {
            ToastUtils.showBriefToast(getActivity(), R.string.compatibility_problem);
            dismiss();
        }
    }

    private void setListeners()
    {
        if (startYearPicker == null || endYearPicker == null)
        {
            return;
        }

        startYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // If the end is untouched, it is set to start + 4 and its picker moved, e.g. 1990
                // moves the end to 1994. The field is then re-read from the picker, so a target
                // past the last year leaves the field matching the row actually shown.
                startYear = getValueAt(startYears, newVal);
                if (!userChangedEnd)
                {
                    endYear = toStoredYear(startYear);
                    refreshPickers(false, true);
                    endYear = getValueAt(endYears, endYearPicker.getValue());
                }
                userChangedStart = true;
            }
        });
        endYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // The mirror case: end 1994 pulls the start to 1990. A result below 1950, such as
                // 1948 from 1952, matches no row, so the start picker stays and the field is
                // re-read from it.
                endYear = getValueAt(endYears, newVal);
                if (!userChangedStart)
                {
                    startYear = fromStoredYear(endYear);
                    refreshPickers(true, false);
                    startYear = getValueAt(startYears, startYearPicker.getValue());
                }
                userChangedEnd = true;
            }
        });
    }

    /**
     * The offset is 4 in both directions, so fromStoredYear(toStoredYear(y)) returns y.
     */
    public static long toStoredYear(long realYear)
    {
        return realYear + 4;
    }

    public static long fromStoredYear(long storedYear)
    {
        return storedYear - 4;
    }

    private long getValueAt(long[] arr, int i)
    {
        if (arr != null && i >= 0 && i < arr.length)
        {
            return arr[i];
        }
        return 0;
    }

    private void setupButtons()
    {
        ViewBinder.bind(rootView)
                  .setTextRes(R.id.btn_negative, R.string.cancel)
                  .setTextRes(R.id.btn_positive, R.string.ok);
    }

    private void setDividerColor(NumberPicker picker, int color)
    {
        if (picker == null)
        {
            return;
        }
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields)
        {
            if (pf.getName().equals("mSelectionDivider"))
            {
                pf.setAccessible(true);
                try
                {
                    pf.set(picker, new ColorDrawable(getActivity().getResources().getColor(color)));
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @OnClick({R.id.btn_negative,
            R.id.btn_positive })
    public void OnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_negative:
                cancel();
                break;
            case R.id.btn_positive:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm()
    {
        // Equal years are rejected as well, e.g. 2000 to 2000 shows the toast and keeps the dialog
        // open.
        if (startYear >= endYear)
        {
            ToastUtils.showBriefToast(this, R.string.start_time_must_less_end_time);
            return;
        }

        if (this.listener != null)
        {
            listener.onYearRangeSelected(startYear, endYear);
        }
        // The dialog closes after a valid range whether or not a listener is set.
        dismiss();
    }

    private void cancel()
    {
        dismiss();
    }

    public void setListener(YearRangeListener listener)
    {
        if (listener != null)
        {
            this.listener = listener;
        }
    }

    @Override
    public String tag()
    {
        return toString();
    }

    public void cancelRequests()
    {
        VolleyManager.INSTANCE.cancelByTag(tag());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        cancelRequests();
    }

    public interface YearRangeListener
    {
        void onYearRangeSelected(long startYear, long endYear);
    }

    private void setDisplayedItems(NumberPicker picker, String[] arr)
    {
        if (picker == null || arr == null || arr.length == 0)
        {
            return;
        }

        int value = picker.getValue();

        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(0);
        picker.setMinValue(0);
        picker.setMaxValue(arr.length - 1);
        picker.setDisplayedValues(arr);

        // Restores the previous row index; unlike YearMonthDialog, an exception from setValue is
        // not caught here.
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setWillNotCacheDrawing(true);
    }

    public void selectValue(NumberPicker picker, long[] arr, long value)
    {
        if (picker == null || arr == null)
        {
            return;
        }
        for (int i = 0; i < arr.length; ++i)
        {
            if (arr[i] == value)
            {
                picker.setValue(i);
                return;
            }
        }
    }

    public void setStartYear(long year)
    {
        this.startYear = year;
        this.refreshPickers(true, false);
    }

    public void setEndYear(long year)
    {
        this.endYear = year;
        this.refreshPickers(false, true);
    }

    /**
     * Turns off the linked movement from the start, e.g. when both years are preset and must stay
     * independent.
     */
    public void markBothChanged()
    {
        userChangedStart = true;
        userChangedEnd = true;
    }
}
