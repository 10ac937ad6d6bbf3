/*
 * Binds one course step's status onto its step view. It fills in the title, order number and
 * description, sets the state of the status indicator, and shows or hides the connector lines. It
 * shows an arrow and sets the click listener only when the step is actionable. Then the helper may
 * apply its own rendering. Finally a runnable posted to the parent resizes the left panel to the
 * view's height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.tutor.helper.CourseStatusHelper;
import com.zensazo.tutor.teacher.R;

public class CourseStatusBinder {
	
	/**
	 * Binds a CourseStatusHelper to a course step view
	 * @param view the step view
	 * @param parentLayout the layout holding the step view
	 * @param statusHelper the step status to show
	 * @param onClickListener set on the step view when the step is actionable
	 */
	public static View bindCourseStatus(final View view, LinearLayout parentLayout, CourseStatusHelper statusHelper, View.OnClickListener onClickListener) {
		// 初始化控件
		ViewBinder viewBinder = ViewBinder.bind(view);
		viewBinder.setText(R.id.state_text_title, statusHelper.getLabel())
			      .setText(R.id.state_sign_text, "" + statusHelper.getOrder())
			      .setText(R.id.state_text_desc, statusHelper.getDesc())
			      .setEnabled(R.id.course_state, statusHelper.getStatus() == CourseStatusHelper.CourseStepStatus.todo ||
			                                     statusHelper.getStatus() == CourseStatusHelper.CourseStepStatus.done)
			      .setSelected(R.id.course_state, statusHelper.getStatus() == CourseStatusHelper.CourseStepStatus.done)
			      .setVisibility(R.id.up_line, (statusHelper.isCurrent()) ? View.INVISIBLE : View.VISIBLE)
			      .setEnabled(R.id.up_line, statusHelper.isStartable())
			      .setVisibility(R.id.down_line, (statusHelper.isPending()) ? View.INVISIBLE : View.VISIBLE)
			      .setEnabled(R.id.down_line, statusHelper.isReady())
			      .setVisibility(R.id.line_bottom, (statusHelper.isPending()) ? View.INVISIBLE : View.VISIBLE);
		// The arrow and the listener need all three of these: a non-null view, a non-null listener
		// and an actionable step. If any one is missing, the arrow is GONE.
		if (view != null && onClickListener != null && statusHelper.isActionable()) {
			viewBinder.setVisibility(R.id.status_right_arrow, View.VISIBLE);
			view.setOnClickListener(onClickListener);
		} else {
			viewBinder.setVisibility(R.id.status_right_arrow, View.GONE);
		}
		// This runs after all the standard bindings, so whatever it changes on the view overrides
		// them.
		statusHelper.CustomStepViewRendering(view);
		
		// This is deferred through the parent's message queue so that it runs after the step view
		// has been laid out. Before layout, getHeight() returns 0.
		parentLayout.post(new Runnable() {
			
			@Override
			public void run() {
				resetDownLine(view);
			}
			
		});
		
		return view;
	}
	
	/**
	 * No listener is passed, so the arrow is always GONE.
	 */
	public static View bindCourseStatus(final View view, LinearLayout parentLayout, CourseStatusHelper statusHelper) {
		return bindCourseStatus(view, parentLayout, statusHelper, null);
	}

	/**
	 * Makes left_panel exactly as tall as the whole step view, so the connector lines inside it
	 * span the full step. The view must contain left_panel.
	 */
	private static void resetDownLine(View stepView) {
		View leftPanel = stepView.findViewById(R.id.left_panel);
		int stepViewHeight = stepView.getHeight();
		ViewGroup.LayoutParams params = leftPanel.getLayoutParams();
		params.height = stepViewHeight;
		leftPanel.setLayoutParams(params);
	}
	
}
