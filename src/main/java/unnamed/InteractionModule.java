package unnamed;

/**
 * The student's rewards in a small-class room: each reward given shows its score. Ballot card
 * rewards (type 3) are shown by the ballot card itself.
 */
public class InteractionModule {
    private InteractionView view;

    public InteractionModule(int episodeId) {
    }

    public void bindView(InteractionView view) {
        this.view = view;
    }

    public void handleEvent(LiveEvent event) {
        if (event == null || view == null) {
            return;
        }
        switch (event.getEventType()) {
            case USER_REWARD_UPDATED:
                UserRewardEvent reward = (UserRewardEvent) event;
                if (reward.getRewardType() != 3 && reward.getScore() > 0) {
                    view.showReward(reward.getScore());
                }
                break;
            default:
                break;
        }
    }

    public void release() {
        if (view != null) {
            view.hide();
        }
        view = null;
    }
}
