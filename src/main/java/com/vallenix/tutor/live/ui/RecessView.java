/*
 * Shows either a countdown to the end of a break or a wait-for-teacher message, in an inflated
 * layout. A CountdownTimer on a Handler ticks every 1000 ms into a RecessTickListener.
 * updateStartTime chooses between the two states, and stopCountdown and startCountdown let the
 * owner pause and resume the timer. The static accessors expose startTime, the delegate clock, the
 * status text and showWaitingText to code outside the class.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;

import unnamed.CountdownTimer;
import unnamed.RecessTickListener;
import unnamed.ResourceUtils;
import unnamed.ResourceIds;

/**
 * 课间休息布局
 *
 */
public class RecessView extends RelativeLayout {
	private TextView statusText; // 状态文本

	private long startTime; // 开始的时间
	private CountdownTimer countdownTimer;

	// 供外部监听器访问
	public static long getStartTime(RecessView view) {
		return view.startTime;
	}

	public static long currentTime(RecessView view) {
		return view.getNowTime();
	}

	public static void displayWaitingText(RecessView view) {
		view.showWaitingText();
	}

	public static TextView getStatusText(RecessView view) {
		return view.statusText;
	}

	public RecessView(Context context) {
		this(context, null);
	}

	public RecessView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// new Handler() binds to the constructing thread's Looper, so this view must be built on a
		// thread that has one.
		countdownTimer = CountdownTimer.create(new Handler(), new RecessTickListener(this)).setInterval(1000);
		inflate(context, ResourceIds.LayoutIds.live_view_small_recess, this);
		statusText = findViewById(ResourceIds.ViewIds.live_text);
	}

	/**
	 * 更新上下课的开始事件
	 */
	public void updateStartTime(long startTime) {
		this.startTime = startTime;
		// If less than a second remains, including a start time already past, the waiting text is
		// shown and the timer stops. Otherwise the countdown runs. For example, a start 5000 ms
		// ahead starts the timer, and one 800 ms ahead does not.
		if (startTime - getNowTime() < 1000) {
			showWaitingText();
		} else {
			resumeCountdown();
		}
	}

	public void stopCountdown() {
		countdownTimer.stop();
	}

	public void startCountdown() {
		// Calls restart, whereas the path through updateStartTime calls start.
		countdownTimer.restart();
	}

	private void showWaitingText() {
		statusText.setText(ResourceUtils.getString(ResourceIds.StringIds.live_room_status_wait_teacher_start));
		countdownTimer.stop();
	}

	private void resumeCountdown() {
		countdownTimer.start();
	}

	private long getNowTime() {
		// Every comparison uses the delegate's clock, so startTime must be in that same time base.
		return LiveAndroid.getDelegate().getCurrentTime();
	}

}
