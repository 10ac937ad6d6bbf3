/*
 * Renders lecture data into views. It fills a lecture list item, adds rows for the suitable
 * grades, textbook and region, and turns the navbar's right button into a close or a publish
 * action. describeSoldStatus builds the sales line that bindLecture shows.
 */
package unnamed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.common.data.lecture.Lecture;
import com.zensazo.tutor.teacher.R;

public class LectureViewBinder {

	/**
	 * lecture must not be null, because its getters are called directly. The time line is the
	 * month and day, a space, then the time range.
	 */
	public static void bindLecture(View view, Lecture lecture) {
		ViewBinder.bind(view)
			.setText(R.id.lecture_name, lecture.getName())
			.setText(R.id.lecture_time, DateFormatter.formatMonthDay(lecture.getStartTime())
				+ " " + DateFormatter.formatTimeRange(lecture.getStartTime(), lecture.getEndTime()))
			.setText(R.id.lecture_price, String.format("%s元/人", lecture.getPriceDesc()))
			.setText(R.id.lecture_sold_status, describeSoldStatus(lecture))
			.setText(R.id.lecture_desc, lecture.getContent());
	}

	/**
	 * The row is inflated without attaching it, so the caller adds it. Its text size is set in
	 * pixels from a dimension resource.
	 */
	public static View createCertifyItem(ViewGroup container, String text) {
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_certify_item, container, false);
		TextView textView = (TextView) view.findViewById(android.support.v4.R.id.text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixels(R.dimen.text_size_28));
		textView.setText(text);
		return view;
	}

	/**
	 * A null container does nothing. Clearing it first keeps repeated calls from stacking rows.
	 * Rows appear in the order grades, textbook, region, and each one is skipped when its
	 * description is empty.
	 */
	public static void addSuitabilityViews(ViewGroup container, Lecture lecture) {
		if (container != null) {
			container.removeAllViews();
			String grades = lecture.getGradesDesc();
			String textbook = lecture.getTextbookSuitDesc();
			String region = lecture.getRegionDesc();
			if (!StringUtils.isEmpty(grades)) {
				container.addView(LectureViewBinder.createCertifyItem(container, ResourceUtils.getString(R.string.suited_grade_label)
						+ lecture.getGradesDesc()));
			}
			if (!StringUtils.isEmpty(textbook)) {
				container.addView(LectureViewBinder.createCertifyItem(container, ResourceUtils.getString(R.string.suited_book_label)
						+ lecture.getTextbookSuitDesc()));
			}
			if (!StringUtils.isEmpty(region)) {
				container.addView(LectureViewBinder.createCertifyItem(container, ResourceUtils.getString(R.string.suited_region_label)
						+ lecture.getRegionDesc()));
			}
		}
	}

	/**
	 * Does nothing when the view has no navbar_right.
	 */
	public static void renderLectureDetailCloseLecture(View view) {
		TextView mEnsureButton = (TextView) view.findViewById(R.id.navbar_right);
		if (mEnsureButton != null) {
			mEnsureButton.setText(R.string.lecture_detail_close);
			mEnsureButton.setVisibility(View.VISIBLE);
			mEnsureButton.setEnabled(true);
		}
	}

	/**
	 * Matches the close variant and also applies the orange clickable color state list.
	 */
	public static void renderLectureDetailPublishLecture(View view) {
		TextView mEnsureButton = (TextView) view.findViewById(R.id.navbar_right);
		if (mEnsureButton != null) {
			mEnsureButton.setText(R.string.create_desc_publish);
			mEnsureButton.setVisibility(View.VISIBLE);
			mEnsureButton.setEnabled(true);
			mEnsureButton.setTextColor(ResourceUtils.getColorStateList(R.color.selector_orange_clickable));
		}
	}

	/**
	 * Returns empty for a null lecture or product. For example, sold 12 with quantity 30 gives
	 * 12人购买，限售30人. A quantity of 0 or less ends with 不限人数 instead.
	 */
	public static String describeSoldStatus(Lecture lecture) {
		if (lecture != null && lecture.getProduct() != null) {
	        int soldCount = lecture.getProduct().getSoldCount();
	        int quantity = lecture.getProduct().getQuantity();
	        StringBuilder sBuilder = new StringBuilder();
	        sBuilder.append(soldCount).append("人购买，");
	        sBuilder.append(quantity > 0 ? String.format("限售%d人", quantity) : "不限人数");
	        return sBuilder.toString();
		}
		else return "";
    }
}
