package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vallenix.tutor.live.chat.FullWidthChatActivity;

/**
 * Watches the soft keyboard through the window's visible frame: once it has been up, its going
 * down closes the chat input, handing the draft back.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FullWidthChatActivity activity;
    private final View rootView;

    public GlobalLayoutListener(FullWidthChatActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getHeight();
        boolean shown = height > 0 && height - visible.bottom > height / 4;
        if (shown) {
            activity.keyboardShown = true;
        } else if (activity.keyboardShown && !activity.pendingHide && !activity.finishing) {
            activity.keyboardShown = false;
            activity.setResultAndFinish(false);
        }
    }
}
