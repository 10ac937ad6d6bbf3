/*
 * Text view that works as a countdown button. configure stores the texts for before, during and
 * after the countdown along with the timing, and shows the before text. start disables the view
 * and runs a CountDownTimer: each tick shows the remaining whole seconds through the tick format,
 * and the finish re-enables the view and shows the after text. configure must run before start,
 * because start and the ticks read only the stored values.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

import unnamed.ResourceUtils;

/**
 * 使用时的关键是configure方法
 *
 */
public class TimerButton extends TextView {

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 倒计时器
    class CountDownTicker extends CountDownTimer {
        public CountDownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is truncated to whole seconds, so 59,800 ms left shows 59; the
            // format therefore needs one integer argument such as %d.
            String str = String.format(tickFormat, (int) (millisUntilFinished / 1000));
            setText(str);
        }

        @Override
        public void onFinish() {
            // Re-enabling is what allows start to run again, since start returns early while the
            // view is disabled.
            setEnabled(true);
            setText(afterText);
        }
    }

    private CountDownTicker countDown;
    private String beforeText;
    private String tickFormat;
    private String afterText;
    private long countDownInterval;
    private long millisInFuture;

    /**
     * 设置三个阶段的文案信息
     *
     * @param beforeText 点击之前的
     * @param tickFormat 计时的
     * @param afterText  计时结束之后的
     * @param millisInFuture 倒计时总长
     * @param countDownInterval 倒计时的时间
     */
    public void configure(String beforeText, String tickFormat, String afterText, long millisInFuture, long countDownInterval) {
        this.beforeText = beforeText;
        this.tickFormat = tickFormat;
        this.afterText = afterText;
        this.countDownInterval = countDownInterval;
        this.millisInFuture = millisInFuture;
        this.setText(this.beforeText);
    }


    public void configure(int beforeResId, int tickResId, int afterResId, long millisInFuture, long countDownInterval){
        configure(ResourceUtils.getString(beforeResId),
                ResourceUtils.getString(tickResId),
                ResourceUtils.getString(afterResId),
                millisInFuture, countDownInterval);
    }


    /**
     * Uses the verification_code_button_* strings as its text content.
     */
    public void configureDefault() {
        // Default setup: a 60-second countdown that ticks once per second.
        configure(R.string.verification_code_button_before,
                R.string.verification_code_button_on_time,
                R.string.verification_code_button_after, 60 * 1000, 1000);
    }

    public void start() {
        // While a countdown runs the view is disabled, so repeated taps do not restart it; a view
        // disabled for any other reason also refuses to start.
        if (!isEnabled()) {
            return;
        }
        setEnabled(false);
        // An earlier timer is cancelled before it is replaced, so it stops writing to the text.
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new CountDownTicker(millisInFuture, countDownInterval);
        countDown.start();
    }

    public void cancel() {
        if (countDown != null) {
            countDown.cancel();
        }
    }

}
