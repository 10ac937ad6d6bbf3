package com.vallenix.tutor.live.small;

import android.view.View;


/**
 * When the chat list gets shorter, as when the keyboard opens, its newest message is kept in
 * view.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final BaseSmallChatFragment fragment;

    public LayoutChangeListener(BaseSmallChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            fragment.onChatEvent(5, null);
        }
    }
}
