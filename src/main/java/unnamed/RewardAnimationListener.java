package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.vallenix.tutor.live.ui.RewardView;

/**
 * The reward's slide-in: it shows the view, and once the slide has run to its end the reward
 * stays for a while before it fades.
 */
public class RewardAnimationListener implements Animation.AnimationListener {
    static final long SHOW_MILLIS = 3000;
    private final RewardView view;

    public RewardAnimationListener(RewardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!RewardView.isAnimationCancelled(view)) {
            view.postDelayed(RewardView.getHideRunnable(view), SHOW_MILLIS);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
