/*
 * One row of a question-answer ranking showing rank, name and answer time, recoloured when the row
 * belongs to the current user. The layout is inflated at construction, and bindRank fills its
 * three text views. Ranks 1 to 3 get a medal background instead of a number.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceUtils;
import unnamed.ResourceIds;

/**
 * 问题名次组件
 */
public class UserRankView extends LinearLayout {

	private TextView rankText;
	private TextView nameText;
	private TextView timeText;

	/**
	 * Medal backgrounds for ranks 1 to 3, indexed by rank minus 1.
	 */
	private static int[] rankIconIds = {ResourceIds.DrawableIds.live_icon_gold,
			ResourceIds.DrawableIds.live_icon_silver, ResourceIds.DrawableIds.live_icon_coppor};

	public UserRankView(Context context) {
		super(context);
		initViews(context);
	}

	public UserRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public UserRankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, ResourceIds.LayoutIds.live_view_report_answer_rank, this);
		setGravity(Gravity.CENTER_VERTICAL);
		rankText = (TextView) findViewById(ResourceIds.ViewIds.live_rank);
		nameText = (TextView) findViewById(ResourceIds.ViewIds.live_name);
		timeText = (TextView) findViewById(ResourceIds.ViewIds.live_time);
	}

	public void bindRank(int rank, String name, long time, boolean isSelf) {
		// Neither branch undoes the other. The medal branch leaves any earlier text, and the
		// number branch leaves any earlier background. Ranks of 0 or less are shown as numbers.
		if (rank >= 1 && rank <= 3) {
			rankText.setBackgroundResource(rankIconIds[rank - 1]);
		} else {
			rankText.setText(String.valueOf(rank));
		}
		nameText.setText(name);
		// time is taken as seconds. 75 gives 1'15", 65 gives 1'05", and 5 gives 5". Seconds are
		// zero-padded only when there are minutes.
		int minute = (int) (time / 60);
		int second = (int) (time % 60);
		String timeString = "", secondString = String.format("%d", second);
		if (minute > 0) {
			secondString = String.format("%02d", second);
		}
		if (minute == 0) {
			timeString = String.format("%s\"", secondString);
		} else {
			timeString = String.format("%d'%s\"", minute, secondString);
		}
		timeText.setText(timeString);
		// Only the self case sets colours. For other rows the text views keep whatever colour they
		// already have.
		if (isSelf) {
			int selfColor = ResourceUtils.getColor(ResourceIds.ColorIds.live_common_orange);
			rankText.setTextColor(selfColor);
			nameText.setTextColor(selfColor);
			timeText.setTextColor(selfColor);
		}
	}

}
