/*
 * Shows a score as "+N" and hides it after SHOW_TIME milliseconds by posting itself as the hide
 * task. setup must run first, because the other methods use the view it finds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

/**
 * The room's reward notice: the score just given to the student, shown for a short while.
 */
public class InteractionView implements MvpContract.ViewContract, Runnable {
    private static final long SHOW_TIME = 2000;

    private TextView rewardView;

    public void setup(ViewGroup container) {
        rewardView = (TextView) container.findViewById(R.id.live_interaction_reward);
    }

    public void showReward(int score) {
        rewardView.setText("+" + score);
        rewardView.setVisibility(View.VISIBLE);
        // Removing any pending hide restarts the timer, so a second reward stays up for the full
        // two seconds.
        rewardView.removeCallbacks(this);
        rewardView.postDelayed(this, SHOW_TIME);
    }

    public void hide() {
        rewardView.removeCallbacks(this);
        rewardView.setVisibility(View.GONE);
    }

    @Override
    public void run() {
        rewardView.setVisibility(View.GONE);
    }
}
