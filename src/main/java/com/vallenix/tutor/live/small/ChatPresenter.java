package com.vallenix.tutor.live.small;

import android.content.Context;
import android.os.Bundle;

/**
 * The small-class chat panel's presenter: the panel attaches to it and asks it for messages.
 */
public interface ChatPresenter {

    void attach(View view);

    void detach();

    void requestMessages(int what, int to);

    interface View {
        void onChatEvent(int what, Object data);

        Bundle getFragmentArgs();

        Context getContext();
    }
}
