/*
 * Forwards the keynote's load-dialog requests to the replay screen: show and hide call
 * ReplayActivity's static loading requests with the activity held since construction.
 */
package unnamed;

import com.vallenix.tutor.live.keynote.KeynoteView;
import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * Shows the replay's loading dialog while the keynote loads a page.
 */
public class ReplayLoadDialogDelegate implements KeynoteView.LoadDialogDelegate {
    private final ReplayActivity activity;

    public ReplayLoadDialogDelegate(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        ReplayActivity.requestLoading(activity);
    }

    @Override
    public void hide() {
        ReplayActivity.requestDismissLoading(activity);
    }
}
