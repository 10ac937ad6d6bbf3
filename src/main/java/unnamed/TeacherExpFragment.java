/*
 * Edits one teaching experience entry: a start month, an end month and a description of up to 140
 * characters, returned through setResult. onViewReady picks add or edit mode from the
 * "teacher_edperience_entry" argument. The start and end buttons open a year-month dialog; its
 * choice is converted to milliseconds by toMillis and rejected if it would put the start after the
 * end. refreshDates redraws both labels and re-evaluates the save button after each date change,
 * and a text watcher does the same for description edits. Saving returns the entry under the key
 * it arrived with, while deleting returns RESULT_OK without it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.data.register.TeacherExperienceEntry;
import com.vallenix.tutor.ui.MyCountEditText;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.util.Calendar;

public class TeacherExpFragment extends NavbarFragment{

    @ViewInject(android.support.v4.R.id.text)
    private MyCountEditText descView;

    @ViewInject(R.id.navbar_right)
    private TextView saveButton;

    /**
     * Shared by all handlers: the passed-in entry in edit mode or a new empty one in add mode. The
     * date dialog and saveEntry update it in place.
     */
    private TeacherExperienceEntry entry;
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_edit_teacher_exp;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        this.rootView = rootView;
        // Missing arguments act like an empty bundle and so lead to add mode.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        boolean add;
        TeacherExperienceEntry serializable =
                (TeacherExperienceEntry) bundle.getSerializable("teacher_edperience_entry");
        if (serializable != null) {
            entry = serializable;
            add = false;
        } else {
            entry = new TeacherExperienceEntry();
            add = true;
        }
        if (add) {
            setNavbarTitleRes(R.string.add_teacher_exp);
        } else {
            setNavbarTitleRes(R.string.teacher_exp);
        }
        // In add mode the delete button is INVISIBLE, so it keeps its layout space but is hidden.
        ViewBinder.bind(this.rootView)
                .setTextRes(R.id.navbar_right, R.string.save)
                .setVisibility(R.id.delExp, add ? View.INVISIBLE : View.VISIBLE);

        // Description setup runs before refreshDates, so the first save-button check sees the
        // initial text instead of an empty editor.
        setupDescInput();
        refreshDates();
    }

    private void setupDescInput() {
        if (descView != null) {
            descView.setInitText(StringUtils.nullToEmpty(entry.getDesc()));
            descView.setAllowMultipleLines(true);
            descView.setHintText(ResourceUtils.getString(R.string.add_teacher_exp_hint_str));
            descView.setMaxChars(140);
            descView.setLoseFocusHideKeyboard(true);
            descView.addInputFilter(new TextInputFilter());
            descView.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSaveButton();
                }
            });
        }
    }

    /**
     * Save is enabled only when both dates pass isDateValid and the description is non-empty. A
     * valid start with an unset end, for example, keeps it disabled, as does a null entry.
     */
    private void updateSaveButton() {
        boolean enable = false;
        if (entry != null) {
            String desc = getDescText();
            if (!TeacherExperienceEntry.isDateValid(entry.getStartDate())
                    || !TeacherExperienceEntry.isDateValid(entry.getEndDate())
                    || StringUtils.isEmpty(desc)) {
                enable = false;
            } else {
                enable = true;
            }
        }
        setSaveEnabled(enable);
    }

    private void setSaveEnabled(boolean enabled) {
        if (saveButton != null) {
            saveButton.setEnabled(enabled);
        }
    }

    @OnClick({R.id.add_exp_start_time, R.id.add_exp_end_time, R.id.delExp})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_exp_start_time:
                pickStartDate();
                break;
            case R.id.add_exp_end_time:
                pickEndDate();
                break;
            case R.id.delExp:
                confirmDelete();
                break;
            default:
                break;
        }
    }

    /**
     * RESULT_OK without the entry extra; that missing extra is the only difference from a save
     * result.
     */
    private void finishWithDeleteResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Opens the picker on the stored start month. If the stored start is not valid, it opens on
     * the current year and month instead.
     */
    private void pickStartDate() {
        if (entry != null) {
            long startDate = entry.getStartDate();
            long year = DateUtils.getYearNumber(startDate);
            long month = DateUtils.getMonth(startDate);
            if (!TeacherExperienceEntry.isDateValid(startDate)) {
                year = DateUtils.getCurrentYear();
                month = DateUtils.getCurrentMonth();
            }
            showDatePicker(true, (int) year, (int) month);
        }
    }

    /**
     * For an unset end, the picker starts from the start date, and if that is also unset, from the
     * server's current time. This way the end picker opens near the chosen start.
     */
    private void pickEndDate() {
        if (entry != null) {
            long endDate = entry.getEndDate();
            long year, month;
            if (!TeacherExperienceEntry.isDateValid(endDate)) {
                endDate = entry.getStartDate();
                if (!TeacherExperienceEntry.isDateValid(endDate)) {
                    endDate = DateFormatter.currentServerTime();
                }
                year = DateUtils.getYearNumber(endDate);
                month = DateUtils.getMonth(endDate);
            } else {
                year = DateUtils.getYearNumber(endDate);
                month = DateUtils.getMonth(endDate);
            }
            showDatePicker(false, (int) year, (int) month);
        }
    }

    /**
     * Only the end picker is called with setIncludePresent(true). A year or month of zero or less
     * is not passed on, which leaves the dialog's own defaults.
     */
    private void showDatePicker(final boolean isStart, int year, int month) {
        YearMonthDialog dialog = new YearMonthDialog();
        dialog.setIncludePresent(!isStart);
        if (year > 0) {
            dialog.setYear(year);
        }
        if (month > 0) {
            dialog.setMonth(month);
        }
        dialog.setListener(new YearMonthDialog.YearMonthListener() {
            @Override
            public boolean onYearMonthSelected(int year, int month) {
                // Works on a copy of the stored pair with one side replaced. The order check
                // therefore sees the candidate value before anything is stored on the entry.
                long startTime, endTime;
                startTime = entry.getStartDate();
                endTime = entry.getEndDate();
                long time = toMillis(year, month);
                boolean shouldClose = true;
                if (isStart) {
                    startTime = time;
                } else {
                    endTime = time;
                }
                // keep the dialog open when the start would come after the end
                if (TeacherExperienceEntry.isDateValid(startTime) && TeacherExperienceEntry.isDateValid(endTime) && startTime > endTime) {
                    shouldClose = false;
                    ToastUtils.showBriefToast(
                            TeacherExpFragment.this.getActivity(),
                            R.string.start_time_must_less_end_time
                    );
                } else {
                    // Only a consistent pair reaches the entry, through the update methods, which
                    // also redraw.
                    if (isStart) {
                        updateStartDate(time);
                    } else {
                        updateEndDate(time);
                    }
                }

                return shouldClose;
            }
        });
        dialog.show(getFragmentManager(), "choose_year_month");
    }

    private void updateEndDate(long time) {
        if (entry != null) {
            entry.setEndDate(time);
            refreshDates();
        }
    }

    /**
     * Converts a dialog choice to milliseconds at 01:00:00.000 local time on the first day of that
     * month. Calendar months count from zero, so month 3 is set as Calendar.MONTH 2, the third
     * month.
     */
    private long toMillis(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void updateStartDate(long time) {
        if (entry != null) {
            entry.setStartDate(time);
            refreshDates();
        }
    }

    /**
     * Labels are formatted from the stored milliseconds by TeacherProfileViews. The save button is
     * re-evaluated here because both dates are among its conditions.
     */
    private void refreshDates() {
        if (entry != null) {
            ViewBinder.bind(rootView)
                    .setText(
                            R.id.tvStartTime,
                            TeacherProfileViews.formatYearMonth(entry.getStartDate())
                    )
                    .setText(
                            R.id.tvEndTime,
                            TeacherProfileViews.formatYearMonth(entry.getEndDate())
                    );

            updateSaveButton();
        }
    }

    @Override
    protected void onNavbarItemClicked(View v) {
        switch (v.getId()) {
            case R.id.navbar_left:
                finishCancelled();
                break;
            case R.id.navbar_right:
                saveEntry();
                break;
            default:
                break;
        }
    }

    /**
     * The back press is consumed and reported as a cancel, the same as the left navbar button.
     */
    @Override
    public boolean onBackPressed() {
        finishCancelled();
        return true;
    }

    private void finishCancelled() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
    }

    /**
     * The save is refused with a toast if descView is missing or reports its text over the limit.
     * Otherwise the description is copied onto the entry, and the entry is returned under the
     * argument key.
     */
    private void saveEntry() {
        if (entry != null) {
            boolean canSave = false;
            if (descView != null && !descView.isOverLimit()) {
                canSave = true;
            }
            if (canSave) {
                String desc = getDescText();
                entry.setDesc(desc);
                Intent intent = new Intent();
                intent.putExtra("teacher_edperience_entry", entry);
                setResult(Activity.RESULT_OK, intent);
            } else {
                ToastUtils.showBriefToast(this, R.string.exceed_word_limit);
            }
        }
    }

    /**
     * Never returns null, because a missing view and null text both become the empty string.
     */
    private String getDescText() {
        return descView != null ? StringUtils.nullToEmpty(descView.getTrunText()) : "";
    }

    /**
     * No request codes are handled here, and every result goes straight to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only the positive button produces the delete result, and it also dismisses the dialog.
     */
    private void confirmDelete() {
        DialogUtils.showDialog(
                getActivity(),
                ResourceUtils.getString(R.string.register_profile_delete_exp),
                null,
                new DialogUtils.DefaultConfirmCallback() {
                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.delete);
                    }

                    @Override
                    public String getNegativeText() {
                        return ResourceUtils.getString(R.string.cancel);
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        finishWithDeleteResult();
                        dialog.dismiss();
                    }
                },
                false
        );
    }
}
