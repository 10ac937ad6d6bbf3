package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.vallenix.tutor.live.ui.RewardView;

/**
 * The reward's fade-out: once it has run to its end the view is hidden and no longer counts as
 * shown.
 */
public class RewardFadeListener implements Animation.AnimationListener {
    private final RewardView view;

    public RewardFadeListener(RewardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!RewardView.isAnimationCancelled(view)) {
            view.setVisibility(View.INVISIBLE);
            RewardView.setShowTime(view, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
