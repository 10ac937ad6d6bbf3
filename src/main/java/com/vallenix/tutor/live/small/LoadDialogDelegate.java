package com.vallenix.tutor.live.small;

import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.keynote.KeynoteView;

/**
 * Shows the keynote view's loading as the room's "keynote loading" tip.
 */
public class LoadDialogDelegate implements KeynoteView.LoadDialogDelegate {
    private final BaseSmallActivity activity;

    public LoadDialogDelegate(BaseSmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        if (activity.statusTip != null) {
            activity.statusTip.activateTip(StatusTipHelper.STATUS_TIP.KEYNOTE_LOADING);
        }
    }

    @Override
    public void hide() {
        if (activity.statusTip != null) {
            activity.statusTip.deactivateTip(StatusTipHelper.STATUS_TIP.KEYNOTE_LOADING);
        }
    }
}
