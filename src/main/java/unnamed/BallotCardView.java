/*
 * Binds the ballot card panel's views and forwards option taps to the module. setup must run
 * before any other method, because every view is looked up there. attachModule supplies the module
 * that receives the answers. setOptionCount rebuilds the option rows, and the index-based methods
 * find rows by their child position and ignore out-of-range indexes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.small.BallotCardModule;
import com.vallenix.tutor.live.ui.BallotCardOptionView;
import com.zensazo.tutor.teacher.R;

/**
 * The ballot card panel: one option row per option, the card's state line and its reward. The
 * panel shows while the card takes part (interactive) and a tap on an option answers with it.
 */
public class BallotCardView implements BallotCardModule.BallotCardView, BallotCardOptionView.OptionClickListener {
    private BallotCardModule module;
    private View card;
    private ViewGroup options;
    private TextView stateView;
    private TextView rewardView;

    public void setup(ViewGroup container) {
        card = container.findViewById(R.id.live_ballot_card);
        options = (ViewGroup) container.findViewById(R.id.live_ballot_card_options);
        stateView = (TextView) container.findViewById(R.id.live_ballot_card_state);
        rewardView = (TextView) container.findViewById(R.id.live_ballot_card_reward);
    }

    @Override
    public void attachModule(BallotCardModule module) {
        this.module = module;
    }

    @Override
    public void onOptionClick(int index) {
        if (module != null) {
            // A tap that arrives before attachModule is dropped.
            module.submitAnswer(index);
        }
    }

    @Override
    public void setState(BallotCardModule.State state) {
        stateView.setText(state.toString());
    }

    @Override
    public void setInteractive(boolean interactive) {
        // GONE also removes the panel from layout rather than just hiding it.
        card.setVisibility(interactive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRewardVisible(boolean isVisible, int score) {
        // The text is set even when the reward is hidden; a score of 5 shows "+5".
        rewardView.setText("+" + score);
        rewardView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOptionCount(int count) {
        // Clearing first keeps repeated calls from stacking rows, but each row's earlier state and
        // count are lost.
        options.removeAllViews();
        for (int i = 0; i < count; i++) {
            BallotCardOptionView option = new BallotCardOptionView(options.getContext());
            // Each row gets its position and this view as listener, so a tap reports the index
            // that submitAnswer expects.
            option.bind(i, this);
            options.addView(option);
        }
    }

    @Override
    public void setOptionState(int index, BallotCardOptionView.OptionState state) {
        BallotCardOptionView option = getOption(index);
        if (option != null) {
            option.setState(state);
        }
    }

    /**
     * ranked is the statistics' final form; the counts show on the options either way.
     */
    @Override
    public void setStatistics(int[] counts, boolean ranked) {
        // Counts beyond the row count are ignored by getOption; if fewer counts than rows arrive,
        // the remaining rows keep their old counts.
        for (int i = 0; i < counts.length; i++) {
            BallotCardOptionView option = getOption(i);
            if (option != null) {
                option.setCount(counts[i]);
            }
        }
    }

    @Override
    public BallotCardOptionView.OptionState getOptionState(int index) {
        BallotCardOptionView option = getOption(index);
        // Returns null when no row exists at the index.
        return option == null ? null : option.getState();
    }

    private BallotCardOptionView getOption(int index) {
        // The cast relies on the container holding only the rows that setOptionCount added.
        return index >= 0 && index < options.getChildCount() ? (BallotCardOptionView) options.getChildAt(index) : null;
    }
}
