/*
 * Connects the chat list to the lecture room that hosts it and keeps one draft string between
 * openings of the full-width input screen.
 */
package com.vallenix.tutor.live.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;
import com.zensazo.tutor.teacher.R;

import unnamed.ChatPresenter;
import unnamed.MessageSender;

/**
 * The lecture room's chat list: its presenter sends through the room's presenter, and the keyboard
 * button opens the full-width input, whose text is sent when it comes back with OK.
 */
public class ChatFragment extends BaseChatFragment {
    /**
     * Request code that routes the input screen's result back here; results with any other code go
     * to the superclass.
     */
    public static final int REQUEST_INPUT = 140;
    /**
     * The unsent text, passed to the input screen and taken back from it; empty when nothing is
     * pending.
     */
    private String draft = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseLectureRoomActivity; any other activity makes this cast throw
        // ClassCastException.
        BaseLectureRoomActivity host = (BaseLectureRoomActivity) getActivity();
        // The room's presenter is passed as the sender only if it implements MessageSender;
        // otherwise the chat presenter gets null.
        MessageSender sender = host.getPlayPresenter() instanceof MessageSender ? (MessageSender) host.getPlayPresenter() : null;
        presenter = new ChatPresenter(sender, host.getEpisodeId(), host.getPlayPresenter().team);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_chat_keyboard) {
            Intent intent = new Intent(getActivity(), FullWidthChatActivity.class);
            // Passing the draft lets the input screen open with the text that was last left
            // unsent.
            intent.putExtra("input_content", draft);
            startActivityForResult(intent, REQUEST_INPUT);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_INPUT) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The returned text is kept even when the user cancels, so it is still there the next time
        // the input opens; missing data or a missing extra becomes "".
        draft = data == null || data.getStringExtra("input_content") == null ? "" : data.getStringExtra("input_content");
        // Only an OK result is sent, and the draft is cleared only when sendMessage reports
        // success, so a failed send keeps the text.
        if (resultCode == Activity.RESULT_OK && presenter != null && presenter.sendMessage(draft)) {
            draft = "";
        }
    }
}
