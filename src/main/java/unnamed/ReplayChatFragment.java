/*
 * Shows the chat list as ChatFragment builds it, but hides the input keyboard so a replay can only
 * be read.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.tutor.live.chat.ChatFragment;
import com.zensazo.tutor.teacher.R;

/**
 * The lecture replay's chat: the replayed messages only, nothing to type.
 */
public class ReplayChatFragment extends ChatFragment {
    @Override
    public void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        View keyboard = rootView.findViewById(R.id.live_chat_keyboard);
        // The keyboard is hidden only when the inflated layout has one; GONE also gives its space
        // to the list.
        if (keyboard != null) {
            keyboard.setVisibility(View.GONE);
        }
    }
}
