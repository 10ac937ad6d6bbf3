package unnamed;

import android.view.View;

import com.vallenix.tutor.live.chat.BaseChatFragment;

/**
 * When the chat list's height changes (the keyboard, the panel resized) while it follows new
 * messages, it is kept at its latest message.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final BaseChatFragment fragment;

    public LayoutChangeListener(BaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop && fragment.autoScroll) {
            fragment.scrollToLatest();
        }
    }
}
