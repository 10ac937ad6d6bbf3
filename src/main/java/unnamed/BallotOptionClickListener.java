package unnamed;

import android.view.View;

import com.vallenix.tutor.live.ui.BallotCardOptionView;

/**
 * A click on a ballot option's letter, passed to the row's listener with the row's index.
 */
public class BallotOptionClickListener implements View.OnClickListener {
    private final BallotCardOptionView optionView;

    public BallotOptionClickListener(BallotCardOptionView optionView) {
        this.optionView = optionView;
    }

    @Override
    public void onClick(View v) {
        BallotCardOptionView.OptionClickListener listener = BallotCardOptionView.getListener(optionView);
        if (listener != null) {
            listener.onOptionClick(BallotCardOptionView.getIndex(optionView));
        }
    }
}
