/*
 * Binds each day row of the schedule list on top of the base binding. It resets the date text to
 * light black, shows the has_schedule marker only when hasSchedule() is true, and turns the date
 * orange for the selected position.
 */
package unnamed;

import android.support.v4.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.data.course.BaseDailySchedule;
import com.vallenix.tutor.data.course.StudentDailySchedule;

/**
 * 显示日课表列表的adapter
 */
public class DailyScheduleAdapter extends ScheduleItemAdapter {
	public DailyScheduleAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	protected void bindScheduleView(final View view, final BaseDailySchedule data, int position) {
		super.bindScheduleView(view, data, position);

		// The colour is reset on every bind because a recycled row may still carry the orange from
		// an earlier selection.
		TextView dateView = (TextView) view.findViewById(R.id.text);
		dateView.setTextColor(ResourceUtils
				.getColor(com.zensazo.tutor.teacher.R.color.text_light_black));

		StudentDailySchedule daily = (StudentDailySchedule) data;

		// Casting null data gives null, so a null entry keeps the default colour and leaves the
		// marker untouched.
		if (daily != null) {
			ViewBinder.bind(view)
					.setVisibility(com.zensazo.tutor.teacher.R.id.has_schedule,
							daily.hasSchedule() ? View.VISIBLE : View.INVISIBLE);

			if (getSelectedPosition() == position) {
				dateView.setTextColor(ResourceUtils
						.getColor(com.zensazo.tutor.teacher.R.color.common_orange));
			}
		}
	}
}
