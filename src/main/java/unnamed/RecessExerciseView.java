package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The lecture room's exercise area (the room layout's answer report container). While it is
 * hidden, its listener, the room screen it lies in, waits for the room's exercise and shows it;
 * once shown it stops waiting. A tap on it hides the answer report.
 */
public class RecessExerciseView extends FrameLayout implements View.OnClickListener {

    public interface RecessExerciseListener {
        void startWaitTimer();

        void stopWaitTimer();

        void showExercise();

        void hideAnswerReport();
    }

    public RecessExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    private RecessExerciseListener getListener() {
        return getContext() instanceof RecessExerciseListener ? (RecessExerciseListener) getContext() : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onVisibilityChanged(this, getVisibility());
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getListener() != null) {
            getListener().stopWaitTimer();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && isAttachedToWindow() && getListener() != null) {
            if (visibility == VISIBLE) {
                getListener().stopWaitTimer();
            } else {
                getListener().startWaitTimer();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (getListener() != null) {
            getListener().hideAnswerReport();
        }
    }
}
