package unnamed;

import android.view.View;

import com.vallenix.tutor.live.module.BeautifyPanel;

/**
 * A click on the cover around the beautify panel closes the panel and brings back the items it
 * hid.
 */
public class CoverClickListener implements View.OnClickListener {
    private final BeautifyPanel panel;

    public CoverClickListener(BeautifyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.setPanelVisible(false);
        BeautifyPanel.applyItemsVisibility(panel, true);
    }
}
