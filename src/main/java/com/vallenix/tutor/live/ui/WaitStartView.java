/*
 * The large pre-class view. It shows a countdown to the class start or, once the start is less
 * than a second away or past, a wait-for-teacher message. A CountdownTimer on a Handler ticks
 * every 1000 ms into a WaitStartTickListener. The static accessors expose startTime, the delegate
 * clock, the status text and showWaitingText to code outside the class. Its state logic is the
 * same as RecessView's.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;

import unnamed.CountdownTimer;
import unnamed.ResourceUtils;
import unnamed.ResourceIds;
import unnamed.WaitStartTickListener;

/**
 * 没有开始上课前的大布局
 *
 */
public class WaitStartView extends RelativeLayout {

	private TextView statusText;
	// 开始时间
	private long startTime;

	private CountdownTimer countdownTimer;

	// 供外部监听器访问
	public static long getStartTime(WaitStartView view) {
		return view.startTime;
	}

	public static long currentTime(WaitStartView view) {
		return view.getNowTime();
	}

	public static void displayWaitingText(WaitStartView view) {
		view.showWaitingText();
	}

	public static TextView getStatusText(WaitStartView view) {
		return view.statusText;
	}

	public WaitStartView(Context context) {
		this(context, null);
	}

	public WaitStartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaitStartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// new Handler() binds to the constructing thread's Looper, so this view must be created on
		// a thread that has one.
		countdownTimer = CountdownTimer.create(new Handler(), new WaitStartTickListener(this)).setInterval(1000);
		inflate(context, ResourceIds.LayoutIds.live_view_small_wait_start, this);
		statusText = (TextView) findViewById(ResourceIds.ViewIds.live_text);
	}

	/**
	 * 更新开始时间
	 */
	public void updateStartTime(long startTime) {
		this.startTime = startTime;
		// A start 999 ms away or less, or already past, counts as started, and the waiting text is
		// shown. A start 1000 ms or more away starts the countdown.
		if (startTime - getNowTime() < 1000) {
			// 正在上课
			showWaitingText();
		} else {
			// 开始倒计时
			resumeCountdown();
		}
	}
	/**
	 * 停止倒计时
	 */
	public void stopCountdown() {
		countdownTimer.stop();
	}

	/**
	 * 开始倒计时
	 */
	public void startCountdown() {
		// Calls restart on the timer, unlike resumeCountdown, which calls start.
		countdownTimer.restart();
	}

	private void showWaitingText() {
		// The text change and the timer stop go together, so this state never leaves a countdown
		// ticking.
		statusText.setText(ResourceUtils.getString(ResourceIds.StringIds.live_room_status_wait_teacher_start));
		countdownTimer.stop();
	}

	private void resumeCountdown() {
		countdownTimer.start();
	}

	/**
	 * 获取当前时间
	 *
	 * @return 当前时间
	 */
	private long getNowTime() {
		return LiveAndroid.getDelegate().getCurrentTime();
	}


}
