/*
 * Full-screen, non-cancelable dialog with two NumberPickers for year and month. Years run from
 * 1950 to the current year, plus a sentinel 4000 shown as "至今" when includePresent is set. The
 * month column depends on the chosen year. The year and month fields are the source of truth: each
 * change rebuilds the pickers through refreshPickers, which snaps a value that is no longer listed
 * to the first row. Confirm maps the sentinel month to 1 and dismisses only when the listener
 * accepts.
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
import java.util.ArrayList;

public class YearMonthDialog extends DialogFragment implements PresenterLifecycle
{
    private View rootView;

    @ViewInject(R.id.year_picker)
    private NumberPicker yearPicker;
    @ViewInject(R.id.month_picker)
    private NumberPicker monthPicker;

    private YearMonthListener listener;

    /**
     * Sentinel for "present". It is larger than any real year, so getMonthsForYear never treats it
     * as a past or current year.
     */
    private static final int end_edu_present = 4000;
    private int[] years;
    private int[] months;
    private int[] currentYearMonths;
    /**
     * The single month row used when the sentinel year is chosen; formatMonths shows it as a
     * space.
     */
    private int[] present_years = new int[] { end_edu_present };
    private int[] empty_months = new int[0];

    /**
     * The arrays currently on each picker, mapping a row index to its year or month value.
     */
    private int[] selectedYears;
    private int[] selectedMonths;

    private int year;
    private int month;

    private boolean includePresent = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        try
        {
            // If inflation throws, the view stays null. The pickers are then never injected and
            // stay null, and onResume shows a toast and dismisses the dialog.
            view = inflater.inflate(R.layout.dialog_year_month, container);
        }
        catch (Throwable e)
        {
        }

        rootView = view;
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (rootView != null)
        {
            ActivityInitializer.inject(this, rootView);
        }

        // initValues must run before refreshPickers, since refreshPickers reads years, months and
        // currentYearMonths.
        initValues();
        setupButtons();

        setDividerColors();
        refreshPickers(true, true);
        setListeners();

        return view;
    }

    private void initValues()
    {
        ArrayList<Integer> yearList = new ArrayList<>();
        int currentYear = (int) DateUtils.getCurrentYear();
        // The range is 1950 to the current year inclusive, so a current year N yields N - 1949
        // entries before any sentinel is added.
        for (int year = 1950; year <= currentYear; year++)
        {
            yearList.add(year);
        }
        if (includePresent)
        {
            yearList.add(end_edu_present);
        }
        years = ArrayUtils.toIntArray(yearList);

        months = new int[12];
        for (int i = 0; i < months.length; i++)
        {
            months[i] = i + 1;
        }

        // months of the current year up to the current month
        int currentMonth = (int) DateUtils.getCurrentMonth();
        // Current month 5, for example, gives {1, 2, 3, 4, 5}, so months after today cannot be
        // chosen in the current year.
        currentYearMonths = new int[currentMonth];
        for (int i = 0; i < currentYearMonths.length; i++)
        {
            currentYearMonths[i] = i + 1;
        }
    }

    private String[] formatYears(int[] years)
    {
        if (years == null || years.length == 0)
        {
            // An empty list still yields one blank label, so a year with no months shows one blank
            // row instead of keeping old labels.
            return new String[] { "" };
        }

        String[] back = new String[years.length];
        for (int i = 0; i < back.length; ++i)
        {
            if (years[i] != end_edu_present)
            {
                back[i] = String.format("%d年", years[i]);
            }
            else
            {
                back[i] = "至今";
            }
        }

        return back;
    }

    private String[] formatMonths(int[] months)
    {
        if (months == null || months.length == 0)
        {
            return new String[] { "" };
        }

        String[] back = new String[months.length];
        for (int i = 0; i < back.length; ++i)
        {
            if (months[i] != end_edu_present)
            {
                back[i] = String.format("%d月", months[i]);
            }
            else
            {
                back[i] = " ";
            }
        }

        return back;
    }

    private void refreshPickers(boolean refreshYear, boolean refreshMonth)
    {
        // year
        if (refreshYear)
        {
            // The year column always shows the full year list. The month column is recomputed from
            // the year field, so the year must be settled first.
            selectedYears = this.years;
            String[] formatedYears = formatYears(selectedYears);
            setDisplayedItems(yearPicker, formatedYears);
            selectValue(yearPicker, selectedYears, year);
        }

        // month
        if (refreshMonth)
        {
            selectedMonths = getMonthsForYear(year);
            String[] formatedMonths = formatMonths(selectedMonths);
            setDisplayedItems(monthPicker, formatedMonths);
            selectValue(monthPicker, selectedMonths, month);
        }
    }

    private int[] getMonthsForYear(int y)
    {
        int currentYear = (int) DateUtils.getCurrentYear();
        // Years before the current one get all 12 months, the current year gets months up to
        // today, and the sentinel gets its single row. Any other year gets none. The default field
        // value 0 is below the current year, so it gets all 12 months.
        return y < currentYear ? months :
              (y == currentYear ? currentYearMonths :
               (y == end_edu_present ? present_years : empty_months));
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null)
        {
            // The window fills the screen, and a ColorDrawable of 0 is fully transparent, so only
            // the inflated layout is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * set color for Picker divider
     */
    private void setDividerColors()
    {
        setDividerColor(yearPicker, R.color.common_orange);
        setDividerColor(monthPicker, R.color.common_orange);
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
        if (yearPicker == null || monthPicker == null)
        {
            return;
        }

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // Choosing the sentinel year also forces the sentinel month. Both columns are then
                // rebuilt, and selectValue snaps a month that no longer fits to the first row. For
                // example, month 11 with the current year at month 5 becomes 1.
                year = getValueAt(selectedYears, newVal);
                if (year == end_edu_present)
                {
                    month = end_edu_present;
                }
                refreshPickers(true, true);
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // Only the month column is refreshed, because a month change cannot alter the year
                // list.
                month = getValueAt(selectedMonths, newVal);
                refreshPickers(false, true);
            }
        });
    }

    private int getValueAt(int[] arr, int i)
    {
        // A null array or an out-of-range index yields 0 instead of throwing.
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
        // The picker's internal divider field is found by name through reflection and replaced
        // with a solid color drawable. On any exception the trace is printed and the default
        // divider stays. The loop stops after the first matching field.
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
        if (this.listener != null)
        {
            // A sentinel month is reported as 1. The dialog closes only when the listener returns
            // true, and without a listener confirm does nothing.
            int m = (month == end_edu_present) ? 1 : month;
            if (listener.onYearMonthSelected(year, m))
            {
                dismiss();
            }
        }
    }

    private void cancel()
    {
        dismiss();
    }

    public void setListener(YearMonthListener listener)
    {
        // A null listener is ignored, so any previously set listener stays in place.
        if (listener != null)
        {
            this.listener = listener;
        }
    }

    @Override
    public String tag()
    {
        // The tag comes from toString, and cancelRequests uses it to cancel Volley requests
        // registered under it.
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

    public interface YearMonthListener
    {
        boolean onYearMonthSelected(int year, int month);
    }

    private void setDisplayedItems(NumberPicker picker, String[] arr)
    {
        if (picker == null || arr == null || arr.length == 0)
        {
            return;
        }

        // Labels are cleared and the range is collapsed to 0..0 before the new range and labels
        // are set, so the range never exceeds the label array attached at that moment. The
        // previous row index is then restored if setValue accepts it; any exception is ignored.
        int value = picker.getValue();

        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(0);
        picker.setMinValue(0);
        picker.setMaxValue(arr.length - 1);
        picker.setDisplayedValues(arr);

        if (value < 0)
        {
            // do nothing
        }
        else
        {
            try
            {
                picker.setValue(value);
            }
            catch (Exception e)
            {
            }
        }
        // Wrapping is turned off, so the last row (possibly "至今") does not sit next to 1950.
        picker.setWrapSelectorWheel(false);
        picker.setWillNotCacheDrawing(true);
    }

    public void selectValue(NumberPicker picker, int[] arr, int value)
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
        // No match falls back to the first row, so the column and its field follow a list that
        // shrank.
        if (arr.length > 0)
        {
            picker.setValue(0);
            if (picker == yearPicker)
            {
                year = arr[0];
            }
            else if (picker == monthPicker)
            {
                month = arr[0];
            }
        }
    }

    public void setYear(int year)
    {
        // Before the view exists the pickers are null and only the field changes; the refresh in
        // onCreateView then selects it.
        this.year = year;
        refreshPickers(true, true);
    }

    public void setMonth(int month)
    {
        this.month = month;
        refreshPickers(false, true);
    }

    public void setIncludePresent(boolean includePresent)
    {
        // Read only in initValues, so it must be set before the dialog's view is created to take
        // effect.
        this.includePresent = includePresent;
    }
}
