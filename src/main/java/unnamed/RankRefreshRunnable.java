package unnamed;

import com.vallenix.tutor.live.ui.SmallRewardRankView;

/**
 * Fills a SmallRewardRankView's rows from its ranking, once the view has its size.
 */
public class RankRefreshRunnable implements Runnable {
    private final SmallRewardRankView view;

    public RankRefreshRunnable(SmallRewardRankView view) {
        this.view = view;
    }

    @Override
    public void run() {
        SmallRewardRankView.callPopulateItems(view);
    }
}
