/*
 * Drives one status tip view over the live room. Each status sets or clears a flag indexed by its
 * priority, and a delayed update finds the highest flag that is set. It then shows that status's
 * text with the loading spinner, or hides the tip when no flag is set. The auto-close notice takes
 * a separate path: it formats the remaining minutes, hides the spinner and posts a HideTipRunnable
 * five seconds later. Because auto-close has the top priority, later updates leave its text on
 * screen while its flag stays set.
 */
package com.vallenix.tutor.live.helper;

import android.view.View;
import android.widget.TextView;

import unnamed.DurationUtils;
import unnamed.HideTipRunnable;
import com.zensazo.tutor.teacher.R;
import unnamed.UpdateTipRunnable;

/**
 * 对外只需调用activateTip和deactivateTip，内部通过比较不同的状态的优先级来实时切换
 */
public class StatusTipHelper {

    /**
     * One slot per status except UNKNOWN, so seven enum values give six slots, indexed 0 to 5 by
     * priority. This relies on priorities running from 0 upward, with UNKNOWN at -1.
     */
    private boolean[] priorityFlags = new boolean[STATUS_TIP.values().length - 1];
    private View rootView, loadingView;
    private TextView tipView;
    private Runnable hideTask;

    /**
     * Static accessors let code outside the class read the flags array directly and trigger an
     * update.
     */
    public static boolean[] accessPriorityFlags(StatusTipHelper helper) {
        return helper.priorityFlags;
    }

    public static void accessUpdateTip(StatusTipHelper helper) {
        helper.updateTip();
    }

    public StatusTipHelper(View rootView) {
        this.rootView = rootView;
        loadingView = rootView.findViewById(R.id.live_loading);
        tipView = (TextView) rootView.findViewById(R.id.live_tip);
        // Starts hidden, with every flag cleared.
        hideTip();
    }

    public void showAutoCloseTip(long endTime) {
        // Setting the top flag keeps queued updates from replacing this text until deactivateTip
        // or hideTip clears it.
        priorityFlags[STATUS_TIP.ROOM_AUTO_CLOSE.getPriority()] = true;
        loadingView.setVisibility(View.GONE);
        tipView.setText(String.format(STATUS_TIP.ROOM_AUTO_CLOSE.getTip(),
                DurationUtils.toMinutes(endTime)));
        rootView.setVisibility(View.VISIBLE);
        rootView.postDelayed(new HideTipRunnable(this), 5000L);
    }

    public void activateTip(STATUS_TIP statusTip) {
        // Auto-close is shown only through showAutoCloseTip. UNKNOWN has priority -1, which would
        // index outside the array.
        if (statusTip == STATUS_TIP.ROOM_AUTO_CLOSE || statusTip == STATUS_TIP.UNKNOWN) {
            return;
        }
        priorityFlags[statusTip.getPriority()] = true;
        scheduleUpdate();
    }

    public void deactivateTip(STATUS_TIP statusTip) {
        // Only UNKNOWN is skipped here, so ROOM_AUTO_CLOSE can be cleared this way, which lets
        // lower statuses show again on the next update.
        if (statusTip == STATUS_TIP.UNKNOWN) {
            return;
        }
        priorityFlags[statusTip.getPriority()] = false;
        scheduleUpdate();
    }

    public void hideTip() {
        rootView.setVisibility(View.GONE);
        for (int i = 0; i < priorityFlags.length; ++i) {
            priorityFlags[i] = false;
        }
    }

    private void updateTip() {
        // Scans from the highest priority down. For example, with DATA_LOADING (1) and
        // ROOM_RECONNECTING (4) set, index 5 is skipped and index 4 wins, so the reconnect text
        // shows.
        for (int i = priorityFlags.length - 1; i >= 0; --i) {
            if (priorityFlags[i]) {
                // When auto-close wins, the view is left as showAutoCloseTip set it, with the
                // spinner hidden.
                if (i != STATUS_TIP.ROOM_AUTO_CLOSE.getPriority()) {
                    loadingView.setVisibility(View.VISIBLE);
                    tipView.setText(STATUS_TIP.fromPriority(i).getTip());
                    rootView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        rootView.setVisibility(View.GONE);
    }

    private void scheduleUpdate() {
        // One UpdateTipRunnable is created lazily and reused for every post, and each post runs
        // 200 ms later.
        if (hideTask == null) {
            hideTask = new UpdateTipRunnable(this);
        }
        rootView.postDelayed(hideTask, 200L);
    }

    public enum STATUS_TIP {
        UNKNOWN("", -1),
        KEYNOTE_LOADING("课件加载中", 0),
        DATA_LOADING("数据加载中", 1),
        TCP_CONNECTING("板书加载中", 2),
        AUDIO_CONNECTING("音频加载中", 3),
        ROOM_RECONNECTING("教室重连中", 4),
        ROOM_AUTO_CLOSE("教室将在%s分钟后自动关闭", 5);

        private String tip;
        private int priority;

        STATUS_TIP(String tip, int priority) {
            this.tip = tip;
            this.priority = priority;
        }

        /**
         * Linear search over all values; a priority with no match, such as 6, returns UNKNOWN.
         */
        public static STATUS_TIP fromPriority(int priority) {
            for (STATUS_TIP tip : STATUS_TIP.values()) {
                if (tip.getPriority() == priority) {
                    return tip;
                }
            }
            return UNKNOWN;
        }

        public String getTip() {
            return tip;
        }

        public int getPriority() {
            return priority;
        }
    }
}
